/*
 * Receiving side of zzbfa: subclasses implement zzc, zzd and zzb, and E4 turns an incoming code
 * and parcel into one of those calls. zze turns an IBinder into a zzbfa, preferring an object in
 * the same process over a new zzbey proxy.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbez extends zzatp
        implements zzbfa {

    public zzbez() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzc(wrapper);
                parcel2.writeNoException();
                break;
            }
            case 2:
                zzd();
                parcel2.writeNoException();
                break;
            case 3: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzb(wrapper);
                parcel2.writeNoException();
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * A null binder yields null. If queryLocalInterface finds a zzbfa under the descriptor, that
     * object is returned as is, so calls reach it directly; otherwise the binder is wrapped in a
     * new zzbey.
     */
    public static zzbfa zze(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
        if (queryLocalInterface instanceof zzbfa) {
            return (zzbfa) queryLocalInterface;
        }
        return new zzbey(iBinder);
    }
}
