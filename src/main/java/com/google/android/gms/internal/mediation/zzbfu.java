/*
 * Binder interface for a custom-click callback, u4, which takes a zzbfk ad and a string.
 */
package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbfk;

public interface zzbfu extends IInterface {
    void u4(zzbfk nativeCustomTemplateAd2, String str);
}
