/*
 * Listener interface whose only call, zze, takes no arguments and returns nothing.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public abstract interface zzby extends IInterface
{
  public abstract void zze();
}
