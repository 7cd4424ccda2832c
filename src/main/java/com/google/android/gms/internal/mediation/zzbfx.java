/*
 * Binder interface with one callback, g4, that takes a zzbfk ad.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbfk;

public interface zzbfx extends IInterface {
    void g4(zzbfk nativeCustomTemplateAd2);
}
