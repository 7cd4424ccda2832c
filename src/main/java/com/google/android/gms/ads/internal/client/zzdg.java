/*
 * Paid-event contract; zze is transaction code 1 and zzf is code 2.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzdg extends IInterface {
    boolean zzf();

    void zze(zzs value);
}
