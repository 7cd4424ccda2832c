/*
 * Sends signals-callback calls over a binder: each method writes its argument into a fresh parcel
 * from n0() and sends it under a fixed code, 1 for a, 2 for q and 3 for f0.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbpw extends zzato implements zzbpy {
    public zzbpw(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final void a(String str) {
        Parcel data = n0();
        data.writeString(str);
        E4(1, data);
    }

    @Override
    public final void f0(com.google.android.gms.ads.internal.client.zze adErrorParcel) {
        Parcel data = n0();
        // The error goes through zzatq.c, and zzbpx reads code 3 back with zzatq.a.
        zzatq.c(data, adErrorParcel);
        E4(3, data);
    }

    @Override
    public final void q(String str) {
        Parcel data = n0();
        data.writeString(str);
        E4(2, data);
    }
}
