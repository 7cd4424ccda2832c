package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's mediation adapter creator (not served): there are no adapters.
 */
public class zzbnv extends zzbnx {
    @Override
    public zzbob zzb(String str) {
        return null;
    }

    @Override
    public boolean a(String str) {
        return false;
    }

    @Override
    public zzbpv e(String str) {
        return null;
    }

    @Override
    public boolean j(String str) {
        return false;
    }
}
