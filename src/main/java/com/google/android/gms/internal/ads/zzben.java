/*
 * Media-content contract shared by the zzbel proxy and the zzbem receiver, which map each method
 * to a fixed transaction code.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzben extends IInterface {
	float zze();

	float zzf();

	float zzg();

	com.google.android.gms.ads.internal.client.zzdq zzh();

	IObjectWrapper zzi();

	void zzj(IObjectWrapper objectWrapper);

	boolean zzk();

	boolean zzl();
}
