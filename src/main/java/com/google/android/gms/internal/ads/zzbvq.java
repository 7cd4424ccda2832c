/*
 * Proxy for the IRewardedAdCallback interface. Each zzbvs method sends its numeric code through E4
 * and reads no reply. Three of the methods also send one argument: an int, a zzbvm binder or an
 * error Parcelable. Codes 1 to 7 match the branches of zzbvr.E4.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbvq extends zzato implements zzbvs {
    public zzbvq(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final void l(int i) {
        Parcel data = n0();
        data.writeInt(i);
        E4(4, data);
    }

    @Override
    public final void t3(zzbvm rewardedItem) {
        Parcel data = n0();
        zzatq.e(data, rewardedItem);
        E4(3, data);
    }

    @Override
    public final void y3(com.google.android.gms.ads.internal.client.zze adErrorParcel) {
        Parcel data = n0();
        zzatq.c(data, adErrorParcel);
        E4(5, data);
    }

    @Override
    public final void zze() {
        // Calls with no arguments send the Parcel from n0 unchanged, tagged only by their code.
        E4(7, n0());
    }

    @Override
    public final void zzf() {
        E4(6, n0());
    }

    @Override
    public final void zzg() {
        E4(2, n0());
    }

    @Override
    public final void zzj() {
        E4(1, n0());
    }
}
