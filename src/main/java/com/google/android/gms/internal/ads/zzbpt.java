/*
 * Marshals calls to a remote RTB adapter over a binder. Each method takes a Parcel from n0, writes
 * its arguments in a fixed order and sends it under a fixed transaction code. Methods without a
 * result hand the Parcel to E4 and read nothing back. G, c4, p and the zze, zzf and zzg getters
 * call v0 and then read the reply. The load methods share a prefix of two strings, the zzl
 * request, the wrapper, a callback and the zzboe listener. Banner and native variants append one
 * more field after that prefix.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbee;

/**
 * Sends IRtbAdapter calls. Each method's code and write order form the wire layout and must match
 * the receiving side exactly. Reordering two writes shifts every later field.
 */
public final class zzbpt extends zzato implements zzbpv {
  public zzbpt(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
  }

  @Override
  public final void C4(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbps callback,
      zzboe listener) {
    // Strings go first, then the request parcelable through zzatq.c, then the three interfaces
    // through zzatq.e, in the order the receiver reads them.
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    // Same arguments as X3 (code 16) but sent as code 20; the two must not be swapped.
    E4(20, data);
  }

  /**
   * Sends the wrapped object under code 15 and returns the adapter's yes or no answer from the
   * reply.
   */
  @Override
  public final boolean G(IObjectWrapper wrapper) {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    Parcel reply = v0(15, data);
    // Any nonzero int reads as true. For example, 1 gives true and 0 gives false.
    boolean result = reply.readInt() != 0;
    // The result is read before recycling, since a recycled Parcel must not be read.
    reply.recycle();
    return result;
  }

  /**
   * Code 1 carries a zzbpy callback, which no other method here takes.
   */
  @Override
  public final void J2(
      IObjectWrapper wrapper,
      String first,
      Bundle bundle,
      Bundle otherBundle,
      com.google.android.gms.ads.internal.client.zzq config,
      zzbpy callback) {
    Parcel data = n0();
    // Here the wrapper comes first, unlike the load methods that start with two strings.
    zzatq.e(data, wrapper);
    data.writeString(first);
    zzatq.c(data, bundle);
    zzatq.c(data, otherBundle);
    zzatq.c(data, config);
    zzatq.e(data, callback);
    E4(1, data);
  }

  /**
   * Banner load with a zzbpj callback and the zzq config appended after the listener.
   */
  @Override
  public final void U1(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbpj callback,
      zzboe listener,
      com.google.android.gms.ads.internal.client.zzq config) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    zzatq.c(data, config);
    // Same layout as s2, but code 21 instead of 13.
    E4(21, data);
  }

  /**
   * Native load whose zzbpp callback receives the mapper through INativeCallback code 1.
   */
  @Override
  public final void V(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbpp callback,
      zzboe listener,
      zzbee options) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    // Extends the m0 layout (code 18) with options at the end, under code 22.
    zzatq.c(data, options);
    E4(22, data);
  }

  /**
   * Rewarded load under code 16, taking the same zzbps callback type as C4.
   */
  @Override
  public final void X3(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbps callback,
      zzboe listener) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    E4(16, data);
  }

  /**
   * Works like G but under code 17; a reply int of 0 gives false.
   */
  @Override
  public final boolean c4(IObjectWrapper wrapper) {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    Parcel reply = v0(17, data);
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }

  /**
   * Sends one string under code 19 and reads no reply.
   */
  @Override
  public final void e4(String first) {
    Parcel data = n0();
    data.writeString(first);
    E4(19, data);
  }

  /**
   * Native load without options; for code 18 the receiver reads six fields.
   */
  @Override
  public final void m0(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbpp callback,
      zzboe listener) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    E4(18, data);
  }

  /**
   * Takes a zzbpg callback, so results come back through the app-open callback codes 2 to 4.
   */
  @Override
  public final void o1(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbpg callback,
      zzboe listener) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    // The app-open callback is sent under code 23.
    E4(23, data);
  }

  /**
   * Same request and reply pattern as G and c4, under code 24.
   */
  @Override
  public final boolean p(IObjectWrapper wrapper) {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    Parcel reply = v0(24, data);
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }

  /**
   * Banner load under code 13; the config is the last field written.
   */
  @Override
  public final void s2(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbpj callback,
      zzboe listener,
      com.google.android.gms.ads.internal.client.zzq config) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    zzatq.c(data, config);
    E4(13, data);
  }

  /**
   * Interstitial load under code 14, with its result reported through the zzbpm callback.
   */
  @Override
  public final void x0(
      String first,
      String second,
      com.google.android.gms.ads.internal.client.zzl request,
      IObjectWrapper wrapper,
      zzbpm callback,
      zzboe listener) {
    Parcel data = n0();
    data.writeString(first);
    data.writeString(second);
    zzatq.c(data, request);
    zzatq.e(data, wrapper);
    zzatq.e(data, callback);
    zzatq.e(data, listener);
    E4(14, data);
  }

  /**
   * Sends an empty Parcel under code 5 and turns the returned binder into a zzdq through zzdp.zzb.
   */
  @Override
  public final com.google.android.gms.ads.internal.client.zzdq zze() {
    Parcel reply = v0(5, n0());
    com.google.android.gms.ads.internal.client.zzdq result =
        com.google.android.gms.ads.internal.client.zzdp.zzb(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  /**
   * Reads a zzbqj parcelable from the code 2 reply, then recycles the reply.
   */
  @Override
  public final zzbqj zzf() {
    Parcel reply = v0(2, n0());
    // zzf and zzg read the same zzbqj type but use codes 2 and 3.
    zzbqj result = (zzbqj) zzatq.a(reply, zzbqj.CREATOR);
    reply.recycle();
    return result;
  }

  /**
   * Same as zzf, but the request goes out under code 3.
   */
  @Override
  public final zzbqj zzg() {
    Parcel reply = v0(3, n0());
    zzbqj result = (zzbqj) zzatq.a(reply, zzbqj.CREATOR);
    reply.recycle();
    return result;
  }
}
