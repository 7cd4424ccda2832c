/*
 * Subclasses supply the zzce methods, and E4 turns each incoming IClientApi transaction into one
 * call to them. Each case reads its arguments in the order the zzcc method with the same code
 * writes them, then calls zzatq.b on the data, invokes the method, writes the no-exception marker
 * and passes the result to zzatq.e, which zzcc then reads back with readStrongBinder. Several
 * codes share one argument layout, so the code alone decides which method runs. Apart from the
 * listener local for case 16, nothing is shared between cases, and every case writes its own reply
 * before the single true return.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.mediation.zzbjd;
import com.google.android.gms.internal.mediation.zzbjf;
import com.google.android.gms.internal.mediation.zzbji;
import com.google.android.gms.internal.ads.zzbnx;
import com.google.android.gms.internal.ads.zzbny;
import com.google.android.gms.internal.ads.zzbro;
import com.google.android.gms.internal.ads.zzbrv;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbvp;
import com.google.android.gms.internal.mediation.zzbyk;

/**
 * Server-side stub for IClientApi. It decodes each transaction code into one of the zzce methods
 * and writes that method's result into the reply.
 */
public abstract class zzcd extends zzatp
  implements zzce
{
  /**
   * The descriptor handed to the base class is the same string zzcc passes on the proxy side, so
   * both ends name the same interface.
   */
  public zzcd()
  {
    super("com.google.android.gms.ads.internal.client.IClientApi");
  }

  @Override
  public final boolean E4(int code, Parcel data, Parcel reply)
  {
    // Declared outside the switch because only case 16 fills it. It stays null when the caller
    // sent no listener binder.
    zzbjf eventListener = null;
    switch (code)
    {
    // Case 1 serves zzcc.zzd. For example, zzcc.zzd writes wrapper, request parcel, name, adapter
    // creator and then 231700000, so here version arrives as 231700000 whatever value the proxy's
    // caller passed.
    case 1:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      // Reads follow the order zzcc.zzd writes: wrapper, request parcel, name, adapter creator,
      // int. Changing either side alone misaligns every later field.
      zzq requestParcel = (zzq) zzatq.a(data, zzq.CREATOR);
      String name = data.readString();
      // The adapter creator binder is converted by zzbnx.F4, which is also left to handle a null
      // binder.
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      // The int is passed through exactly as received, whatever value the caller wrote.
      int version = data.readInt();
      // zzatq.b is called only after the last field has been read, and before the implementation
      // runs.
      zzatq.b(data);
      zzbu adManager = zzd(wrapper, requestParcel, name, adapterCreator, version);
      // The no-exception marker is written before the result, so the caller reads it first.
      reply.writeNoException();
      zzatq.e(reply, adManager);
      break;
    }
    // Case 2 has the same layout as cases 1 and 13 and serves zzcc.zze; only the method called
    // differs.
    case 2:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzq requestParcel = (zzq) zzatq.a(data, zzq.CREATOR);
      String name = data.readString();
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbu adManager = zze(wrapper, requestParcel, name, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, adManager);
      break;
    }
    // Case 3 has no request parcel, so the name follows the wrapper directly, as in zzcc.zzb, and
    // the result is a loader builder rather than an ad manager.
    case 3:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      String name = data.readString();
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbq loaderBuilder = zzb(wrapper, name, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, loaderBuilder);
      break;
    }
    // Codes 4 and 7 consume the wrapper binder and answer with a null result, without calling any
    // method of this class.
    case 4:
    {
      IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzatq.b(data);
      reply.writeNoException();
      zzatq.e(reply, null);
      break;
    }
    case 5:
    {
      // The two wrappers are read in the order zzcc.zzi writes them, and no int follows them.
      IObjectWrapper firstWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      IObjectWrapper secondWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzatq.b(data);
      zzbeu viewDelegate = zzi(firstWrapper, secondWrapper);
      reply.writeNoException();
      zzatq.e(reply, viewDelegate);
      break;
    }
    // Case 6 reads the wrapper, the adapter creator and the int, the same layout as cases 14, 15
    // and 17, and replies with the result of zzn.
    case 6:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbuz result = zzn(wrapper, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, result);
      break;
    }
    case 7:
    {
      IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzatq.b(data);
      reply.writeNoException();
      zzatq.e(reply, null);
      break;
    }
    case 8:
    {
      // Only the wrapper is read, matching the single field that zzcc.zzm sends.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzatq.b(data);
      zzbrv result = zzm(wrapper);
      reply.writeNoException();
      zzatq.e(reply, result);
      break;
    }
    case 9:
    {
      // Case 9 takes the int directly after the wrapper, with no adapter creator between them.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzco settingManager = zzg(wrapper, version);
      reply.writeNoException();
      zzatq.e(reply, settingManager);
      break;
    }
    case 10:
    {
      // Case 10 reads the int right after the name because zzcc.zzf sends no adapter creator;
      // reading one here would take the int's bytes as a binder.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzq requestParcel = (zzq) zzatq.a(data, zzq.CREATOR);
      String name = data.readString();
      int version = data.readInt();
      zzatq.b(data);
      zzbu adManager = zzf(wrapper, requestParcel, name, version);
      reply.writeNoException();
      zzatq.e(reply, adManager);
      break;
    }
    case 11:
    {
      IObjectWrapper firstWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      IObjectWrapper secondWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      // Three wrappers are read in the order zzcc.zzj writes them.
      IObjectWrapper thirdWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzatq.b(data);
      zzbfa holderDelegate = zzj(firstWrapper, secondWrapper, thirdWrapper);
      reply.writeNoException();
      zzatq.e(reply, holderDelegate);
      break;
    }
    case 12:
    {
      // Case 12 has the same layout as case 3 but calls zzo, so the two codes must stay distinct.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      String name = data.readString();
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbvp result = zzo(wrapper, name, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, result);
      break;
    }
    // Case 13 serves zzcc.zzc and reads the same five fields as cases 1 and 2.
    case 13:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzq requestParcel = (zzq) zzatq.a(data, zzq.CREATOR);
      String name = data.readString();
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbu adManager = zzc(wrapper, requestParcel, name, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, adManager);
      break;
    }
    case 14:
    {
      // Cases 14, 15 and 17 read identical fields and differ only in the method called: zzp, zzl
      // and zzh.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbyk result = zzp(wrapper, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, result);
      break;
    }
    case 15:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzbro offlineUtils = zzl(wrapper, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, offlineUtils);
      break;
    }
    case 16:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      // Here the listener binder follows the int, so it must be read last. A same-process listener
      // is used directly, and a remote one is wrapped in zzbjd.
      IBinder binder = data.readStrongBinder();
      // With a null binder the listener stays null, and zzk receives null rather than a wrapper.
      if (binder != null)
      {
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
        eventListener = iface instanceof zzbjf ? (zzbjf) iface : new zzbjd(binder);
      }
      // This call comes after the listener has been read, so every field sent for code 16 is
      // consumed first.
      zzatq.b(data);
      zzbji adsManager = zzk(wrapper, adapterCreator, version, eventListener);
      reply.writeNoException();
      zzatq.e(reply, adsManager);
      break;
    }
    case 17:
    {
      // Case 17 serves zzcc.zzh and replies with the out-of-context tester built by zzh.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      zzbny adapterCreator = zzbnx.F4(data.readStrongBinder());
      int version = data.readInt();
      zzatq.b(data);
      zzdj tester = zzh(wrapper, adapterCreator, version);
      reply.writeNoException();
      zzatq.e(reply, tester);
      break;
    }
    // Codes outside 1 to 17 return false, so the call is reported as not handled.
    default:
      // Nothing is written to the reply on this path.
      return false;
    }
    // Every handled code has already written its full reply by this point.
    return true;
  }
}
