/*
 * Proxy under IMobileAdsSettingManagerCreator that implements no interface of its own. Its only
 * call, zze, uses code 1: it writes the wrapper and an int, goes through v0 and returns the
 * IBinder read from the reply.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzcp extends zzato {
    public zzcp(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }

    public final IBinder zze(IObjectWrapper iObjectWrapper, int i) {
        Parcel parcel = n0();
        zzatq.e(parcel, iObjectWrapper);
        parcel.writeInt(231700000);
        Parcel reply = v0(1, parcel);
        // The binder is returned without being wrapped. It is read before the reply is recycled.
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
