/*
 * Sends INativeAdViewDelegate calls across a binder to the zzbet stub. Each method takes a fresh
 * request parcel from n0, writes its arguments in the order zzbet reads them, and sends it under
 * the code listed on the class. Only zzb waits on v0 for a reply and reads a wrapper back. The
 * rest pass through E4 and read nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Proxy for INativeAdViewDelegate. Codes are 1 zzbs, 2 zzb, 3 zzbw, 4 zzc, 5 zze, 6 zzbt, 7 zzd, 8
 * zzbu and 9 zzbv.
 */
public final class zzbes extends zzato implements zzbeu {
	public zzbes(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
	}

	@Override
	public final IObjectWrapper zzb(String s) {
		Parcel data = this.n0();

		// zzbet reads the string first, so it must stay the first argument written.
		data.writeString(s);
		Parcel parcel = this.v0(2, data);
		return android.support.v4.media.Shorthands.readWrapperAndRecycle(parcel);
	}

	@Override
	public final void zzbs(String s, IObjectWrapper objectWrapper) {
		Parcel parcel = this.n0();
		parcel.writeString(s);
		// The wrapper follows the string, because zzbet case 1 reads them in that order.
		zzatq.e(parcel, objectWrapper);
		this.E4(1, parcel);
	}

	@Override
	public final void zzbt(IObjectWrapper objectWrapper) {
		Parcel parcel = this.n0();
		zzatq.e(parcel, objectWrapper);
		this.E4(6, parcel);
	}

	@Override
	public final void zzbu(zzben mediaContent) {
		Parcel parcel = this.n0();
		// zzbet case 8 turns this binder back into a zzben, using a zzbel proxy when it is not
		// local.
		zzatq.e(parcel, mediaContent);
		this.E4(8, parcel);
	}

	@Override
	public final void zzbv(IObjectWrapper objectWrapper) {
		Parcel parcel = this.n0();
		zzatq.e(parcel, objectWrapper);
		this.E4(9, parcel);
	}

	@Override
	public final void zzbw(IObjectWrapper objectWrapper) {
		Parcel parcel = this.n0();
		zzatq.e(parcel, objectWrapper);
		this.E4(3, parcel);
	}

	@Override
	public final void zzc() {
		// There are no arguments, so the empty request from n0 is sent as is.
		this.E4(4, this.n0());
	}

	@Override
	public final void zzd(IObjectWrapper objectWrapper) {
		Parcel parcel = this.n0();
		zzatq.e(parcel, objectWrapper);
		this.E4(7, parcel);
	}

	@Override
	public final void zze(IObjectWrapper objectWrapper, int i) {
		Parcel parcel = this.n0();
		zzatq.e(parcel, objectWrapper);
		parcel.writeInt(i);
		// zzbet reads this code's arguments but makes no call.
		this.E4(5, parcel);
	}
}
