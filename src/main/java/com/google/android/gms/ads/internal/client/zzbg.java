package com.google.android.gms.ads.internal.client;

import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

public abstract class zzbg extends zzatp implements zzbh {

    public zzbg() {

        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    /**
     * Unknown codes return false with no reply written. Every handled code gets writeNoException
     * only after its callback returns.
     */
    @Override
    public final boolean E4(int code, Parcel data, Parcel reply) {

        switch (code) {
            case 1:
                zzd();
                break;
            case 2:
                // Read order must match zzbf.zze, where the int is the only payload.
                final int errorCode = data.readInt();
                zzatq.b(data);

                zze(errorCode);
                break;
            case 3:
                // Code 3 is acknowledged without dispatching a callback.
                break;
            case 4:
                zzi();
                break;
            case 5:
                zzj();
                break;
            case 6:
                zzc();
                break;
            case 7:
                zzg();
                break;
            case 8:
                // One zze parcelable is the whole payload, matching zzbf.zzf.
                final zze adError = (zze) zzatq.a(data, zze.CREATOR);
                zzatq.b(data);

                zzf(adError);
                break;
            case 9:
                zzk();
                break;
            default:
                return false;
        }

        reply.writeNoException();
        return true;
    }

}
