/*
 * Client proxy for video lifecycle callbacks: each method sends its request through E4 and reads
 * no reply, using codes 1 zzi, 2 zzh, 3 zzg, 4 zze and 5 zzf.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzdr extends zzato implements zzdt {
    public zzdr(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override // com.google.android.gms.ads.internal.client.zzdt
    public final void zze() {
        E4(4, n0());
    }

    @Override // com.google.android.gms.ads.internal.client.zzdt
    public final void zzf(boolean z) {
        Parcel data = n0();
        ClassLoader classLoader = zzatq.a;
        // The flag is encoded as 1 for true and 0 for false before it is sent under code 5.
        data.writeInt(z ? 1 : 0);
        E4(5, data);
    }

    @Override // com.google.android.gms.ads.internal.client.zzdt
    public final void zzg() {
        E4(3, n0());
    }

    @Override // com.google.android.gms.ads.internal.client.zzdt
    public final void zzh() {
        E4(2, n0());
    }

    @Override // com.google.android.gms.ads.internal.client.zzdt
    public final void zzi() {
        E4(1, n0());
    }
}
