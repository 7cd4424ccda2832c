/*
 * Proxy for the ad loader interface. zzg sends a request as code 1, and zzh sends a request plus
 * an int count as code 5. zzi sends code 3 and returns the boolean read from the reply.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbl extends zzato implements zzbn {

    public zzbl(IBinder remote) {

        super(remote, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final String zze() {

        throw null;
    }

    @Override
    public final String zzf() {

        throw null;
    }

    @Override
    public final void zzg(zzl adRequest) {

        Parcel parcel = n0();
        zzatq.c(parcel, adRequest);

        E4(1, parcel);
    }

    @Override
    public final void zzh(zzl adRequest, int count) {

        Parcel parcel = n0();
        zzatq.c(parcel, adRequest);

        // The count is written after the request, which is the order zzbm reads them for code 5.
        parcel.writeInt(count);

        E4(5, parcel);
    }

    @Override
    public final boolean zzi() {

        Parcel parcel = n0();
        // v0 is used here because a result is needed; it returns the reply parcel, which is
        // recycled once read.
        parcel = v0(3, parcel);

        ClassLoader classLoader = zzatq.a;
        // Any nonzero int counts as true, matching the 1 or 0 that zzbm writes.
        final boolean loading = parcel.readInt() != 0;
        parcel.recycle();

        return loading;
    }
}
