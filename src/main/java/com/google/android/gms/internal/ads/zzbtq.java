/*
 * Client-side proxy for the ad request service. Each call packs its arguments into a parcel and
 * sends it through E4 with a fixed transaction code.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbtq extends zzato implements zzbts {

  public zzbtq(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.request.IAdRequestService");
  }

  @Override
  public final void G0(String str, zzbuc listener) {
    Parcel data = n0();
    data.writeString(str);
    zzatq.e(data, listener);
    // Code 7 must match the case in zzbtr.E4 that reads a string and then a listener binder; the
    // write order here is the read order there.
    E4(7, data);
  }

  @Override
  public final void X2(zzbug request, zzbuc listener) {
    Parcel data = n0();
    zzatq.c(data, request);
    zzatq.e(data, listener);
    // Codes 4, 5 and 6 carry the same argument layout and differ only in which stub method
    // receives them.
    E4(4, data);
  }

  @Override
  public final void d2(zzbug request, zzbuc listener) {
    Parcel data = n0();
    zzatq.c(data, request);
    zzatq.e(data, listener);
    E4(6, data);
  }

  @Override
  public final void t1(zzbug request, zzbuc listener) {
    Parcel data = n0();
    zzatq.c(data, request);
    zzatq.e(data, listener);
    E4(5, data);
  }
}
