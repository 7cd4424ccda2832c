package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK's query info data (not served).
 */
public class zzem {
    public final String a;
    public final Bundle b;
    public final String c;

    public zzem(String queryInfo, Bundle info, String errorMessage) {
        this.a = queryInfo;
        this.b = info;
        this.c = errorMessage;
    }
}
