package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad format (not served).
 */
public enum AdFormat {
}
