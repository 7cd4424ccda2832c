/*
 * Proxy that passes an ad-manager object and an IObjectWrapper to a remote listener as transaction
 * code 1.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class zzbfz extends zzato implements zzbgb {
    public zzbfz(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbgb
    public final void a0(com.google.android.gms.ads.internal.client.zzbu adManager, IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, adManager);
        // The wrapper is written after the ad manager, and zzbga reads them in that same order.
        zzatq.e(data, iObjectWrapper);
        E4(1, data);
    }
}
