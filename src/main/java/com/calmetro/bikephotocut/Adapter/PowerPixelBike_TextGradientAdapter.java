/*
 * Grid of gradient images, one cell for each drawable id in the shared gradient table, in order.
 */
package com.calmetro.bikephotocut.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calmetro.bikephotocut.Utils.PowerPixelBike_Constant;

/** The gradient grid: the images of Constant.gradient. */
public class PowerPixelBike_TextGradientAdapter extends PowerPixelBike_GridAdapter {
    public PowerPixelBike_TextGradientAdapter(Context context, Activity activity) {
        // The count is taken from the table once; the activity argument is not kept.
        super(context, PowerPixelBike_Constant.gradient.length);
    }

    @Override
    View cell(int position) {
        return image(PowerPixelBike_Constant.gradient[position]);
    }
}
