/*
 * Receiving side of IRewardedAdCallback. E4 maps codes 1 to 7 onto the zzbvs methods of a subclass
 * and decodes the single argument that codes 3, 4 and 5 carry. After a handled call it writes a
 * no-exception header, and any other code returns false without touching the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbvr extends zzatp implements zzbvs {
    public zzbvr() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel reply) {
        zzbvm rewardedItem;
        // Codes 1, 2, 6 and 7 carry no arguments. For code 5 as an example: it is not 1 or 2, it
        // differs from 3 and from 4, and it equals 5, so the else branch decodes the error
        // Parcelable and calls y3.
        if (i == 1) {
            zzj();
        } else if (i == 2) {
            zzg();
        } else if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    if (i == 6) {
                        zzf();
                    } else if (i != 7) {
                        return false;
                    } else {
                        zze();
                    }
                } else {
                    com.google.android.gms.ads.internal.client.zze adErrorParcel = (com.google.android.gms.ads.internal.client.zze) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zze.CREATOR);
                    zzatq.b(parcel);
                    y3(adErrorParcel);
                }
            } else {
                int readInt = parcel.readInt();
                zzatq.b(parcel);
                l(readInt);
            }
        } else {
            // The binder is resolved as elsewhere: null stays null, a local zzbvm is used
            // directly, and a remote one is wrapped in zzbvk.
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder == null) {
                rewardedItem = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
                if (queryLocalInterface instanceof zzbvm) {
                    rewardedItem = (zzbvm) queryLocalInterface;
                } else {
                    rewardedItem = new zzbvk(readStrongBinder);
                }
            }
            zzatq.b(parcel);
            t3(rewardedItem);
        }
        // Every handled code reaches this line; an unknown code has already returned false.
        reply.writeNoException();
        return true;
    }
}
