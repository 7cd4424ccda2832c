/*
 * Adapts a zzbvm to the public RewardItem type: getAmount forwards to zze and getType forwards to
 * zzf. A null item or a RemoteException gives the defaults 0 and null, and the exception is logged
 * rather than rethrown.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.mediation.zzbzt;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class zzbvz implements RewardItem {
    /**
     * Set only by the constructor and may be null, so both getters check it first.
     */
    public final zzbvm a;

    public zzbvz(zzbvm rewardedItem) {
        this.a = rewardedItem;
    }

    @Override
    public final int getAmount() {
        zzbvm rewardedItem = this.a;
        if (rewardedItem == null) {
            return 0;
        }
        try {
            // Never runs; lets the RemoteException catch below compile.
            if (false) {
                throw (RemoteException) null;
            }
            // A RemoteException thrown here is caught below, logged with the method name and
            // turned into 0.
            return rewardedItem.zze();
        } catch (RemoteException e) {
            zzbzt.zzk("Could not forward getAmount to RewardItem", e);
            return 0;
        }
    }

    @Override
    public final String getType() {
        zzbvm rewardedItem = this.a;
        if (rewardedItem == null) {
            return null;
        }
        try {
            // Never runs; lets the RemoteException catch below compile.
            if (false) {
                throw (RemoteException) null;
            }
            return rewardedItem.zzf();
        } catch (RemoteException e) {
            zzbzt.zzk("Could not forward getType to RewardItem", e);
            return null;
        }
    }
}
