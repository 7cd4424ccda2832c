/*
 * Ads service operations taking a request and a zzbtz callback.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface zzbtw extends IInterface {

  void D2(zzbto httpRequest, zzbtz listener);

  void a2(zzbtk request, zzbtz listener);
}
