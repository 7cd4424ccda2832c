/*
 * Banner callback contract whose four methods use transaction codes 1 to 4 in zzbph and zzbpi;
 * every method may throw RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzbpj extends IInterface {
  void S1(IObjectWrapper wrapper) throws RemoteException;

  void a(String error) throws RemoteException;

  void z0(zzboh ad) throws RemoteException;

  void zzf(com.google.android.gms.ads.internal.client.zze errorParcel) throws RemoteException;
}
