/*
 * Proxy for zzcl under the ILiteSdkInfo name. Each getter passes its code (1 for the version, 2
 * for the adapter creator) to v0, reads its value from the returned reply and recycles the reply
 * before returning. These codes match the dispatch in zzck.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.ads.zzbnx;
import com.google.android.gms.internal.ads.zzbny;

public final class zzcj extends zzato implements zzcl {
    public zzcj(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public final zzbny getAdapterCreator() {
        Parcel parcel = v0(2, n0());
        // The reply carries a binder, which zzbnx.F4 converts into a zzbny. It must be read before
        // recycle, because a recycled Parcel can't be read.
        zzbny adapterCreator = zzbnx.F4(parcel.readStrongBinder());
        parcel.recycle();
        return adapterCreator;
    }

    @Override
    public final zzen getLiteSdkVersion() {
        Parcel parcel = v0(1, n0());
        // The zzen value is rebuilt with zzen.CREATOR from the reply that zzck writes for code 1.
        zzen liteSdkVersion = (zzen) zzatq.a(parcel, zzen.CREATOR);
        parcel.recycle();
        return liteSdkVersion;
    }
}
