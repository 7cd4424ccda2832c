/*
 * Client proxy for the media-content interface. Each method sends a request parcel over the binder
 * under a fixed transaction code and decodes the reply as a float, boolean, video controller or
 * object wrapper. zzj is the one setter: it writes the wrapper argument, sends code 3 through E4
 * and reads no value back. The codes line up with the switch in zzbem; for example, zze sends 2
 * and the receiver answers with its own zze.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbel extends zzato implements zzben {
	public zzbel(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.formats.client.IMediaContent");
	}

	@Override
	public final float zze() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(2, data);
		float f = parcel.readFloat();
		parcel.recycle();
		return f;
	}

	@Override
	public final float zzf() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(6, data);
		float f = parcel.readFloat();
		parcel.recycle();
		return f;
	}

	@Override
	public final float zzg() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(5, data);
		float f = parcel.readFloat();
		parcel.recycle();
		return f;
	}

	@Override
	public final com.google.android.gms.ads.internal.client.zzdq zzh() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(7, data);
		IBinder binder = parcel.readStrongBinder();
		// The reply carries a strong binder, which zzdp.zzb turns into a video controller
		// interface.
		com.google.android.gms.ads.internal.client.zzdq videoController = com.google.android.gms.ads.internal.client.zzdp.zzb(binder);
		parcel.recycle();
		return videoController;
	}

	@Override
	public final IObjectWrapper zzi() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(4, data);
		return android.support.v4.media.Shorthands.readWrapperAndRecycle(parcel);
	}

	@Override
	public final void zzj(IObjectWrapper objectWrapper) {
		Parcel parcel = this.n0();
		zzatq.e(parcel, objectWrapper);
		this.E4(3, parcel);
	}

	@Override
	public final boolean zzk() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(10, data);
		// the shared class loader is read but not needed for a boolean
		ClassLoader classLoader = zzatq.a;
		// Booleans travel as ints, so any nonzero value reads as true. This matches the 1 or 0
		// that the receiver writes.
		boolean b = parcel.readInt() != 0;
		parcel.recycle();
		return b;
	}

	@Override
	public final boolean zzl() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(8, data);
		ClassLoader classLoader = zzatq.a;
		boolean b = parcel.readInt() != 0;
		parcel.recycle();
		return b;
	}
}
