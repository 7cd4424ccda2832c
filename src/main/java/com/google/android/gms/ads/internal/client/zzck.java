/*
 * Receiving-side base for zzcl under ILiteSdkInfo, plus the asInterface helper that turns an
 * IBinder into a zzcl. E4 answers code 1 with getLiteSdkVersion and code 2 with getAdapterCreator,
 * the same numbers zzcj sends. It returns false for any other code.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.ads.zzbny;

public abstract class zzck extends zzatp implements zzcl {
    public zzck() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    /**
     * A null binder gives null. A binder in the same process returns its own zzcl from
     * queryLocalInterface and is used directly. Any other binder is wrapped in a new zzcj proxy.
     */
    public static zzcl asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        if (queryLocalInterface instanceof zzcl) {
            return (zzcl) queryLocalInterface;
        }
        return new zzcj(iBinder);
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            // Neither code reads arguments from parcel. The method runs first, then the reply gets
            // the no-exception header followed by the value.
            zzbny adapterCreator = getAdapterCreator();
            parcel2.writeNoException();
            zzatq.e(parcel2, adapterCreator);
        } else {
            zzen liteSdkVersion = getLiteSdkVersion();
            parcel2.writeNoException();
            zzatq.d(parcel2, liteSdkVersion);
        }
        return true;
    }
}
