/*
 * Server stub for the paid-event interface, paired with the zzde proxy: code 1 reads a zzs and
 * passes it to zze, and code 2 calls zzf and writes its boolean back as 1 or 0. zzb returns the
 * local zzdg when the binder lives in this process, otherwise a zzde around it, and null for a
 * null binder.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzdf extends zzatp implements zzdg {
    public zzdf() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static zzdg zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        return queryLocalInterface instanceof zzdg ? (zzdg) queryLocalInterface : new zzde(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.zzatp
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            // The zzs is read with its CREATOR, the counterpart of the zzatq.c write in zzde.zze.
            zzs value = (zzs) zzatq.a(parcel, zzs.CREATOR);
            zzatq.b(parcel);
            zze(value);
            parcel2.writeNoException();
            return true;
        } else if (i != 2) {
            // Codes other than 1 and 2 return false.
            return false;
        } else {
            boolean result = zzf();
            parcel2.writeNoException();
            ClassLoader classLoader = zzatq.a;
            parcel2.writeInt(result ? 1 : 0);
            return true;
        }
    }
}
