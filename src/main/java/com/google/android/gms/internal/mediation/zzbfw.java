/*
 * Receiving side of the custom-template-ad listener. E4 turns code 1 into a call to the abstract
 * g4 and returns false for any other code.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbfk;

public abstract class zzbfw extends zzatp implements zzbfx {
    public zzbfw() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            zzbfk nativeCustomTemplateAd2 = null;
            // With a null binder, g4 is still called, but with null.
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                // An in-process implementation is used directly; a remote one is wrapped in a new
                // zzbfi.
                if (queryLocalInterface instanceof zzbfk) {
                    nativeCustomTemplateAd2 = (zzbfk) queryLocalInterface;
                } else {
                    nativeCustomTemplateAd2 = new zzbfi(readStrongBinder);
                }
            }
            zzatq.b(parcel);
            g4(nativeCustomTemplateAd2);
            // The reply holds only the no-exception marker, because g4 returns nothing.
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
