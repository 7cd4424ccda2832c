package com.google.android.gms.ads.mediation;

import android.view.View;

/**
 * Stand-in for the ads SDK's mediated banner ad (not served).
 */
public interface MediationBannerAd {
    View getView();
}
