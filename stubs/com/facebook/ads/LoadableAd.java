// Stand-in for the Audience Network SDK (not served; ad services are not rebuilt): what both ads share.
// loadAd() loads nothing from the network: it marks the ad loaded and tells the listener, if one
// is set already.
package com.facebook.ads;

abstract class LoadableAd<L extends AdListener> implements Ad {
    L listener;
    boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
