// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.InterstitialAd; no ad service behind it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        // No callback is ever made, so the listener is not kept.
    }

    public void loadAd() {
        // Never loads and reports nothing: the app calls loadAd() again from onError.
    }

    /**
     * This is fixed at false, whereas the SDK's turns true after a load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
