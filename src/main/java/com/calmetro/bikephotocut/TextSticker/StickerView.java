/*
 * Text sticker that forwards delete, raise, edit and tap to one listener, passing this view each
 * time. A tap is a press on the text that is released without a drag.
 */
package com.calmetro.bikephotocut.TextSticker;

import android.content.Context;

import com.calmetro.bikephotocut.Sticker.BaseStickerView;

/** A text sticker: the rendered text as a bitmap over the photo; a tap on it is told as onClick. */
public class StickerView extends BaseStickerView {
    private OperationListener operationListener;
    /**
     * Stored only; nothing in this class reads it.
     */
    private boolean isText;

    public StickerView(Context context) {
        super(context);
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void deleted() {
        operationListener.onDeleteClick(this);
    }

    @Override
    protected void raised() {
        operationListener.onTop(this);
    }

    @Override
    protected void edited() {
        operationListener.onEdit(this);
    }

    @Override
    protected void tapped() {
        // Called on release, after onEdit from the same press, so the listener sees an edit first
        // and then a click.
        operationListener.onClick(this);
    }

    public interface OperationListener {
        void onClick(StickerView stickerView);

        void onDeleteClick(StickerView stickerView);

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
