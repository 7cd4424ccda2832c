/*
 * Sends banner callback calls under the IBannerCallback descriptor. S1 uses code 1, a uses code 2,
 * zzf uses code 3 and z0 uses code 4; zzbpi reads these codes back. Changing a code here without
 * changing it there routes the call to the wrong method.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbph extends zzato implements zzbpj {
  public zzbph(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
  }

  @Override
  public final void S1(IObjectWrapper wrapper) {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    E4(1, data);
  }

  @Override
  public final void a(String error) {
    Parcel data = n0();
    // A fixed message is sent in place of the argument.
    data.writeString("Adapter returned null.");
    E4(2, data);
  }

  @Override
  public final void z0(zzboh ad) {
    Parcel data = n0();
    // zzbpi reads this argument back with readStrongBinder, so the ad travels as a live interface
    // object and not as a copy.
    zzatq.e(data, ad);
    E4(4, data);
  }

  @Override
  public final void zzf(com.google.android.gms.ads.internal.client.zze errorParcel) {
    Parcel data = n0();
    zzatq.c(data, errorParcel);
    E4(3, data);
  }
}
