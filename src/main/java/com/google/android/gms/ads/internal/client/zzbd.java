/*
 * Receiving side of the click listener protocol. Subclasses implement zzb, and E4 routes incoming
 * transaction code 1 to it.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;

public abstract class zzbd extends zzatp implements zzbe {

    public zzbd() {

        super("com.google.android.gms.ads.internal.client.IAdClickListener");
    }

    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {

        // Code 1 matches what zzbc sends. Any other code returns false without writing a reply,
        // which reports the transaction as unhandled.
        switch (code) {
            case 1:
                zzb();
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
