/*
 * Grid of pattern images, one cell for each drawable id in the shared pattern table, in order.
 */
package com.calmetro.bikephotocut.Adapter;

import android.content.Context;
import android.view.View;

import com.calmetro.bikephotocut.Utils.PowerPixelBike_Constant;

/** The pattern grid: the images of Constant.txt_pattern. */
public class PowerPixelBike_TextPatternAdapter extends PowerPixelBike_GridAdapter {
    public PowerPixelBike_TextPatternAdapter(Context context) {
        // The count is read once, so the table's size must not change afterwards.
        super(context, PowerPixelBike_Constant.txt_pattern.length);
    }

    @Override
    View cell(int position) {
        return image(PowerPixelBike_Constant.txt_pattern[position]);
    }
}
