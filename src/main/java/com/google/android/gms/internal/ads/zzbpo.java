/*
 * Receives native ad callback transactions under the INativeCallback descriptor. Code 1 rebuilds a
 * zbon mapper from a binder, code 2 reads a string for a, and code 3 reads a zze parcel for zzf.
 * Unknown codes return false.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbpo extends zzatp implements
    zzbpp {
  public zzbpo() {
    super("com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
  }

  @Override
  public final boolean E4(int code, Parcel data, Parcel reply) {
    switch (code) {
      case 1:
        zzbon mapper;
        IBinder binder = data.readStrongBinder();
        if (binder == null) {
          mapper = null;
        } else {
          // Like zbpi's code 4, this uses the same-process object when the binder answers for this
          // descriptor. Otherwise it wraps the binder in a zbol proxy, and a null binder passes
          // null on to f3.
          IInterface queryLocalInterface =
              binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
          if (queryLocalInterface instanceof zzbon) {
            mapper = (zzbon) queryLocalInterface;
          } else {
            mapper = new zzbol(binder);
          }
        }
        zzatq.b(data);
        f3(mapper);
        break;
      case 2:
        String error = data.readString();
        zzatq.b(data);
        a(error);
        break;
      case 3:
        com.google.android.gms.ads.internal.client.zze errorParcel =
            (com.google.android.gms.ads.internal.client.zze) zzatq.a(data,
                com.google.android.gms.ads.internal.client.zze.CREATOR);
        zzatq.b(data);
        zzf(errorParcel);
        break;
      default:
        return false;
    }
    // This is only reached after f3, a or zzf returns normally.
    reply.writeNoException();
    return true;
  }
}
