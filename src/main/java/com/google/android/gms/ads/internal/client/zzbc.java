/*
 * Client-side proxy for the click listener interface. zzb sends an empty parcel with transaction
 * code 1 through the inherited E4, and zzbd dispatches that code.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbc extends zzato implements zzbe {

    public zzbc(IBinder remote) {

        super(remote, "com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    public final void zzb() {

        Parcel parcel = n0();
        E4(1, parcel);
    }
}
