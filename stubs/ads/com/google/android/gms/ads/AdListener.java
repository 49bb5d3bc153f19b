// Stand-in for the Google AdMob SDK class com.google.android.gms.ads.AdListener; no ad service behind it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
