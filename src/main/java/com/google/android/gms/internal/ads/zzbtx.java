/*
 * Caller-side proxy for the IAdsServiceResponseListener interface. Each method writes one
 * parcelable into a fresh parcel from n0 and sends it through E4 with its code.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Proxy for zzbtz. E sends code 1 and M sends code 2, the codes zzbty dispatches on.
 */
public final class zzbtx extends zzato implements zzbtz {

  public zzbtx(IBinder iBinder) {
    // This descriptor must equal the one that zzbty registers and that zzbtv's local lookups
    // query.
    super(iBinder, "com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
  }

  @Override
  public final void E(ParcelFileDescriptor parcelFileDescriptor) {
    Parcel data = n0();
    zzatq.c(data, parcelFileDescriptor);
    E4(1, data);
  }

  @Override
  public final void M(com.google.android.gms.ads.internal.util.zzaz result) {
    Parcel data = n0();
    zzatq.c(data, result);
    E4(2, data);
  }
}
