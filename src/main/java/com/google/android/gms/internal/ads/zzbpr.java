/*
 * Unpacks incoming rewarded-callback transactions and hands each one to the abstract method a
 * subclass supplies: code 2 carries no arguments, code 3 a string and code 4 a zze parcel. A true
 * return tells the binder layer the code was handled.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Receives IRewardedCallback calls. Codes 2, 3 and 4 mirror zzbpq.
 */
public abstract class zzbpr extends zzatp implements
    zzbps {
  public zzbpr() {
    super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
  }

  /**
   * Codes missing from the switch, such as 1, fall to the default branch.
   */
  @Override
  public final boolean E4(int code, Parcel data, Parcel reply) {
    switch (code) {
      case 2:
        zzg();
        break;
      case 3:
        String error = data.readString();
        zzatq.b(data);
        a(error);
        break;
      case 4:
        // The parcel is rebuilt through zze.CREATOR and cast back to zze before zzf sees it.
        com.google.android.gms.ads.internal.client.zze errorParcel =
            (com.google.android.gms.ads.internal.client.zze) zzatq.a(data,
                com.google.android.gms.ads.internal.client.zze.CREATOR);
        zzatq.b(data);
        zzf(errorParcel);
        break;
      default:
        // Unknown codes return false and write no reply.
        return false;
    }
    reply.writeNoException();
    return true;
  }
}
