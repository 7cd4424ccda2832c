/*
 * Receiving side of IRewardedAdLoadCallback. E4 decodes codes 1 to 3 into calls on a subclass's
 * zzg, zze and zzf.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbvv extends zzatp implements zzbvw {
    public zzbvv() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel reply) {
        // Code 1 calls zzg, code 2 reads an int for zze, and code 3 reads an error Parcelable for
        // zzf. Code 4, for example, fails all three tests and returns false before anything is
        // written to the reply.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                com.google.android.gms.ads.internal.client.zze adErrorParcel = (com.google.android.gms.ads.internal.client.zze) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zze.CREATOR);
                zzatq.b(parcel);
                zzf(adErrorParcel);
            } else {
                int readInt = parcel.readInt();
                zzatq.b(parcel);
                zze(readInt);
            }
        } else {
            zzg();
        }
        reply.writeNoException();
        return true;
    }
}
