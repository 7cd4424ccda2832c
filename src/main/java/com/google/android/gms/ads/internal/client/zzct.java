/*
 * Stub implementation that forwards each incoming zze call, which arrives as code 1 through zzcr,
 * to onAdMuted on the MuteThisAdListener it holds.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.MuteThisAdListener;

public final class zzct extends zzcr {

  public final MuteThisAdListener c;

  public zzct(MuteThisAdListener listener) {
    this.c = listener;
  }

  @Override
  public final void zze() {
    c.onAdMuted();
  }
}
