/*
 * Server stub for the response-info interface: E4 maps transaction codes 1 to 6 onto the six
 * getters, writes an empty-exception header, then writes the result in the encoding zzdl reads
 * back. zzb returns null for a null binder, the local zzdn for an in-process one, and otherwise a
 * zzdl proxy.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.List;

public abstract class zzdm extends zzatp implements zzdn {
    public zzdm() {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    public static zzdn zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        return queryLocalInterface instanceof zzdn ? (zzdn) queryLocalInterface : new zzdl(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.zzatp
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            String result = zzg();
            parcel2.writeNoException();
            // Strings go out directly with writeString; zzdl reads them with readString.
            parcel2.writeString(result);
            return true;
        } else if (i == 2) {
            String result = zzi();
            parcel2.writeNoException();
            parcel2.writeString(result);
            return true;
        } else if (i == 3) {
            List list = zzj();
            parcel2.writeNoException();
            // writeTypedList also accepts a null list, which zzdl then reads back as null.
            parcel2.writeTypedList(list);
            return true;
        } else if (i == 4) {
            zzu info = zzf();
            parcel2.writeNoException();
            // zzu and Bundle results are written through zzatq.d, the counterpart of zzatq.a in
            // zzdl.
            zzatq.d(parcel2, info);
            return true;
        } else if (i == 5) {
            Bundle bundle = zze();
            parcel2.writeNoException();
            zzatq.d(parcel2, bundle);
            return true;
        } else if (i != 6) {
            return false;
        } else {
            String result = zzh();
            parcel2.writeNoException();
            parcel2.writeString(result);
            return true;
        }
    }
}
