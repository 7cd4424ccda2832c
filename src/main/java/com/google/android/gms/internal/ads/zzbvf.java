/*
 * Sends IMediationRewardedVideoAdListener calls across a binder. Each method takes a fresh parcel
 * from n0, writes the wrapper with zzatq.e, appends any extra argument, and hands the parcel to E4
 * with a fixed code. Q0 and d4 take no arguments yet still write a null wrapper, and Q0 also a
 * zero int, so the parcel keeps the layout zzbvg's cases 2 and 10 read. No method here sends code
 * 12, which zzbvg also accepts.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Proxy for IMediationRewardedVideoAdListener. Every call writes the wrapper first. The codes must
 * match the cases in zzbvg.
 */
public final class zzbvf extends zzato
        implements zzbvh {
    /**
     * The descriptor is the same string zzbvg passes to its own constructor.
     */
    public zzbvf(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final void p4(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(1, parcel);
    }

    @Override
    public final void zzg(IObjectWrapper wrapper, int errorCode) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        parcel.writeInt(errorCode);
        // The error code follows the wrapper, the order zzbvg case 9 reads them in.
        E4(9, parcel);
    }

    @Override
    public final void u0(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(5, parcel);
    }

    @Override
    public final void zzi(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(3, parcel);
    }

    @Override
    public final void zzj(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(4, parcel);
    }

    @Override
    public final void b0(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(6, parcel);
    }

    @Override
    public final void zze(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(8, parcel);
    }

    @Override
    public final void C1(IObjectWrapper wrapper, zzbvi item) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        // The reward item follows the wrapper, the order zzbvg case 7 reads them in.
        zzatq.c(parcel, item);
        E4(7, parcel);
    }

    @Override
    public final void V0(IObjectWrapper wrapper) {
        Parcel parcel = n0();
        zzatq.e(parcel, wrapper);
        E4(11, parcel);
    }

    @Override
    public final void Q0() {
        // The null wrapper and the zero int are placeholders, and zzbvg case 2 reads both and
        // drops them before calling Q0.
        Parcel parcel = n0();
        zzatq.e(parcel, null);
        parcel.writeInt(0);
        E4(2, parcel);
    }

    @Override
    public final void d4() {
        Parcel parcel = n0();
        // The null wrapper fills the slot that zzbvg case 10 reads and discards.
        zzatq.e(parcel, null);
        E4(10, parcel);
    }
}
