/*
 * A callback interface with four events that take no arguments and one, zzd, that carries a zze
 * error.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzci extends IInterface {
    void zzb();

    void zzc();

    void zzd(zze adError);

    void zze();

    void zzf();
}
