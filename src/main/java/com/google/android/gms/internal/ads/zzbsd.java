/*
 * Stub for zzbse that passes a null zzatp descriptor and adds no dispatch.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public final class zzbsd extends zzatp
    implements zzbse {

  protected zzbsd() {
    super(null);
  }
}
