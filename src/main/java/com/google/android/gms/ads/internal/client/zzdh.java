/*
 * Client-side proxy that forwards the tester's single call across a binder, packing a string and
 * two wrappers as transaction 1 for zzdi to unpack.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzdh extends zzato implements zzdj {
    public zzdh(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override // com.google.android.gms.ads.internal.client.zzdj
    public final void zze(String str, IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2) {
        Parcel data = n0();
        // Write order must match zzdi's reads: the string first, then both wrapper binders.
        data.writeString(str);
        zzatq.e(data, iObjectWrapper);
        zzatq.e(data, iObjectWrapper2);
        E4(1, data);
    }
}
