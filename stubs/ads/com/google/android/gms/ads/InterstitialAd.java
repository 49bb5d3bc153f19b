// Stand-in for the Google AdMob SDK class com.google.android.gms.ads.InterstitialAd; no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Never loads and reports nothing.
    }

    public void setAdListener(AdListener listener) {
        // No callback is ever made, so the listener is not kept.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing to show.
    }
}
