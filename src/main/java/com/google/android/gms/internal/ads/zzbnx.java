/*
 * Receives IAdapterCreator binder calls. F4 turns an IBinder into a zzbny: it returns the object
 * itself when it is local and implements zzbny, and otherwise returns a new zzbnw around the
 * binder. E4 handles codes 1 to 4. Each code reads one string, calls the matching zzbny method
 * through a zzbnv cast, and writes a no-exception header before the result.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbnx extends zzatp implements zzbny {
    public static zzbny F4(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only for a binder in this process registered under
        // this exact descriptor. A null result fails the instanceof test and falls through to
        // zzbnw.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
        if (queryLocalInterface instanceof zzbny) {
            return (zzbny) queryLocalInterface;
        }
        return new zzbnw(iBinder);
    }

    public zzbnx() {
        super("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    // Dispatches incoming binder transactions by transaction code.
    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            String createString = parcel.readString();
            zzatq.b(parcel);
            // The cast requires the concrete object to be a zzbnv; any other subclass would throw
            // ClassCastException on every handled code.
            zzbob createAdapter = ((zzbnv) this).zzb(createString);
            parcel2.writeNoException();
            zzatq.e(parcel2, createAdapter);
            return true;
        } else if (i == 2) {
            String createString2 = parcel.readString();
            zzatq.b(parcel);
            boolean canLoadAdapter = ((zzbnv) this).a(createString2);
            parcel2.writeNoException();
            parcel2.writeInt(canLoadAdapter ? 1 : 0);
            return true;
        } else if (i == 3) {
            String createString3 = parcel.readString();
            zzatq.b(parcel);
            zzbpv adapterInfo = ((zzbnv) this).e(createString3);
            parcel2.writeNoException();
            zzatq.e(parcel2, adapterInfo);
            return true;
        } else if (i != 4) {
            return false;
        } else {
            String createString4 = parcel.readString();
            zzatq.b(parcel);
            boolean hasAdapter = ((zzbnv) this).j(createString4);
            parcel2.writeNoException();
            parcel2.writeInt(hasAdapter ? 1 : 0);
            return true;
        }
    }
}
