/*
 * Binder interface with one callback, m1, that hands over a zzbfh ad object.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbfh;

public interface zzbfr extends IInterface {
    void m1(zzbfh nativeContentAd);
}
