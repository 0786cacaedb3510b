/*
 * A plain TextView subclass that adds only the constructor layout inflation needs, so it can be
 * named in XML.
 */
package com.calmetro.bikephotocut.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of the editor's top bar (back and save). */
public class PowerPixelBike_CustomTextView extends TextView {
    public PowerPixelBike_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
