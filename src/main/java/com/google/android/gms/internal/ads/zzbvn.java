/*
 * Client-side proxy for the IRewardedAd interface. Each zzbvp method puts its arguments into the
 * Parcel that n0 returns and sends it under a fixed numeric code, and these codes and the argument
 * order match the switch in zzbvo.E4. Calls that return nothing go through E4. Calls that return a
 * value go through v0, read the result from the Parcel it returns and then recycle that Parcel.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public final class zzbvn extends zzato implements zzbvp {

    public zzbvn(IBinder iBinder) {
        // This is the same descriptor string that zzbvo passes to its base class and that
        // zzbvo.zzq looks up with queryLocalInterface.
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
    }

    @Override
    public final Bundle zzb() {
        // zzbvo answers code 9 by writing zzb's Bundle after the no-exception header, so the reply
        // is read back here with Bundle.CREATOR.
        Parcel reply = v0(9, n0());
        Bundle bundle = (Bundle) zzatq.a(reply, Bundle.CREATOR);
        // The Parcel is recycled only after its content is held in a local, because reading a
        // recycled Parcel is invalid.
        reply.recycle();
        return bundle;
    }

    @Override
    public final zzdn zzc() {
        Parcel reply = v0(12, n0());
        // zzbvo answers code 12 with a binder, and zzdm.zzb turns that binder into a zzdn.
        zzdn responseInfo = zzdm.zzb(reply.readStrongBinder());
        reply.recycle();
        return responseInfo;
    }

    @Override
    public final zzbvm zzd() {
        zzbvm rewardedItem;
        Parcel reply = v0(11, n0());
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder from the remote end gives a null result rather than a wrapper.
        if (readStrongBinder == null) {
            rewardedItem = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
            // A binder in this process that implements zzbvm is used directly; any other binder is
            // wrapped in a zzbvk proxy.
            rewardedItem = queryLocalInterface instanceof zzbvm ? (zzbvm) queryLocalInterface : new zzbvk(readStrongBinder);
        }
        reply.recycle();
        return rewardedItem;
    }

    @Override
    public final void zzf(zzl adRequestParcel, zzbvw rewardedAdLoadCallback) {
        Parcel data = n0();
        // The request is written first and then the callback, because zzbvo.E4 case 1 reads them
        // in that order; swapping the writes would break decoding.
        zzatq.c(data, adRequestParcel);
        zzatq.e(data, rewardedAdLoadCallback);
        E4(1, data);
    }

    @Override
    public final void zzg(zzl adRequestParcel, zzbvw rewardedAdLoadCallback) {
        Parcel data = n0();
        zzatq.c(data, adRequestParcel);
        zzatq.e(data, rewardedAdLoadCallback);
        // This sends the same payload as zzf, but under code 14, which the stub routes to zzg.
        E4(14, data);
    }

    @Override
    public final void zzh(boolean enabled) {
        Parcel data = n0();
        ClassLoader classLoader = zzatq.a;
        // Booleans travel as the int 1 or 0, and the stub treats any non-zero value as true.
        data.writeInt(enabled ? 1 : 0);
        E4(15, data);
    }

    @Override
    public final void zzi(zzdd onAdMetadataChangedListener) {
        Parcel data = n0();
        zzatq.e(data, onAdMetadataChangedListener);
        E4(8, data);
    }

    @Override
    public final void zzj(zzdg onPaidEventListener) {
        Parcel data = n0();
        zzatq.e(data, onPaidEventListener);
        E4(13, data);
    }

    @Override
    public final void zzk(zzbvs rewardedAdCallback) {
        Parcel data = n0();
        zzatq.e(data, rewardedAdCallback);
        E4(2, data);
    }

    @Override
    public final void zzl(zzbwd adOptionsParcel) {
        Parcel data = n0();
        zzatq.c(data, adOptionsParcel);
        E4(7, data);
    }

    @Override
    public final void zzm(IObjectWrapper iObjectWrapper) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        E4(5, data);
    }

    @Override
    public final void zzp(zzbvx adSkuListener) {
        Parcel data = n0();
        zzatq.e(data, adSkuListener);
        E4(6, data);
    }

    @Override
    public final boolean zzo() {
        Parcel reply = v0(3, n0());
        // Any non-zero int reads as true, which matches the 1 or 0 that zzbvo case 3 writes.
        boolean isLoaded = reply.readInt() != 0;
        reply.recycle();
        return isLoaded;
    }

    @Override
    public final String zze() {
        Parcel reply = v0(4, n0());
        // This is null if the remote side wrote a null string.
        String mediationAdapterClassName = reply.readString();
        reply.recycle();
        return mediationAdapterClassName;
    }

    @Override
    public final void zzn(IObjectWrapper iObjectWrapper, boolean flag) {
        Parcel data = n0();
        zzatq.e(data, iObjectWrapper);
        // The wrapper goes first and the flag second, as 1 or 0, which is the order zzbvo case 10
        // reads them.
        data.writeInt(flag ? 1 : 0);
        E4(10, data);
    }
}
