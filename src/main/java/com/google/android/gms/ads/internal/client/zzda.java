/*
 * A listener interface with one callback that takes a nullable zze error.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

import javax.annotation.Nullable;

public interface zzda extends IInterface {
    void zze(@Nullable zze adError);
}
