package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's ad listener interface (not served), as its proxy zzbf and stub zzbg
 * use it.
 */
public interface zzbh extends IInterface {
    void zzc();

    void zzd();

    void zze(int errorCode);

    void zzf(zze adError);

    void zzg();

    void zzh();

    void zzi();

    void zzj();

    void zzk();
}
