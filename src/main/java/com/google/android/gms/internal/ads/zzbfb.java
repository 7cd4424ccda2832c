/*
 * Proxy for zzbfd over an IBinder. r0 writes its three ObjectWrapper arguments in parameter order
 * into a parcel from n0, passes it to v0 under code 1, and returns the strong binder read from the
 * reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbfb
        extends zzato implements zzbfd {
    public zzbfb(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }

    @Override
    public final IBinder r0(
            ObjectWrapper observerCallback,
            ObjectWrapper interruptibleObserver,
            ObjectWrapper interruptibleState) {
        Parcel data = n0();
        zzatq.e(data, observerCallback);
        zzatq.e(data, interruptibleObserver);
        zzatq.e(data, interruptibleState);
        Parcel reply = v0(1, data);
        // The binder is read before recycle(), because a recycled parcel must not be read again;
        // it is returned unwrapped.
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
