/*
 * Binder interface with two calls: q, which takes a string, and zze, which takes nothing.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

public interface zzbgk extends IInterface {
    void q(String str);

    void zze();
}
