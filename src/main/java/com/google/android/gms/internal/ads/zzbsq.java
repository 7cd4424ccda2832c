/*
 * Callback that only logs. N0 logs the click URLs given at construction rather than the list it
 * receives, and a logs the error.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

import com.google.android.gms.internal.mediation.zzbzt;

final class zzbsq extends zzbsj {
  public final List c;

  public zzbsq(List clickUrls) {
    this.c = clickUrls;
  }

  @Override
  public final void N0(List urlList) {
    zzbzt.zzi("Recorded click: " + c.toString());
  }

  @Override
  public final void a(String error) {
    zzbzt.zzg("Error recording click: " + error);
  }
}
