/*
 * Bridges incoming binder calls for the mediation adapter listener to the zzboe callbacks that a
 * concrete subclass supplies. F4 turns a binder into a zzboe: if the binder's local interface
 * already is one, it returns that same-process object; otherwise it wraps the binder in a zzboc
 * proxy. E4 takes a transaction code and its argument parcel. It reads the arguments in the order
 * the sender wrote them, calls the matching callback and marks the reply as successful. Codes it
 * does not handle return false and leave the reply untouched.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Stub class for mediation adapter listener implementations. Returns instances of
 * {@link zzboc} for binders that are not local.
 */
public abstract class zzbod extends zzatp implements zzboe {

    /**
     * A null binder yields null rather than a proxy, so callers of F4 must allow for a null
     * listener.
     */
    public static zzboe F4(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
        // A match means the object lives in this process, so it is used directly and calls skip
        // parceling; a remote binder has no local interface and falls through to the zzboc proxy.
        if (iInterface instanceof zzboe) {
            return (zzboe) iInterface;
        }
        return new zzboc(iBinder);
    }

    public zzbod() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    /**
     * Each case must read exactly the arguments its sender wrote, in the same order, before
     * calling zzatq.b and then the callback. Reading a field out of order, or skipping one, would
     * shift every later read of that parcel.
     */
    @Override
    public final boolean E4(int code, Parcel parcel, Parcel reply) {
        zzbvm proxy;
        zzboi responseMetadata = null;
        switch (code) {
            case 1:
                zze();
                break;
            
            case 2:
                zzf();
                break;
            
            case 3:
                // Cases 3 and 17 both carry a single int and differ only in whether b or k
                // receives it.
                int readInt1 = parcel.readInt();
                zzatq.b(parcel);
                b(readInt1);
                break;
            
            case 4:
                zzn();
                break;
            
            case 5:
                zzp();
                break;
            
            case 6:
                h();
                break;
            
            case 7:
                // The response metadata is read but not forwarded.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
                    if (queryLocalInterface instanceof zzboi) {
                        responseMetadata = (zzboi) queryLocalInterface;
                    }
                }
                zzatq.b(parcel);
                break;
            
            case 8:
                zzm();
                break;
            
            case 9:
                String str = parcel.readString();
                String str2 = parcel.readString();
                zzatq.b(parcel);
                h3(str, str2);
                break;
            
            case 10:
                // The custom template ad and its string are read but not forwarded.
                zzbfk customTemplateAd;
                IBinder customTemplateAdBinder = parcel.readStrongBinder();
                if (customTemplateAdBinder != null) {
                    IInterface queryLocalInterface = customTemplateAdBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    if (queryLocalInterface instanceof zzbfk) {
                        customTemplateAd = (zzbfk) queryLocalInterface;
                    }
                }
                parcel.readString();
                zzatq.b(parcel);
                break;
            
            case 11:
                zzv();
                break;
            
            case 12:
                parcel.readString();
                zzatq.b(parcel);
                break;
            
            case 13:
                zzy();
                break;
            
            case 14:
                // Here the reward item arrives as a parcelable built through zzbvi.CREATOR,
                // whereas case 16 receives it as a binder.
                zzbvi rewardItemParcel = (zzbvi) zzatq.a(parcel, zzbvi.CREATOR);
                zzatq.b(parcel);
                i1(rewardItemParcel);
                break;
            
            case 15:
                zzw();
                break;
            
            case 16:
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                // Same lookup as F4: a null binder gives null, a same-process zzbvm is used as is,
                // and any other binder is wrapped in a new zzbvk proxy.
                if (readStrongBinder2 == null) {
                    proxy = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                    if (queryLocalInterface instanceof zzbvm) {
                        proxy = (zzbvm) queryLocalInterface;
                    } else {
                        proxy = new zzbvk(readStrongBinder2);
                    }
                }
                zzatq.b(parcel);
                K3(proxy);
                break;
            
            case 17:
                int readInt2 = parcel.readInt();
                zzatq.b(parcel);
                k(readInt2);
                break;
            
            case 18:
                zzu();
                break;
            
            case 19:
                Bundle bundle = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                zzatq.b(parcel);
                break;
            
            case 20:
                zzx();
                break;
            
            case 21:
                String readString2 = parcel.readString();
                zzatq.b(parcel);
                m(readString2);
                break;
            
            case 22:
                // The int is read before the string, so a parcel written as 3 and then "x" results
                // in q0(3, "x").
                int readInt = parcel.readInt();
                String readString3 = parcel.readString();
                zzatq.b(parcel);
                q0(readInt, readString3);
                break;
            
            case 23:
                // Cases 23 and 24 read the same zze parcelable type and differ only in whether H0
                // or F receives it.
                com.google.android.gms.ads.internal.client.zze adErrorParcel = (com.google.android.gms.ads.internal.client.zze) zzatq.a(parcel,
                        com.google.android.gms.ads.internal.client.zze.CREATOR);
                zzatq.b(parcel);
                H0(adErrorParcel);
                break;
            
            case 24:
                com.google.android.gms.ads.internal.client.zze adErrorParcel2 = (com.google.android.gms.ads.internal.client.zze) zzatq.a(parcel,
                        com.google.android.gms.ads.internal.client.zze.CREATOR);
                zzatq.b(parcel);
                F(adErrorParcel2);
                break;
            
            default:
                // Unknown codes return false without writing to the reply, which reports the
                // transaction as not handled.
                return false;
        }
        // Reached by every code from 1 to 24, so the sender sees a success marker for each of
        // them.
        reply.writeNoException();
        return true;
    }
}
