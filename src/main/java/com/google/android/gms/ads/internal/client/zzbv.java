package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbv extends zzato {
  public zzbv(android.os.IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
  }

  /**
   * Argument order is the wire layout: context, size, unit id, creator, then two ints. The
   * receiver reads them in that order.
   */
  public final android.os.IBinder zze(com.google.android.gms.dynamic.IObjectWrapper context, com.google.android.gms.ads.internal.client.zzq adSize, java.lang.String adUnitId, com.google.android.gms.internal.ads.zzbny adapterCreator, int i, int apk_version) {
    android.os.Parcel parcel = n0();
    zzatq.e(parcel, context);
    zzatq.c(parcel, adSize);
    parcel.writeString(adUnitId);
    zzatq.e(parcel, adapterCreator);
    parcel.writeInt(231700000);
    parcel.writeInt(apk_version);
    android.os.Parcel reply = v0(2, parcel);
    // A null binder in the reply is returned as null.
    android.os.IBinder binder = reply.readStrongBinder();
    reply.recycle();
    return binder;
  }
}
