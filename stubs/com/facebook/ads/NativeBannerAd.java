// Stand-in for the Audience Network SDK (not served; ad services are not rebuilt): a native banner whose texts are empty and which has no call to action.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends LoadableAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
    }

    public void unregisterView() {
    }

    /**
     * Registers nothing, so clicks on these views reach no ad, unlike the SDK.
     */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
