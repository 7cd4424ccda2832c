/*
 * Binder stub for the rewarded IRewardItem that serves zzbvk's codes: code 1 replies with the c
 * string of the implementing zzbwg and code 2 with its e int, so the concrete object must be a
 * zzbwg.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbvl extends zzatp
        implements zzbvm {
    public zzbvl() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                // The reward values are read from the implementing zzbwg.
                zzbwg rewardItem = (zzbwg) this;
                reply.writeNoException();
                reply.writeString(rewardItem.c);
                return true;
            }
            case 2: {
                zzbwg rewardItem = (zzbwg) this;
                reply.writeNoException();
                reply.writeInt(rewardItem.e);
                return true;
            }
            default:
                // Any other code reports the transaction as not handled.
                return false;
        }
    }
}
