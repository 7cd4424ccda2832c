/*
 * Receiving side of the inspector-closed listener: E4 accepts only transaction code 1, reads the
 * error parcelable written by zzcy and hands it to the subclass's zze.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzcz extends zzatp implements zzda {
    public zzcz() {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            // Other codes return false without touching the reply.
            return false;
        }
        // zzda marks the error nullable, so implementations of zze must accept null here.
        zze adError = (zze) zzatq.a(parcel, zze.CREATOR);
        zzatq.b(parcel);
        zze(adError);
        parcel2.writeNoException();
        return true;
    }
}
