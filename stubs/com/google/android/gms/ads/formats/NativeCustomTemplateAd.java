package com.google.android.gms.ads.formats;

import android.view.View;

/**
 * Stand-in for the ads SDK's custom template ad (not served).
 */
public interface NativeCustomTemplateAd {
    interface DisplayOpenMeasurement {
        void setView(View view);

        boolean start();
    }
}
