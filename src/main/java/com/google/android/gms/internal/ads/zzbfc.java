/*
 * Abstract zzatp subclass that declares zzbfd, leaving r0 to subclasses and passing null to its
 * superclass constructor.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbfc extends zzatp
        implements zzbfd {
    public static final int c;

    static {
        c = 0;
    }

    protected zzbfc() {
        super(null);
    }
}
