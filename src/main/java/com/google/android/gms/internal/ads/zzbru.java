/*
 * Receiving side of IAdOverlay, plus zzG to obtain one from a binder. zzG returns null for a null
 * binder, the local zzbrv when the binder lives in this process, and otherwise a new zzbrt proxy.
 * E4 maps codes 1 through 15 to zzbrv methods, reading arguments in the order zzbrt writes them.
 * Unlike zzbrn, it writes the no-exception header inside each case, after the call returns.
 */
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbru extends zzatp implements zzbrv {

  public static zzbrv zzG(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface localInterface = iBinder.queryLocalInterface(
        "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    return localInterface instanceof zzbrv
        ? (zzbrv) localInterface
        :
        new zzbrt(iBinder);
  }

  public zzbru() {
    super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
  }

  @Override
  public final boolean E4(int action, Parcel parcel, Parcel reply) {
    // Codes outside 1 to 15 fall to the default case, which returns false with nothing written to
    // reply.
    switch (action) {
      case 1:
        Bundle bundle = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
        zzatq.b(parcel);
        zzk(bundle);
        reply.writeNoException();
        break;
      case 2:
        zzp();
        reply.writeNoException();
        break;
      case 3:
        zzs();
        reply.writeNoException();
        break;
      case 4:
        zzq();
        reply.writeNoException();
        break;
      case 5:
        zzn();
        reply.writeNoException();
        break;
      case 6:
        Bundle bundle2 = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
        zzatq.b(parcel);
        zzr(bundle2);
        reply.writeNoException();
        // Code 6 writes the bundle back after the header, so zzbrt can read the callee's changes
        // into the caller's bundle.
        zzatq.d(reply, bundle2);
        break;
      case 7:
        zzt();
        reply.writeNoException();
        break;
      case 8:
        zzl();
        reply.writeNoException();
        break;
      case 9:
        zzw();
        reply.writeNoException();
        break;
      case 10:
        zzh();
        reply.writeNoException();
        break;
      case 11:
        boolean isShowing = zzF();
        reply.writeNoException();
        ClassLoader classLoader = zzatq.a;
        // The boolean travels as an int, 1 for true and 0 for false, which matches the nonzero
        // test in zzbrt.zzF.
        reply.writeInt(isShowing ? 1 : 0);
        break;
      case 12:
        int requestCode = parcel.readInt();
        int resultCode = parcel.readInt();
        Intent intent = (Intent) zzatq.a(parcel, Intent.CREATOR);
        zzatq.b(parcel);
        zzg(requestCode, resultCode, intent);
        reply.writeNoException();
        break;
      case 13:
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        zzatq.b(parcel);
        zzj(iObjectWrapper);
        reply.writeNoException();
        break;
      case 14:
        zzu();
        reply.writeNoException();
        break;
      case 15:
        // Reads requestCode, permissions and grantResults in the same order zzbrt.zzo writes them.
        int readInt = parcel.readInt();
        String[] readStringArrayElements = parcel.createStringArray();
        int[] readIntArrayElements = parcel.createIntArray();
        zzatq.b(parcel);
        zzo(readInt, readStringArrayElements, readIntArrayElements);
        reply.writeNoException();
        break;
      default:
        return false;
    }
    return true;
  }
}
