/*
 * Generates query info for one ad format and one optional request. b gets a process-wide generator
 * from a and converts the stored request into a zzl. When no request was given, it uses a default
 * built by zzm instead. It wraps the zzl with the format name in a zzbyo and hands both to the
 * generator with a zzbsl that forwards the outcome to the caller's callback.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzbyk;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class zzbsm {

  /**
   * Shared by all instances and set lazily by a under the class lock.
   */
  public static zzbyk d;
  public final Context a;
  public final AdFormat b;
  public final com.google.android.gms.ads.internal.client.zzdx c;

  public zzbsm(Context context, AdFormat adFormat,
               com.google.android.gms.ads.internal.client.zzdx request) {
    this.a = context;
    this.b = adFormat;
    this.c = request;
  }

  public static zzbyk a(Context context) {
    synchronized (zzbsm.class) {
      // Creation is tried again on every call until zzr returns a non-null generator; after that
      // the same instance is reused.
      if (d == null) {
        d = com.google.android.gms.ads.internal.client.zzay.zza().zzr(context, new zzbnv());
      }
      return d;
    }
  }

  public final void b(QueryInfoGenerationCallback callback) {
    Context context = this.a;
    zzbyk queryInfoGenerator = a(context);
    // A null generator is reported through onFailure, and no request is sent.
    if (queryInfoGenerator == null) {
      callback.onFailure("Internal Error, query info generator is null.");
      return;
    }
    com.google.android.gms.dynamic.IObjectWrapper wrap = ObjectWrapper.wrap(context);
    com.google.android.gms.ads.internal.client.zzdx adRequest = this.c;
    com.google.android.gms.ads.internal.client.zzl adRequestParcel = adRequest == null
        ? new com.google.android.gms.ads.internal.client.zzm().zza()
        : com.google.android.gms.ads.internal.client.zzp.zza.zza(context, adRequest);
    // Only the format name, for example "BANNER" for AdFormat.BANNER, and the request parcel are
    // filled in; the other two arguments are null.
    zzbyo queryRequest = new zzbyo(null, b.name(), null, adRequestParcel);
    try {
      // keeps the RemoteException handler below compilable
      if (false) {
        throw (RemoteException) null;
      }
      queryInfoGenerator.zze(wrap, queryRequest, new zzbsl(callback));
    } catch (RemoteException e) {
      callback.onFailure("Internal Error.");
    }
  }
}
