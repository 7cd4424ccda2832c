package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (not served).
 */
public class AdRequest {
    /**
     * Has no setters, unlike the SDK's builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
