/*
 * Callback that only logs. N0 logs the impression URLs given at construction rather than the list
 * it receives, and a logs the error.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

import com.google.android.gms.internal.mediation.zzbzt;

final class zzbsp extends zzbsj {
  public final List c;

  public zzbsp(List impressionUrls) {
    this.c = impressionUrls;
  }

  @Override
  public final void N0(List urlList) {
    zzbzt.zzi("Recorded impression urls: " + this.c.toString());
  }

  @Override
  public final void a(String error) {
    zzbzt.zzg("Error recording impression urls: " + error);
  }
}
