// Stand-in for the Google AdMob SDK class com.google.android.gms.ads.VideoController; no ad service behind it.
package com.google.android.gms.ads;

public class VideoController {
    VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // No video ever plays, so the callbacks are not kept.
    }

    /**
     * This is fixed at false, unlike the SDK's.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
