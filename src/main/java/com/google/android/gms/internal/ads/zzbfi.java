/*
 * Proxy for zzbfk over an IBinder. Each method builds a parcel with n0, writes its string or
 * wrapper argument, and uses a fixed code that zzbfj's dispatch maps back to the same method.
 * Methods with a result call v0, read the value from the returned parcel and then recycle it.
 * Methods without a result call E4 and read nothing. Binder results become typed interfaces:
 * queryLocalInterface is checked first, and the binder is wrapped in a proxy class otherwise.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.List;

public final class zzbfi extends zzato implements zzbfk {
    public zzbfi(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    /**
     * Code 10. The reply int is read as a boolean, with any nonzero value meaning true; zzbfj
     * writes 1 or 0.
     */
    @Override
    public final boolean G(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        Parcel reply = v0(10, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void h2(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        E4(14, data);
    }

    @Override
    public final IObjectWrapper zzh() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(9, n0()));
    }

    @Override
    public final List zzk() {
        Parcel reply = v0(3, n0());
        List createStringArrayList = reply.createStringArrayList();
        reply.recycle();
        return createStringArrayList;
    }

    @Override
    public final String zzi() {
        Parcel reply = v0(4, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 2, with the string argument. A null binder in the reply yields null. A binder whose
     * local interface under the INativeAdImage descriptor is a zzbeq is returned directly;
     * otherwise it is wrapped in a new zzbeo. The binder is read before recycle() because a
     * recycled parcel must not be read.
     */
    @Override
    public final zzbeq r(String str) {
        zzbeq image;
        Parcel data = n0();
        data.writeString(str);
        Parcel reply = v0(2, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            image = null;
        } else {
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

    /**
     * Code 16, resolved in the same way as r but against the IMediaContent descriptor, zzben and
     * zzbel.
     */
    @Override
    public final zzben zzf() {
        zzben mediaContent;
        Parcel reply = v0(16, n0());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            mediaContent = null;
        } else {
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

    /**
     * Code 1. The string argument is written, and the single string in the reply is returned,
     * which may be null.
     */
    @Override
    public final String J3(String str) {
        Parcel data = n0();
        data.writeString(str);
        Parcel reply = v0(1, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 7. The reply binder goes to zzdp.zzb before the parcel is recycled, so the read is
     * complete first.
     */
    @Override
    public final com.google.android.gms.ads.internal.client.zzdq zze() {
        Parcel reply = v0(7, n0());
        com.google.android.gms.ads.internal.client.zzdq videoController = com.google.android.gms.ads.internal.client.zzdp.zzb(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    /**
     * Codes 12 and 13 take no argument and read the boolean reply in the same way as G.
     */
    @Override
    public final boolean zzq() {
        Parcel reply = v0(12, n0());
        ClassLoader classLoader = zzatq.a;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean zzt() {
        Parcel reply = v0(13, n0());
        ClassLoader classLoader = zzatq.a;
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean p(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        Parcel reply = v0(17, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    /**
     * The remaining methods (codes 8, 5, 6 and 15) return nothing, so they call E4 and never read
     * a reply; only zzn carries an argument.
     */
    @Override
    public final void zzl() {
        E4(8, n0());
    }

    @Override
    public final void zzn(String str) {
        Parcel data = n0();
        data.writeString(str);
        E4(5, data);
    }

    @Override
    public final void h() {
        E4(6, n0());
    }

    @Override
    public final void zzm() {
        E4(15, n0());
    }
}
