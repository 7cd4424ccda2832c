/*
 * Proxy for INativeAdViewDelegateCreator. p3 sends three wrappers and a fixed int under code 1
 * through v0, then returns the binder from the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbev extends zzato implements zzbex {
	public zzbev(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
	}

	@Override
	public final IBinder p3(ObjectWrapper objectWrapper, ObjectWrapper objectWrapper2, ObjectWrapper objectWrapper3) {
		Parcel data = this.n0();
		zzatq.e(data, objectWrapper);
		zzatq.e(data, objectWrapper2);
		zzatq.e(data, objectWrapper3);
		data.writeInt(231700000);
		Parcel parcel = this.v0(1, data);
		// The binder must be read before recycle, which hands the reply parcel back for reuse.
		IBinder binder = parcel.readStrongBinder();
		parcel.recycle();
		return binder;
	}
}
