// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AudienceNetworkAds; no ad service behind it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: there is no ad service.
    }
}
