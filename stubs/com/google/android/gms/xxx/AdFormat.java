package com.google.android.gms.xxx;

/**
 * Stand-in for the ads SDK's ad format (not served).
 */
public enum AdFormat {
}
