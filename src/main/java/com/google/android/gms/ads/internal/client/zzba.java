/*
 * Creates one zzbbd, one zzbbe and one zzbbi when the class is initialized. The static getters
 * return them from the shared instance d, so every caller of a getter gets the same three objects.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.mediation.zzbbd;
import com.google.android.gms.internal.mediation.zzbbe;
import com.google.android.gms.internal.mediation.zzbbi;

/** Process-wide holder of single zzbbd, zzbbe and zzbbi instances. */
public final class zzba {

    /**
     * Assigned during class initialization, so the static getters never read a null instance.
     */
    public static final zzba d = new zzba();

    public final zzbbd a;

    public final zzbbe b;

    public final zzbbi c;

    public zzba() {

        this.a = new zzbbd();
        this.b = new zzbbe();
        this.c = new zzbbi();
    }

    public static zzbbd zza() {
        return d.a;
    }

    public static zzbbe zzb() {
        return d.b;
    }

    public static zzbbi zzc() {
        return d.c;
    }
}
