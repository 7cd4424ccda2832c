/*
 * Receiving side of IOfflineUtils: E4 decodes an incoming transaction by its code and calls the
 * matching zzbro method, which a subclass implements.
 */
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbrn extends zzatp implements zzbro {

  public static final int c;

  static {
    c = 0;
  }

  public zzbrn() {
    super("com.google.android.gms.ads.internal.offline.IOfflineUtils");
  }

  @Override
  public final boolean E4(int action, Parcel parcel, Parcel reply) {
    // Code 1 carries an Intent, code 2 a wrapper binder followed by two strings, and code 3
    // carries nothing; any other code returns false and writes nothing to reply.
    switch (action) {
      case 1:
        Intent intent = (Intent) zzatq.a(parcel, Intent.CREATOR);
        zzatq.b(parcel);
        P(intent);
        break;
      case 2:
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        String offlineHtml = parcel.readString();
        String baseUrl = parcel.readString();
        zzatq.b(parcel);
        A0(iObjectWrapper, offlineHtml, baseUrl);
        break;
      case 3:
        zzf();
        break;
      default:
        return false;
    }
    // Written only after the called method returns normally, and the same way for all three codes.
    reply.writeNoException();
    return true;
  }
}
