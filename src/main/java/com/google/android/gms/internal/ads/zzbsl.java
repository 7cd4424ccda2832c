/*
 * Adapts a public QueryInfoGenerationCallback to zzbyg. B4 wraps the query string, bundle and
 * errorMessage into a zzem and reports it through onSuccess, so errorMessage travels inside the
 * result rather than going to onFailure. zzb passes its error straight to onFailure.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

final class zzbsl extends zzbyg {
  public final QueryInfoGenerationCallback c;

  public zzbsl(QueryInfoGenerationCallback callback) {
    this.c = callback;
  }

  @Override
  public final void B4(String queryInfoString, Bundle info, String errorMessage) {
    com.google.android.gms.ads.internal.client.zzem queryInfo =
        new com.google.android.gms.ads.internal.client.zzem(queryInfoString, info, errorMessage);
    this.c.onSuccess(new QueryInfo(queryInfo));
  }

  @Override
  public final void zzb(String error) {
    this.c.onFailure(error);
  }
}
