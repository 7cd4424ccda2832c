/*
 * Receiving side of IUpdateUrlsCallback and base of the adapters zzbsn, zzbso, zzbsp and zzbsq. F4
 * turns a binder into a zzbsk: null for null, the local object when the binder lives in this
 * process, and otherwise a zzbsi proxy. E4 reads a Uri list for code 1 or an error string for code
 * 2 and forwards it to N0 or a.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbsj extends zzatp implements zzbsk {

  public static zzbsk F4(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface localInterface = iBinder.queryLocalInterface(
        "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
    return localInterface instanceof zzbsk
        ? (zzbsk) localInterface
        :
        new zzbsi(iBinder);
  }

  public zzbsj() {
    super("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
  }

  @Override
  public final boolean E4(int action, Parcel parcel, Parcel reply) {
    switch (action) {
      case 1:
        ArrayList uris = parcel.createTypedArrayList(Uri.CREATOR);
        zzatq.b(parcel);
        N0(uris);
        break;
      case 2:
        String error = parcel.readString();
        zzatq.b(parcel);
        a(error);
        break;
      // Other codes return false without writing the reply header.
      default:
        return false;
    }
    reply.writeNoException();
    return true;
  }
}
