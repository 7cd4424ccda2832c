/*
 * Stub for the ad loader interface. E4 reads the arguments for codes 1 to 5, calls the matching
 * abstract method, then writes a no-exception header followed by any result.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbm extends zzatp implements zzbn {

    public zzbm() {

        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {

        switch (code) {
            case 1:
                // Codes 1 and 5 read a zzl request with zzatq.a. Code 5 then reads the count,
                // which matches the order zzbl.zzh writes them.
                final zzl adRequest = (zzl) zzatq.a(data, zzl.CREATOR);
                zzatq.b(data);

                zzg(adRequest);

                reply.writeNoException();
                break;
            case 2:
                final String firstString = zze();
                // The header must come before the string so that the caller reads the status first
                // and the result second.
                reply.writeNoException();

                reply.writeString(firstString);
                break;
            case 3:
                final boolean loading = zzi();
                reply.writeNoException();

                ClassLoader classLoader = zzatq.a;
                // The boolean is sent as the int 1 or 0; zzbl.zzi treats any nonzero value as
                // true.
                reply.writeInt(loading ? 1 : 0);
                break;
            case 4:
                final String secondString = zzf();
                reply.writeNoException();

                reply.writeString(secondString);
                break;
            case 5:
                final zzl adRequest2 = (zzl) zzatq.a(data, zzl.CREATOR);
                final int count = data.readInt();
                zzatq.b(data);

                zzh(adRequest2, count);
                reply.writeNoException();

                break;
            default:
                // Unrecognized codes return false and write no reply.
                return false;
        }

        return true;
    }
}
