// Stand-in for Google Mobile Ads (not served; ad services are not rebuilt): a request with no content.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
