/*
 * Receiving side of IAppEventListener. zzd picks a local implementation or a zzbz proxy for a
 * binder, and E4 unpacks transaction 1 into a zzc call on the subclass.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzca extends zzatp
  implements zzcb
{
  public zzca()
  {
    super("com.google.android.gms.ads.internal.client.IAppEventListener");
  }

  public static zzcb zzd(IBinder binder)
  {
    // The binder must not be null, since this call uses it before any check.
    IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
    if (iface instanceof zzcb)
      return (zzcb) iface;
    return new zzbz(binder);
  }

  @Override
  public final boolean E4(int code, Parcel data, Parcel reply)
  {
    if (code == 1)
    {
      String eventName = data.readString();
      String eventData = data.readString();
      zzatq.b(data);
      zzc(eventName, eventData);
      reply.writeNoException();
      return true;
    }
    // Any code other than 1 returns false, which marks the transaction as not handled here.
    return false;
  }
}
