/*
 * Tester contract whose single zze call arrives as transaction code 1 in zzdi.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzdj extends IInterface {
    void zze(String str, IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2);
}
