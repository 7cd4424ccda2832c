/*
 * Declares the four string-argument calls that zzbnx.E4 routes for codes 1 to 4.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbny extends IInterface {
    zzbob zzb(String str);

    boolean a(String str);

    zzbpv e(String str);

    boolean j(String str);
}
