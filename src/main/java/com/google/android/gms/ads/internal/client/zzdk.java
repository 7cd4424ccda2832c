/*
 * Client proxy for a creator interface that builds a tester: zze writes a wrapper and an adapter
 * creator as binders plus an int, sends them under code 1, and turns the returned binder into a
 * zzdj.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.ads.zzbny;

public final class zzdk extends zzato {
    public zzdk(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
    }

    /**
     * Returns null when the reply holds a null binder; otherwise returns the local zzdj if the
     * binder is in this process, or a zzdh proxy around it.
     */
    public final zzdj zze(IObjectWrapper iObjectWrapper, zzbny adapterCreator, int i) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        zzatq.e(data, adapterCreator);
        // A fixed version code is written instead of the passed value
        data.writeInt(231700000);
        Parcel reply = v0(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        zzdj tester = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            if (queryLocalInterface instanceof zzdj) {
                tester = (zzdj) queryLocalInterface;
            } else {
                tester = new zzdh(readStrongBinder);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return tester;
    }
}
