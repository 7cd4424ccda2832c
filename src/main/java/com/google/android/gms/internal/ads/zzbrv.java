/*
 * IAdOverlay contract with fifteen methods, sent by zzbrt and dispatched by zzbru under codes 1 to
 * 15. Only zzF returns a value, and through the proxy zzr can update its bundle argument in place.
 */
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbrv extends IInterface {

  boolean zzF();

  void zzg(int requestCode, int resultCode, Intent intent);

  void zzh();

  void zzj(IObjectWrapper iObjectWrapper);

  void zzk(Bundle bundle);

  void zzl();

  void zzn();

  void zzo(int requestCode, String[] permissions, int[] grantResults);

  void zzp();

  void zzq();

  void zzr(Bundle bundle);

  void zzs();

  void zzt();

  void zzu();

  void zzw();
}
