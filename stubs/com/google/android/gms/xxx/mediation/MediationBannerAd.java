package com.google.android.gms.xxx.mediation;

import android.view.View;

/**
 * Stand-in for the ads SDK's mediated banner ad (not served).
 */
public interface MediationBannerAd {
    View getView();
}
