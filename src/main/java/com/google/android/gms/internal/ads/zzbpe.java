/*
 * Sends app open callback calls across a binder under the IAppOpenCallback descriptor. zzg uses
 * code 2, a uses code 3 and zzf uses code 4, which are the codes the zbpf switch reads back.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbpe extends zzato implements zzbpg {
  public zzbpe(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
  }

  @Override
  public final void a(String error) {
    Parcel data = n0();
    // The caller's message is sent as given.
    data.writeString(error);
    // The receiving switch reads exactly one string for code 3, so nothing else may be written to
    // this parcel.
    E4(3, data);
  }

  @Override
  public final void zzf(com.google.android.gms.ads.internal.client.zze errorParcel) {
    Parcel data = n0();
    zzatq.c(data, errorParcel);
    E4(4, data);
  }

  @Override
  public final void zzg() {
    Parcel data = n0();
    E4(2, data);
  }
}
