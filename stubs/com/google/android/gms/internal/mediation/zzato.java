package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's binder proxy base class (not served): holds the remote binder and
 * its descriptor, starts request parcels and sends them.
 */
public class zzato implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected zzato(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel n0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // sends the call and returns the reply, which the caller recycles
    protected final Parcel v0(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final void E4(int code, Parcel data) {
        v0(code, data).recycle();
    }
}
