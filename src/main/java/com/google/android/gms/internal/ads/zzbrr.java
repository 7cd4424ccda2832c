/*
 * Creator contract whose L returns a zzbro; the zzbrp proxy implements it.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface zzbrr extends IInterface {

  zzbro L(ObjectWrapper objectWrapper, zzbny adapterCreator);
}
