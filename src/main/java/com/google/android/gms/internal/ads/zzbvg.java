/*
 * Binder stub for IMediationRewardedVideoAdListener: E4 decodes each transaction code's arguments
 * from data, mostly a single IObjectWrapper, and dispatches to the matching zzbvh method that the
 * subclass supplies. Every handled code then writes a no-exception reply and returns true, while
 * codes outside 1 to 12 return false without touching the reply. Codes 2 and 10 discard their
 * wrapper and call methods with no arguments, and code 12 consumes its Bundle without invoking
 * anything.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbvg extends zzatp
        implements zzbvh {
    public zzbvg() {
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // Each case reads its arguments in wire order and calls zzatq.b after the last
                // read, before dispatching to the listener.
                zzatq.b(data);
                p4(wrapper);
                break;
            case 2:
                // The wrapper and the int are read but not passed on.
                IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // The int is still read, so the data position stays matched to the caller's
                // layout.
                data.readInt();
                zzatq.b(data);
                Q0();
                break;
            case 3:
                IObjectWrapper wrapper3 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                zzi(wrapper3);
                break;
            case 4:
                IObjectWrapper wrapper4 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                zzj(wrapper4);
                break;
            case 5:
                IObjectWrapper wrapper5 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                u0(wrapper5);
                break;
            case 6:
                IObjectWrapper wrapper6 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                b0(wrapper6);
                break;
            case 7:
                IObjectWrapper wrapper7 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // Code 7 carries a zzbvi reward after the wrapper, decoded through its CREATOR.
                zzbvi parcel = (zzbvi) zzatq.a(data,
                        zzbvi.CREATOR);
                zzatq.b(data);
                C1(wrapper7, parcel);
                break;
            case 8:
                IObjectWrapper wrapper8 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                zze(wrapper8);
                break;
            case 9:
                IObjectWrapper wrapper9 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // For code 9 the error code follows the wrapper, and both go to zzg.
                int errorCode2 = data.readInt();
                zzatq.b(data);
                zzg(wrapper9, errorCode2);
                break;
            case 10:
                // The wrapper is read only to advance past it; d4 takes no argument.
                IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                d4();
                break;
            case 11:
                IObjectWrapper wrapper11 = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                zzatq.b(data);
                V0(wrapper11);
                break;
            case 12:
                // The bundle is read but not used.
                Bundle bundle = (Bundle) zzatq.a(data, Bundle.CREATOR);
                zzatq.b(data);
                break;
            default:
                return false;
        }

        // Only the twelve handled codes reach here, since the default branch returns early.
        reply.writeNoException();
        return true;
    }
}
