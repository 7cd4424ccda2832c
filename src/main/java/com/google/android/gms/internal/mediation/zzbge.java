/*
 * Binder interface with one callback, m4, that takes a zzbgn ad.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

public interface zzbge extends IInterface {
    void m4(zzbgn unifiedNativeAd);
}
