/*
 * Receiving side of the unified-native-ad listener. E4 rebuilds the ad from a code 1 transaction
 * and passes it to the abstract m4; other codes return false.
 */
package com.google.android.gms.internal.mediation;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class zzbgd extends zzatp implements zzbge {
    public zzbgd() {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            zzbgn unifiedNativeAd = null;
            if (readStrongBinder != null) {
                // A same-process zzbgn is used as is; otherwise the binder is wrapped in a zzbgl
                // proxy, so m4 always gets a zzbgn or null.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
                if (queryLocalInterface instanceof zzbgn) {
                    unifiedNativeAd = (zzbgn) queryLocalInterface;
                } else {
                    unifiedNativeAd = new zzbgl(readStrongBinder);
                }
            }
            zzatq.b(parcel);
            m4(unifiedNativeAd);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
