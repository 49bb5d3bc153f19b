// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdSize; no ad service behind it.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
