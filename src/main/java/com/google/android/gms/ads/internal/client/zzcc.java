/*
 * Client-side binder proxy for IClientApi, which asks a remote process to build ad-related service
 * objects. Each call writes its arguments into a parcel in a fixed order, sends the parcel under
 * its own transaction code through v0, and reads back one strong binder. Most methods turn that
 * binder into a typed handle inline: null gives null, a same-process object is cast, and any other
 * binder gets a proxy class. The other methods pass the binder to a static converter on another
 * class. Each reply parcel is recycled after its binder has been read.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.ads.zzbet;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbez;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.mediation.zzbjf;
import com.google.android.gms.internal.mediation.zzbjg;
import com.google.android.gms.internal.mediation.zzbjh;
import com.google.android.gms.internal.mediation.zzbji;
import com.google.android.gms.internal.ads.zzbny;
import com.google.android.gms.internal.ads.zzbrm;
import com.google.android.gms.internal.ads.zzbrn;
import com.google.android.gms.internal.ads.zzbro;
import com.google.android.gms.internal.ads.zzbru;
import com.google.android.gms.internal.ads.zzbrv;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbvo;
import com.google.android.gms.internal.ads.zzbvp;
import com.google.android.gms.internal.mediation.zzbyj;
import com.google.android.gms.internal.mediation.zzbyk;

public final class zzcc extends zzato
  implements zzce
{
  public zzcc(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.client.IClientApi");
  }

  /**
   * Requests an IAdLoaderBuilder by transaction 3. It writes the wrapper, the name, the adapter
   * creator and the fixed int in that order, and the remote side must read them in the same order
   * or every value after the first mismatch shifts.
   */
  @Override
  public final zzbq zzb(IObjectWrapper wrapper, String name, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    data.writeString(name);
    zzatq.e(data, adapterCreator);
    // Every call here that takes a version parameter writes this same constant in the parcel.
    data.writeInt(231700000);
    Parcel reply = v0(3, data);
    // readStrongBinder gives null when the remote side wrote no binder, and then the method
    // returns null instead of a proxy.
    IBinder binder = reply.readStrongBinder();
    zzbq result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
      // queryLocalInterface returns the real object when the caller and the service share a
      // process; otherwise zzbo forwards the calls over the binder.
      result = iface instanceof zzbq ? (zzbq) iface : new zzbo(binder);
    }
    // The reply is recycled only after the binder has been read out of it, and it must not be used
    // after this point.
    reply.recycle();
    return result;
  }

  /**
   * Uses the same argument layout as zzd and zze, with the zzq request placed after the wrapper,
   * but sends it as transaction 13. All three methods return an IAdManager handle, so only the
   * transaction code decides what the remote side builds.
   */
  @Override
  public final zzbu zzc(IObjectWrapper wrapper, zzq requestParcel, String name, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    // The request goes between the wrapper and the name, and moving it would misalign every later
    // field on the remote side.
    zzatq.c(data, requestParcel);
    data.writeString(name);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(13, data);
    IBinder binder = reply.readStrongBinder();
    zzbu result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
      result = iface instanceof zzbu ? (zzbu) iface : new zzbs(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Variant of the IAdManager request sent as transaction 1, with the same parcel layout as zzc.
   */
  @Override
  public final zzbu zzd(IObjectWrapper wrapper, zzq requestParcel, String name, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.c(data, requestParcel);
    data.writeString(name);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(1, data);
    IBinder binder = reply.readStrongBinder();
    zzbu result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
      result = iface instanceof zzbu ? (zzbu) iface : new zzbs(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Variant sent as transaction 2, with the same parcel layout as zzc and zzd.
   */
  @Override
  public final zzbu zze(IObjectWrapper wrapper, zzq requestParcel, String name, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.c(data, requestParcel);
    data.writeString(name);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(2, data);
    IBinder binder = reply.readStrongBinder();
    zzbu result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
      result = iface instanceof zzbu ? (zzbu) iface : new zzbs(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Writes no adapter creator, so transaction 10 carries only the wrapper, the request, the name
   * and the constant.
   */
  @Override
  public final zzbu zzf(IObjectWrapper wrapper, zzq requestParcel, String name, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.c(data, requestParcel);
    data.writeString(name);
    data.writeInt(231700000);
    Parcel reply = v0(10, data);
    IBinder binder = reply.readStrongBinder();
    zzbu result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
      result = iface instanceof zzbu ? (zzbu) iface : new zzbs(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Requests the IMobileAdsSettingManager by transaction 9, sending just the wrapper and the
   * constant; a binder from another process is wrapped in zzcm.
   */
  @Override
  public final zzco zzg(IObjectWrapper wrapper, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    data.writeInt(231700000);
    Parcel reply = v0(9, data);
    IBinder binder = reply.readStrongBinder();
    zzco result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
      result = iface instanceof zzco ? (zzco) iface : new zzcm(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Transaction 17 returns an IOutOfContextTester, which is wrapped in zzdh when it is not local.
   */
  @Override
  public final zzdj zzh(IObjectWrapper wrapper, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(17, data);
    IBinder binder = reply.readStrongBinder();
    zzdj result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
      result = iface instanceof zzdj ? (zzdj) iface : new zzdh(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Sends two wrappers under transaction 5 and lets zzbet.zzbx build the zzbeu handle from the
   * returned binder, including whatever it does with null.
   */
  @Override
  public final zzbeu zzi(IObjectWrapper firstWrapper, IObjectWrapper secondWrapper)
  {
    Parcel data = n0();
    zzatq.e(data, firstWrapper);
    zzatq.e(data, secondWrapper);
    Parcel reply = v0(5, data);
    zzbeu result = zzbet.zzbx(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  /**
   * Sends three wrappers as transaction 11, and zzbez.zze builds the zzbfa handle from the binder.
   */
  @Override
  public final zzbfa zzj(IObjectWrapper firstWrapper, IObjectWrapper secondWrapper, IObjectWrapper thirdWrapper)
  {
    Parcel data = n0();
    zzatq.e(data, firstWrapper);
    zzatq.e(data, secondWrapper);
    zzatq.e(data, thirdWrapper);
    Parcel reply = v0(11, data);
    zzbfa result = zzbez.zze(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  /**
   * Here the event listener is written after the constant, not before it as in the other calls.
   * Transaction 16 depends on that order, so it must stay as it is.
   */
  @Override
  public final zzbji zzk(IObjectWrapper wrapper, zzbny adapterCreator, int version, zzbjf eventListener)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    zzatq.e(data, eventListener);
    Parcel reply = v0(16, data);
    IBinder binder = reply.readStrongBinder();
    int unused = zzbjh.c;
    zzbji result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
      // An IH5AdsManager binder from another process is wrapped in zzbjg.
      result = iface instanceof zzbji ? (zzbji) iface : new zzbjg(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Transaction 15 yields an IOfflineUtils handle, with zzbrm as the proxy for a binder from
   * another process.
   */
  @Override
  public final zzbro zzl(IObjectWrapper wrapper, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(15, data);
    IBinder binder = reply.readStrongBinder();
    int unused = zzbrn.c;
    zzbro result;
    if (binder == null)
    {
      result = null;
    }
    else
    {
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
      result = iface instanceof zzbro ? (zzbro) iface : new zzbrm(binder);
    }
    reply.recycle();
    return result;
  }

  /**
   * Sends only the wrapper, under transaction 8, and zzbru.zzG converts the result.
   */
  @Override
  public final zzbrv zzm(IObjectWrapper wrapper)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    Parcel reply = v0(8, data);
    zzbrv result = zzbru.zzG(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final zzbuz zzn(IObjectWrapper wrapper, zzbny adapterCreator, int version)
  {
    throw null;
  }

  /**
   * Transaction 12 sends the wrapper, the name, the adapter creator and the constant, and
   * zzbvo.zzq converts the reply binder.
   */
  @Override
  public final zzbvp zzo(IObjectWrapper wrapper, String name, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    data.writeString(name);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(12, data);
    zzbvp result = zzbvo.zzq(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  /**
   * Transaction 14 sends the wrapper, the adapter creator and the constant, and zzbyj.zzb builds
   * the zzbyk handle.
   */
  @Override
  public final zzbyk zzp(IObjectWrapper wrapper, zzbny adapterCreator, int version)
  {
    Parcel data = n0();
    zzatq.e(data, wrapper);
    zzatq.e(data, adapterCreator);
    data.writeInt(231700000);
    Parcel reply = v0(14, data);
    zzbyk result = zzbyj.zzb(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
