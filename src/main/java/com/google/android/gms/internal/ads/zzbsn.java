/*
 * Forwards IUpdateUrlsCallback results to an UpdateImpressionUrlsCallback: the whole URL list goes
 * to onSuccess, and an error string goes to onFailure.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.query.UpdateImpressionUrlsCallback;

import java.util.List;

final class zzbsn extends zzbsj {
  public final UpdateImpressionUrlsCallback c;

  public zzbsn(UpdateImpressionUrlsCallback callback) {
    this.c = callback;
  }

  @Override
  public final void N0(List urlList) {
    this.c.onSuccess(urlList);
  }

  @Override
  public final void a(String error) {
    this.c.onFailure(error);
  }
}
