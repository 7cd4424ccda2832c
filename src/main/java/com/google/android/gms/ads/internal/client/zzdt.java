/*
 * Video lifecycle callback contract, carried over binder by the zzdr proxy.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzdt extends IInterface {
    void zze();

    void zzf(boolean flag);

    void zzg();

    void zzh();

    void zzi();
}
