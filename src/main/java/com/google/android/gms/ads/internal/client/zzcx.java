/*
 * Adapts a zzcw to the public MuteThisAdReason. The constructor calls zze once and caches the
 * result in a, so getDescription and toString return that cached text without another call. zza
 * returns the wrapped zzcw.
 */
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.MuteThisAdReason;

public final class zzcx implements MuteThisAdReason {
  public final zzcw b;
  public final String a;

  public zzcx(zzcw reason) {
    this.b = reason;
    String s;
    try {
      // keeps the checked RemoteException catch clause legal
      if (false) {
        throw (RemoteException) null;
      }
      s = reason.zze();
    } catch (RemoteException e) {
      zzbzt.zzh("", e);
      // On RemoteException the failure is logged and the text stays null, so getDescription and
      // toString then return null.
      s = null;
    }
    a = s;
  }

  @Override
  public final String getDescription() {
    return a;
  }

  @Override
  public final String toString() {
    return a;
  }

  public final zzcw zza() {
    return b;
  }
}
