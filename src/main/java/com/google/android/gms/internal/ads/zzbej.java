/*
 * Adapts an attribution-info interface into the SDK's ad-choices info. The constructor fetches the
 * text and the images once, and the getters then serve those cached values. A RemoteException on
 * either fetch is logged and leaves that part at its default, which is an empty string or an empty
 * list.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class zzbej extends NativeAd.AdChoicesInfo {
	public final zzbei a;

	/**
	 * Only the constructor fills this list, and getImages hands out this same list rather than a
	 * copy.
	 */
	public final ArrayList b = new ArrayList();
	public final String c;

	public zzbej(zzbei attributionInfo) {
		this.a = attributionInfo;
		String defaultValue;
		List<Object> collection;

		defaultValue = "";
		try {
			// the interface methods declare no checked exception, so this keeps the catch below legal
			if (false) {
				throw (RemoteException) null;
			}
			defaultValue = attributionInfo.zzg();
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
		this.c = defaultValue;

		try {
			if (false) {
				throw (RemoteException) null;
			}
			collection = attributionInfo.zzh();
			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {
				zzbeq imageProxy;

				Object obj = iterator.next();
				// Entries that are not binders are skipped. Each binder becomes a local image
				// object or a zzbeo proxy, and is then wrapped in zzber, which reads all of its
				// values at once.
				if (obj instanceof IBinder) {
					IBinder binder = (IBinder) obj;
					if (binder == null) {
						imageProxy = null;
					} else {
						IInterface interfaceOrNull = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
						if (interfaceOrNull instanceof zzbeq) {
							imageProxy = (zzbeq) interfaceOrNull;
						} else {
							imageProxy = new zzbeo(binder);
						}
					}
				} else {
					imageProxy = null;
				}
				if (imageProxy != null) {
					this.b.add(new zzber(imageProxy));
				}
			}
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
	}

	@Override
	public final List getImages() {
		return this.b;
	}

	@Override
	public final CharSequence getText() {
		return this.c;
	}
}
