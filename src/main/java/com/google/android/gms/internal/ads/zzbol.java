/*
 * Client-side proxy that turns each zzbon call into a binder transaction with a fixed code and
 * decodes the reply. Getters send the parcel from n0 through v0 with nothing added, read one value
 * of the expected type, and recycle the reply before returning. e0, n3, r1 and zzx instead pass
 * their arguments through E4 and read nothing back. The numeric code, not the method name or its
 * position, decides which remote operation runs, so the codes must match the serving side exactly.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.ArrayList;
import java.util.List;

/**
 * Proxy class for unified native ad mappers.
 */
public final class zzbol extends zzato implements zzbon {

    public zzbol(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    public final void e0(IObjectWrapper view) {
        Parcel parcel = n0();
        zzatq.e(parcel, view);
        E4(20, parcel);
    }

    /**
     * The three wrappers are written in argument order, so the receiver sees view, view2 and view3
     * in that sequence; swapping two arguments swaps their roles remotely.
     */
    @Override
    public final void n3(IObjectWrapper view, IObjectWrapper view2, IObjectWrapper view3) {
        Parcel parcel = n0();
        zzatq.e(parcel, view);
        zzatq.e(parcel, view2);
        zzatq.e(parcel, view3);
        E4(21, parcel);
    }

    @Override
    public final void r1(IObjectWrapper view) {
        Parcel parcel = n0();
        zzatq.e(parcel, view);
        E4(22, parcel);
    }

    /**
     * Codes 18 and 17 both return a flag encoded as an int, where any nonzero value, such as 1,
     * becomes true.
     */
    @Override
    public final boolean zzA() {
        Parcel parcel = v0(18, n0());
        ClassLoader classLoader = zzatq.a;
        boolean z = parcel.readInt() != 0;
        // The reply is recycled only after its value has been read, and it is not touched
        // afterwards.
        parcel.recycle();
        return z;
    }

    @Override
    public final boolean zzB() {
        Parcel parcel = v0(17, n0());
        ClassLoader classLoader = zzatq.a;
        boolean z = parcel.readInt() != 0;
        parcel.recycle();
        return z;
    }

    @Override
    public final double zze() {
        Parcel parcel = v0(8, n0());
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }

    /**
     * The float getters do not follow code order: zzf sends 23, zzh sends 24 and zzg sends 25.
     */
    @Override
    public final float zzf() {
        Parcel parcel = v0(23, n0());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final float zzg() {
        Parcel parcel = v0(25, n0());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final float zzh() {
        Parcel parcel = v0(24, n0());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final Bundle zzi() {
        Parcel parcel = v0(16, n0());
        Bundle bundle = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override
    public final com.google.android.gms.ads.internal.client.zzdq zzj() {
        Parcel parcel = v0(11, n0());
        // The reply carries a binder, which zzdp.zzb converts into the video controller interface;
        // zzk and zzl do the same through zzbeh.F4 and zzbep.F4.
        com.google.android.gms.ads.internal.client.zzdq videoController = com.google.android.gms.ads.internal.client.zzdp.zzb(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final zzbei zzk() {
        Parcel parcel = v0(12, n0());
        zzbei adChoicesContent = zzbeh.F4(parcel.readStrongBinder());
        parcel.recycle();
        return adChoicesContent;
    }

    @Override
    public final zzbeq zzl() {
        Parcel parcel = v0(5, n0());
        zzbeq icon = zzbep.F4(parcel.readStrongBinder());
        parcel.recycle();
        return icon;
    }

    @Override
    public final IObjectWrapper zzm() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(13, n0()));
    }

    @Override
    public final IObjectWrapper zzn() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(14, n0()));
    }

    @Override
    public final IObjectWrapper zzo() {
        return android.support.v4.media.Shorthands.readWrapperAndRecycle(v0(15, n0()));
    }

    /**
     * The string getters differ only in their code: zzs sends 2, zzq 4, zzr 6, zzp 7, zzu 9 and
     * zzt 10.
     */
    @Override
    public final String zzp() {
        Parcel parcel = v0(7, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String zzq() {
        Parcel parcel = v0(4, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String zzr() {
        Parcel parcel = v0(6, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String zzs() {
        Parcel parcel = v0(2, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String zzt() {
        Parcel parcel = v0(10, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String zzu() {
        Parcel parcel = v0(9, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final List zzv() {
        Parcel parcel = v0(3, n0());
        // zzatq.a is passed as the class loader used to resolve parcelable elements; the raw List
        // carries no element type.
        ArrayList readArrayList = parcel.readArrayList(zzatq.a);
        parcel.recycle();
        return readArrayList;
    }

    /**
     * Code 19 carries no arguments, and nothing is read back.
     */
    @Override
    public final void zzx() {
        E4(19, n0());
    }
}
