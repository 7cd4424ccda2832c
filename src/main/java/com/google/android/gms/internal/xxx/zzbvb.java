package com.google.android.gms.internal.xxx;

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
