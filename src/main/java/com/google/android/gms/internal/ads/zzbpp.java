package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Native callback methods; zbpo dispatches f3, a and zzf as codes 1, 2 and 3.
 */
public interface zzbpp extends IInterface {
  void a(String error);

  void f3(zzbon mapper);

  void zzf(com.google.android.gms.ads.internal.client.zze errorParcel);
}
