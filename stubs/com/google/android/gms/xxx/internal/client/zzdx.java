package com.google.android.gms.xxx.internal.client;

/**
 * Stand-in for the ads SDK's ad request data behind a public AdRequest (not served).
 */
public class zzdx {
}
