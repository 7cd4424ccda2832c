package com.google.android.gms.internal.xxx;

/**
 * Stub side of zzbsh. It declares no handlers and passes null to zzatp.
 */
public final class zzbsg extends zzatp
    implements zzbsh {

  protected zzbsg() {
    super(null);
  }
}
