/*
 * Proxy for IInAppPurchaseListener that ties the descriptor to a binder but declares no calls of
 * its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbsc extends zzato
    implements zzbse {

  public zzbsc(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
  }
}
