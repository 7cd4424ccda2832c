/*
 * Client proxy for the rewarded IRewardItem: zzf and zze send n0's parcel through v0 under codes 1
 * and 2, read one string or int from the reply and only then recycle it.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;

public final class zzbvk extends zzato
        implements zzbvm {
    public zzbvk(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    @Override
    public final String zzf() {
        Parcel p = v0(1, n0());
        String s = p.readString();
        p.recycle();
        return s;
    }

    @Override
    public final int zze() {
        Parcel p = v0(2, n0());
        int i = p.readInt();
        p.recycle();
        return i;
    }
}
