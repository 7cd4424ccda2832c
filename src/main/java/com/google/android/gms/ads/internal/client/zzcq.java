/*
 * Proxy for zzcs under IMuteThisAdListener. zze passes code 1 and a parcel holding no arguments to
 * E4, which matches the only case zzcr handles.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

public final class zzcq extends zzato implements zzcs {
  public zzcq(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
  }

  @Override
  public final void zze() {
    E4(1, n0());
  }
}
