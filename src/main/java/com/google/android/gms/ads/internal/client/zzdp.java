/*
 * Server stub for the video controller interface and the receiving end of zzdo. E4 reads any
 * argument from the request, calls the matching abstract method, writes an empty-exception header,
 * then writes the result: booleans as 1 or 0, ints and floats as they are, and the callbacks
 * object as a binder through zzatq.e. zzb returns null for a null binder, the local zzdq when the
 * binder is in-process, and a zzdo proxy otherwise.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzdp extends zzatp implements zzdq {
    public zzdp() {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }

    public static zzdq zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        return queryLocalInterface instanceof zzdq ? (zzdq) queryLocalInterface : new zzdo(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.zzatp
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        zzdt callbacks;
        if (i == 1) {
            zzl();
            parcel2.writeNoException();
            return true;
        } else if (i == 2) {
            zzk();
            parcel2.writeNoException();
            return true;
        } else if (i == 3) {
            ClassLoader classLoader = zzatq.a;
            // Any nonzero int reads as true, so the 1 or 0 the proxy writes comes back as the same
            // boolean.
            boolean flag = parcel.readInt() != 0;
            zzatq.b(parcel);
            zzj(flag);
            parcel2.writeNoException();
            return true;
        } else if (i == 4) {
            boolean result = zzq();
            parcel2.writeNoException();
            ClassLoader classLoader = zzatq.a;
            parcel2.writeInt(result ? 1 : 0);
            return true;
        } else if (i == 5) {
            int result = zzh();
            parcel2.writeNoException();
            parcel2.writeInt(result);
            return true;
        } else if (i == 6) {
            // Codes 6, 7 and 9 return floats from zzg, zzf and zze, each written with writeFloat.
            float result = zzg();
            parcel2.writeNoException();
            parcel2.writeFloat(result);
            return true;
        } else if (i == 7) {
            float result = zzf();
            parcel2.writeNoException();
            parcel2.writeFloat(result);
            return true;
        } else if (i == 8) {
            // A null binder becomes a null callbacks argument; a local binder is used directly,
            // and a remote one is wrapped in zzdr.
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder == null) {
                callbacks = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                callbacks = queryLocalInterface instanceof zzdt ? (zzdt) queryLocalInterface : new zzdr(readStrongBinder);
            }
            // As in the other branches that take input, zzatq.b runs after every argument is read
            // and before the method call.
            zzatq.b(parcel);
            zzm(callbacks);
            parcel2.writeNoException();
            return true;
        } else if (i == 9) {
            float result = zze();
            parcel2.writeNoException();
            parcel2.writeFloat(result);
            return true;
        } else if (i == 10) {
            boolean result = zzp();
            parcel2.writeNoException();
            ClassLoader classLoader = zzatq.a;
            parcel2.writeInt(result ? 1 : 0);
            return true;
        } else if (i == 11) {
            zzdt currentCallbacks = zzi();
            parcel2.writeNoException();
            // The current callbacks go back as a binder, which zzdo.zzi turns into a zzdt or null.
            zzatq.e(parcel2, currentCallbacks);
            return true;
        } else if (i == 12) {
            boolean result = zzo();
            parcel2.writeNoException();
            ClassLoader classLoader = zzatq.a;
            parcel2.writeInt(result ? 1 : 0);
            return true;
        } else if (i != 13) {
            return false;
        } else {
            zzn();
            parcel2.writeNoException();
            return true;
        }
    }
}
