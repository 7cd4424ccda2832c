/*
 * Single-method interface that takes three ObjectWrappers and returns a raw IBinder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface zzbex extends IInterface {
	IBinder p3(ObjectWrapper one, ObjectWrapper two, ObjectWrapper three);
}
