package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/**
 * Stand-in for the ads SDK's holder of a mediated custom template ad (not served).
 */
public class zzbpa {
    public NativeCustomTemplateAd c;
}
