/*
 * A Binder proxy with no methods of its own, bound to the ICorrelationIdProvider interface name
 * passed to zzato.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzcf extends zzato {
    public zzcf(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
