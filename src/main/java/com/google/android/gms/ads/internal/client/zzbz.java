/*
 * Client-side proxy that sends an app event's name and data across a binder as IAppEventListener
 * transaction 1.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbz extends zzato
  implements zzcb
{
  public zzbz(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener");
  }

  @Override
  public final void zzc(String eventName, String eventData)
  {
    // The name must be written before the data, because zzca.E4 reads them in that order.
    Parcel parcel = n0();
    parcel.writeString(eventName);
    parcel.writeString(eventData);
    E4(1, parcel);
  }
}
