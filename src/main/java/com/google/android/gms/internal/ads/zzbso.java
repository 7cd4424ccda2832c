/*
 * Forwards an update-URLs result to an UpdateClickUrlCallback, passing on only the first list
 * element as the click Uri; errors go to onFailure.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

import com.google.android.gms.ads.query.UpdateClickUrlCallback;

import java.util.List;

final class zzbso extends zzbsj {
  public final UpdateClickUrlCallback c;

  public zzbso(UpdateClickUrlCallback callback) {
    this.c = callback;
  }

  @Override
  public final void N0(List urlList) {
    // An empty list makes get(0) throw IndexOutOfBoundsException, and onSuccess is then not
    // called.
    Uri clickUrl = (Uri) urlList.get(0);
    this.c.onSuccess(clickUrl);
  }

  @Override
  public final void a(String error) {
    this.c.onFailure(error);
  }
}
