/*
 * Helper that reads the display's width from the resources' display metrics.
 */
package com.calmetro.bikephotocut.Utils;

import android.content.Context;

public class PowerPixelBike_comman {
    /** The display's width in pixels. */
    public static int GetScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
