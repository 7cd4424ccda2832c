/*
 * Declares the IAdManager contract that zzbs implements as a Binder proxy, one numbered
 * transaction per call, matched by the same case in zzbt.E4. Setters pass a listener binder, a
 * parcelable or an int-encoded boolean. Getters read a parcelable, a string, an int-encoded
 * boolean or a binder from the reply and return it, with binders wrapped in a proxy unless they
 * live in this process.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import androidx.annotation.Nullable;

public interface zzbu extends IInterface {
  /**
   * zzbs sends code 11 with no arguments.
   */
  public abstract void zzA();

  public abstract void zzB();

  /**
   * zzbs sends the listener binder under code 20.
   */
  public abstract void zzC(@Nullable com.google.android.gms.ads.internal.client.zzbe adClickListener);

  public abstract void zzD(@Nullable com.google.android.gms.ads.internal.client.zzbh adListener);

  public abstract void zzE(@Nullable com.google.android.gms.ads.internal.client.zzby adMetadataListener);

  public abstract void zzF(com.google.android.gms.ads.internal.client.zzq adSize);

  public abstract void zzG(@Nullable com.google.android.gms.ads.internal.client.zzcb appEventListener);

  public abstract void zzH(com.google.android.gms.internal.ads.zzavu appOpenAdLoadCallback);

  public abstract void zzI(com.google.android.gms.ads.internal.client.zzw adRequestOptions);

  public abstract void zzJ(com.google.android.gms.ads.internal.client.zzci fullScreenContentCallback);

  public abstract void zzK(@Nullable com.google.android.gms.ads.internal.client.zzdu videoOptions);

  /**
   * Sent as an int, 1 for true and 0 for false.
   */
  public abstract void zzL(boolean muted);

  public abstract void zzM(com.google.android.gms.internal.ads.zzbse inAppPurchaseListener);

  /**
   * Like zzL, this travels as an int, 1 or 0, under code 22.
   */
  public abstract void zzN(boolean enabled);

  public abstract void zzO(@Nullable com.google.android.gms.internal.ads.zzbci customRenderedAdLoadedListener);

  public abstract void zzP(com.google.android.gms.ads.internal.client.zzdg onPaidEventListener);

  public abstract void zzQ(com.google.android.gms.internal.ads.zzbsh playStorePurchaseListener, java.lang.String value);

  public abstract void zzR(java.lang.String userId);

  public abstract void zzS(@Nullable com.google.android.gms.internal.ads.zzbvc rewardedVideoAdListener);

  public abstract void zzT(java.lang.String adUnitId);

  public abstract void zzU(@Nullable com.google.android.gms.ads.internal.client.zzfl videoConfiguration);

  public abstract void zzW(com.google.android.gms.dynamic.IObjectWrapper context);

  public abstract void zzX();

  /**
   * zzbs reads the answer to code 23 as an int, and any nonzero value is true.
   */
  public abstract boolean zzY();

  public abstract boolean zzZ();

  /**
   * The result crosses the boundary as an int, and any nonzero value means true.
   */
  public abstract boolean zzaa(com.google.android.gms.ads.internal.client.zzl adRequest);

  public abstract void zzab(com.google.android.gms.ads.internal.client.zzcf correlationIdProvider);

  public abstract android.os.Bundle zzd();

  /**
   * zzbs parses the zzq from the code 12 reply before it recycles that reply.
   */
  public abstract com.google.android.gms.ads.internal.client.zzq zzg();

  /**
   * May return null. zzbs returns null when the reply holds no binder, and the same holds for the
   * other listener and controller getters.
   */
  public abstract com.google.android.gms.ads.internal.client.zzbh zzi();

  public abstract com.google.android.gms.ads.internal.client.zzcb zzj();

  public abstract com.google.android.gms.ads.internal.client.zzdn zzk();

  public abstract com.google.android.gms.ads.internal.client.zzdq zzl();

  /**
   * zzbs reads the wrapper from the code 1 reply through Shorthands.readWrapperAndRecycle.
   */
  public abstract com.google.android.gms.dynamic.IObjectWrapper zzn();

  /**
   * Returns null if the other side wrote a null string for code 31.
   */
  public abstract java.lang.String zzr();

  public abstract java.lang.String zzs();

  public abstract java.lang.String zzt();

  public abstract void zzx();

  /**
   * The request is sent before the callback, and both sides depend on that order.
   */
  public abstract void zzy(com.google.android.gms.ads.internal.client.zzl adRequest, com.google.android.gms.ads.internal.client.zzbk adLoadCallback);

  /**
   * Sent as code 5. Codes are not ordered by method name, so check zzbt before changing one.
   */
  public abstract void zzz();
}
