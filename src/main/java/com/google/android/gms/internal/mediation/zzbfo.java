/*
 * Binder interface with one callback, L2, that hands over a zzbff ad object.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbff;

public interface zzbfo extends IInterface {
    void L2(zzbff nativeAppInstallAd);
}
