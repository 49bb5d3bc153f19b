// Stand-in for the Google AdMob SDK class com.google.android.gms.ads.AdView; no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Never loads and reports nothing.
    }

    public void setAdListener(AdListener listener) {
        // No callback is ever made, so the listener is not kept.
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
