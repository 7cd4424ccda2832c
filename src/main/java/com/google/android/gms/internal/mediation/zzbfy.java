/*
 * Proxy bound to the IOnMediaContentChangedListener descriptor; it declares no calls of its own.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;

public final class zzbfy extends zzato {
    public zzbfy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
