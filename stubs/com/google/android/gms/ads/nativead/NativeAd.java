package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ads SDK's native ad (not served). None is ever loaded.
 */
public abstract class NativeAd {
    public abstract void destroy();

    public abstract Image getIcon();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
