package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's query info request (not served).
 */
public class zzbyo {
    public final String a;
    public final String b;
    public final com.google.android.gms.ads.internal.client.zzq c;
    public final com.google.android.gms.ads.internal.client.zzl d;

    public zzbyo(String requestId, String format, com.google.android.gms.ads.internal.client.zzq adSize,
                 com.google.android.gms.ads.internal.client.zzl adRequest) {
        this.a = requestId;
        this.b = format;
        this.c = adSize;
        this.d = adRequest;
    }
}
