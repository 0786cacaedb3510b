// Stand-in for the Audience Network SDK (not served; ad services are not rebuilt): an empty ad choices place.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures zero by zero, unlike the real view, which shows the ad choices icon.
        setMeasuredDimension(0, 0);
    }
}
