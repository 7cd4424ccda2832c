/*
 * Receiving-side base for zzcw under IMuteThisAdReason, plus zzb to turn an IBinder into a zzcw.
 * E4 answers code 1 with zze and code 2 with zzf, writing the no-exception header and then the
 * String. Other codes return false.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzcv extends zzatp implements zzcw {
  public zzcv() {
    super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
  }

  /**
   * Null gives null, and a same-process zzcw is returned as is. Any other binder gets a new zzcu
   * proxy.
   */
  public static zzcw zzb(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    if (queryLocalInterface instanceof zzcw) {
        return (zzcw) queryLocalInterface;
    }
    return new zzcu(iBinder);
  }

  @Override
  public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
    // These codes match zzcu: 1 for zze and 2 for zzf.
    if (i != 1) {
      if (i != 2) {
        return false;
      }
      String second = zzf();
      parcel2.writeNoException();
      parcel2.writeString(second);
    } else {
      String first = zze();
      parcel2.writeNoException();
      parcel2.writeString(first);
    }
    return true;
  }
}
