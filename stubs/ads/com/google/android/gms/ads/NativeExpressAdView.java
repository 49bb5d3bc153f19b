// Stand-in for the Google AdMob SDK class com.google.android.gms.ads.NativeExpressAdView; no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    private final VideoController videoController = new VideoController();

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener listener) {
        // No callback is ever made, so the listener is not kept.
    }

    public void loadAd(AdRequest adRequest) {
        // Never loads and reports nothing.
    }
}
