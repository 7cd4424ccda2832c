/*
 * Receives banner callback transactions and dispatches codes 1 to 4 to the zzbpj methods. Code 4
 * rebuilds the interscroller ad from a binder: a null binder gives null, an object in the same
 * process is used directly, and any other binder is wrapped in a zbof proxy. Unknown codes return
 * false.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbpi extends zzatp implements
    zzbpj {
  public zzbpi() {
    super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
  }

  @Override
  public final boolean E4(int code, Parcel data, Parcel reply) throws RemoteException {
    switch (code) {
      case 1:
        IObjectWrapper wrapper = ParcelAndListHelpers.readWrapperAndCheckEnd(data, data);
        S1(wrapper);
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
      case 4:
        zzboh ad;
        IBinder binder = data.readStrongBinder();
        if (binder == null) {
          ad = null;
        } else {
          // If the binder belongs to this process, queryLocalInterface returns the real zboh and
          // no proxy is needed. For a binder from another process it returns null, the instanceof
          // test fails, and a zbof proxy forwards the calls instead.
          IInterface queryLocalInterface =
              binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
          if (queryLocalInterface instanceof zzboh) {
            ad = (zzboh) queryLocalInterface;
          } else {
            ad = new zzbof(binder);
          }
        }
        zzatq.b(data);
        z0(ad);
        break;
      default:
        return false;
    }
    // A handled code writes an empty no-exception reply, so the caller's reply read succeeds.
    reply.writeNoException();
    return true;
  }
}
