package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's ad request data behind a public AdRequest (not served).
 */
public class zzdx {
}
