/*
 * Receiving side of zzbfk: subclasses implement the sixteen methods, and E4 maps each incoming
 * code from 1 to 17 onto them. For codes 1 to 10 and 12 to 17 it reads any arguments, calls the
 * method, then writes the no-exception header followed by any result. Code 11 calls no method.
 * Each handled code returns true.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.List;

public abstract class zzbfj extends zzatp implements zzbfk {
    public zzbfj() {
        super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        String text;
        switch (i) {
            // String arguments are read first, and zzatq.b runs on the request before the method
            // is called; the same text variable then holds the reply string.
            case 1:
                text = parcel.readString();
                zzatq.b(parcel);
                text = J3(text);
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            // The returned zzbeq, which may be null, goes into the reply through zzatq.e after the
            // header.
            case 2:
                text = parcel.readString();
                zzatq.b(parcel);
                zzbeq image = r(text);
                parcel2.writeNoException();
                zzatq.e(parcel2, image);
                break;
            // The list is written with writeStringList, the form that zzbfi.zzk reads with
            // createStringArrayList.
            case 3:
                List availableAssetNames = zzk();
                parcel2.writeNoException();
                parcel2.writeStringList(availableAssetNames);
                break;
            case 4:
                text = zzi();
                parcel2.writeNoException();
                parcel2.writeString(text);
                break;
            case 5:
                text = parcel.readString();
                zzatq.b(parcel);
                zzn(text);
                parcel2.writeNoException();
                break;
            case 6:
                h();
                parcel2.writeNoException();
                break;
            case 7:
                com.google.android.gms.ads.internal.client.zzdq videoController = zze();
                parcel2.writeNoException();
                zzatq.e(parcel2, videoController);
                break;
            case 8:
                zzl();
                parcel2.writeNoException();
                break;
            case 9:
                IObjectWrapper adWrapper = zzh();
                parcel2.writeNoException();
                zzatq.e(parcel2, adWrapper);
                break;
            // Wrapper arguments for codes 10, 14 and 17 come from
            // ParcelAndListHelpers.readWrapperAndCheckEnd. Boolean results go out as 1 or 0, which
            // the proxy reads as true when nonzero.
            case 10:
                boolean canAttachView = G(ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel));
                parcel2.writeNoException();
                parcel2.writeInt(canAttachView ? 1 : 0);
                break;
            // Code 11 has no counterpart in zzbfk: it replies with the header followed by whatever
            // zzatq.e writes for null.
            case 11:
                parcel2.writeNoException();
                zzatq.e(parcel2, null);
                break;
            case 12:
                boolean hasVideoContent = zzq();
                parcel2.writeNoException();
                ClassLoader classLoader = zzatq.a;
                parcel2.writeInt(hasVideoContent ? 1 : 0);
                break;
            case 13:
                boolean hasVideoMediaView = zzt();
                parcel2.writeNoException();
                ClassLoader classLoader2 = zzatq.a;
                parcel2.writeInt(hasVideoMediaView ? 1 : 0);
                break;
            case 14:
                h2(ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel));
                parcel2.writeNoException();
                break;
            case 15:
                zzm();
                parcel2.writeNoException();
                break;
            case 16:
                zzben mediaContent = zzf();
                parcel2.writeNoException();
                zzatq.e(parcel2, mediaContent);
                break;
            case 17:
                boolean isValidView = p(ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel));
                parcel2.writeNoException();
                parcel2.writeInt(isValidView ? 1 : 0);
                break;
            // Any other code returns false with nothing written to the reply.
            default:
                return false;
        }
        return true;
    }
}
