/*
 * Client-side proxy for the interscroller ad that sends transaction 1 to fetch a wrapped object
 * and transaction 2 to fetch a flag, reading each result from the reply parcel.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Proxy class for mediation interscroller ads.
 */
public final class zzbof extends zzato implements zzboh {

    public zzbof(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
    }

    @Override
    public final IObjectWrapper zze() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(1, n0()));
    }

    @Override
    public final boolean zzf() {
        Parcel parcel = v0(2, n0());
        ClassLoader classLoader = zzatq.a;
        // The flag travels as an int; any nonzero value means true, matching the 1 or 0 that zzbog
        // writes.
        boolean z = parcel.readInt() != 0;
        parcel.recycle();
        return z;
    }
}
