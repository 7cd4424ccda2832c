package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Stand-in for the ads SDK's proxy of a remote native callback (not served). Codes as in zzbpo.
 */
public class zzbpn extends zzato implements zzbpp {
    public zzbpn(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public void f3(zzbon mapper) {
        Parcel data = n0();
        zzatq.e(data, mapper);
        E4(1, data);
    }

    @Override
    public void a(String error) {
        Parcel data = n0();
        data.writeString(error);
        E4(2, data);
    }

    @Override
    public void zzf(com.google.android.gms.ads.internal.client.zze errorParcel) {
        Parcel data = n0();
        zzatq.c(data, errorParcel);
        E4(3, data);
    }
}
