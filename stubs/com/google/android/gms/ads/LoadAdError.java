package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad load error (not served).
 */
public class LoadAdError extends AdError {
    /**
     * Lacks the SDK's getResponseInfo.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
