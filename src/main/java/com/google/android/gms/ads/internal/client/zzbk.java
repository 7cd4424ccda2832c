package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

/**
 * zzb carries the load error and zzc takes no arguments. zzbi and zzbj implement both sides.
 */
public interface zzbk extends IInterface {

    void zzb(zze adError);

    void zzc();
}
