package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mediation.zzato;

/**
 * Stand-in for the ads SDK's proxy of a remote adapter creator (not served). Codes as in zzbnx.
 */
public class zzbnw extends zzato implements zzbny {
    public zzbnw(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
    }

    @Override
    public zzbob zzb(String str) {
        Parcel data = n0();
        data.writeString(str);
        Parcel reply = v0(1, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
        return iface instanceof zzbob ? (zzbob) iface : new zzbnz(binder);
    }

    @Override
    public boolean a(String str) {
        Parcel data = n0();
        data.writeString(str);
        Parcel reply = v0(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public zzbpv e(String str) {
        Parcel data = n0();
        data.writeString(str);
        Parcel reply = v0(3, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
        return iface instanceof zzbpv ? (zzbpv) iface : new zzbpt(binder);
    }

    @Override
    public boolean j(String str) {
        Parcel data = n0();
        data.writeString(str);
        Parcel reply = v0(4, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
