/*
 * Proxy for the loader-builder creator. zze sends a wrapped context, an ad unit id and an adapter
 * creator as code 1, then returns the binder read from the reply.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.ads.zzbny;

public final class zzbr extends zzato {

    public zzbr(IBinder remote) {

        super(remote, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    public final IBinder zze(
            IObjectWrapper context, String adUnitId, zzbny mediationAdapterCreator, int version) {

        Parcel parcel = n0();

        // The remote side expects this order: context, ad unit id, adapter creator, then the int.
        zzatq.e(parcel, context);

        parcel.writeString(adUnitId);
        zzatq.e(parcel, mediationAdapterCreator);

        // A fixed value is written; the int parameter is not used.
        parcel.writeInt(231700000);

        parcel = v0(1, parcel);

        // The binder is returned raw, for the caller to wrap in an interface proxy.
        IBinder binder = parcel.readStrongBinder();
        // Recycled only after the binder has been read, because recycling releases the parcel's
        // contents.
        parcel.recycle();

        return binder;
    }
}
