/*
 * RemoteCreator for AdOverlayCreatorImpl. getRemoteCreator turns the loaded binder into a zzbry.
 * It returns null for a null binder, uses the local object when the binder lives in this process,
 * and otherwise wraps the binder in a zzbrw proxy.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class zzbrs extends RemoteCreator {

  public zzbrs() {
    super("com.google.android.gms.ads.AdOverlayCreatorImpl");
  }

  @Override
  public final Object getRemoteCreator(IBinder iBinder) {
    IInterface localInterface;
    if (iBinder == null) {
      localInterface = null;
    } else {
      localInterface = iBinder.queryLocalInterface(
          "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
      localInterface = localInterface instanceof zzbry
          ? (zzbry) localInterface
          :
          new zzbrw(iBinder);
    }
    return localInterface;
  }
}
