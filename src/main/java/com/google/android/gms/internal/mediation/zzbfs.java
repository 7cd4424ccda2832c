/*
 * Proxy that reports a custom click to a remote listener: u4 sends a zzbfk ad and a string under
 * transaction code 1.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbfk;

public final class zzbfs extends zzato implements zzbfu {
    public zzbfs(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbfu
    public final void u4(zzbfk nativeCustomTemplateAd2, String str) {
        Parcel data = n0();
        zzatq.e(data, nativeCustomTemplateAd2);
        // The string is written after the ad, which is the order zzbft reads them back in.
        data.writeString(str);
        E4(1, data);
    }
}
