/*
 * Declares the fifteen IRewardedAd calls. zzbvn sends each one under its own numeric code, and
 * zzbvo.E4 decodes that code back to the same method.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

/**
 * It extends IInterface so that zzbvo.zzq can get an implementation back from queryLocalInterface
 * and test it with instanceof.
 */
public interface zzbvp extends IInterface {
    Bundle zzb();

    zzdn zzc();

    zzbvm zzd();

    String zze();

    void zzf(zzl adRequestParcel, zzbvw rewardedAdLoadCallback);

    void zzg(zzl adRequestParcel, zzbvw rewardedAdLoadCallback);

    void zzh(boolean enabled);

    void zzi(zzdd onAdMetadataChangedListener);

    void zzj(zzdg onPaidEventListener);

    void zzk(zzbvs rewardedAdCallback);

    void zzl(zzbwd adOptionsParcel);

    void zzm(IObjectWrapper iObjectWrapper);

    void zzn(IObjectWrapper iObjectWrapper, boolean flag);

    boolean zzo();

    void zzp(zzbvx adSkuListener);
}
