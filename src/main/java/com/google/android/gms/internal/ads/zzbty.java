/*
 * Receiving side of the IAdsServiceResponseListener interface. E4 reads one parcelable and passes
 * it to the abstract method for its code: code 1 goes to E with a ParcelFileDescriptor, and code 2
 * goes to M with a zzaz result.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbty extends zzatp implements zzbtz {

  /**
   * Default constructor for implementations to call.
   */
  public zzbty() {
    super("com.google.android.gms.ads.internal.request.IAdsServiceResponseListener");
  }

  @Override
  public final boolean E4(int i, Parcel parcel, Parcel reply) {
    if (i != 1) {
      if (i != 2) {
        // Any code other than 1 or 2 returns false here, before anything is read from the parcel.
        return false;
      }
      com.google.android.gms.ads.internal.util.zzaz result = (com.google.android.gms.ads.internal.util.zzaz) zzatq.a(parcel,
          com.google.android.gms.ads.internal.util.zzaz.CREATOR);
      zzatq.b(parcel);
      M(result);
    } else {
      ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) zzatq.a(parcel, ParcelFileDescriptor.CREATOR);
      zzatq.b(parcel);
      E(parcelFileDescriptor);
    }
    reply.writeNoException();
    return true;
  }
}
