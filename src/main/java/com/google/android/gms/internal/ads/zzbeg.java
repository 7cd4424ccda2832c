/*
 * Client-side proxy for the attribution-info interface. Each getter sends an empty request parcel
 * over the binder under a fixed transaction code and reads one reply value: code 2 returns the
 * text string and code 3 returns a list.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbeg extends zzato implements zzbei {
	public zzbeg(IBinder binder) {
		super(binder, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
	}

	@Override
	public final String zzg() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(2, data);
		String s = parcel.readString();
		parcel.recycle();
		return s;
	}

	@Override
	public final ArrayList zzh() {
		Parcel data = this.n0();
		Parcel parcel = this.v0(3, data);
		ArrayList arrayList = parcel.readArrayList(zzatq.a);
		parcel.recycle();
		return arrayList;
	}
}
