package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's callback of a mediated ad (not served), returned to the adapter on
 * a successful load.
 */
public class zzbqi {
    private final zzboe listener;

    public zzbqi(zzboe listener) {
        this.listener = listener;
    }
}
