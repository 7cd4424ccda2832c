/*
 * Rewarded reward item interface, served by zzbvl and called through zzbvk.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbvm extends IInterface {
    String zzf();

    int zze();
}
