/*
 * Abstract zzatp base for zzbfo implementations, constructed with a null descriptor argument.
 */
package com.google.android.gms.internal.mediation;

public abstract class zzbfn extends zzatp implements zzbfo {
    protected zzbfn() {
        super(null);
    }
}
