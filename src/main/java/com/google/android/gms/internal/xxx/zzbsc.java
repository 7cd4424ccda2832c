package com.google.android.gms.internal.xxx;

import android.os.IBinder;

/**
 * Proxy for IInAppPurchaseListener. It declares no calls of its own.
 */
public final class zzbsc extends zzato
    implements zzbse {

  public zzbsc(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.xxx.internal.purchase.client.IInAppPurchaseListener");
  }
}
