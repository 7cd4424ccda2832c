/*
 * Proxy for IOfflineUtilsCreator: L sends a context wrapper, an adapter creator and a fixed int
 * with code 1 through v0, then turns the binder in the reply into a zzbro.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbrp extends zzato implements zzbrr {

  public zzbrp(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
  }

  @Override
  public final zzbro L(ObjectWrapper objectWrapper,
                       zzbny adapterCreator) {
    Parcel beginParcel = n0();
    zzatq.e(beginParcel, objectWrapper);
    zzatq.e(beginParcel, adapterCreator);
    beginParcel.writeInt(231700000);
    Parcel reply = v0(1, beginParcel);
    IInterface localInterface;
    IBinder binder = reply.readStrongBinder();
    // A null binder in the reply yields null; a zzbro from the same process is used directly, and
    // only a binder from another process is wrapped in a new zzbrm.
    if (binder == null) {
      localInterface = null;
    } else {
      localInterface = binder.queryLocalInterface(
          "com.google.android.gms.ads.internal.offline.IOfflineUtils");
      localInterface = localInterface instanceof zzbro
          ? (zzbro) localInterface
          :
          new zzbrm(binder);
    }
    // The reply is recycled only after the binder has been read from it.
    reply.recycle();
    return (zzbro) localInterface;
  }
}
