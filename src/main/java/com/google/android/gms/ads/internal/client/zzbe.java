/*
 * Binder interface with a single call, zzb, implemented by both the proxy zzbc and the stub zzbd.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzbe extends IInterface {

    void zzb();
}
