/*
 * Binder interface for a reward item that exposes one string and one int.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbuw extends IInterface {
    String zzc();

    int R1();
}
