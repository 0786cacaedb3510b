// Stand-in for the Appnext SDK (not served; ad services are not rebuilt): no video is played.
package com.appnext.ads.fullscreen;

public class Video {
    public static void setStreamingMode(boolean streamingMode) {
    }
}
