/*
 * Proxy for zzcw under IMuteThisAdReason. zze asks with code 1 and zzf with code 2. Each reads one
 * String from the reply and recycles the reply before returning. The codes match the dispatch in
 * zzcv.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;

public final class zzcu extends zzato implements zzcw {
  public zzcu(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
  }

  @Override public final String zze() {
    Parcel parcel = v0(1, n0());
    String readString = parcel.readString();
    parcel.recycle();
    return readString;
  }

  @Override public final String zzf() {
    Parcel parcel = v0(2, n0());
    String readString = parcel.readString();
    parcel.recycle();
    return readString;
  }
}
