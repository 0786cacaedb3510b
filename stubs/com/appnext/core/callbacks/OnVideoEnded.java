// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): a callback of its ads.
package com.appnext.core.callbacks;

public interface OnVideoEnded {
    void videoEnded();
}
