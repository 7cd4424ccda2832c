/*
 * Receives signals-callback transactions and routes them by code: code 1 reads a string for a,
 * code 2 a string for q, and code 3 an error parcelable for f0, matching the codes zzbpw sends.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbpx extends zzatp implements zzbpy {
    public zzbpx() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            String value = parcel.readString();
            zzatq.b(parcel);
            a(value);
        } else if (i == 2) {
            String value = parcel.readString();
            zzatq.b(parcel);
            q(value);
        } else if (i != 3) {
            return false;
        } else {
            com.google.android.gms.ads.internal.client.zze adErrorParcel = (com.google.android.gms.ads.internal.client.zze) zzatq.a(parcel,
                    com.google.android.gms.ads.internal.client.zze.CREATOR);
            zzatq.b(parcel);
            f0(adErrorParcel);
        }
        parcel2.writeNoException();
        return true;
    }
}
