/*
 * Receiving side of the attribution-info interface, plus a converter from a raw binder. E4 answers
 * code 2 with a string and code 3 with a list, both read from fields of the zzbdz subclass, which
 * matches the codes the zzbeg proxy sends.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbeh extends zzatp implements zzbei {
	public zzbeh() {
		super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
	}

	/**
	 * Returns null for a null binder and the local object when it already lives in this process.
	 * Otherwise it returns a new zzbeg proxy.
	 */
	public static zzbei F4(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface interfaceOrNull = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
			if (interfaceOrNull instanceof zzbei) {
				return (zzbei) interfaceOrNull;
			} else {
				return new zzbeg(binder);
			}
		}
	}

	@Override
	public final boolean E4(int i, Parcel parcel, Parcel reply) {
		if (i != 2) {
			if (i != 3) {
				return false;
			}
			zzbdz impl = (zzbdz) this;
			ArrayList images = impl.f;
			reply.writeNoException();
			reply.writeList(images);
		} else {
			zzbdz impl = (zzbdz) this;
			String value = impl.c;
			reply.writeNoException();
			reply.writeString(value);
		}
		return true;
	}
}
