package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the ads SDK's native ad options (not served).
 */
public class NativeAdOptions {
    public static class Builder {
        /**
         * Drops the options, which the SDK's builder keeps.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
