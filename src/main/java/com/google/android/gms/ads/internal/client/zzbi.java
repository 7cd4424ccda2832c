/*
 * Proxy for the load callback interface. zzc sends code 1 with no payload, and zzb sends code 2
 * carrying the serialized error object.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbi extends zzato implements zzbk {

    public zzbi(IBinder remote) {

        super(remote, "com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final void zzb(zze adError) {

        Parcel parcel = n0();
        // Written with zzatq.c; zzbj reads it back with zzatq.a and zze.CREATOR.
        zzatq.c(parcel, adError);

        E4(2, parcel);
    }

    @Override
    public final void zzc() {

        Parcel parcel = n0();
        E4(1, parcel);
    }
}
