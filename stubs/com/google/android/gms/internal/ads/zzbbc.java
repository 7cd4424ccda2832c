package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's feature flag (not served): a flag with its default value.
 */
public final class zzbbc {
    public final Object a;

    public zzbbc(Object defaultValue) {
        this.a = defaultValue;
    }
}
