// Stand-in for the Audience Network SDK (not served; ad services are not rebuilt): an ad.
package com.facebook.ads;

public interface Ad {
}
