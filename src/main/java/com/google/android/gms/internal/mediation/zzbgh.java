/*
 * Binder interface whose single query, zzb, takes an IObjectWrapper and returns a boolean.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbgh extends IInterface {
    boolean zzb(IObjectWrapper iObjectWrapper);
}
