/*
 * Stub for the load callback interface. It decodes incoming transactions and calls the abstract
 * zzc for code 1 or zzb for code 2.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbj extends zzatp implements zzbk {

    public zzbj() {

        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final boolean E4(int code, Parcel data, android.os.Parcel reply) {

        switch (code) {
            case 1:
                zzc();
                break;
            case 2:
                // Reads the error parcelable that zzbi.zzb wrote. zzatq.b is called on the data
                // before dispatch.
                final zze adError = (zze) zzatq.a(data, zze.CREATOR);
                zzatq.b(data);

                zzb(adError);
                break;
            default:
                return false;
        }

        // Both handled codes share this single success reply. Unknown codes have already returned
        // false, so nothing is written for them.
        reply.writeNoException();
        return true;
    }
}
