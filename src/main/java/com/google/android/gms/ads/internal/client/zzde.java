/*
 * Client proxy for the paid-event interface: each call builds its request from n0() and sends it
 * over the wrapped binder under the code that zzdf dispatches on.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzde extends zzato implements zzdg {
    public zzde(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override // com.google.android.gms.ads.internal.client.zzdg
    public final boolean zzf() {
        Parcel reply = v0(2, n0());
        ClassLoader classLoader = zzatq.a;
        // The stub writes the boolean as 1 or 0, so any nonzero int reads as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdg
    public final void zze(zzs value) {
        Parcel data = n0();
        zzatq.c(data, value);
        // Sent through E4 with no reply read, unlike zzf, which uses v0 to get a reply parcel.
        E4(1, data);
    }
}
