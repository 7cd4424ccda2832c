/*
 * A single-callback interface: zzct implements it and zzcq sends it as code 1.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzcs extends IInterface {
  void zze();
}
