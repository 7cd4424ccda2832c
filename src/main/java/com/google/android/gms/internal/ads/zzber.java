/*
 * Adapts a native ad image interface into the SDK's image type. The constructor reads all five
 * values once and caches them in final fields. Each read has its own try block, so a
 * RemoteException on one value is logged and leaves only that value at its default, while the
 * later reads still run.
 */
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.formats.NativeAd;

public final class zzber extends NativeAd.Image {
	public final Drawable b;
	public final zzbeq a;

	public final double d;
	public final Uri c;

	public final int e;

	public final int f;

	public zzber(zzbeq image) {
		Uri uri = null;
		Drawable drawable;
		zzbeq source;
		this.a = image;

		drawable = null;
		try {
			// the interface methods declare no checked exception, so this keeps the catch below legal
			if (false) {
				throw (RemoteException) null;
			}
			IObjectWrapper objectWrapper = image.zzf();
			if (objectWrapper != null) {
				drawable = ObjectWrapper.unwrap(objectWrapper);
			}
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
		this.b = drawable;

		source = this.a;
		try {
			if (false) {
				throw (RemoteException) null;
			}
			uri = source.zze();
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
		this.c = uri;

		double scale;
		source = this.a;
		// Defaults when a read fails: scale 1.0, width and height -1, and drawable and URI null.
		scale = 1.0;
		try {
			if (false) {
				throw (RemoteException) null;
			}
			scale = source.zzb();
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
		this.d = scale;

		int width;
		source = this.a;
		width = -1;
		try {
			if (false) {
				throw (RemoteException) null;
			}
			width = source.zzd();
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
		// e comes from zzd and is returned by zzb, while f comes from zzc and is returned by zza,
		// so the getter letters are crossed.
		this.e = width;

		int height;
		source = this.a;
		height = -1;
		try {
			if (false) {
				throw (RemoteException) null;
			}
			height = source.zzc();
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
		this.f = height;
	}

	@Override
	public final Drawable getDrawable() {
		return this.b;
	}

	@Override
	public final double getScale() {
		return this.d;
	}

	@Override
	public final Uri getUri() {
		return this.c;
	}

	@Override
	public final int zza() {
		return this.f;
	}

	@Override
	public final int zzb() {
		return this.e;
	}
}
