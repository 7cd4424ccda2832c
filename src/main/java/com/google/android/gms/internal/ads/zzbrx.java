/*
 * Abstract stub base for zzbry that passes null to the zzatp constructor and adds no dispatch of
 * its own.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbrx extends zzatp implements zzbry {

  public static final int c;

  static {
    c = 0;
  }

  protected zzbrx() {
    super(null);
  }
}
