/*
 * Proxy that forwards a zzbfh ad to a remote listener binder. It is registered under the
 * IOnContentAdLoadedListener descriptor.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbfh;

public final class zzbfp extends zzato implements zzbfr {
    public zzbfp(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbfr
    public final void m1(zzbfh nativeContentAd) {
        Parcel data = n0();
        zzatq.e(data, nativeContentAd);
        // Sent as code 1 with the ad as the only argument; nothing is read back.
        E4(1, data);
    }
}
