/*
 * Receiving side of the native ad image interface, plus a converter from raw binders. E4 serves
 * codes 1 through 5 from the zzbec subclass. Code 1 calls its zzf, and codes 2 to 5 read fields e,
 * f, g and h directly. Any other code returns false.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbep extends zzatp implements zzbeq {
	public zzbep() {
		super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
	}

	/**
	 * A null binder gives null, and an in-process object is returned as it is. Otherwise the
	 * binder is wrapped in a zzbeo proxy.
	 */
	public static zzbeq F4(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface interfaceOrNull = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
			if (interfaceOrNull instanceof zzbeq) {
				return (zzbeq) interfaceOrNull;
			} else {
				return new zzbeo(binder);
			}
		}
	}

	@Override
	public final boolean E4(int i, Parcel parcel, Parcel reply) {
		if (i == 1) {
			zzbec imageStubImpl = (zzbec) this;
			IObjectWrapper objectWrapper = imageStubImpl.zzf();
			reply.writeNoException();
			zzatq.e(reply, objectWrapper);
		} else if (i == 2) {
			zzbec imageStubImpl = (zzbec) this;
			reply.writeNoException();
			// Paired with the proxy's zze, which reads this reply back with Uri.CREATOR.
			zzatq.d(reply, imageStubImpl.e);
		} else if (i == 3) {
			zzbec imageStubImpl = (zzbec) this;
			double value = imageStubImpl.f;
			reply.writeNoException();
			reply.writeDouble(value);
		} else if (i == 4) {
			zzbec imageStubImpl = (zzbec) this;
			int value = imageStubImpl.g;
			reply.writeNoException();
			reply.writeInt(value);
		} else if (i == 5) {
			zzbec imageStubImpl = (zzbec) this;
			int value = imageStubImpl.h;
			reply.writeNoException();
			reply.writeInt(value);
		} else {
			return false;
		}
		return true;
	}
}
