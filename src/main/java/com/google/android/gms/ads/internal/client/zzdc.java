/*
 * Receives a binder call with no arguments and no result: a subclass supplies zze(), which E4 runs
 * on transaction code 1 before writing an empty-exception reply. zzb turns an IBinder into a zzdd,
 * using the in-process object when the descriptor matches and otherwise wrapping the binder in a
 * zzdb proxy.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzdc extends zzatp implements zzdd {
    public zzdc() {
        super("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    public static zzdd zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        return queryLocalInterface instanceof zzdd ? (zzdd) queryLocalInterface : new zzdb(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.zzatp
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        // Any other code returns false, leaving the transaction unhandled here.
        if (i != 1) {
            return false;
        }
        zze();
        parcel2.writeNoException();
        return true;
    }
}
