/*
 * Sends the inspector-closed callback across the binder: zze packs the error into a fresh parcel
 * and fires transaction code 1, which the zzcz stub decodes.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzcy extends zzato implements zzda {
    public zzcy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final void zze(zze adError) {
        Parcel parcel = n0();
        zzatq.c(parcel, adError);
        // Code 1 must match the only case zzcz handles.
        E4(1, parcel);
    }
}
