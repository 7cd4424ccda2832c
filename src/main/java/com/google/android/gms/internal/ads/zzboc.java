/*
 * Client-side Binder proxy for the listener interface named by the descriptor given to zzato. Each
 * override gets a Parcel from n0, writes its arguments in parameter order and passes the Parcel to
 * E4 with a fixed transaction code. The remote end must read fields in that same order and map
 * each code to the matching callback, so the codes and the write order together form the wire
 * contract. Methods without arguments send the Parcel from n0 with nothing added.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzboc extends zzato implements zzboe {

    /**
     * The descriptor string passed to zzato along with the binder must match the one the remote
     * side expects for this interface.
     */
    public zzboc(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override
    public final void b(int errorCode) {
        Parcel parcel = n0();
        parcel.writeInt(errorCode);
        E4(3, parcel);
    }

    @Override
    public final void q0(int errorCode, String message) {
        Parcel parcel = n0();
        // errorCode is written before message, and the receiver must read them in that order or
        // the fields are misparsed.
        parcel.writeInt(errorCode);
        parcel.writeString(message);
        E4(22, parcel);
    }

    @Override
    public final void k(int errorCode) {
        throw null;
    }

    @Override
    public final void m(String message) {
        Parcel parcel = n0();
        parcel.writeString(message);
        E4(21, parcel);
    }

    @Override
    public final void i1(zzbvi rewardItemParcel) {
        throw null;
    }

    @Override
    public final void zze() {
        E4(1, n0());
    }

    @Override
    public final void F(com.google.android.gms.ads.internal.client.zze adErrorParcel) {
        Parcel parcel = n0();
        // adErrorParcel is written through zzatq.c. F sends it with code 24 and H0 sends it with
        // code 23, so the payloads match and only the code separates the two calls.
        zzatq.c(parcel, adErrorParcel);
        E4(24, parcel);
    }

    @Override
    public final void h() {
        E4(6, n0());
    }

    @Override
    public final void H0(com.google.android.gms.ads.internal.client.zze adErrorParcel) {
        Parcel parcel = n0();
        zzatq.c(parcel, adErrorParcel);
        E4(23, parcel);
    }

    @Override
    public final void zzf() {
        E4(2, n0());
    }

    @Override
    public final void zzm() {
        E4(8, n0());
    }

    @Override
    public final void zzn() {
        E4(4, n0());
    }

    @Override
    public final void zzp() {
        E4(5, n0());
    }

    @Override
    public final void h3(String eventName, String eventData) {
        Parcel parcel = n0();
        parcel.writeString(eventName);
        parcel.writeString(eventData);
        E4(9, parcel);
    }

    @Override
    public final void Y1(zzbfk customTemplateAd, String str) {
        Parcel parcel = n0();
        // customTemplateAd is written with zzatq.e, unlike the error parcels that go through
        // zzatq.c, and the string follows it.
        zzatq.e(parcel, customTemplateAd);
        parcel.writeString(str);
        E4(10, parcel);
    }

    @Override
    public final void zzu() {
        E4(18, n0());
    }

    @Override
    public final void zzv() {
        E4(11, n0());
    }

    @Override
    public final void zzw() {
        E4(15, n0());
    }

    @Override
    public final void K3(zzbvm rewardedItem) {
        Parcel parcel = n0();
        zzatq.e(parcel, rewardedItem);
        E4(16, parcel);
    }

    @Override
    public final void zzx() {
        E4(20, n0());
    }

    @Override
    public final void zzy() {
        E4(13, n0());
    }
}
