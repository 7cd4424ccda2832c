/*
 * Client-side proxy for the ads service. Each method writes its request parcelable and then its
 * listener binder, and sends them through E4. D2 uses transaction code 3 and a2 uses code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbtu extends zzato implements zzbtw {

  public zzbtu(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.request.IAdsService");
  }

  @Override
  public final void D2(zzbto httpRequest, zzbtz listener) {
    Parcel data = n0();
    zzatq.c(data, httpRequest);
    zzatq.e(data, listener);
    // A receiver must read the arguments in this order, the request before the listener.
    E4(3, data);
  }

  @Override
  public final void a2(zzbtk request, zzbtz listener) {
    Parcel data = n0();
    zzatq.c(data, request);
    zzatq.e(data, listener);
    E4(1, data);
  }
}
