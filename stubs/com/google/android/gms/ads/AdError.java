/*
 * Lacks the SDK's getCode, getMessage and getDomain getters.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Stand-in for the ads SDK's public ad error (not served).
 */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    // the error as the SDK's parcel
    public zze zza() {
        return new zze(code, message, domain);
    }
}
