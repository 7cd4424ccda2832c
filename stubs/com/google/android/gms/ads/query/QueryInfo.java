package com.google.android.gms.ads.query;

import com.google.android.gms.ads.internal.client.zzem;

/**
 * Stand-in for the ads SDK's query info (not served).
 */
public class QueryInfo {
    private final zzem info;

    public QueryInfo(zzem info) {
        this.info = info;
    }
}
