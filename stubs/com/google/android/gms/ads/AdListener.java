/*
 * Lacks the SDK's onAdLoaded, onAdOpened and onAdClosed.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener (not served).
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
