/*
 * Client-side proxy for the IOfflineUtils binder interface. Each zzbro method packs its arguments
 * into a parcel from n0() and sends it through E4 with a fixed code. Codes 1, 2 and 3 match the
 * cases in zzbrn's E4.
 */
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbrm extends zzato implements zzbro {

  public zzbrm(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
  }

  @Override
  public final void A0(IObjectWrapper iObjectWrapper, String offlineHtml,
                       String baseUrl) {
    Parcel beginParcel = n0();
    zzatq.e(beginParcel, iObjectWrapper);
    beginParcel.writeString(offlineHtml);
    // The wrapper goes first, then offlineHtml, then baseUrl, which is the order zzbrn reads them
    // in; swapping these writes would swap the two strings on the receiving side.
    beginParcel.writeString(baseUrl);
    E4(2, beginParcel);
  }

  @Override
  public final void P(Intent intent) {
    Parcel beginParcel = n0();
    zzatq.c(beginParcel, intent);
    E4(1, beginParcel);
  }

  @Override
  public final void zzf() {
    E4(3, n0());
  }
}
