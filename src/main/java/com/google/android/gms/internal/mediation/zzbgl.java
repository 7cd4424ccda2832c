/*
 * Client-side proxy for a remote unified native ad under the IUnifiedNativeAd descriptor. Each
 * method maps to one transaction code. Commands and setters build a parcel with n0, write any
 * argument and pass it to E4 without reading a reply. Getters call v0, read one value from the
 * reply parcel and then recycle it; zzm and zzl hand the reply to readWrapperAndRecycle instead.
 * Binder results come back as the same-process object when queryLocalInterface finds one, or else
 * wrapped in a new proxy. No state is kept, so every getter is a fresh remote call.
 */
package com.google.android.gms.internal.mediation;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbeg;
import com.google.android.gms.internal.ads.zzbei;
import com.google.android.gms.internal.ads.zzbel;
import com.google.android.gms.internal.ads.zzben;
import com.google.android.gms.internal.ads.zzbeo;
import com.google.android.gms.internal.ads.zzbeq;

import java.util.ArrayList;
import java.util.List;

public final class zzbgl extends zzato implements zzbgn {
    public zzbgl(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    /**
     * The commands zzw, s and zzx send no arguments, under codes 22, 27 and 13.
     */
    @Override
    public final void zzw() {
        E4(22, n0());
    }

    @Override
    public final void s() {
        E4(27, n0());
    }

    @Override
    public final void zzx() {
        E4(13, n0());
    }

    /**
     * Code 23 returns a raw List built by readArrayList with zzatq.a as the class loader; element
     * types are not checked here.
     */
    @Override
    public final List zzv() {
        Parcel reply = v0(23, n0());
        ArrayList readArrayList = reply.readArrayList(zzatq.a);
        reply.recycle();
        return readArrayList;
    }

    /**
     * The string getters zzo, zzp, zzn, zzt, zzs, zzr and zzq use codes 4, 6, 7, 9, 10, 12 and 2.
     * Each reads one string, which may be null if the remote wrote null, and reads it before
     * recycling, since a recycled parcel must not be read.
     */
    @Override
    public final String zzo() {
        Parcel reply = v0(4, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 14. A null binder in the reply gives a null result; a same-process zzbei is returned as
     * is; anything else is wrapped in a new zzbeg.
     */
    @Override
    public final zzbei zzi() {
        Parcel reply = v0(14, n0());
        IBinder readStrongBinder = reply.readStrongBinder();
        zzbei attributionInfo = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
            if (queryLocalInterface instanceof zzbei) {
                attributionInfo = (zzbei) queryLocalInterface;
            } else {
                attributionInfo = new zzbeg(readStrongBinder);
            }
        }
        reply.recycle();
        return attributionInfo;
    }

    @Override
    public final IObjectWrapper zzm() {
        // The reply parcel is handed straight to Shorthands.readWrapperAndRecycle and is not recycled here.
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(18, n0()));
    }

    @Override
    public final String zzn() {
        Parcel reply = v0(7, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String zzp() {
        Parcel reply = v0(6, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 20. The Bundle is decoded through zzatq.a with Bundle.CREATOR, and the reply is
     * recycled only afterwards.
     */
    @Override
    public final Bundle zzf() {
        Parcel reply = v0(20, n0());
        Bundle bundle = (Bundle) zzatq.a(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final String zzq() {
        Parcel reply = v0(2, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 5, with the same three-way choice as zzi: null, the local zzbeq, or a new zzbeo around
     * the binder.
     */
    @Override
    public final zzbeq zzk() {
        Parcel reply = v0(5, n0());
        IBinder readStrongBinder = reply.readStrongBinder();
        zzbeq image = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            if (queryLocalInterface instanceof zzbeq) {
                image = (zzbeq) queryLocalInterface;
            } else {
                image = new zzbeo(readStrongBinder);
            }
        }
        reply.recycle();
        return image;
    }

    @Override
    public final String zzt() {
        Parcel reply = v0(9, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 3 list getter, decoded the same way as zzv.
     */
    @Override
    public final List zzu() {
        Parcel reply = v0(3, n0());
        ArrayList readArrayList = reply.readArrayList(zzatq.a);
        reply.recycle();
        return readArrayList;
    }

    /**
     * Code 19 counterpart of zzm.
     */
    @Override
    public final IObjectWrapper zzl() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(19, n0()));
    }

    /**
     * Code 29, with the same null, local or wrapped choice as zzi, using zzbel as the wrapper.
     */
    @Override
    public final zzben zzj() {
        Parcel reply = v0(29, n0());
        IBinder readStrongBinder = reply.readStrongBinder();
        zzben mediaContent = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
            if (queryLocalInterface instanceof zzben) {
                mediaContent = (zzben) queryLocalInterface;
            } else {
                mediaContent = new zzbel(readStrongBinder);
            }
        }
        reply.recycle();
        return mediaContent;
    }

    @Override
    public final String zzs() {
        Parcel reply = v0(10, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 31. The binder is turned into a zzdn through zzdm.zzb before the reply is recycled.
     */
    @Override
    public final com.google.android.gms.ads.internal.client.zzdn zzg() {
        Parcel reply = v0(31, n0());
        com.google.android.gms.ads.internal.client.zzdn asInterface = com.google.android.gms.ads.internal.client.zzdm.zzb(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    /**
     * Code 8. A double is read straight from the reply, so there is no null case.
     */
    @Override
    public final double zze() {
        Parcel reply = v0(8, n0());
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override
    public final String zzr() {
        Parcel reply = v0(12, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 11. Same pattern as zzg, but converted through zzdp.zzb.
     */
    @Override
    public final com.google.android.gms.ads.internal.client.zzdq zzh() {
        Parcel reply = v0(11, n0());
        com.google.android.gms.ads.internal.client.zzdq asInterface = com.google.android.gms.ads.internal.client.zzdp.zzb(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    /**
     * Code 24. Any non-zero int is true; for example 1 or 5 gives true, and only 0 gives false.
     */
    @Override
    public final boolean u() {
        Parcel reply = v0(24, n0());
        ClassLoader classLoader = zzatq.a;
        boolean z = true;
        if (reply.readInt() == 0) {
            z = false;
        }
        reply.recycle();
        return z;
    }

    /**
     * Code 30 boolean, decoded the same way as u.
     */
    @Override
    public final boolean n() {
        Parcel reply = v0(30, n0());
        ClassLoader classLoader = zzatq.a;
        boolean z = true;
        if (reply.readInt() == 0) {
            z = false;
        }
        reply.recycle();
        return z;
    }

    /**
     * Code 15. Writes the bundle with zzatq.c and reads no reply.
     */
    @Override
    public final void v4(Bundle bundle) {
        Parcel data = n0();
        zzatq.c(data, bundle);
        E4(15, data);
    }

    /**
     * Code 17. Same payload as v4 but a different code, so swapping the two would call a different
     * remote method.
     */
    @Override
    public final void G1(Bundle bundle) {
        Parcel data = n0();
        zzatq.c(data, bundle);
        E4(17, data);
    }

    /**
     * Code 26 carries a zzcs, while L0 sends a zzcw under code 25.
     */
    @Override
    public final void K2(com.google.android.gms.ads.internal.client.zzcs muteThisAdListenerApi) {
        Parcel data = n0();
        zzatq.e(data, muteThisAdListenerApi);
        E4(26, data);
    }

    @Override
    public final void L0(com.google.android.gms.ads.internal.client.zzcw muteThisAdReasonApi) {
        Parcel data = n0();
        zzatq.e(data, muteThisAdReasonApi);
        E4(25, data);
    }

    /**
     * Code 32. The listener is written with zzatq.e, like the other object arguments.
     */
    @Override
    public final void d1(com.google.android.gms.ads.internal.client.zzdg onPaidEventListener) {
        Parcel data = n0();
        zzatq.e(data, onPaidEventListener);
        E4(32, data);
    }

    /**
     * Code 16. Unlike v4 and G1, this bundle call reads a reply and returns true for any non-zero
     * int.
     */
    @Override
    public final boolean d3(Bundle bundle) {
        Parcel data = n0();
        zzatq.c(data, bundle);
        Parcel reply = v0(16, data);
        boolean readInt = reply.readInt() != 0;
        reply.recycle();
        return readInt;
    }

    /**
     * Code 21. Passes a zzbgk, the interface that zzbgj serves and zzbgi proxies.
     */
    @Override
    public final void f4(zzbgk unconfirmedClickListener) {
        Parcel data = n0();
        zzatq.e(data, unconfirmedClickListener);
        E4(21, data);
    }

    /**
     * Command with no arguments, sent as code 28.
     */
    @Override
    public final void zzA() {
        E4(28, n0());
    }
}
