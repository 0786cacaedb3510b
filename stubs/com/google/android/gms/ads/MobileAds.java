// Stand-in for Google Mobile Ads (not served; ad services are not rebuilt): nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
