/*
 * Receives IRewardedVideoAdListener transactions and turns each code into a call on the listener
 * methods a subclass supplies. Codes 1 to 4, 6 and 8 carry no arguments, code 5 carries a binder
 * for the reward item, and code 7 carries an int, each read in the order zzbva wrote them.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbvb extends zzatp
        implements zzbvc {
    /**
     * Protected, so only subclasses build it. Bound to the descriptor that zzbva sends.
     */
    protected zzbvb() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    /**
     * Dispatches zzbva's codes 1 to 8 to the listener methods. Unknown codes return false.
     */
    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                zzi();
                break;
            case 2:
                zzj();
                break;
            case 3:
                zzl();
                break;
            case 4:
                zzf();
                break;
            case 5: {
                IBinder binder = data.readStrongBinder();
                zzbuw rewardItem = null;
                // A null binder skips the lookup, so j4 receives a null reward item.
                if (binder != null) {
                    IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    // queryLocalInterface gives the object itself when it lives in this process
                    // under the IRewardItem descriptor, and otherwise the binder is wrapped in a
                    // new zzbuu.
                    rewardItem = iface instanceof zzbuw ? (zzbuw) iface : new zzbuu(binder);
                }
                zzatq.b(data);
                j4(rewardItem);
                break;
            }
            case 6:
                zzh();
                break;
            case 7: {
                int errorCode = data.readInt();
                zzatq.b(data);
                b(errorCode);
                break;
            }
            case 8:
                zzk();
                break;
            default:
                return false;
        }
        // Written only once a handled case's callback returns, so a callback that throws skips it.
        reply.writeNoException();
        return true;
    }
}
