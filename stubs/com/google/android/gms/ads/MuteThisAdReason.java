package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's mute-this-ad reason (not served).
 */
public interface MuteThisAdReason {
    String getDescription();
}
