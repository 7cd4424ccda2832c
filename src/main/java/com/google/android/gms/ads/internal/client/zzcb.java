/*
 * Receives app events as a name string plus a data string.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public abstract interface zzcb extends IInterface
{
  public abstract void zzc(String eventName, String eventData);
}
