/*
 * Three interstitial callback methods, dispatched by codes 2, 3 and 4 in zbpl.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbpm extends IInterface {
  void a(String error);

  void zzf(com.google.android.gms.ads.internal.client.zze errorParcel);

  void zzg();
}
