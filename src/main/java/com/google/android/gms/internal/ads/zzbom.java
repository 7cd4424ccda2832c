/*
 * Serves the receiving end of the unified native ad mapper binder interface, the counterpart of
 * the zzbol proxy. E4 takes a transaction code, calls the matching getter or action on the
 * implementation, and writes the exception header followed by any result into the reply. Getters
 * send strings, a list, a double, floats, booleans as ints, a bundle or binder-backed objects.
 * Codes 20 to 22 instead read wrapper arguments from the incoming parcel before calling the
 * implementation. The stub holds no state of its own, so every value comes fresh from the
 * implementation on each call.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

import java.util.List;

/**
 * Stub class for unified native ad mapper implementations.
 */
public abstract class zzbom extends zzatp implements zzbon {

    public zzbom() {
        // The descriptor names the interface both sides speak, and it must be the same string
        // zzbol passes to its own super constructor.
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    /**
     * Answers codes 2 to 25. Code 1 and any unknown code return false with no reply written. Every
     * handler casts to zzbpd, so the concrete subclass must be zzbpd or extend it. Each case
     * writes the exception header before its result, the order zzbol reads them in.
     */
    @Override
    public final boolean E4(int code, Parcel parcel, Parcel reply) {
        // Each of these locals is assigned and written in exactly one case below. The wrapper
        // arguments for codes 20 to 22 are declared inside their own cases instead.
        String headline;
        List images;
        String body;
        zzbeq icon;
        String callToAction;
        String advertiser;
        double starRating;
        String store;
        String price;
        com.google.android.gms.ads.internal.client.zzdq videoController;
        IObjectWrapper mediaView;
        IObjectWrapper adChoicesView;
        IObjectWrapper overlayView;
        Bundle extras;
        boolean hasOverrideClickHandling;
        boolean hasOverrideImpressionRecording;
        float currentTime;
        float mediaAspectRatio;
        float mediaDuration;
        // Each code matches the getter with the same number in zzbol. For example, zzbol.zzp sends
        // 7, so case 7 calls zzp and sends the advertiser string back.
        switch (code) {
            case 2:
                headline = ((zzbpd) this).zzs();
                reply.writeNoException();
                // zzbol.zzs reads this with readString, so a null headline reaches the caller as
                // null.
                reply.writeString(headline);
                break;
            
            case 3:
                images = ((zzbpd) this).zzv();
                reply.writeNoException();
                // writeList tags each element with its parcel type, and zzbol.zzv rebuilds the
                // list with readArrayList using the class loader zzatq.a.
                reply.writeList(images);
                break;
            
            case 4:
                body = ((zzbpd) this).zzq();
                reply.writeNoException();
                reply.writeString(body);
                break;
            
            case 5:
                icon = ((zzbpd) this).zzl();
                reply.writeNoException();
                // zzbol.zzl reads this back as a strong binder and turns it into an icon through
                // zzbep.F4.
                zzatq.e(reply, icon);
                break;
            
            case 6:
                callToAction = ((zzbpd) this).zzr();
                reply.writeNoException();
                reply.writeString(callToAction);
                break;
            
            case 7:
                advertiser = ((zzbpd) this).zzp();
                reply.writeNoException();
                reply.writeString(advertiser);
                break;
            
            case 8:
                starRating = ((zzbpd) this).zze();
                reply.writeNoException();
                // This is the only double in the protocol. zzbol.zze reads exactly one double, so
                // the write type has to stay double.
                reply.writeDouble(starRating);
                break;
            
            case 9:
                store = ((zzbpd) this).zzu();
                reply.writeNoException();
                reply.writeString(store);
                break;
            
            case 10:
                price = ((zzbpd) this).zzt();
                reply.writeNoException();
                reply.writeString(price);
                break;
            
            case 11:
                videoController = ((zzbpd) this).zzj();
                reply.writeNoException();
                // zzbol.zzj reads a strong binder here and rebuilds the controller with zzdp.zzb.
                zzatq.e(reply, videoController);
                break;
            
            case 12:
                // Code 12 always answers null and never calls zzk on the implementation.
                reply.writeNoException();
                zzatq.e(reply, null);
                break;
            
            case 13:
                mediaView = ((zzbpd) this).zzm();
                reply.writeNoException();
                zzatq.e(reply, mediaView);
                break;
            
            case 14:
                adChoicesView = ((zzbpd) this).zzn();
                reply.writeNoException();
                zzatq.e(reply, adChoicesView);
                break;
            
            case 15:
                overlayView = ((zzbpd) this).zzo();
                reply.writeNoException();
                zzatq.e(reply, overlayView);
                break;
            
            case 16:
                extras = ((zzbpd) this).zzi();
                reply.writeNoException();
                // zzbol.zzi reads this back with zzatq.a and Bundle.CREATOR.
                zzatq.d(reply, extras);
                break;
            
            case 17:
                hasOverrideClickHandling = ((zzbpd) this).zzB();
                reply.writeNoException();
                ClassLoader classLoader = zzatq.a;
                // Booleans travel as 1 or 0, and zzbol treats any nonzero int as true.
                reply.writeInt(hasOverrideClickHandling ? 1 : 0);
                break;
            
            case 18:
                hasOverrideImpressionRecording = ((zzbpd) this).zzA();
                reply.writeNoException();
                ClassLoader classLoader2 = zzatq.a;
                reply.writeInt(hasOverrideImpressionRecording ? 1 : 0);
                break;
            
            // Codes 19 to 22 return nothing, so the reply holds only the exception header.
            case 19:
                ((zzbpd) this).zzx();
                reply.writeNoException();
                break;
            
            case 20:
                // This single wrapper is the one zzbol.e0 writes. It is read before e0 is called,
                // so the implementation receives it already converted.
                IObjectWrapper trackedView = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzbpd) this).e0(trackedView);
                reply.writeNoException();
                break;
            
            case 21:
                // The three binders are read in the order zzbol.n3 writes them. The first two are
                // converted directly and the last through ParcelAndListHelpers.readWrapperAndCheckEnd.
                IObjectWrapper view1 = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IObjectWrapper view2 = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IObjectWrapper view3 = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzbpd) this).n3(view1, view2, view3);
                reply.writeNoException();
                break;
            
            case 22:
                // This works like code 20 but for r1, whose one wrapper is written by zzbol.r1.
                IObjectWrapper untrackedView = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzbpd) this).r1(untrackedView);
                reply.writeNoException();
                break;
            
            case 23:
                // Codes 23 to 25 each send one float, and zzbol reads them with readFloat in zzf,
                // zzh and zzg.
                currentTime = ((zzbpd) this).zzf();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                break;
            
            case 24:
                // Aspect ratio is code 24 and duration is code 25, while the method names run zzh
                // then zzg.
                mediaAspectRatio = ((zzbpd) this).zzh();
                reply.writeNoException();
                reply.writeFloat(mediaAspectRatio);
                break;
            
            case 25:
                mediaDuration = ((zzbpd) this).zzg();
                reply.writeNoException();
                reply.writeFloat(mediaDuration);
                break;
            
            default:
                return false;
        }
        // Execution reaches this return only from a handled case, after its reply is written.
        // Unknown codes have already returned false from the default branch.
        return true;
    }
}
