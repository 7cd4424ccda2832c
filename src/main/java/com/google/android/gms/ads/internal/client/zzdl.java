/*
 * Client proxy for the response-info interface: each getter sends an empty request from n0()
 * through v0, reads one value from the reply and recycles the reply before returning. The codes
 * are 1 zzg, 2 zzi, 3 zzj, 4 zzf, 5 zze and 6 zzh, matching zzdm's dispatch.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.ArrayList;
import java.util.List;

public final class zzdl extends zzato implements zzdn {
    public zzdl(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override // com.google.android.gms.ads.internal.client.zzdn
    public final List zzj() {
        Parcel reply = v0(3, n0());
        // Rebuilds the list that zzdm writes with writeTypedList; a null list on the wire comes
        // back as null.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzu.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdn
    public final zzu zzf() {
        Parcel reply = v0(4, n0());
        // zzu and Bundle replies are read through zzatq.a with their CREATOR, the counterpart of
        // zzatq.d on the stub side.
        zzu info = (zzu) zzatq.a(reply, zzu.CREATOR);
        reply.recycle();
        return info;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdn
    public final Bundle zze() {
        Parcel reply = v0(5, n0());
        Bundle bundle = (Bundle) zzatq.a(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdn
    public final String zzi() {
        Parcel reply = v0(2, n0());
        // Strings are read directly from the reply because zzdm writes them with writeString.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdn
    public final String zzh() {
        Parcel reply = v0(6, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.ads.internal.client.zzdn
    public final String zzg() {
        Parcel reply = v0(1, n0());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
