/*
 * Abstract stub base for zzbrr that passes null to the zzatp constructor and adds no dispatch of
 * its own.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbrq extends zzatp implements zzbrr {

  public static final int c;

  static {
    c = 0;
  }

  protected zzbrq() {
    super(null);
  }
}
