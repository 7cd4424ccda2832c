/*
 * Answers binder transactions on the content-ad descriptor with the same
 * value-then-header-then-value order as zzbfe, reading from the zzdle's field f and calling its
 * field e. The codes differ: zzbfe's codes 8, 9 and 10 are replaced by a single code 8 here that
 * returns P's string, so every later case sits two lower; extras, for example, are code 11 in
 * zzbfe and code 9 here. Codes 2 to 17 are handled and any other code returns false.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.List;

/**
 * Dispatch for the content-ad descriptor. It has the same shape as zzbfe but casts to zzdle, so
 * any other subclass throws ClassCastException on a known code.
 */
public abstract class zzbfg extends zzatp implements zzbfh {
    public zzbfg() {
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        // Reused by the string cases 3, 5, 7, 8 and 17.
        String text;
        switch (i) {
            case 2:
                // Hands back e itself, wrapped, not a value derived from it.
                IObjectWrapper objectWrapper = ObjectWrapper.wrap(((zzdle) this).e);
                parcel2.writeNoException();
                zzatq.e(parcel2, objectWrapper);
                break;
            case 3:
                text = ((zzdle) this).f.a();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 4:
                List list = ((zzdle) this).f.e();
                parcel2.writeNoException();
                // A general list with a type tag per element, matching zzbfe code 4.
                parcel2.writeList(list);
                break;
            case 5:
                text = ((zzdle) this).f.Q();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 6:
                // Kept outside the lock so only the field read is synchronized; parceling happens
                // after release.
                zzbeq image;
                zzdhc delegate = ((zzdle) this).f;
                // Reads s, not r as in zzbfe, while holding the delegate's monitor.
                synchronized (delegate) {
                    image = delegate.s;
                }
                parcel2.writeNoException();
                zzatq.e(parcel2, image);
                break;
            case 7:
                text = ((zzdle) this).f.R();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 8:
                // Code 8 returns a string from P, where zzbfe returns a double from t.
                text = ((zzdle) this).f.P();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 9:
                // Written with zzatq.d, as for the extras in zzbfe code 11.
                Bundle extras = ((zzdle) this).f.B();
                parcel2.writeNoException();
                zzatq.d(parcel2, extras);
                break;
            // Same call as zzbfe code 12; with two codes removed earlier, it lands on 10.
            case 10:
                ((zzdle) this).e.v();
                parcel2.writeNoException();
                break;
            case 11:
                com.google.android.gms.ads.internal.client.zzdq videoController = ((zzdle) this).f.F();
                parcel2.writeNoException();
                zzatq.e(parcel2, videoController);
                break;
            case 12:
                // The Bundle argument is read in full before e is called.
                Bundle bundle = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                // zzatq.b sits between the last argument read and the call on e in cases 12 to 14.
                zzatq.b(parcel);
                ((zzdle) this).e.e(bundle);
                parcel2.writeNoException();
                break;
            case 13:
                Bundle bundle2 = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                zzatq.b(parcel);
                // If n throws, neither the header nor the int reaches the reply.
                boolean result = ((zzdle) this).e.n(bundle2);
                parcel2.writeNoException();
                // Sent as int 1 or 0.
                parcel2.writeInt(result ? 1 : 0);
                break;
            case 14:
                Bundle bundle3 = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                zzatq.b(parcel);
                ((zzdle) this).e.h(bundle3);
                parcel2.writeNoException();
                break;
            case 15:
                zzbei attributionInfo = ((zzdle) this).f.H();
                parcel2.writeNoException();
                zzatq.e(parcel2, attributionInfo);
                break;
            case 16:
                IObjectWrapper wrapper = ((zzdle) this).f.O();
                parcel2.writeNoException();
                zzatq.e(parcel2, wrapper);
                break;
            case 17:
                // Taken from the zzdle field c, not from f.
                text = ((zzdle) this).c;
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            // Code 1 and anything above 17 fall here and leave parcel2 untouched.
            default:
                return false;
        }
        return true;
    }
}
