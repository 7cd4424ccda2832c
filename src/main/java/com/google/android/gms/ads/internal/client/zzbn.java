package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import androidx.annotation.Nullable;

/**
 * zze and zzf may return null strings, and zzbm passes them through unchanged.
 */
public interface zzbn extends IInterface {
		@Nullable
		String zze();
		@Nullable
		String zzf();
		void zzg(zzl adRequest);

		void zzh(zzl adRequest, int count);

		boolean zzi();
}
