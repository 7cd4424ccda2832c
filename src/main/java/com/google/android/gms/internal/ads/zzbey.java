/*
 * Proxy for zzbfa over an IBinder: each method puts its wrapper argument, if any, into a parcel
 * from n0 and passes it to E4 with the code that zzbez's dispatch maps back to the same method (1
 * zzc, 2 zzd, 3 zzb).
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbey extends zzato
        implements zzbfa {
    public zzbey(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final void zzc(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        E4(1, data);
    }

    /**
     * zzd has no arguments, so nothing is added to the n0 parcel before E4 is called with code 2.
     */
    @Override
    public final void zzd() {
        E4(2, n0());
    }

    @Override
    public final void zzb(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        E4(3, data);
    }
}
