/*
 * Server-side stub for IRewardedAd: a subclass supplies the zzbvp methods, and E4 turns an
 * incoming numeric code and its argument Parcel into a call on one of them, writing any result
 * into the reply Parcel. zzq works the other way and gives callers a zzbvp for a raw binder,
 * either the local object itself or a zzbvn proxy around it. The fifteen codes handled here, and
 * the order in which each case reads its arguments, mirror what zzbvn writes, so the two classes
 * must be changed together.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.ads.internal.client.zzdc;
import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdf;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public abstract class zzbvo extends zzatp implements zzbvp {
    public zzbvo() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
    }

    /**
     * A null binder returns null. A binder that is local and implements zzbvp is returned as
     * itself, which avoids Parcel round trips. Any other binder is wrapped in a zzbvn proxy.
     */
    public static zzbvp zzq(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
        if (queryLocalInterface instanceof zzbvp) {
            return (zzbvp) queryLocalInterface;
        }
        return new zzbvn(iBinder);
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel reply) {
        boolean enabled;
        zzbvw rewardedAdLoadCallback;
        boolean flag;
        zzbvs rewardedAdCallback;
        zzbvw loadCallback;
        zzbvx adSkuListener;
        switch (i) {
            case 1:
                // Arguments are read in the order zzbvn.zzf wrote them: first the request
                // Parcelable, then the callback binder.
                zzl adRequestParcel = (zzl) zzatq.a(parcel, zzl.CREATOR);
                IBinder readStrongBinder = parcel.readStrongBinder();
                // The callback is resolved the same way zzq resolves its binder: null stays null,
                // a local zzbvw is used as it is, and a remote one is wrapped in a zzbvu proxy.
                if (readStrongBinder == null) {
                    loadCallback = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
                    if (queryLocalInterface instanceof zzbvw) {
                        loadCallback = (zzbvw) queryLocalInterface;
                    } else {
                        loadCallback = new zzbvu(readStrongBinder);
                    }
                }
                // In every case that takes arguments, zzatq.b is called after all of them are read
                // and before the target method runs.
                zzatq.b(parcel);
                zzf(adRequestParcel, loadCallback);
                // The no-exception header is written only after the call returns, so if zzf
                // throws, the exception leaves E4 before anything goes into the reply.
                reply.writeNoException();
                break;
            case 2:
                IBinder callbackBinder = parcel.readStrongBinder();
                if (callbackBinder == null) {
                    rewardedAdCallback = null;
                } else {
                    IInterface callbackInterface = callbackBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
                    if (callbackInterface instanceof zzbvs) {
                        rewardedAdCallback = (zzbvs) callbackInterface;
                    } else {
                        // A remote callback is wrapped in zzbvq, so calls made on it are sent back
                        // across as Parcels.
                        rewardedAdCallback = new zzbvq(callbackBinder);
                    }
                }
                zzatq.b(parcel);
                zzk(rewardedAdCallback);
                reply.writeNoException();
                break;
            case 3:
                boolean isLoaded = zzo();
                // Following the Parcel reply convention, the header comes before the value, and
                // the value is written as 1 or 0.
                reply.writeNoException();
                ClassLoader classLoader = zzatq.a;
                reply.writeInt(isLoaded ? 1 : 0);
                break;
            case 4:
                String mediationAdapterClassName = zze();
                reply.writeNoException();
                reply.writeString(mediationAdapterClassName);
                break;
            case 5:
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzm(wrapper);
                reply.writeNoException();
                break;
            case 6:
                IBinder listenerBinder = parcel.readStrongBinder();
                if (listenerBinder == null) {
                    adSkuListener = null;
                } else {
                    IInterface listenerInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
                    if (listenerInterface instanceof zzbvx) {
                        adSkuListener = (zzbvx) listenerInterface;
                    } else {
                        // Here the wrapper type is the class zzbvx itself, so a local object is
                        // accepted only if it is a zzbvx.
                        adSkuListener = new zzbvx(listenerBinder);
                    }
                }
                zzatq.b(parcel);
                zzp(adSkuListener);
                reply.writeNoException();
                break;
            case 7:
                zzbwd adOptionsParcel = (zzbwd) zzatq.a(parcel, zzbwd.CREATOR);
                zzatq.b(parcel);
                zzl(adOptionsParcel);
                reply.writeNoException();
                break;
            case 8:
                zzdd metadataListener = zzdc.zzb(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzi(metadataListener);
                reply.writeNoException();
                break;
            case 9:
                Bundle adMetadata = zzb();
                reply.writeNoException();
                // The Bundle is written after the header, and zzbvn.zzb reads it back with
                // Bundle.CREATOR.
                zzatq.d(reply, adMetadata);
                break;
            case 10:
                IObjectWrapper stateWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                ClassLoader argLoader = zzatq.a;
                // This reads the int that zzbvn.zzn wrote after the wrapper; any non-zero value
                // means true, so 1 gives true and 0 gives false.
                if (parcel.readInt() != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                zzatq.b(parcel);
                zzn(stateWrapper, flag);
                reply.writeNoException();
                break;
            case 11:
                zzbvm rewardItem = zzd();
                reply.writeNoException();
                // The reward item and the response info are sent back as binders, which zzbvn.zzd
                // and zzbvn.zzc turn into zzbvm and zzdn objects.
                zzatq.e(reply, rewardItem);
                break;
            case 12:
                zzdn responseInfo = zzc();
                reply.writeNoException();
                zzatq.e(reply, responseInfo);
                break;
            case 13:
                zzdg paidEventListener = zzdf.zzb(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzj(paidEventListener);
                reply.writeNoException();
                break;
            case 14:
                // Code 14 uses the same layout and callback resolution as code 1, but it
                // dispatches to zzg instead of zzf.
                zzl requestParcel = (zzl) zzatq.a(parcel, zzl.CREATOR);
                IBinder loadCallbackBinder = parcel.readStrongBinder();
                if (loadCallbackBinder == null) {
                    rewardedAdLoadCallback = null;
                } else {
                    IInterface loadCallbackInterface = loadCallbackBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
                    if (loadCallbackInterface instanceof zzbvw) {
                        rewardedAdLoadCallback = (zzbvw) loadCallbackInterface;
                    } else {
                        rewardedAdLoadCallback = new zzbvu(loadCallbackBinder);
                    }
                }
                zzatq.b(parcel);
                zzg(requestParcel, rewardedAdLoadCallback);
                reply.writeNoException();
                break;
            case 15:
                ClassLoader flagLoader = zzatq.a;
                // The single boolean argument comes from zzbvn.zzh as 1 or 0.
                if (parcel.readInt() != 0) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                zzatq.b(parcel);
                zzh(enabled);
                reply.writeNoException();
                break;
            default:
                // An unknown code returns false before anything is written to the reply.
                return false;
        }
        return true;
    }
}
