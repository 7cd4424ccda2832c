/*
 * Proxy for the native content ad mapper binder with one call, G4, which sends transaction 20 and
 * returns the wrapper read from the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;

/**
 * Proxy class for native content ad mappers.
 */
public final class zzbok extends zzato {

    public zzbok(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }

    public final IObjectWrapper G4() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(20, n0()));
    }
}
