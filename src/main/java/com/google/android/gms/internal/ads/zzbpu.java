/*
 * Turns each numbered transaction on the IRtbAdapter interface into a call on an abstract handler
 * that a subclass supplies. E4 switches on the code and reads that call's arguments from the data
 * parcel in one fixed order. It turns any callback binder into a local object or a proxy, then
 * runs the handler. It writes a no-exception header to the reply, followed by a result for the
 * query codes. Parcels carry no field names, so each case must read in exactly the order the
 * sender wrote, or every later value is misread.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbee;

/**
 * Only decodes arguments and encodes replies; J2, s2, x0 and the other handlers it calls are left
 * to subclasses.
 */
public abstract class zzbpu extends zzatp implements zzbpv {

    public static final int c = 0;

    /**
     * Every instance is bound to the IRtbAdapter interface descriptor, which is passed up to the
     * base class.
     */
    public zzbpu() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    /**
     * Returns true once a listed code has been handled and its reply written. Any other code, such
     * as 4, 6 through 9 or 12, reaches default without reading data.
     */
    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {
        // Declared once for the whole switch; whichever case runs assigns only the kind of
        // callback it expects.
        zzbpj bannerCallback;
        zzbpp nativeCallback;
        zzbps rewardedCallback;
        zzbpm interstitialCallback;
        zzbpg appOpenCallback;
        zzbpy signalsCallback;
        switch (code) {
            // Code 1 reads a wrapped object, a format string, two bundles, a size parcelable and
            // then a signals callback binder, in that order, before calling J2.
            case 1:
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                String adFormat = data.readString();
                Bundle mediationExtras = (Bundle) zzatq.a(data, Bundle.CREATOR);
                Bundle networkExtras = (Bundle) zzatq.a(data, Bundle.CREATOR);
                com.google.android.gms.ads.internal.client.zzq adSizeRaw = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzq.CREATOR);
                IBinder callbackBinder = data.readStrongBinder();
                // A null binder passes null through to the handler instead of failing. Otherwise
                // queryLocalInterface returns the object itself when it lives in this process, and
                // only a remote binder is wrapped in the zzbpw proxy.
                if (callbackBinder == null) {
                    signalsCallback = null;
                } else {
                    IInterface existing = callbackBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
                    signalsCallback = existing instanceof zzbpy
                        ? (zzbpy) existing
                        : new zzbpw(callbackBinder);
                }
                // Called after every argument of this code is read and before the handler runs;
                // every case that reads arguments keeps this order.
                zzatq.b(data);
                J2(wrapper, adFormat, mediationExtras, networkExtras, adSizeRaw, signalsCallback);
                // J2 returns nothing, so the reply holds only the no-exception header; if J2
                // throws, the exception leaves E4 before this line.
                reply.writeNoException();
                return true;

            case 2:
                // Codes 2 and 3 each return a zzbqj: the header is written first and the object
                // after it with zzatq.d, so the caller reads them in that order.
                zzbqj versionInfo = zzf();
                reply.writeNoException();
                zzatq.d(reply, versionInfo);
                return true;

            case 3:
                zzbqj sdkVersionInfo = zzg();
                reply.writeNoException();
                zzatq.d(reply, sdkVersionInfo);
                return true;

            case 5:
                // Code 5 writes the zzdq returned by zze() with zzatq.e, a different writer from
                // the zzatq.d used for zzbqj.
                com.google.android.gms.ads.internal.client.zzdq sdkInfo = zze();
                reply.writeNoException();
                zzatq.e(reply, sdkInfo);
                return true;

            case 10:
                // The argument is read but not used.
                IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                // Code 10 calls no handler, and its reply carries only the no-exception header;
                // code 11 below behaves the same way.
                reply.writeNoException();
                return true;

            case 11:
                // The arguments are read but not used.
                data.createStringArray();
                data.createTypedArray(Bundle.CREATOR);
                zzatq.b(data);
                reply.writeNoException();
                return true;

            // Code 13 reads the ad unit id, server parameters, request, wrapper, banner callback
            // and listener, then the size last. Here the size follows the listener, whereas in
            // code 1 it comes before the callback.
            case 13: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    bannerCallback = null;
                } else {
                    // Makes the same local-or-proxy choice as code 1, keyed on the IBannerCallback
                    // descriptor, with zzbph as the remote proxy.
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
                    bannerCallback = existing instanceof zzbpj
                        ? (zzbpj) existing
                        : new zzbph(callbackBinder2);
                }
                // zzbod.F4 turns the raw listener binder into a zzboe; in every load code this
                // binder comes right after the callback binder.
                zzboe listener = zzbod.F4(data.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzq adSize = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzq.CREATOR);
                zzatq.b(data);
                s2(adUnitId, serverParameters, adRequest, wrapper3, bannerCallback, listener, adSize);
                reply.writeNoException();
                return true;
            }

            // Code 14 reads the same first six arguments as code 13 but no size, resolves an
            // interstitial callback and calls x0.
            case 14: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    interstitialCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
                    interstitialCallback = existing instanceof zzbpm
                        ? (zzbpm) existing
                        : new zzbpk(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                zzatq.b(data);
                x0(adUnitId, serverParameters, adRequest, wrapper3, interstitialCallback, listener);
                reply.writeNoException();
                return true;
            }

            // Codes 15, 17 and 24 each take one wrapper and return a boolean from G, c4 or p. The
            // result is written as an int, so a true result puts 1 after the header and a false
            // one puts 0.
            case 15: {
                IObjectWrapper wrapper2 = ParcelAndListHelpers.readWrapperAndCheckEnd(data, data);
                boolean result = G(wrapper2);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            // Code 16 resolves an IRewardedCallback, with zzbpq as the remote proxy, and calls X3.
            // Code 20 reads the identical layout but calls C4, so the two codes differ only in
            // which handler runs.
            case 16: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    rewardedCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
                    rewardedCallback = existing instanceof zzbps
                        ? (zzbps) existing
                        : new zzbpq(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                zzatq.b(data);
                X3(adUnitId, serverParameters, adRequest, wrapper3, rewardedCallback, listener);
                reply.writeNoException();
                return true;
            }

            case 17: {
                IObjectWrapper wrapper2 = ParcelAndListHelpers.readWrapperAndCheckEnd(data, data);
                boolean result = c4(wrapper2);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            // Code 18 loads with a native callback, with zzbpn as the remote proxy, and calls m0.
            // Code 22 shares this layout but adds a trailing zzbee before calling V.
            case 18: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    nativeCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
                    nativeCallback = existing instanceof zzbpp
                        ? (zzbpp) existing
                        : new zzbpn(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                zzatq.b(data);
                m0(adUnitId, serverParameters, adRequest, wrapper3, nativeCallback, listener);
                reply.writeNoException();
                return true;
            }

            // Code 19 reads one string and stores it in field i instead of calling a handler.
            case 19: {
                String appId = data.readString();
                zzatq.b(data);
                ((zzbqh) this).i = appId;
                reply.writeNoException();
                return true;
            }

            case 20: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    rewardedCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
                    rewardedCallback = existing instanceof zzbps
                        ? (zzbps) existing
                        : new zzbpq(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                zzatq.b(data);
                C4(adUnitId, serverParameters, adRequest, wrapper3, rewardedCallback, listener);
                reply.writeNoException();
                return true;
            }

            // Code 21 reads the same arguments in the same order as code 13, including the banner
            // callback and the trailing size, but hands them to U1 instead of s2.
            case 21: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    bannerCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
                    bannerCallback = existing instanceof zzbpj
                        ? (zzbpj) existing
                        : new zzbph(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzq adSize = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzq.CREATOR);
                zzatq.b(data);
                U1(adUnitId, serverParameters, adRequest, wrapper3, bannerCallback, listener, adSize);
                reply.writeNoException();
                return true;
            }

            case 22: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    nativeCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
                    nativeCallback = existing instanceof zzbpp
                        ? (zzbpp) existing
                        : new zzbpn(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                // The zzbee is the last value in code 22's data and is read after the listener.
                zzbee adSizeSpec = (zzbee) zzatq.a(data, zzbee.CREATOR);
                zzatq.b(data);
                V(adUnitId, serverParameters, adRequest, wrapper3, nativeCallback, listener, adSizeSpec);
                reply.writeNoException();
                return true;
            }

            // Code 23 follows the layout of code 14 with an IAppOpenCallback, wrapped remotely in
            // zzbpe, and calls o1.
            case 23: {
                String adUnitId = data.readString();
                String serverParameters = data.readString();
                com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data,
                        com.google.android.gms.ads.internal.client.zzl.CREATOR);
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder callbackBinder2 = data.readStrongBinder();
                if (callbackBinder2 == null) {
                    appOpenCallback = null;
                } else {
                    IInterface existing = callbackBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
                    appOpenCallback = existing instanceof zzbpg
                        ? (zzbpg) existing
                        : new zzbpe(callbackBinder2);
                }
                zzboe listener = zzbod.F4(data.readStrongBinder());
                zzatq.b(data);
                o1(adUnitId, serverParameters, adRequest, wrapper3, appOpenCallback, listener);
                reply.writeNoException();
                return true;
            }

            case 24: {
                IObjectWrapper wrapper2 = ParcelAndListHelpers.readWrapperAndCheckEnd(data, data);
                boolean result = p(wrapper2);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            // Unknown codes leave both parcels untouched, and the false result lets the caller
            // treat the transaction as unhandled.
            default:
                return false;
        }
    }
}
