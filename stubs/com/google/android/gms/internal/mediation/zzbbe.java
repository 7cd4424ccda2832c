package com.google.android.gms.internal.mediation;

/**
 * Stand-in for one of the ads SDK's process-wide flag stores (not served), held by
 * com.google.android.gms.ads.internal.client.zzba.
 */
public class zzbbe {
}
