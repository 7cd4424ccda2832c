/*
 * Proxy for IRewardedAdLoadCallback. zzg, zze and zzf are sent through E4 under codes 1, 2 and 3,
 * which matches zzbvv.E4, and each carries at most one argument: an int or an error Parcelable.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbvu extends zzato implements zzbvw {
    public zzbvu(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final void zze(int i) {
        Parcel data = n0();
        // The int is written as it is, and zzbvv passes it unchanged to zze.
        data.writeInt(i);
        E4(2, data);
    }

    @Override
    public final void zzf(com.google.android.gms.ads.internal.client.zze adErrorParcel) {
        Parcel data = n0();
        zzatq.c(data, adErrorParcel);
        E4(3, data);
    }

    @Override
    public final void zzg() {
        E4(1, n0());
    }
}
