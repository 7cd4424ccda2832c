/*
 * Proxy for IRewardedAdCreator with a single call, zze. It sends a wrapper binder, a string, a
 * zzbny binder and an int under code 1, and returns the binder it reads from the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbvt extends zzato {
    public zzbvt(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
    }

    public final IBinder zze(IObjectWrapper iObjectWrapper, String str, zzbny adapterCreator, int i) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        data.writeString(str);
        zzatq.e(data, adapterCreator);
        // A fixed value is written; the int argument is not sent.
        data.writeInt(231700000);
        // The binder is returned without a wrapper and may be null; the reply is recycled only
        // after the binder has been read from it.
        Parcel reply = v0(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
