/*
 * Grid of sticker images, one cell for each drawable id in the given list, in list order.
 */
package com.calmetro.bikephotocut.Adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The sticker grid: the drawables of the list, in its order. */
public class PowerPixelBike_StickerAdapter extends PowerPixelBike_GridAdapter {
    private final ArrayList<Integer> stickers;

    public PowerPixelBike_StickerAdapter(Context context, ArrayList<Integer> stickers) {
        // The count is fixed here, so later changes to the list's size are not reflected in the
        // grid.
        super(context, stickers.size());
        this.stickers = stickers;
    }

    @Override
    View cell(int position) {
        // The Integer unboxes, so the resource-id overload of image is the one used.
        return image(stickers.get(position));
    }
}
