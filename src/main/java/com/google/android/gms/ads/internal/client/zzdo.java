/*
 * Client proxy for the video controller interface. Query calls send an empty request through v0,
 * read one value from the reply and recycle it. Command calls send through E4 and read nothing
 * back. The codes match zzdp: 1 zzl, 2 zzk, 3 zzj, 4 zzq, 5 zzh, 8 zzm, 10 zzp, 11 zzi, 12 zzo, 13
 * zzn.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzdo extends zzato implements zzdq {
    public zzdo(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController");
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final zzdt zzi() {
        // Returns null when the reply binder is null; otherwise returns the in-process zzdt if the
        // binder is local, or a zzdr proxy around it.
        Parcel reply = v0(11, n0());
        IBinder readStrongBinder = reply.readStrongBinder();
        zzdt callbacks;
        if (readStrongBinder == null) {
            callbacks = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
            callbacks = queryLocalInterface instanceof zzdt ? (zzdt) queryLocalInterface : new zzdr(readStrongBinder);
        }
        reply.recycle();
        return callbacks;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final boolean zzp() {
        Parcel reply = v0(10, n0());
        ClassLoader classLoader = zzatq.a;
        // Booleans arrive as ints, so any nonzero value counts as true, matching the 1 or 0 that
        // zzdp writes.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final boolean zzo() {
        Parcel reply = v0(12, n0());
        ClassLoader classLoader = zzatq.a;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final boolean zzq() {
        Parcel reply = v0(4, n0());
        ClassLoader classLoader = zzatq.a;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final void zzk() {
        // Commands with no arguments send only the request from n0(); zzk is code 2 and zzl is
        // code 1.
        E4(2, n0());
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final void zzl() {
        E4(1, n0());
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final void zzj(boolean z) {
        Parcel data = n0();
        ClassLoader classLoader = zzatq.a;
        // The flag goes out as 1 for true and 0 for false, and zzdp reads it back with a nonzero
        // test.
        data.writeInt(z ? 1 : 0);
        E4(3, data);
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final void zzm(zzdt callbacks) {
        Parcel data = n0();
        // The callbacks object is written as a binder through zzatq.e; zzdp turns it back into a
        // zzdt, or null.
        zzatq.e(data, callbacks);
        E4(8, data);
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final void zzn() {
        E4(13, n0());
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final float zze() {
        throw null;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final float zzf() {
        throw null;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final float zzg() {
        throw null;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdq
    public final int zzh() {
        Parcel reply = v0(5, n0());
        // The int from code 5 is returned as read.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
