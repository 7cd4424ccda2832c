package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Stand-in for the ads SDK's proxy of a remote interstitial callback (not served). Codes as in
 * zzbpl.
 */
public class zzbpk extends zzato implements zzbpm {
    public zzbpk(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    public void zzg() {
        E4(2, n0());
    }

    @Override
    public void a(String error) {
        Parcel data = n0();
        data.writeString(error);
        E4(3, data);
    }

    @Override
    public void zzf(com.google.android.gms.ads.internal.client.zze errorParcel) {
        Parcel data = n0();
        zzatq.c(data, errorParcel);
        E4(4, data);
    }
}
