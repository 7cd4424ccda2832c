package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzato;

/**
 * Proxy class for mediation response metadata.
 */
public final class zzboi extends zzato {

    /**
     * Holds no binder and no descriptor. zzbod gets instances only by casting a local interface.
     */
    protected zzboi() {
        super(null, null);
    }
}
