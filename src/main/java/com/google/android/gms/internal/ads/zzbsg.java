/*
 * Stub for zzbsh that passes a null zzatp descriptor and adds no dispatch.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public final class zzbsg extends zzatp
    implements zzbsh {

  protected zzbsg() {
    super(null);
  }
}
