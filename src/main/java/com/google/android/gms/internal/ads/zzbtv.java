/*
 * Receiving side of the IAdsService binder interface. E4 gets a transaction code and its argument
 * parcel, reads the arguments in the order the zzbtu proxy writes them, and calls the matching
 * abstract zzbtw method. Code 1 leads to a2 and code 3 leads to D2. Code 2 reads its arguments but
 * calls nothing, and any other code returns false.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbtv extends zzatp implements zzbtw {

  /**
   * Default constructor for implementations to call.
   */
  public zzbtv() {
    super("com.google.android.gms.ads.internal.request.IAdsService");
  }

  @Override
  public final boolean E4(int i, Parcel parcel, Parcel reply) {
    // Stays null unless the caller sent a listener binder.
    zzbtz listener = null;
    switch (i) {
      case 1: {
        // The reads must follow the proxy's write order: the parcelable request first, then the
        // listener binder.
        zzbtk request = (zzbtk) zzatq.a(parcel, zzbtk.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
          // Local listeners are used as they are, and remote ones are wrapped in zzbtx. The
          // descriptor must match the one zzbtx and zzbty use for the local lookup to succeed.
          if (localInterface instanceof zzbtz) {
            listener = (zzbtz) localInterface;
          } else {
            listener = new zzbtx(strongBinder);
          }
        }
        zzatq.b(parcel);
        a2(request, listener);
        // The no-exception marker goes into the reply only after a2 returns, so an exception
        // thrown by a2 skips it.
        reply.writeNoException();
        return true;
      }

      // Code 2 has no method in zzbtu. It reads a request and a listener and replies with no
      // exception, but it calls no zzbtw method.
      case 2: {
        zzbtk request = (zzbtk) zzatq.a(parcel, zzbtk.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
          if (localInterface instanceof zzbtz) {
            zzbtz responseListener = (zzbtz) localInterface;
          }
        }
        zzatq.b(parcel);
        reply.writeNoException();
        return true;
      }

      case 3: {
        // Unlike code 1, code 3 carries a zzbto, which is rebuilt through zzbtp's
        // createFromParcel.
        zzbto httpRequest = (zzbto) zzatq.a(parcel, zzbto.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
          if (localInterface instanceof zzbtz) {
            listener = (zzbtz) localInterface;
          } else {
            listener = new zzbtx(strongBinder);
          }
        }
        zzatq.b(parcel);
        D2(httpRequest, listener);
        reply.writeNoException();
        return true;
      }

      // Any code not listed above returns false without reading the parcel.
      default:
        return false;
    }
  }
}
