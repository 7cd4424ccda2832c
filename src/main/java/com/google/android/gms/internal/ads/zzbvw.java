/*
 * Declares the three IRewardedAdLoadCallback calls, which are sent under codes 1 to 3.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbvw extends IInterface {
    void zze(int i);

    void zzf(com.google.android.gms.ads.internal.client.zze adErrorParcel);

    void zzg();
}
