package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's video options (not served).
 */
public class VideoOptions {
    public static class Builder {
        /**
         * The value is dropped here.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
