/*
 * Fills a grid with one plain swatch for each entry of the shared colour table, in the table's
 * order.
 */
package com.calmetro.bikephotocut.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.calmetro.bikephotocut.Utils.PowerPixelBike_Constant;

/** The colour grids: a swatch of each colour of Constant.color. */
public class PowerPixelBike_ColorAdapter extends PowerPixelBike_GridAdapter {
    public PowerPixelBike_ColorAdapter(Context context, Activity activity) {
        // The count is read from the table once; the activity argument is not kept.
        super(context, PowerPixelBike_Constant.color.length);
    }

    @Override
    View cell(int position) {
        return image(new ColorDrawable(PowerPixelBike_Constant.color[position]));
    }
}
