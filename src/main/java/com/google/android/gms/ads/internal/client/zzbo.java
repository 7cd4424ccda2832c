package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbee;
import com.google.android.gms.internal.mediation.zzbfo;
import com.google.android.gms.internal.mediation.zzbfr;
import com.google.android.gms.internal.mediation.zzbfu;
import com.google.android.gms.internal.mediation.zzbfx;
import com.google.android.gms.internal.mediation.zzbgb;
import com.google.android.gms.internal.mediation.zzbge;
import com.google.android.gms.internal.mediation.zzbkq;
import com.google.android.gms.internal.mediation.zzbkz;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;

/**
 * Client proxy for IAdLoaderBuilder. Each code sent here must match the case of the same number in
 * zzbp.E4.
 */
public final class zzbo extends zzato implements zzbq {
		public zzbo(IBinder remote) {

			super(remote, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
		}

		@Override
		public final zzbn zze() {

			// The reply's first value is the loader binder. A null binder yields a null loader.
			Parcel parcel = v0(1, n0());

			final IBinder binder = parcel.readStrongBinder();
			final zzbn adLoader;

			if (binder == null) {

				adLoader = null;
			} else {

				// A binder from this process returns the local zzbn from queryLocalInterface, so
				// calls skip Binder. Any other binder is wrapped in a zzbl proxy.
				IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoader");

				if (queryLocalInterface instanceof zzbn) {

					adLoader = (zzbn) queryLocalInterface;
				} else {

					adLoader = new zzbl(binder);
				}
			}

			// Recycled only after the binder has been read.
			parcel.recycle();

			return adLoader;
		}

		@Override
		public final void zzf(zzbfo listener) {

			throw null;
		}

		@Override
		public final void zzg(zzbfr listener) {

			throw null;
		}

		@Override
		public final void zzh(String templateId, zzbfx listener, zzbfu click) {

			Parcel parcel = n0();

			// Order is string, listener, then click listener, the order zzbp reads them for code
			// 5.
			parcel.writeString(templateId);
			zzatq.e(parcel, listener);
			zzatq.e(parcel, click);

			E4(5, parcel);
		}

		@Override
		public final void zzi(zzbkz callback) {

			throw null;
		}

		@Override
		public final void zzj(zzbgb listener, zzq options) {

			Parcel parcel = n0();

			zzatq.e(parcel, listener);
			// Listener before options, matching zzbp's read order for code 8.
			zzatq.c(parcel, options);

			E4(8, parcel);
		}

		@Override
		public final void zzk(zzbge listener) {

			Parcel parcel = n0();
			zzatq.e(parcel, listener);

			E4(10, parcel);
		}

		@Override
		public final void zzl(zzbh listener) {

			Parcel parcel = n0();
			zzatq.e(parcel, listener);

			E4(2, parcel);
		}

		@Override
		public final void zzm(AdManagerAdViewOptions options) {

			Parcel parcel = n0();
			zzatq.c(parcel, options);

			E4(15, parcel);
		}

		@Override
		public final void zzn(zzbkq options) {

			throw null;
		}

		@Override
		public final void zzo(zzbee options) {

			Parcel parcel = n0();
			zzatq.c(parcel, options);

			E4(6, parcel);
		}

		@Override
		public final void zzp(PublisherAdViewOptions options) {

			throw null;
		}

		@Override
		public final void zzq(zzcf provider) {

			throw null;
		}
	}
