/*
 * Receiving side of the unconfirmed-click listener. E4 maps code 1 to q with the string it reads,
 * and code 2 to zze.
 */
package com.google.android.gms.internal.mediation;

import android.os.Parcel;

public abstract class zzbgj extends zzatp implements zzbgk {
    public zzbgj() {
        super("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            if (i != 2) {
                // Any code other than 1 or 2 is left unhandled, and no reply is written.
                return false;
            }
            zze();
        } else {
            String readString = parcel.readString();
            zzatq.b(parcel);
            q(readString);
        }
        parcel2.writeNoException();
        return true;
    }
}
