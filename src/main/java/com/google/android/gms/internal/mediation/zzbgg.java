/*
 * Receiving side of the same listener, plus a factory. zzc returns the local zzbgh when one
 * exists, or else a zzbgf proxy over the binder. E4 answers code 2 by calling zzb and writing the
 * result into the reply.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class zzbgg extends zzatp implements zzbgh {
    public zzbgg() {
        super("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }

    public static zzbgh zzc(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
        // queryLocalInterface yields the object itself only for a same-process binder; otherwise
        // calls go through a new zzbgf.
        if (queryLocalInterface instanceof zzbgh) {
            return (zzbgh) queryLocalInterface;
        }
        return new zzbgf(iBinder);
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i != 2) {
            return false;
        }
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        zzatq.b(parcel);
        boolean shouldDelayBannerRendering = zzb(iObjectWrapper);
        parcel2.writeNoException();
        // Written after the no-exception marker as 1 or 0, which zzbgf reads back as true for any
        // non-zero value.
        parcel2.writeInt(shouldDelayBannerRendering ? 1 : 0);
        return true;
    }
}
