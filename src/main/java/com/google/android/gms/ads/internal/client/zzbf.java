package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Client proxy for IAdListener. Method names do not follow code order: zzd is 1, zze 2, zzh 3, zzi
 * 4, zzj 5, zzc 6, zzg 7, zzf 8 and zzk 9. Each must match the same case in zzbg.E4.
 */
public final class zzbf extends zzato implements zzbh {

    public zzbf(IBinder remote) {

        super(remote, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void zzc() {

        Parcel parcel = n0();
        E4(6, parcel);
    }

    @Override
    public final void zzd() {

        Parcel parcel = n0();
        E4(1, parcel);
    }

    @Override
    public final void zze(int errorCode) {

        Parcel parcel = n0();
        // The int is the only payload for code 2 and must be written before the call, the order
        // zzbg reads it.
        parcel.writeInt(errorCode);

        E4(2, parcel);
    }

    @Override
    public final void zzf(zze adError) {

        Parcel parcel = n0();
        zzatq.c(parcel, adError);

        E4(8, parcel);
    }

    @Override
    public final void zzg() {

        Parcel parcel = n0();
        E4(7, parcel);
    }

    @Override
    public final void zzh() {

        Parcel parcel = n0();
        // The receiving zzbg accepts code 3 but never calls zzh for it.
        E4(3, parcel);
    }

    @Override
    public final void zzi() {

        Parcel parcel = n0();
        E4(4, parcel);
    }

    @Override
    public final void zzj() {

        Parcel parcel = n0();
        E4(5, parcel);
    }

    @Override
    public final void zzk() {

        Parcel parcel = n0();
        E4(9, parcel);
    }
}
