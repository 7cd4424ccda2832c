package com.google.android.gms.internal.mediation;

import com.google.android.gms.internal.ads.zzbbc;

/**
 * Stand-in for the ads SDK's flag reader (not served): every flag reads as its default.
 */
public class zzbbi {
    public Object a(zzbbc flag) {
        return flag.a;
    }
}
