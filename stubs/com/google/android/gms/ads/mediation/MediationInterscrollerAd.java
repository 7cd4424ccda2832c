package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the ads SDK's mediated interscroller ad (not served).
 */
public interface MediationInterscrollerAd extends MediationBannerAd {
    boolean shouldDelegateInterscrollerEffect();
}
