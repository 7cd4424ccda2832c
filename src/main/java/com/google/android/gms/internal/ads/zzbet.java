/*
 * Receiving side of the native ad view delegate interface, plus a converter from raw binders. In
 * E4, cases with arguments read them from the request and call zzatq.b on it before dispatching to
 * the matching zzbeu method. They then write an empty success reply, except code 2, which returns
 * the wrapper that zzb gives for the string. Unknown codes return false.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbet extends zzatp implements zzbeu {
	public zzbet() {
		super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
	}

	/**
	 * Same conversion pattern as the other interfaces here: null stays null, an in-process
	 * delegate is reused, and otherwise a zzbes proxy wraps the binder.
	 */
	public static zzbeu zzbx(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface interfaceOrNull = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
			if (interfaceOrNull instanceof zzbeu) {
				return (zzbeu) interfaceOrNull;
			} else {
				return new zzbes(binder);
			}
		}
	}

	@Override
	public final boolean E4(int i, Parcel parcel, Parcel reply) {
		switch (i) {
			case 1: {
				// Arguments must be read in the order the caller wrote them: the string first,
				// then the binder.
				String string = parcel.readString();
				IObjectWrapper abstractBinderProxy = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
				zzatq.b(parcel);
				this.zzbs(string, abstractBinderProxy);
				reply.writeNoException();
				break;
			}
			case 2: {
				String string = parcel.readString();
				zzatq.b(parcel);
				IObjectWrapper assetView = this.zzb(string);
				reply.writeNoException();
				zzatq.e(reply, assetView);
				break;
			}
			case 3: {
				IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
				zzatq.b(parcel);
				this.zzbw(objectWrapper);
				reply.writeNoException();
				break;
			}
			// Code 4 carries no arguments, so nothing is read before zzc runs.
			case 4:
				this.zzc();
				reply.writeNoException();
				break;
			case 5: {
				// arguments are read and dropped; no call is made
				IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
				parcel.readInt();
				zzatq.b(parcel);
				reply.writeNoException();
				break;
			}
			case 6: {
				IObjectWrapper objectWrapper2 = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
				zzatq.b(parcel);
				this.zzbt(objectWrapper2);
				reply.writeNoException();
				break;
			}
			case 7: {
				IObjectWrapper objectWrapper3 = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
				zzatq.b(parcel);
				this.zzd(objectWrapper3);
				reply.writeNoException();
				break;
			}
			case 8: {
				// The media content may arrive null, be reused as a local object or be wrapped in
				// a zzbel proxy, which mirrors the converters for the other interfaces in this
				// package.
				IBinder mediaContentHolder = parcel.readStrongBinder();
				zzben mediaContent;
				if (mediaContentHolder == null) {
					mediaContent = null;
				} else {
					IInterface mediaContentIInterface = mediaContentHolder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
					if (mediaContentIInterface instanceof zzben) {
						mediaContent = (zzben) mediaContentIInterface;
					} else {
						mediaContent = new zzbel(mediaContentHolder);
					}
				}
				zzatq.b(parcel);
				this.zzbu(mediaContent);
				reply.writeNoException();
				break;
			}
			case 9: {
				IObjectWrapper objectWrapper4 = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
				zzatq.b(parcel);
				this.zzbv(objectWrapper4);
				reply.writeNoException();
				break;
			}
			default:
				return false;
		}
		return true;
	}
}
