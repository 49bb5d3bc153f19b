// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdView; no ad service behind it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener adListener;

    /**
     * Placement id and size are ignored, unlike the SDK's banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    // No ad can be fetched, so the failure is reported later on the main thread;
    // a listener set just after this call still hears it.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onError(AdView.this, new AdError("No ad service available"));
                }
            }
        });
    }

    public void destroy() {
    }
}
