package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's mute-this-ad listener (not served).
 */
public interface MuteThisAdListener {
    void onAdMuted();
}
