/*
 * An interface with two String getters, zze and zzf, served by zzcv.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzcw extends IInterface {
  String zze();

  String zzf();
}
