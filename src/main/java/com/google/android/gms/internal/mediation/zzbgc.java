/*
 * Proxy that sends a zzbgn unified native ad to a remote listener binder as transaction code 1,
 * reading no reply.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

public final class zzbgc extends zzato implements zzbge {
    public zzbgc(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbge
    public final void m4(zzbgn unifiedNativeAd) {
        Parcel data = n0();
        zzatq.e(data, unifiedNativeAd);
        E4(1, data);
    }
}
