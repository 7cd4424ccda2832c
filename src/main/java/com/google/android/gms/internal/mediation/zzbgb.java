/*
 * Binder interface whose single callback, a0, takes an ad-manager object and an IObjectWrapper.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbgb extends IInterface {
    void a0(com.google.android.gms.ads.internal.client.zzbu adManager, IObjectWrapper iObjectWrapper);
}
