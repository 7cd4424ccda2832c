/*
 * Binder proxy for IAdMetadataListener. Its only method, zze, sends transaction code 1 through E4
 * with no arguments.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbw extends zzato implements com.google.android.gms.ads.internal.client.zzby {
  public zzbw(android.os.IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
  }

  @Override
  public final void zze() {
    android.os.Parcel parcel = n0();
    // Code 1 must match the receiver's case for this call.
    E4(1, parcel);
  }
}
