/*
 * Client proxy for IRewardedVideoAdListener: each zzbvc callback takes a fresh data parcel from n0
 * and sends it through E4 under its own transaction code, numbered 1 to 8. Only j4 and b add a
 * payload, the reward item and the error code, after what n0 wrote; the other six send the parcel
 * as n0 returned it.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbva extends zzato
        implements zzbvc {
    public zzbva(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override
    public final void zzi() {
        E4(1, n0());
    }

    @Override
    public final void zzj() {
        E4(2, n0());
    }

    @Override
    public final void zzl() {
        E4(3, n0());
    }

    @Override
    public final void zzf() {
        E4(4, n0());
    }

    @Override
    public final void j4(zzbuw rewardItem) {
        Parcel parcel = n0();
        zzatq.e(parcel, rewardItem);
        E4(5, parcel);
    }

    @Override
    public final void zzh() {
        E4(6, n0());
    }

    @Override
    public final void b(int errorCode) {
        Parcel parcel = n0();
        parcel.writeInt(errorCode);
        E4(7, parcel);
    }

    @Override
    public final void zzk() {
        E4(8, n0());
    }
}
