package com.google.android.gms.ads.internal.client;

import android.support.v4.media.Shorthands;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Caller-side proxy for IAdManager. Each method packs its arguments and sends one transaction. The
 * code must equal the matching case in zzbt.E4, or the receiver runs a different method.
 */
public final class zzbs extends zzato implements com.google.android.gms.ads.internal.client.zzbu {
  public zzbs(android.os.IBinder iBinder) {
    // Keep this descriptor identical to the one zzbt registers and zzbt.zzac queries, so local
    // lookup and dispatch agree on the interface.
    super(iBinder, "com.google.android.gms.ads.internal.client.IAdManager");
  }

  @Override
  public final void zzA() {
    android.os.Parcel parcel = n0();
    E4(11, parcel);
  }

  @Override
  public final void zzB() {
    android.os.Parcel parcel = n0();
    E4(6, parcel);
  }

  @Override
  public final void zzC(com.google.android.gms.ads.internal.client.zzbe adClickListener) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, adClickListener);
    E4(20, parcel);
  }

  @Override
  public final void zzD(com.google.android.gms.ads.internal.client.zzbh adListener) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, adListener);
    E4(7, parcel);
  }

  @Override
  public final void zzE(com.google.android.gms.ads.internal.client.zzby adMetadataListener) {
    throw null;
  }

  @Override
  public final void zzF(com.google.android.gms.ads.internal.client.zzq adSize) {
    android.os.Parcel parcel = n0();
    zzatq.c(parcel, adSize);
    E4(13, parcel);
  }

  @Override
  public final void zzG(com.google.android.gms.ads.internal.client.zzcb appEventListener) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, appEventListener);
    E4(8, parcel);
  }

  @Override
  public final void zzH(com.google.android.gms.internal.ads.zzavu appOpenAdLoadCallback) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, appOpenAdLoadCallback);
    E4(40, parcel);
  }

  @Override
  public final void zzI(com.google.android.gms.ads.internal.client.zzw adRequestOptions) {
    android.os.Parcel parcel = n0();
    zzatq.c(parcel, adRequestOptions);
    E4(39, parcel);
  }

  @Override
  public final void zzJ(com.google.android.gms.ads.internal.client.zzci fullScreenContentCallback) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, fullScreenContentCallback);
    E4(45, parcel);
  }

  @Override
  public final void zzK(com.google.android.gms.ads.internal.client.zzdu videoOptions) {
    throw null;
  }

  @Override
  public final void zzL(boolean muted) {
    android.os.Parcel parcel = n0();
    java.lang.ClassLoader classLoader = zzatq.a;
    // Booleans travel as an int: 1 for true, 0 for false. zzbt reads them back with readInt() !=
    // 0, so any nonzero value counts as true.
    parcel.writeInt((muted ? 1 : 0));
    E4(34, parcel);
  }

  @Override
  public final void zzM(com.google.android.gms.internal.ads.zzbse inAppPurchaseListener) {
    throw null;
  }

  @Override
  public final void zzN(boolean enabled) {
    android.os.Parcel parcel = n0();
    java.lang.ClassLoader classLoader = zzatq.a;
    parcel.writeInt((enabled ? 1 : 0));
    E4(22, parcel);
  }

  @Override
  public final void zzO(com.google.android.gms.internal.ads.zzbci customRenderedAdLoadedListener) {
    throw null;
  }

  @Override
  public final void zzP(com.google.android.gms.ads.internal.client.zzdg onPaidEventListener) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, onPaidEventListener);
    E4(42, parcel);
  }

  @Override
  public final void zzQ(com.google.android.gms.internal.ads.zzbsh playStorePurchaseListener, java.lang.String value) {
    throw null;
  }

  @Override
  public final void zzR(java.lang.String userId) {
    throw null;
  }

  @Override
  public final void zzS(com.google.android.gms.internal.ads.zzbvc rewardedVideoAdListener) {
    throw null;
  }

  @Override
  public final void zzT(java.lang.String adUnitId) {
    throw null;
  }

  @Override
  public final void zzU(com.google.android.gms.ads.internal.client.zzfl videoConfiguration) {
    android.os.Parcel parcel = n0();
    zzatq.c(parcel, videoConfiguration);
    E4(29, parcel);
  }

  @Override
  public final void zzW(com.google.android.gms.dynamic.IObjectWrapper context) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, context);
    E4(44, parcel);
  }

  @Override
  public final void zzX() {
    throw null;
  }

  @Override
  public final boolean zzY() {
    android.os.Parcel parcel = n0();
    // Transaction 23 lands in case 23 of zzbt.E4, which writes the status header and then one int.
    android.os.Parcel reply = v0(23, parcel);
    java.lang.ClassLoader classLoader = zzatq.a;
    // Any nonzero int in the reply counts as true, not only 1.
    boolean result = reply.readInt() != 0;
    // Read every value before recycling the reply, since a recycled parcel can be reused for other
    // data.
    reply.recycle();
    return result;
  }

  @Override
  public final boolean zzZ() {
    throw null;
  }

  @Override
  public final boolean zzaa(com.google.android.gms.ads.internal.client.zzl adRequest) {
    android.os.Parcel parcel = n0();
    zzatq.c(parcel, adRequest);
    // Transaction 4 carries only the request; the boolean comes back as a single int after the
    // status header.
    android.os.Parcel reply = v0(4, parcel);
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }

  @Override
  public final void zzab(com.google.android.gms.ads.internal.client.zzcf correlationIdProvider) {
    throw null;
  }

  @Override
  public final android.os.Bundle zzd() {
    throw null;
  }

  @Override
  public final com.google.android.gms.ads.internal.client.zzq zzg() {
    android.os.Parcel parcel = n0();
    android.os.Parcel reply = v0(12, parcel);
    // Parse adSize fully before the reply is recycled on the next line.
    com.google.android.gms.ads.internal.client.zzq adSize = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(reply, com.google.android.gms.ads.internal.client.zzq.CREATOR);
    reply.recycle();
    return adSize;
  }

  @Override
  public final com.google.android.gms.ads.internal.client.zzbh zzi() {
    android.os.Parcel parcel = n0();
    android.os.Parcel reply = v0(33, parcel);
    // A null binder in the reply means nothing is set, and the method returns null.
    android.os.IBinder binder = reply.readStrongBinder();
    com.google.android.gms.ads.internal.client.zzbh adListener = null;
    if (binder != null) {
      // If the binder lives in this process, queryLocalInterface returns the object itself and
      // calls stay direct. Otherwise zzbf wraps the binder as a remote proxy.
      android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
      adListener = (iface instanceof com.google.android.gms.ads.internal.client.zzbh ? (com.google.android.gms.ads.internal.client.zzbh) iface : new com.google.android.gms.ads.internal.client.zzbf(binder));
    }
    reply.recycle();
    return adListener;
  }

  @Override
  public final com.google.android.gms.ads.internal.client.zzcb zzj() {
    android.os.Parcel parcel = n0();
    android.os.Parcel reply = v0(32, parcel);
    android.os.IBinder binder = reply.readStrongBinder();
    com.google.android.gms.ads.internal.client.zzcb appEventListener = null;
    if (binder != null) {
      android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
      appEventListener = (iface instanceof com.google.android.gms.ads.internal.client.zzcb ? (com.google.android.gms.ads.internal.client.zzcb) iface : new com.google.android.gms.ads.internal.client.zzbz(binder));
    }
    reply.recycle();
    return appEventListener;
  }

  @Override
  public final com.google.android.gms.ads.internal.client.zzdn zzk() {
    android.os.Parcel parcel = n0();
    android.os.Parcel reply = v0(41, parcel);
    android.os.IBinder binder = reply.readStrongBinder();
    com.google.android.gms.ads.internal.client.zzdn responseInfo = null;
    if (binder != null) {
      // Same lookup as zzi: a local object is used directly, and a remote binder is wrapped in
      // zzdl.
      android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
      responseInfo = (iface instanceof com.google.android.gms.ads.internal.client.zzdn ? (com.google.android.gms.ads.internal.client.zzdn) iface : new com.google.android.gms.ads.internal.client.zzdl(binder));
    }
    reply.recycle();
    return responseInfo;
  }

  @Override
  public final com.google.android.gms.ads.internal.client.zzdq zzl() {
    android.os.Parcel parcel = n0();
    android.os.Parcel reply = v0(26, parcel);
    android.os.IBinder binder = reply.readStrongBinder();
    com.google.android.gms.ads.internal.client.zzdq videoController = null;
    if (binder != null) {
      android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
      videoController = (iface instanceof com.google.android.gms.ads.internal.client.zzdq ? (com.google.android.gms.ads.internal.client.zzdq) iface : new com.google.android.gms.ads.internal.client.zzdo(binder));
    }
    reply.recycle();
    return videoController;
  }

  @Override
  public final com.google.android.gms.dynamic.IObjectWrapper zzn() {
    android.os.Parcel parcel = n0();
    com.google.android.gms.dynamic.IObjectWrapper wrapper = Shorthands.readWrapperAndRecycle(v0(1, parcel));
    return wrapper;
  }

  @Override
  public final java.lang.String zzr() {
    android.os.Parcel parcel = n0();
    android.os.Parcel reply = v0(31, parcel);
    // The string may be null if the other side wrote null.
    java.lang.String result = reply.readString();
    reply.recycle();
    return result;
  }

  @Override
  public final java.lang.String zzs() {
    throw null;
  }

  @Override
  public final java.lang.String zzt() {
    throw null;
  }

  @Override
  public final void zzx() {
    android.os.Parcel parcel = n0();
    E4(2, parcel);
  }

  @Override
  public final void zzy(com.google.android.gms.ads.internal.client.zzl adRequest, com.google.android.gms.ads.internal.client.zzbk adLoadCallback) {
    android.os.Parcel parcel = n0();
    // Write order is the wire layout: request first, then the callback binder. Case 43 in zzbt
    // reads them in this order, so both sides must change together.
    zzatq.c(parcel, adRequest);
    zzatq.e(parcel, adLoadCallback);
    E4(43, parcel);
  }

  @Override
  public final void zzz() {
    android.os.Parcel parcel = n0();
    // Code 5 goes to zzz in zzbt; the codes are not ordered by method name.
    E4(5, parcel);
  }
}
