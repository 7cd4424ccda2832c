package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbvb extends zzatp
        implements zzbvc {
    /**
     * Protected, so only subclasses build it. The superclass gets null rather than a descriptor
     * string.
     */
    protected zzbvb() {
        super(null);
    }
}
