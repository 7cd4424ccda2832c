/*
 * Proxy that delivers a zzbfk ad to a remote listener binder as transaction code 1. It is
 * registered under the IOnCustomTemplateAdLoadedListener descriptor.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbfk;

public final class zzbfv extends zzato implements zzbfx {
    public zzbfv(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbfx
    public final void g4(zzbfk nativeCustomTemplateAd2) {
        Parcel data = n0();
        zzatq.e(data, nativeCustomTemplateAd2);
        // No reply parcel is read.
        E4(1, data);
    }
}
