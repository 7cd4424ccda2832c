/*
 * Abstract zzatp base for zzbfr implementations, constructed with a null descriptor argument.
 */
package com.google.android.gms.internal.mediation;

public abstract class zzbfq extends zzatp implements zzbfr {
    protected zzbfq() {
        super(null);
    }
}
