package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbrw extends zzato implements zzbry {

  public zzbrw(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
  }

  @Override
  public final IBinder I(ObjectWrapper objectWrapper) {
    Parcel beginParcel = n0();
    zzatq.e(beginParcel, objectWrapper);
    Parcel reply = v0(1, beginParcel);
    IBinder binder = reply.readStrongBinder();
    reply.recycle();
    // The binder is returned as it is, so the caller must adapt it to an interface.
    return binder;
  }
}
