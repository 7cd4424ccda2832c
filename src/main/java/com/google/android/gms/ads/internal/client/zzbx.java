/*
 * Turns an IBinder into an IAdMetadataListener handle. A same-process implementation is returned
 * as it is, any other binder is wrapped in a zzbw proxy, and null stays null.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbx extends zzatp implements zzby {
  public static zzby zzb(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface iface = obj.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");

    if (iface instanceof zzby) {
      return (zzby) iface;
    }
    return new zzbw(obj);
  }

  protected zzbx() {
    super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
  }
}
