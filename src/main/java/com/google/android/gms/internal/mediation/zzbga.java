/*
 * Receiving side of the publisher-ad-view listener. E4 unpacks code 1 into a call to a0 and
 * returns false for any other code.
 */
package com.google.android.gms.internal.mediation;

import android.os.Parcel;

public abstract class zzbga extends zzatp implements zzbgb {
    public zzbga() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        // Reads the ad-manager binder first and then the wrapper, matching the order zzbfz writes
        // them in.
        a0(com.google.android.gms.ads.internal.client.zzbt.zzac(parcel.readStrongBinder()), com.google.android.gms.internal.ads.ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel));
        parcel2.writeNoException();
        return true;
    }
}
