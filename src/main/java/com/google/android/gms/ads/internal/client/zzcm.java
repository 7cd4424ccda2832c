/*
 * Client-side proxy for zzco under IMobileAdsSettingManager. Each method packs its arguments into
 * the parcel from n0 in a fixed order and passes a code number. The code and the order must match
 * the switch in zzcn, which reads the values back in the same order. The four value-returning
 * methods (zze, zzf, zzg, zzv) go through v0 and read the reply. The others go through E4 and read
 * nothing back. Each reply is recycled only after its value has been read.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbke;
import com.google.android.gms.internal.mediation.zzbkl;
import com.google.android.gms.internal.ads.zzbny;

import java.util.List;

public final class zzcm extends zzato implements zzco {
    public zzcm(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final float zze() {
        // Code 7 matches case 7 in zzcn, which writes this float after the no-exception header.
        Parcel parcel = v0(7, n0());
        float readFloat = parcel.readFloat();
        parcel.recycle();
        return readFloat;
    }

    @Override
    public final String zzf() {
        Parcel parcel = v0(9, n0());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final List zzg() {
        Parcel parcel = v0(13, n0());
        // Builds a list of zzbke from the reply through zzbke.CREATOR. It pairs with
        // writeTypedList in case 13 of zzcn, so both sides must agree on the element type.
        List list = parcel.createTypedArrayList(zzbke.CREATOR);
        parcel.recycle();
        return list;
    }

    @Override
    public final void zzh(String str) {
        Parcel parcel = n0();
        parcel.writeString(str);
        E4(10, parcel);
    }

    @Override
    public final void zzi() {
        E4(15, n0());
    }

    @Override
    public final void zzj(boolean z) {
        Parcel parcel = n0();
        ClassLoader classLoader = zzatq.a;
        // Booleans travel as ints: true is written as 1 and false as 0. The stub turns any nonzero
        // value back into true.
        parcel.writeInt(z ? 1 : 0);
        E4(17, parcel);
    }

    @Override
    public final void zzk() {
        E4(1, n0());
    }

    @Override
    public final void zzl(String str, IObjectWrapper iObjectWrapper) {
        Parcel parcel = n0();
        // The String goes first and the wrapper second, matching the read order of case 6 in zzcn.
        // zzn, code 5, uses the reverse order, so swapping the order on only one side would read a
        // binder where text is expected.
        parcel.writeString(str);
        zzatq.e(parcel, iObjectWrapper);
        E4(6, parcel);
    }

    @Override
    public final void zzm(zzda listener) {
        Parcel parcel = n0();
        zzatq.e(parcel, listener);
        E4(16, parcel);
    }

    @Override
    public final void zzn(IObjectWrapper iObjectWrapper, String str) {
        Parcel parcel = n0();
        zzatq.e(parcel, iObjectWrapper);
        parcel.writeString(str);
        E4(5, parcel);
    }

    @Override
    public final void zzo(zzbny adapterCreator) {
        Parcel parcel = n0();
        zzatq.e(parcel, adapterCreator);
        E4(11, parcel);
    }

    @Override
    public final void zzp(boolean z) {
        Parcel parcel = n0();
        ClassLoader classLoader = zzatq.a;
        parcel.writeInt(z ? 1 : 0);
        E4(4, parcel);
    }

    @Override
    public final void zzq(float f) {
        Parcel parcel = n0();
        // Code 2: case 2 in zzcn reads this float back and passes it to zzq.
        parcel.writeFloat(f);
        E4(2, parcel);
    }

    @Override
    public final void zzr(String str) {
        throw null;
    }

    @Override
    public final void zzs(zzbkl initializationCallback) {
        Parcel parcel = n0();
        zzatq.e(parcel, initializationCallback);
        E4(12, parcel);
    }

    @Override
    public final void zzt(String str) {
        Parcel parcel = n0();
        parcel.writeString(str);
        E4(18, parcel);
    }

    @Override
    public final void zzu(zzff requestConfiguration) {
        Parcel parcel = n0();
        // Matched by case 14 in zzcn, which rebuilds the value with zzff.CREATOR.
        zzatq.c(parcel, requestConfiguration);
        E4(14, parcel);
    }

    @Override
    public final boolean zzv() {
        Parcel parcel = v0(8, n0());
        ClassLoader classLoader = zzatq.a;
        // Any nonzero int reads as true, so a reply of 1 gives true. Case 8 in zzcn writes only 1
        // or 0.
        boolean appMuted = parcel.readInt() != 0;
        parcel.recycle();
        return appMuted;
    }
}
