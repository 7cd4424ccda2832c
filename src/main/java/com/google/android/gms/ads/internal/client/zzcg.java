/*
 * Client-side proxy for zzci under the IFullScreenContentCallback name. Each callback passes a
 * fixed code number and a parcel from n0 to E4: zzd uses 1, zzf 2, zzc 3, zze 4 and zzb 5. Only
 * zzd puts an argument, its zze error, into the parcel. A receiver must use these same numbers.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzcg extends zzato implements zzci {
    public zzcg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    public final void zzb() {
        E4(5, n0());
    }

    @Override
    public final void zzc() {
        E4(3, n0());
    }

    @Override
    public final void zzd(zze adError) {
        Parcel parcel = n0();
        zzatq.c(parcel, adError);
        E4(1, parcel);
    }

    @Override
    public final void zze() {
        E4(4, n0());
    }

    @Override
    public final void zzf() {
        E4(2, n0());
    }
}
