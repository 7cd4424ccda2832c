/*
 * Wraps a custom template ad for open-measurement display. The constructor calls zzm on the ad
 * once, and setView and start are then forwarded to it. Each remote call catches RemoteException
 * and logs it, so no remote failure reaches the caller.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public final class zzbek implements NativeCustomTemplateAd.DisplayOpenMeasurement {
  public final zzbfk a;

  public zzbek(zzbfk customTemplateAd) {
    this.a = customTemplateAd;
    try {
      // the called methods declare no checked exception, so this keeps the catch below legal
      if (false) {
        throw (RemoteException) null;
      }
      customTemplateAd.zzm();
    } catch (RemoteException e) {
      zzbzt.zzh("", e);
    }
  }

  @Override
  public final void setView(View view) {
    try {
      if (false) {
        throw (RemoteException) null;
      }
      // The view is wrapped in an ObjectWrapper so it can be passed as an IObjectWrapper.
      this.a.h2(ObjectWrapper.wrap(view));
    } catch (RemoteException e) {
      zzbzt.zzh("", e);
    }
  }

  @Override
  public final boolean start() {
    try {
      if (false) {
        throw (RemoteException) null;
      }
      return this.a.zzt();
    } catch (RemoteException e) {
      zzbzt.zzh("", e);
      // A failed remote call reports false, which the caller cannot tell apart from a false reply.
      return false;
    }
  }
}
