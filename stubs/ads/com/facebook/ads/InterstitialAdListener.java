// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.InterstitialAdListener; no ad service behind it.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
