// Stand-in for the Google AdMob SDK class com.google.android.gms.ads.AdRequest; no ad service behind it.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
