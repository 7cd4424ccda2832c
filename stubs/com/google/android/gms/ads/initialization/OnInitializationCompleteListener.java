package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialisation listener (not served).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
