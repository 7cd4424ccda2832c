package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's ad click listener (not served), which zzb calls.
 */
public interface zza {
    void onAdClicked();
}
