/*
 * Operations of the ad request service, sent by zzbtq and dispatched by zzbtr.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbts extends IInterface {

  void G0(String str, zzbuc listener);

  void X2(zzbug request, zzbuc listener);

  void d2(zzbug request, zzbuc listener);

  void t1(zzbug request, zzbuc listener);
}
