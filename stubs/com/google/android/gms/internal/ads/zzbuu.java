package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;

/**
 * Stand-in for the ads SDK's proxy for the rewarded video IRewardItem (not served): code 1 asks
 * zzbuv for the type string and code 2 for the amount.
 */
public final class zzbuu extends zzato
        implements zzbuw {
    public zzbuu(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final String zzc() {
        Parcel reply = v0(1, n0());
        String type = reply.readString();
        reply.recycle();
        return type;
    }

    @Override
    public final int R1() {
        Parcel reply = v0(2, n0());
        int amount = reply.readInt();
        reply.recycle();
        return amount;
    }
}
