/*
 * Mutable holder for a View, null until assigned, and an untyped HashMap.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.HashMap;

public final class zzbsr {

  public final HashMap b = new HashMap();
  public View a = null;

  public zzbsr() {
  }
}
