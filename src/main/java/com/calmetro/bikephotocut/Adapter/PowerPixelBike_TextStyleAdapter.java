/*
 * Grid of font samples: each cell shows the same word, centred, in the font loaded from the asset
 * path at its position.
 */
package com.calmetro.bikephotocut.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calmetro.bikephotocut.Utils.PowerPixelBike_Constant;

/** The style grid: a sample word in each font of Constant.font_name. */
public class PowerPixelBike_TextStyleAdapter extends PowerPixelBike_GridAdapter {
    public PowerPixelBike_TextStyleAdapter(Context context, Activity activity) {
        super(context, PowerPixelBike_Constant.font_name.length);
    }

    @Override
    View cell(int position) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("Abc");
        // Because cells are not reused, the font is loaded from assets on every getView. A missing
        // asset makes createFromAsset throw.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), PowerPixelBike_Constant.font_name[position]));
        return textView;
    }
}
