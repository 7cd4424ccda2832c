/*
 * Declares one binder call that takes three ObjectWrapper values and returns a raw IBinder; zzbfb
 * sends it as code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface zzbfd extends IInterface {

    IBinder r0(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3);
}
