/*
 * Receives app open callback transactions under the same descriptor zzbpe writes with. E4 maps
 * each code to one zzbpg method and reads the arguments in the order the proxy wrote them.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbpf extends zzatp implements
    zzbpg {
  public zzbpf() {
    super("com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
  }

  @Override
  public final boolean E4(int code, Parcel data, Parcel reply) {
    switch (code) {
      case 2:
        zzg();
        break;
      case 3:
        String error = data.readString();
        zzatq.b(data);
        a(error);
        break;
      case 4:
        com.google.android.gms.ads.internal.client.zze errorParcel =
            (com.google.android.gms.ads.internal.client.zze) zzatq.a(data,
                com.google.android.gms.ads.internal.client.zze.CREATOR);
        zzatq.b(data);
        zzf(errorParcel);
        break;
      default:
        // An unknown code returns false without touching the reply.
        return false;
    }
    // This is reached only when the handler returns normally; a thrown exception skips this reply.
    reply.writeNoException();
    return true;
  }
}
