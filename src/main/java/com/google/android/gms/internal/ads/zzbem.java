/*
 * Receiving side of the media-content interface. E4 switches on the transaction code, casts itself
 * to the zzdgl subclass and writes the matching value into the reply, or returns false for unknown
 * codes. Most cases call the getter with the same name that the zzbel proxy uses for that code.
 * Code 3 stores the incoming wrapper directly into field e instead of calling zzj, and code 9
 * attaches a content-changed listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbfy;

public abstract class zzbem extends zzatp implements zzben {
	public zzbem() {
		super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
	}

	@Override
	public final boolean E4(int i, Parcel parcel, Parcel reply) {
		switch (i) {
			case 2: {
				zzdgl mediaContentImpl = (zzdgl) this;
				float value = mediaContentImpl.zze();
				reply.writeNoException();
				reply.writeFloat(value);
				break;
			}
			case 3: {
				// Reads the wrapper that the proxy's zzj writes for code 3.
				IObjectWrapper wrapper = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
				zzdgl mediaContentImpl = (zzdgl) this;
				mediaContentImpl.e = wrapper;
				reply.writeNoException();
				break;
			}
			case 4: {
				zzdgl mediaContentImpl = (zzdgl) this;
				IObjectWrapper objectWrapper = mediaContentImpl.zzi();
				reply.writeNoException();
				zzatq.e(reply, objectWrapper);
				break;
			}
			case 5: {
				zzdgl mediaContentImpl = (zzdgl) this;
				float value = mediaContentImpl.zzg();
				reply.writeNoException();
				reply.writeFloat(value);
				break;
			}
			case 6: {
				zzdgl mediaContentImpl = (zzdgl) this;
				float value = mediaContentImpl.zzf();
				reply.writeNoException();
				reply.writeFloat(value);
				break;
			}
			case 7: {
				zzdgl mediaContentImpl = (zzdgl) this;
				com.google.android.gms.ads.internal.client.zzdq videoController = mediaContentImpl.zzh();
				reply.writeNoException();
				zzatq.e(reply, videoController);
				break;
			}
			case 8: {
				zzdgl mediaContentImpl = (zzdgl) this;
				boolean value = mediaContentImpl.zzl();
				reply.writeNoException();
				ClassLoader loader = zzatq.a;
				// Written as 1 or 0 so that the zzbel proxy's readInt != 0 check restores the
				// boolean.
				reply.writeInt(value ? 1 : 0);
				break;
			}
			case 9: {
				IBinder holder = parcel.readStrongBinder();
				zzbfy listener;
				// A null binder gives a null listener. An in-process listener is reused, and a
				// remote binder is wrapped in a new zzbfy.
				if (holder == null) {
					listener = null;
				} else {
					IInterface listenerIInterface = holder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
					if (listenerIInterface instanceof zzbfy) {
						listener = (zzbfy) listenerIInterface;
					} else {
						listener = new zzbfy(holder);
					}
				}
				zzatq.b(parcel);
				zzdgl mediaContentImpl = (zzdgl) this;
				zzbbc flag = zzbbk.l5;
				// The listener is attached only when the flag lookup returns true and c.F()
				// returns a zzcfx. Otherwise the listener is dropped, but the reply still reports
				// success.
				if ((Boolean) com.google.android.gms.ads.internal.client.zzba.zzc().a(flag) && (mediaContentImpl.c.F() instanceof zzcfx)) {
					zzcfx mediaView = (zzcfx) mediaContentImpl.c.F();
					// The assignment happens while locking on mediaView.e, so it is ordered with
					// other code that synchronizes on that object.
					synchronized (mediaView.e) {
						mediaView.q = listener;
					}
				}
				reply.writeNoException();
				break;
			}
			case 10: {
				zzdgl mediaContentImpl = (zzdgl) this;
				boolean value = mediaContentImpl.zzk();
				reply.writeNoException();
				ClassLoader loader = zzatq.a;
				reply.writeInt(value ? 1 : 0);
				break;
			}
			default:
				return false;
		}
		return true;
	}
}
