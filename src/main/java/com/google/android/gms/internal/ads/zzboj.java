/*
 * Proxy for the native app install ad mapper binder with a single call, G4, which sends
 * transaction 20 and returns the wrapper read from the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;

/**
 * Proxy class for native app install ad mappers.
 */
public final class zzboj extends zzato {

    public zzboj(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    public final IObjectWrapper G4() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(20, n0()));
    }
}
