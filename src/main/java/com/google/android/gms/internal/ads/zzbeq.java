/*
 * Native ad image contract shared by the zzbeo proxy, the zzbep receiver and the zzber adapter.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbeq extends IInterface {
	double zzb();

	int zzc();

	int zzd();

	Uri zze();

	IObjectWrapper zzf();
}
