/*
 * Answers the two interscroller ad calls on the serving side from the zzboz subclass. Code 1
 * writes zze's wrapper to the reply, code 2 writes zzf as an int, and other codes return false.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Stub class for mediation interscroller ad implementations.
 */
public abstract class zzbog extends zzatp implements zzboh {

    public zzbog() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
    }

    @Override
    public final boolean E4(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // The cast assumes the object is a zzboz; any other subclass of zzbog would throw
            // ClassCastException here.
            boolean shouldDelegate = ((zzboz) this).zzf();
            reply.writeNoException();
            ClassLoader classLoader = zzatq.a;
            reply.writeInt(shouldDelegate ? 1 : 0);
        } else {
            IObjectWrapper view = ((zzboz) this).zze();
            reply.writeNoException();
            zzatq.e(reply, view);
        }
        return true;
    }
}
