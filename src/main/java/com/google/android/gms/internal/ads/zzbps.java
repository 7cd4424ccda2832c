/*
 * Three rewarded callback methods that zbpq sends as codes 2, 3 and 4.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbps extends IInterface {
  void a(String error);

  void zzf(com.google.android.gms.ads.internal.client.zze errorParcel);

  void zzg();
}
