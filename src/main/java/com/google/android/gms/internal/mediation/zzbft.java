/*
 * Receiving side of the custom-click listener. E4 decodes an incoming code 1 transaction into a
 * call to the abstract u4, then writes the no-exception marker and returns true. Any other code
 * returns false without touching either parcel.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbfk;

public abstract class zzbft extends zzatp implements zzbfu {
    public zzbft() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            zzbfk nativeCustomTemplateAd2 = null;
            // A null binder leaves the ad null, so u4 can receive null.
            if (readStrongBinder != null) {
                // queryLocalInterface returns the object itself when it lives in this process;
                // otherwise the binder is wrapped in a new zzbfi.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                if (queryLocalInterface instanceof zzbfk) {
                    nativeCustomTemplateAd2 = (zzbfk) queryLocalInterface;
                } else {
                    nativeCustomTemplateAd2 = new zzbfi(readStrongBinder);
                }
            }
            // Read after the binder, matching the write order in zzbfs.
            String readString = parcel.readString();
            zzatq.b(parcel);
            u4(nativeCustomTemplateAd2, readString);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
