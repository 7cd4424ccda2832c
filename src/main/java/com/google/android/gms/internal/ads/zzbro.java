/*
 * Three-method IOfflineUtils contract, implemented by the zzbrm proxy and by subclasses of the
 * zzbrn stub.
 */
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbro extends IInterface {

  void A0(IObjectWrapper iObjectWrapper, String offlineHtml, String baseUrl);

  void P(Intent intent);

  void zzf();
}
