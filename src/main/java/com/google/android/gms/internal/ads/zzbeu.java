/*
 * Native ad view delegate contract dispatched by zzbet. Most methods take an object wrapper, and
 * zzb is the only one that returns a value.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbeu extends IInterface {
	IObjectWrapper zzb(String string);

	void zzbs(String string, IObjectWrapper objectWrapper);

	void zzbt(IObjectWrapper objectWrapper);

	void zzbu(zzben mediaContent);

	void zzbv(IObjectWrapper objectWrapper);

	void zzbw(IObjectWrapper objectWrapper);

	void zzc();

	void zzd(IObjectWrapper objectWrapper);

	void zze(IObjectWrapper objectWrapper, int i);
}
