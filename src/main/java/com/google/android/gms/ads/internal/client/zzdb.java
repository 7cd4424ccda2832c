/*
 * Proxy for zzdd under the IOnAdMetadataChangedListener name. zze passes code 1 and a parcel
 * holding no arguments to E4.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzdb extends zzato implements zzdd {
    public zzdb(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    @Override
    public final void zze() {
        E4(1, n0());
    }
}
