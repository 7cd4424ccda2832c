package com.google.android.gms.ads.query;

/**
 * Stand-in for the ads SDK's query info callback (not served).
 */
public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
