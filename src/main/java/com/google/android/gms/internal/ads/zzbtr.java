/*
 * Receiving side of the ad request service: it reads each incoming transaction by code and calls
 * the matching abstract operation. Arguments are read in the same order zzbtq wrote them. Codes 4
 * to 7 forward a request and an optional listener to X2, t1, d2 and G0. Codes 1 and 2 read their
 * arguments and reply without forwarding anything.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbtr extends zzatp implements zzbts {

  /**
   * Default constructor for implementations to call.
   */
  public zzbtr() {
    super("com.google.android.gms.ads.internal.request.IAdRequestService");
  }

  @Override
  public final boolean E4(int i, Parcel parcel, Parcel reply) {
    // Shared by every forwarding case; it stays null when the caller sent no listener binder, and
    // each case returns before another could see its value.
    zzbuc listener = null;
    switch (i) {
      case 1: {
        zzbth request = (zzbth) zzatq.a(parcel, zzbth.CREATOR);
        zzatq.b(parcel);
        reply.writeNoException();
        zzatq.d(reply, null);
        return true;
      }

      case 2: {
        zzbth request = (zzbth) zzatq.a(parcel, zzbth.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.IAdResponseListener");
          if (localInterface instanceof zzbtt) {
            zzbtt responseListener = (zzbtt) localInterface;
          }
        }
        zzatq.b(parcel);
        reply.writeNoException();
        return true;
      }

      // Code 3 has no handler here and is reported as unhandled, like any code outside 1 to 7.
      case 3:
      default:
        return false;

      case 4: {
        zzbug request = (zzbug) zzatq.a(parcel, zzbug.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          // When the binder lives in this process, queryLocalInterface returns the real listener,
          // which is used directly. Otherwise the binder is wrapped in a zzbua proxy, so calls
          // cross the process boundary.
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (localInterface instanceof zzbuc) {
            listener = (zzbuc) localInterface;
          } else {
            listener = new zzbua(strongBinder);
          }
        }
        zzatq.b(parcel);
        X2(request, listener);
        // The no-exception marker is written only after X2 returns, so an exception thrown by X2
        // skips it.
        reply.writeNoException();
        return true;
      }

      case 5: {
        zzbug request = (zzbug) zzatq.a(parcel, zzbug.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (localInterface instanceof zzbuc) {
            listener = (zzbuc) localInterface;
          } else {
            listener = new zzbua(strongBinder);
          }
        }
        zzatq.b(parcel);
        t1(request, listener);
        reply.writeNoException();
        return true;
      }

      case 6: {
        zzbug request = (zzbug) zzatq.a(parcel, zzbug.CREATOR);
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (localInterface instanceof zzbuc) {
            listener = (zzbuc) localInterface;
          } else {
            listener = new zzbua(strongBinder);
          }
        }
        zzatq.b(parcel);
        d2(request, listener);
        reply.writeNoException();
        return true;
      }

      case 7: {
        // Code 7 carries a plain string in place of a parcelable request and is read with
        // readString to match zzbtq.G0.
        String string = parcel.readString();
        IBinder strongBinder = parcel.readStrongBinder();
        if (strongBinder != null) {
          IInterface localInterface = strongBinder
              .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (localInterface instanceof zzbuc) {
            listener = (zzbuc) localInterface;
          } else {
            listener = new zzbua(strongBinder);
          }
        }
        zzatq.b(parcel);
        G0(string, listener);
        reply.writeNoException();
        return true;
      }
    }
  }
}
