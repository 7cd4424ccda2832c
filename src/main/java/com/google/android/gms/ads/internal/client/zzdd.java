/*
 * Single-method binder contract whose zze is dispatched as transaction code 1 by zzdc.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzdd extends IInterface {
    void zze();
}
