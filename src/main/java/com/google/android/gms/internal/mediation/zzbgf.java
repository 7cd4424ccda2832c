/*
 * Proxy for the IShouldDelayBannerRenderingListener descriptor. zzb sends an IObjectWrapper as
 * code 2 and returns the boolean carried in the reply.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class zzbgf extends zzato implements zzbgh {
    public zzbgf(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbgh
    public final boolean zzb(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        Parcel reply = v0(2, data);
        // Any non-zero int decodes as true, so 1 gives true and 0 gives false; the reply is
        // recycled only after the value is read.
        boolean readInt = reply.readInt() != 0;
        reply.recycle();
        return readInt;
    }
}
