/*
 * Proxy for IAdOverlay: each zzbrv method writes its arguments into a parcel from n0() and sends
 * it with a fixed code that matches the switch in zzbru. Most calls go through E4 and read nothing
 * back. zzF and zzr use v0 instead and read the reply parcel before recycling it.
 */
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

public final class zzbrt extends zzato implements zzbrv {

  public zzbrt(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
  }

  @Override
  public final boolean zzF() {
    Parcel reply = v0(11, n0());
    ClassLoader classLoader = zzatq.a;
    // Any nonzero int reads as true; zzbru writes 1 for true and 0 for false.
    boolean result = reply.readInt() != 0;
    reply.recycle();
    return result;
  }

  @Override
  public final void zzg(int requestCode, int resultCode, Intent intent) {
    Parcel beginParcel = n0();
    beginParcel.writeInt(requestCode);
    beginParcel.writeInt(resultCode);
    zzatq.c(beginParcel, intent);
    // Code 12 sends requestCode, then resultCode, then the Intent, which is the order zzbru reads
    // them in.
    E4(12, beginParcel);
  }

  @Override
  public final void zzh() {
    E4(10, n0());
  }

  @Override
  public final void zzj(IObjectWrapper iObjectWrapper) {
    Parcel beginParcel = n0();
    zzatq.e(beginParcel, iObjectWrapper);
    E4(13, beginParcel);
  }

  @Override
  public final void zzk(Bundle bundle) {
    Parcel beginParcel = n0();
    zzatq.c(beginParcel, bundle);
    E4(1, beginParcel);
  }

  @Override
  public final void zzl() {
    E4(8, n0());
  }

  @Override
  public final void zzn() {
    E4(5, n0());
  }

  @Override
  public final void zzo(int requestCode, String[] permissions, int[] grantResults) {
    Parcel beginParcel = n0();
    beginParcel.writeInt(requestCode);
    beginParcel.writeStringArray(permissions);
    beginParcel.writeIntArray(grantResults);
    // The arrays follow requestCode in the order zzbru reads them back with createStringArray and
    // createIntArray.
    E4(15, beginParcel);
  }

  @Override
  public final void zzp() {
    E4(2, n0());
  }

  @Override
  public final void zzq() {
    E4(4, n0());
  }

  @Override
  public final void zzr(Bundle bundle) {
    Parcel beginParcel = n0();
    zzatq.c(beginParcel, bundle);
    Parcel reply = v0(6, beginParcel);
    // A nonzero leading int means bundle data follows, and that data is read into the bundle the
    // caller passed, so the caller sees any changes in place; on zero the bundle is left as it
    // was.
    if (reply.readInt() != 0) {
      bundle.readFromParcel(reply);
    }
    reply.recycle();
  }

  @Override
  public final void zzs() {
    E4(3, n0());
  }

  @Override
  public final void zzt() {
    E4(7, n0());
  }

  @Override
  public final void zzu() {
    E4(14, n0());
  }

  @Override
  public final void zzw() {
    E4(9, n0());
  }
}
