/*
 * Answers binder transactions on the app-install ad descriptor, turning each code into a read from
 * the zzdlc's field f or a call on its field e, and writing the result to the reply. A getter case
 * fetches its value first, then writes the no-exception header, then the value, so a getter that
 * throws leaves the reply empty. Codes 14 to 16 first read a Bundle from the request and pass it
 * to e. Only codes 2 to 19 are handled; code 1 and all others return false.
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
 * Dispatch for the app-install ad descriptor. Every handled case casts this to zzdlc, so a
 * subclass that is not a zzdlc throws ClassCastException on any known code.
 */
public abstract class zzbfe extends zzatp implements zzbff {
    /**
     * This descriptor selects the interface this stub answers; zzbfg passes the content-ad
     * descriptor instead, so the same code numbers mean different calls there.
     */
    public zzbfe() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        // Shared by the string-returning cases 3, 5, 7, 9, 10 and 19; each assigns it before
        // writing it.
        String text;
        switch (i) {
            case 2:
                // Wraps e itself rather than a value read from it, so the caller gets a reference
                // to the same object.
                IObjectWrapper objectWrapper = ObjectWrapper.wrap(((zzdlc) this).e);
                parcel2.writeNoException();
                zzatq.e(parcel2, objectWrapper);
                break;
            case 3:
                text = ((zzdlc) this).f.a();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 4:
                List list = ((zzdlc) this).f.e();
                parcel2.writeNoException();
                // writeList stores each element with its own type tag, unlike the plain string
                // list the template-ad stub sends.
                parcel2.writeList(list);
                break;
            case 5:
                text = ((zzdlc) this).f.Q();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 6:
                // Declared outside the synchronized block so the value outlives it; the reply is
                // written only after the monitor is released.
                zzbeq image;
                zzdhc delegate = ((zzdlc) this).f;
                // Reads r while holding the delegate's monitor, so the read sees writes made by
                // code that synchronizes on the same object.
                synchronized (delegate) {
                    image = delegate.r;
                }
                parcel2.writeNoException();
                zzatq.e(parcel2, image);
                break;
            case 7:
                text = ((zzdlc) this).f.R();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 8:
                // A double, unlike the string results around it.
                double number = ((zzdlc) this).f.t();
                parcel2.writeNoException();
                parcel2.writeDouble(number);
                break;
            case 9:
                text = ((zzdlc) this).f.c();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 10:
                text = ((zzdlc) this).f.b();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 11:
                Bundle extras = ((zzdlc) this).f.B();
                parcel2.writeNoException();
                zzatq.d(parcel2, extras);
                break;
            case 12:
                ((zzdlc) this).e.v();
                parcel2.writeNoException();
                break;
            case 13:
                com.google.android.gms.ads.internal.client.zzdq videoController = ((zzdlc) this).f.F();
                parcel2.writeNoException();
                zzatq.e(parcel2, videoController);
                break;
            case 14:
                // Cases 14 to 16 read the whole Bundle argument before calling into e.
                Bundle bundle = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                // Here and in cases 15 and 16, zzatq.b follows the last argument read and comes
                // before any call on e.
                zzatq.b(parcel);
                ((zzdlc) this).e.e(bundle);
                parcel2.writeNoException();
                break;
            case 15:
                Bundle bundle2 = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                zzatq.b(parcel);
                // The boolean is sent as int 1 or 0.
                boolean result = ((zzdlc) this).e.n(bundle2);
                parcel2.writeNoException();
                parcel2.writeInt(result ? 1 : 0);
                break;
            case 16:
                Bundle bundle3 = (Bundle) zzatq.a(parcel, Bundle.CREATOR);
                zzatq.b(parcel);
                ((zzdlc) this).e.h(bundle3);
                parcel2.writeNoException();
                break;
            case 17:
                zzbei attributionInfo = ((zzdlc) this).f.H();
                parcel2.writeNoException();
                zzatq.e(parcel2, attributionInfo);
                break;
            case 18:
                IObjectWrapper wrapper = ((zzdlc) this).f.O();
                parcel2.writeNoException();
                zzatq.e(parcel2, wrapper);
                break;
            case 19:
                // Taken directly from the zzdlc field c, without going through f.
                text = ((zzdlc) this).c;
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            // Unknown codes write nothing to parcel2, and false reports that the code was not
            // handled.
            default:
                return false;
        }
        return true;
    }
}
