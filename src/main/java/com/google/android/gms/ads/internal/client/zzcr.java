/*
 * Receiving-side base for zzcs under IMuteThisAdListener, with zzb to turn an IBinder into a zzcs.
 * E4 handles only code 1: it calls zze and writes the no-exception header. Any other code returns
 * false.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzcr extends zzatp implements zzcs {
  public zzcr() {
    super("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
  }

  /**
   * Returns null for a null binder, and the binder's own zzcs when that object lives in this
   * process. Otherwise it returns a new zzcq proxy.
   */
  public static zzcs zzb(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    if (queryLocalInterface instanceof zzcs) {
        return (zzcs) queryLocalInterface;
    }
    return new zzcq(iBinder);
  }

  @Override
  public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
    if (i == 1) {
      zze();
      parcel2.writeNoException();
      return true;
    } else return false;
  }
}
