/*
 * Proxy that forwards a zzbff ad to a listener behind an IBinder. It is registered under the
 * IOnAppInstallAdLoadedListener descriptor.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbff;

public final class zzbfm extends zzato implements zzbfo {
    public zzbfm(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbfo
    public final void L2(zzbff nativeAppInstallAd) {
        Parcel data = n0();
        zzatq.e(data, nativeAppInstallAd);
        // Code 1 is the only call this proxy makes, and it reads nothing back.
        E4(1, data);
    }
}
