/*
 * Three app open callback methods; zzbpe sends them and zzbpf dispatches them.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbpg extends IInterface {
  void a(String error);

  void zzf(com.google.android.gms.ads.internal.client.zze errorParcel);

  void zzg();
}
