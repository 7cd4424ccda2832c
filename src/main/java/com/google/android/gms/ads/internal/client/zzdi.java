/*
 * Server stub for the out-of-context tester: transaction code 1 reads a string and two binders,
 * turns each binder into an IObjectWrapper and passes all three to zze, then writes an
 * empty-exception reply.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzdi extends zzatp implements zzdj {
    public zzdi() {
        super("com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override // com.google.android.gms.internal.ads.zzatp
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        // Fields must be read in the order the caller wrote them: the string first, then the two
        // strong binders.
        String str = parcel.readString();
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        IObjectWrapper iObjectWrapper2 = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        zzatq.b(parcel);
        zze(str, iObjectWrapper, iObjectWrapper2);
        parcel2.writeNoException();
        return true;
    }
}
