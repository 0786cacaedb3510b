/*
 * Image sticker that loads its bitmap from a drawable resource and forwards delete, raise and edit
 * presses to one listener.
 */
package com.calmetro.bikephotocut.Sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/** An image sticker over the photo. */
public class StickerView extends BaseStickerView {
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        // Replaces the current bitmap with a freshly decoded one and redraws.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void deleted() {
        // The listener must be set before the first press. Unlike the other two calls, delete
        // passes no sticker.
        operationListener.onDeleteClick();
    }

    @Override
    protected void raised() {
        operationListener.onTop(this);
    }

    @Override
    protected void edited() {
        operationListener.onEdit(this);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
