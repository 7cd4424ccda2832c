/*
 * Decodes incoming IAdLoaderBuilder transactions and hands each one to an abstract handler that a
 * subclass supplies. E4 picks a case by transaction code. It reads that code's arguments from data
 * in a fixed order and turns each listener binder into a local object or a proxy. It then calls
 * zzatq.b, runs the handler, and writes the no-exception marker. Code 1 is the only case that
 * writes a result after the marker: the loader returned by zze. Every other handled code replies
 * with the marker alone. Because the handler runs before the marker is written, a handler that
 * throws leaves the reply without the marker.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbee;
import com.google.android.gms.internal.mediation.zzbfm;
import com.google.android.gms.internal.mediation.zzbfo;
import com.google.android.gms.internal.mediation.zzbfp;
import com.google.android.gms.internal.mediation.zzbfr;
import com.google.android.gms.internal.mediation.zzbfs;
import com.google.android.gms.internal.mediation.zzbfu;
import com.google.android.gms.internal.mediation.zzbfv;
import com.google.android.gms.internal.mediation.zzbfx;
import com.google.android.gms.internal.mediation.zzbfz;
import com.google.android.gms.internal.mediation.zzbgb;
import com.google.android.gms.internal.mediation.zzbgc;
import com.google.android.gms.internal.mediation.zzbge;
import com.google.android.gms.internal.mediation.zzbkq;
import com.google.android.gms.internal.mediation.zzbkx;
import com.google.android.gms.internal.mediation.zzbkz;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;

/**
 * Server stub for IAdLoaderBuilder. Codes 11 and 12 have no case and return false like any unknown
 * code.
 */
public abstract class zzbp extends zzatp implements zzbq {
		/**
		 * Passes the IAdLoaderBuilder descriptor to zzatp, the same string that appears in the
		 * queryLocalInterface checks of other stubs for their own interfaces.
		 */
		public zzbp() {

			super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
		}

		/**
		 * Each binder argument is handled the same way. A null binder becomes a null listener, and
		 * a same-process binder found by queryLocalInterface is used directly. Any other binder is
		 * wrapped in the matching proxy class. zzatq.b runs after all arguments are read and
		 * before the handler is called.
		 */
		@Override
		public final boolean E4(int code, Parcel data, Parcel reply) {

			switch (code) {
				case 1:
					// zze is called before anything is written to reply. If it throws, the reply
					// stays empty.
					final zzbn adLoader = zze();
					// writeNoException comes before the loader binder, the order zzbo.zze reads
					// them.
					reply.writeNoException();

					// The loader is written as a binder through zzatq.e, so the caller gets a
					// binder it must wrap in a zzbn proxy of its own.
					zzatq.e(reply, adLoader);
					break;
				case 2:
					// readStrongBinder yields null when the caller wrote a null binder, which is
					// why the null branch below comes first.
					final IBinder addListenerBinder = data.readStrongBinder();
					final zzbh addListener;

					if (addListenerBinder == null) {

						addListener = null;
					} else {

						// This descriptor must equal the one zzbg passes to its base for the
						// same-process lookup to find a local zzbg.
						IInterface queryLocalInterface = addListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");

						// The instanceof check guards against a local object that implements some
						// other interface under the same descriptor. Such an object falls through
						// to the proxy branch.
						if (queryLocalInterface instanceof zzbh) {

							addListener = (zzbh) queryLocalInterface;
						} else {

							addListener = new zzbf(addListenerBinder);
						}
					}

					zzatq.b(data);

					// A listener left null by the branch above is passed on unchanged, so zzl must
					// accept a null listener.
					zzl(addListener);
					reply.writeNoException();
					break;
				case 3:
					final IBinder interfaceBinder = data.readStrongBinder();
					final zzbfo interfaceListener;

					if (interfaceBinder == null) {

						interfaceListener = null;
					} else {

						// Same lookup pattern as case 2. The descriptor string and the checked
						// type zzbfo must both match for the local shortcut to be taken.
						IInterface queryLocalInterface = interfaceBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
						if (queryLocalInterface instanceof zzbfo) {
							interfaceListener = (zzbfo) queryLocalInterface;
						} else {
							interfaceListener = new zzbfm(interfaceBinder);
						}
					}

					zzatq.b(data);

					zzf(interfaceListener);
					reply.writeNoException();
					break;
				case 4:
					final IBinder adLoadedListenerBinder = data.readStrongBinder();
					final zzbfr adLoadedListener;

					if (adLoadedListenerBinder == null) {

						adLoadedListener = null;
					} else {

						// Content ad listener lookup. A mismatch in the descriptor only costs a
						// proxy hop, because the binder is still wrapped in zzbfp.
						IInterface queryLocalInterface = adLoadedListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
						if (queryLocalInterface instanceof zzbfr) {
							adLoadedListener = (zzbfr) queryLocalInterface;
						} else {
							adLoadedListener = new zzbfp(adLoadedListenerBinder);
						}
					}

					zzatq.b(data);

					zzg(adLoadedListener);
					reply.writeNoException();
					break;
				case 5:
					// Read order is string, listener binder, then click binder, the same order
					// zzbo.zzh writes.
					final String templateId = data.readString();

					// The template listener is decoded exactly like the click listener that
					// follows. Either can be null independently.
					final IBinder templateListenerBinder = data.readStrongBinder();
					final zzbfx templateListener;

					if (templateListenerBinder == null) {

						templateListener = null;
					} else {

						IInterface queryLocalInterface = templateListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");

						if (queryLocalInterface instanceof zzbfx) {
							templateListener = (zzbfx) queryLocalInterface;
						} else {
							templateListener = new zzbfv(templateListenerBinder);
						}
					}

					// This second binder is read only after the first has been fully resolved.
					// Reordering these reads would swap the two listeners.
					final IBinder clickListenerBinder = data.readStrongBinder();
					final zzbfu clickListener;

					// The click listener may be null. zzbq marks this parameter @Nullable.
					if (clickListenerBinder == null) {

						clickListener = null;
					} else {

						IInterface queryLocalInterface = clickListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
						if (queryLocalInterface instanceof zzbfu) {
							clickListener = (zzbfu) queryLocalInterface;
						} else {
							clickListener = new zzbfs(clickListenerBinder);
						}
					}
					zzatq.b(data);

					zzh(templateId, templateListener, clickListener);
					reply.writeNoException();
					break;
				case 6:
					// zzatq.a rebuilds the options through zzbee.CREATOR. Whether a null
					// parcelable is allowed depends on how zzatq.a reads its presence flag.
					final zzbee parcelOptions = (zzbee) zzatq.a(data, zzbee.CREATOR);
					zzatq.b(data);

					zzo(parcelOptions);
					reply.writeNoException();
					break;
				case 7:
					// The correlation id provider is decoded like the listeners. The branch below
					// differs only in which class wraps a remote binder.
					final IBinder correlationBinder = data.readStrongBinder();
					final zzcf correlationProvider;

					if (correlationBinder == null) {

						correlationProvider = null;
					} else {

						IInterface queryLocalInterface = correlationBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
						if (queryLocalInterface instanceof zzcf) {
							correlationProvider = (zzcf) queryLocalInterface;
						} else {
							// Unlike the other cases, zzcf is both the checked type and the
							// wrapper built around a remote binder.
							correlationProvider = new zzcf(correlationBinder);
						}
					}
					zzatq.b(data);

					zzq(correlationProvider);
					reply.writeNoException();
					break;
				case 8:
					// Case 8 is the one listener case that also carries a parcelable. The binder
					// is read first, and the zzq options second.
					final IBinder onPublisherAdViewLoadedListenerBinder = data.readStrongBinder();
					final zzbgb onPublisherAdViewLoadedListener;

					if (onPublisherAdViewLoadedListenerBinder == null) {

						onPublisherAdViewLoadedListener = null;
					} else {

						IInterface queryLocalInterface = onPublisherAdViewLoadedListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
						if (queryLocalInterface instanceof zzbgb) {
							onPublisherAdViewLoadedListener = (zzbgb) queryLocalInterface;
						} else {
							onPublisherAdViewLoadedListener = new zzbfz(onPublisherAdViewLoadedListenerBinder);
						}
					}
					// The options parcelable follows the listener binder, matching zzbo.zzj.
					final zzq adRequest = (zzq) zzatq.a(data, zzq.CREATOR);
					// zzatq.b runs only after both the binder and the zzq value are consumed, so
					// it sees the end of this transaction's arguments.
					zzatq.b(data);

					zzj(onPublisherAdViewLoadedListener, adRequest);
					reply.writeNoException();
					break;
				case 9:
					// Case 9 carries only PublisherAdViewOptions. Case 15 carries
					// AdManagerAdViewOptions to a separate handler, zzm.
					final PublisherAdViewOptions publisherViewOptions = (PublisherAdViewOptions) zzatq.a(data, PublisherAdViewOptions.CREATOR);
					zzatq.b(data);

					zzp(publisherViewOptions);
					reply.writeNoException();
					break;
				case 10:
					final IBinder unifiedNativeBinder = data.readStrongBinder();
					final zzbge onUnifiedNativeAdLoadedListener;

					if (unifiedNativeBinder == null) {

						onUnifiedNativeAdLoadedListener = null;
					} else {

						// Unified native listener lookup. A remote binder is wrapped in zzbgc, and
						// a local zzbge is used directly.
						IInterface queryLocalInterface = unifiedNativeBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
						if (queryLocalInterface instanceof zzbge) {
							onUnifiedNativeAdLoadedListener = (zzbge) queryLocalInterface;
						} else {
							onUnifiedNativeAdLoadedListener = new zzbgc(unifiedNativeBinder);
						}
					}
					zzatq.b(data);

					zzk(onUnifiedNativeAdLoadedListener);
					reply.writeNoException();
					break;
				case 13:
					// Native ad options arrive as a zzbkq parcelable built by zzbkq.CREATOR. The
					// reply holds only the marker.
					final zzbkq nativeAdOptions = (zzbkq) zzatq.a(data, zzbkq.CREATOR);
					zzatq.b(data);

					zzn(nativeAdOptions);
					reply.writeNoException();
					break;
				case 14:
					final IBinder instreamCallbackBinder = data.readStrongBinder();
					final zzbkz instreamCallback;

					if (instreamCallbackBinder == null) {

						instreamCallback = null;
					} else {

						// The instream callback uses a descriptor outside the formats package, but
						// it follows the same local-or-proxy rule.
						IInterface queryLocalInterface = instreamCallbackBinder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
						if (queryLocalInterface instanceof zzbkz) {
							instreamCallback = (zzbkz) queryLocalInterface;
						} else {
							instreamCallback = new zzbkx(instreamCallbackBinder);
						}
					}
					zzatq.b(data);

					zzi(instreamCallback);
					reply.writeNoException();
					break;
				case 15:
					// AdManagerAdViewOptions is read with its own CREATOR, so its bytes must come
					// from the matching writer on the calling side.
					final AdManagerAdViewOptions adManagerAdViewOptions = (AdManagerAdViewOptions) zzatq.a(data, AdManagerAdViewOptions.CREATOR);
					zzatq.b(data);

					zzm(adManagerAdViewOptions);
					reply.writeNoException();
					break;
				// Nothing is read from data and nothing is written to reply here. What happens
				// with the false result is up to the caller of E4.
				default:
					return false;
			}

			// Reached only by handled codes, each of which has already written writeNoException.
			return true;
		}
	}
