// Stand-in for the Audience Network SDK (not served; ad services are not rebuilt): a load error, never given here.
package com.facebook.ads;

public class AdError {
}
