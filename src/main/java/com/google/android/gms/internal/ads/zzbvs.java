/*
 * Declares the seven IRewardedAdCallback calls, which zzbvq sends and zzbvr.E4 decodes under codes
 * 1 to 7.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbvs extends IInterface {
    void l(int i);

    void t3(zzbvm rewardedItem);

    void y3(com.google.android.gms.ads.internal.client.zze adErrorParcel);

    void zze();

    void zzf();

    void zzg();

    void zzj();
}
