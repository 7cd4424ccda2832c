/*
 * Binder stub for the IRewardItem descriptor: E4 answers code 1 with the c string and code 2 with
 * the e int of the implementing zzbut, so the concrete object must be a zzbut. Any other code
 * returns false as not handled.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbuv extends zzatp
        implements zzbuw {
    public zzbuv() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                // The reward values are read from the implementing zzbut.
                zzbut rewardItem = (zzbut) this;
                // The no-exception marker goes before the value, the layout a binder reply reader
                // expects.
                reply.writeNoException();
                reply.writeString(rewardItem.c);
                return true;
            }
            case 2: {
                zzbut rewardItem = (zzbut) this;
                reply.writeNoException();
                reply.writeInt(rewardItem.e);
                return true;
            }
            default:
                return false;
        }
    }
}
