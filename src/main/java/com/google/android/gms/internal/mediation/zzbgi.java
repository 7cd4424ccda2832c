/*
 * Proxy for an unconfirmed-click listener with two calls: q sends a string as code 1, and zze
 * sends code 2.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.Parcel;

public final class zzbgi extends zzato implements zzbgk {
    public zzbgi(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override // com.google.android.gms.internal.ads.zzbgk
    public final void q(String str) {
        Parcel data = n0();
        data.writeString(str);
        E4(1, data);
    }

    @Override // com.google.android.gms.internal.ads.zzbgk
    public final void zze() {
        // No arguments are written before code 2 is sent.
        E4(2, n0());
    }
}
