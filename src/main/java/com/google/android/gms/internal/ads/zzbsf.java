/*
 * Proxy for IPlayStorePurchaseListener that ties the descriptor to a binder but declares no calls
 * of its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbsf extends zzato
    implements zzbsh {

  public zzbsf(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
  }
}
