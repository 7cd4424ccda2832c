/*
 * Client proxy for the native ad image interface. Each getter sends an empty request under its own
 * code from 1 to 5 and reads one reply value: a drawable wrapper, a URI, a scale or one of two
 * ints. The codes match the zzbep receiver, so zzd (code 4) returns that side's field g and zzc
 * (code 5) returns its field h.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbeo extends zzato implements zzbeq {
	public zzbeo(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
	}

	@Override
	public final double zzb() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(3, data);
		double d = parcel.readDouble();
		parcel.recycle();
		return d;
	}

	@Override
	public final int zzc() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(5, data);
		int i = parcel.readInt();
		parcel.recycle();
		return i;
	}

	@Override
	public final int zzd() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(4, data);
		int i = parcel.readInt();
		parcel.recycle();
		return i;
	}

	@Override
	public final Uri zze() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(2, data);
		Uri uri = (Uri) zzatq.a(parcel, Uri.CREATOR);
		parcel.recycle();
		return uri;
	}

	@Override
	public final IObjectWrapper zzf() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(1, data);
		return android.support.v4.media.Shorthands.readWrapperAndRecycle(parcel);
	}
}
