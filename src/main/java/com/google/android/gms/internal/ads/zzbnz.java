/*
 * Sends mediation-adapter calls across a binder under the IMediationAdapter descriptor. Every
 * method writes its arguments into the parcel from n0 in a fixed order, because parcel reads are
 * positional and the receiving side must read them in the same sequence. Void methods pass that
 * parcel with a fixed integer code to E4. Value-returning methods pass it to v0, decode the reply
 * and recycle it before returning; zzn is the exception and hands its reply to a helper. Binders
 * found in a reply are returned as local objects when they are in this process, and are otherwise
 * wrapped in a new wrapper class.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbee;
import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

import java.util.ArrayList;
import java.util.List;

public final class zzbnz extends zzato implements zzbob {
    /**
     * Uses the IMediationAdapter descriptor, not the IAdapterCreator one used by zzbnx.
     */
    public zzbnz(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    @Override
    public final void k4(IObjectWrapper iObjectWrapper, zzbki adapterInitializationCallback, List list) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.e(n0, adapterInitializationCallback);
        // writeTypedList writes the element count and then each element; a null list is written as
        // a count of -1.
        n0.writeTypedList(list);
        E4(31, n0);
    }

    @Override
    public final boolean zzN() {
        Parcel v0 = v0(13, n0());
        // Reading the field triggers zzatq's static initialization.
        ClassLoader classLoader = zzatq.a;
        // Any nonzero int reads as true: a reply of 1 or 5 gives true, and 0 gives false.
        boolean a = v0.readInt() != 0;
        // The value is read out before recycle, since a recycled parcel must not be read again.
        v0.recycle();
        return a;
    }

    @Override
    public final zzboh zzj() {
        Parcel v0 = v0(36, n0());
        zzboh interscrollerAd = null;
        IBinder readStrongBinder = v0.readStrongBinder();
        // A null binder in the reply yields null. A binder from this process registered under the
        // IMediationInterscrollerAd descriptor is returned as is, and any other is wrapped in a
        // new zzbof.
        if (readStrongBinder == null) {
            interscrollerAd = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
            if (queryLocalInterface instanceof zzboh) {
                interscrollerAd = (zzboh) queryLocalInterface;
            } else {
                interscrollerAd = new zzbof(readStrongBinder);
            }
        }
        v0.recycle();
        return interscrollerAd;
    }

    @Override
    public final void T2(IObjectWrapper iObjectWrapper, zzl adRequestParcel, String str, zzboe mediationAdapterListener) {
        // The wire order for code 28 is wrapper, request, string, listener; z2 (code 38) and q1
        // (code 32) use the same layout.
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        zzatq.e(n0, mediationAdapterListener);
        E4(28, n0);
    }

    @Override
    public final void o0(IObjectWrapper iObjectWrapper, zzl adRequestParcel, String str, String str2, zzboe mediationAdapterListener, zzbee adSizeSpec, ArrayList arrayList) {
        // Code 14 extends the A4 layout with a second string, then adSizeSpec, then the string
        // list, which is written last.
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        n0.writeString(str2);
        zzatq.e(n0, mediationAdapterListener);
        zzatq.c(n0, adSizeSpec);
        // writeStringList writes a count and then each string; a null list gives a count of -1.
        n0.writeStringList(arrayList);
        E4(14, n0);
    }

    @Override
    public final void Q(IObjectWrapper iObjectWrapper) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        E4(21, n0);
    }

    @Override
    public final void o() {
        // This call (code 8) writes no arguments and sends only the parcel from n0. h, zzF, i and
        // l0 follow the same pattern with codes 5, 9, 12 and 4.
        E4(8, n0());
    }

    @Override
    public final void A4(IObjectWrapper iObjectWrapper, zzl adRequestParcel, String str, String str2, zzboe mediationAdapterListener) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        n0.writeString(str2);
        zzatq.e(n0, mediationAdapterListener);
        E4(7, n0);
    }

    @Override
    public final zzbqj zzm() {
        Parcel v0 = v0(34, n0());
        // The reply is decoded with zzbqj.CREATOR and cast to zzbqj; zzl does the same for code
        // 33.
        zzbqj adViewHolder = (zzbqj) zzatq.a(v0, zzbqj.CREATOR);
        v0.recycle();
        return adViewHolder;
    }

    @Override
    public final void h() {
        E4(5, n0());
    }

    @Override
    public final boolean zzM() {
        // Decoded exactly like zzN, but for code 22.
        Parcel v0 = v0(22, n0());
        // Reading the field triggers zzatq's static initialization.
        ClassLoader classLoader = zzatq.a;
        boolean a = v0.readInt() != 0;
        v0.recycle();
        return a;
    }

    @Override
    public final void x4(IObjectWrapper iObjectWrapper) {
        Parcel n0 = n0();
        // Q, x4, n2 and D3 share this single-wrapper layout and differ only in their codes 21, 37,
        // 39 and 30.
        zzatq.e(n0, iObjectWrapper);
        E4(37, n0);
    }

    @Override
    public final void zzF() {
        E4(9, n0());
    }

    @Override
    public final void z2(IObjectWrapper iObjectWrapper, zzl adRequestParcel, String str, zzboe mediationAdapterListener) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        zzatq.e(n0, mediationAdapterListener);
        E4(38, n0);
    }

    @Override
    public final IObjectWrapper zzn() {
        // Unlike the other getters, this method neither reads nor recycles the code 2 reply
        // itself; both are left to Shorthands.readWrapperAndRecycle.
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(2, n0()));
    }

    @Override
    public final void F0(IObjectWrapper iObjectWrapper, zzl adRequestParcel, zzbvh mediationRewardedVideoAdListener, String str) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adRequestParcel);
        // A null string fills the third slot, so the str parameter is written after the listener.
        // The wire order is wrapper, request, null, listener, str.
        n0.writeString((String) null);
        zzatq.e(n0, mediationRewardedVideoAdListener);
        n0.writeString(str);
        E4(10, n0);
    }

    @Override
    public final zzboj zzO() {
        Parcel v0 = v0(15, n0());
        zzboj nativeAppInstallAdMapperProxy = null;
        IBinder readStrongBinder = v0.readStrongBinder();
        // A null reply binder gives null. A same-process binder registered as
        // INativeAppInstallAdMapper is returned as is; otherwise it is wrapped in a new zzboj.
        if (readStrongBinder == null) {
            nativeAppInstallAdMapperProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
            if (queryLocalInterface instanceof zzboj) {
                nativeAppInstallAdMapperProxy = (zzboj) queryLocalInterface;
            } else {
                nativeAppInstallAdMapperProxy = new zzboj(readStrongBinder);
            }
        }
        v0.recycle();
        return nativeAppInstallAdMapperProxy;
    }

    @Override
    public final void i() {
        E4(12, n0());
    }

    @Override
    public final zzbok zzP() {
        Parcel v0 = v0(16, n0());
        zzbok nativeContentAdMapperProxy = null;
        IBinder readStrongBinder = v0.readStrongBinder();
        // Same lookup as zzO, with the INativeContentAdMapper descriptor and zzbok as the wrapper.
        if (readStrongBinder == null) {
            nativeContentAdMapperProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
            if (queryLocalInterface instanceof zzbok) {
                nativeContentAdMapperProxy = (zzbok) queryLocalInterface;
            } else {
                nativeContentAdMapperProxy = new zzbok(readStrongBinder);
            }
        }
        v0.recycle();
        return nativeContentAdMapperProxy;
    }

    @Override
    public final void g1(IObjectWrapper iObjectWrapper, zzq adSizeParcel, zzl adRequestParcel, String str, String str2, zzboe mediationAdapterListener) {
        Parcel n0 = n0();
        // The wire order is wrapper, zzq size parcel, request, two strings, listener; O1 uses the
        // identical order with code 35 instead of 6.
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adSizeParcel);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        n0.writeString(str2);
        zzatq.e(n0, mediationAdapterListener);
        E4(6, n0);
    }

    @Override
    public final zzdq zzh() {
        Parcel v0 = v0(26, n0());
        // The reply's binder is converted by zzdp.zzb, and the parcel is recycled only after that
        // conversion has read it.
        zzdq asInterface = zzdp.zzb(v0.readStrongBinder());
        v0.recycle();
        return asInterface;
    }

    @Override
    public final void l0() {
        E4(4, n0());
    }

    @Override
    public final void N1(IObjectWrapper iObjectWrapper, zzbvh mediationRewardedVideoAdListener, List list) {
        // Code 23 carries the wrapper, then the zzbvh listener, then the string list.
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.e(n0, mediationRewardedVideoAdListener);
        n0.writeStringList(list);
        E4(23, n0);
    }

    @Override
    public final void Y2(boolean z) {
        Parcel n0 = n0();
        // Reading the field triggers zzatq's static initialization.
        ClassLoader classLoader = zzatq.a;
        // The flag is sent as an int: true as 1 and false as 0.
        n0.writeInt(z ? 1 : 0);
        E4(25, n0);
    }

    @Override
    public final void q3(zzl adRequestParcel, String str) {
        Parcel n0 = n0();
        // No wrapper is written here: just the request and then the string, under code 11.
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        E4(11, n0);
    }

    @Override
    public final void q1(IObjectWrapper iObjectWrapper, zzl adRequestParcel, String str, zzboe mediationAdapterListener) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        zzatq.e(n0, mediationAdapterListener);
        E4(32, n0);
    }

    @Override
    public final zzbon zzk() {
        Parcel v0 = v0(27, n0());
        zzbon unifiedNativeAdMapper = null;
        IBinder readStrongBinder = v0.readStrongBinder();
        // A null binder gives null. A same-process IUnifiedNativeAdMapper object is returned as
        // is; otherwise a new zzbol wraps the binder.
        if (readStrongBinder == null) {
            unifiedNativeAdMapper = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
            if (queryLocalInterface instanceof zzbon) {
                unifiedNativeAdMapper = (zzbon) queryLocalInterface;
            } else {
                unifiedNativeAdMapper = new zzbol(readStrongBinder);
            }
        }
        v0.recycle();
        return unifiedNativeAdMapper;
    }

    @Override
    public final void O1(IObjectWrapper iObjectWrapper, zzq adSizeParcel, zzl adRequestParcel, String str, String str2, zzboe mediationAdapterListener) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        zzatq.c(n0, adSizeParcel);
        zzatq.c(n0, adRequestParcel);
        n0.writeString(str);
        n0.writeString(str2);
        zzatq.e(n0, mediationAdapterListener);
        E4(35, n0);
    }

    @Override
    public final void n2(IObjectWrapper iObjectWrapper) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        E4(39, n0);
    }

    @Override
    public final zzbqj zzl() {
        Parcel v0 = v0(33, n0());
        zzbqj adViewHolder = (zzbqj) zzatq.a(v0, zzbqj.CREATOR);
        v0.recycle();
        return adViewHolder;
    }

    @Override
    public final void D3(IObjectWrapper iObjectWrapper) {
        Parcel n0 = n0();
        zzatq.e(n0, iObjectWrapper);
        E4(30, n0);
    }
}
