/*
 * Serves incoming Binder transactions for the mediation adapter interface whose descriptor the
 * constructor passes up. E4 switches on the transaction code, reads that code's arguments from the
 * request parcel in a fixed order, and forwards them to the matching method of the zzboy
 * implementation, whose signatures zzbob declares. Listener and callback binders found in a
 * request become objects by asking the binder for a local interface under a fixed descriptor, with
 * a proxy class (zzboc, zzbvf or zzbkg) built when none of the right type is found. Codes with
 * arguments read all of them before the implementation is called, and where a reply is written it
 * starts with the no-exception header, followed by the result if the code has one. The stub holds
 * no state of its own; only code 24 reaches into the implementation's fields, reading field e.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbee;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.ArrayList;

/**
 * Binder stub that unpacks each incoming transaction code and forwards it to the implementation.
 * Every forwarded call casts this to zzboy, so only a zzboy instance can serve those codes; any
 * other subclass fails with ClassCastException. Codes 15 to 19 and 22 answer with fixed values and
 * never reach the implementation.
 */
public abstract class zzboa extends zzatp implements zzbob {
    /**
     * Hands zzatp the adapter interface descriptor. It differs from the listener and callback
     * descriptors that E4 passes to queryLocalInterface, and each of those has to match the name
     * under which the binder's owner registered its local object, or a local listener would be
     * wrapped in a proxy instead of used directly.
     */
    public zzboa() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    /**
     * Returns true once a listed code has been unpacked and answered, and false for any other
     * code. Each case reads the request parcel strictly in the order the sender wrote it, so one
     * missing or extra read shifts every later field of that code. The method is final, so a
     * subclass can change what a code does only through the zzboy methods it reaches.
     */
    @Override
    public final boolean E4(int i, Parcel parcel, Parcel reply) {
        // Every case ends in its own return or throw, so no case falls through into the next.
        // Cases that declare locals sit in braces, which lets them reuse names such as wrapper and
        // binder.
        switch (i) {
            case 1: {
                // asInterface turns the raw binder into an IObjectWrapper, giving the local object
                // when the wrapper lives in this process and a proxy over the binder otherwise.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                // Only codes 1, 6 and 35 carry a zzq field, and in each it comes before the zzl
                // request. Codes 3, 7, 10, 14, 28, 32 and 38 carry the zzl request alone.
                com.google.android.gms.ads.internal.client.zzq adParcel = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzq.CREATOR);
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                // One string follows the request in this layout. Codes 6 and 35 put two strings
                // here instead, and in every one of these layouts the listener binder comes right
                // after the strings.
                String string = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                // A null binder becomes a null listener, which is passed on as is. When the binder
                // lives in this process, queryLocalInterface returns the listener object itself
                // and calls go straight to it. Otherwise zzboc wraps the binder and sends each
                // callback as a transaction.
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    // Any local interface that is not a zzboe, including null, takes the zzboc
                    // branch. The listener is therefore a proxy whenever the binder's owner
                    // registered nothing, or an object of another type, under this descriptor.
                    adapterListener = localInterface instanceof zzboe ? (zzboe) localInterface : new zzboc(binder);
                } else {
                    adapterListener = null;
                }
                // Runs only after every field of this code has been read. Code 1 passes null where
                // code 6 supplies a second string, so g1 must accept a null secondString.
                zzatq.b(parcel);
                ((zzboy) this).g1(wrapper, adParcel, adRequestParcel, string, null, adapterListener);
                // The header is written only after g1 returns. If g1 throws, this case writes
                // nothing further to the reply.
                reply.writeNoException();
                return true;
            }
            case 2: {
                // The implementation is asked for its wrapper before anything goes into the reply.
                // So if zzn throws, no header has been written for this code.
                IObjectWrapper wrapper = ((zzboy) this).zzn();
                // writeNoException must come before the payload, because the caller reads the
                // status header first.
                reply.writeNoException();
                // The wrapper goes out through zzatq.e, the same call that codes 15 and 16 use to
                // send null.
                zzatq.e(reply, wrapper);
                return true;
            }
            case 3: {
                // Code 3 is code 1 without the zzq field. The sender has to leave that field out
                // too, or every field read after the request would be read one place out of step.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String string = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof zzboe) {
                        adapterListener = (zzboe) localInterface;
                    } else {
                        adapterListener = new zzboc(binder);
                    }
                } else {
                    adapterListener = null;
                }
                // As with codes 1 and 6, A4 gets null here for the second string that code 7 reads
                // from the parcel.
                zzatq.b(parcel);
                ((zzboy) this).A4(wrapper, adRequestParcel, string, null, adapterListener);
                reply.writeNoException();
                return true;
            }
            // Codes 4, 5, 8, 9 and 12 carry no arguments and reply with only the status header.
            case 4:
                ((zzboy) this).l0();
                reply.writeNoException();
                return true;
            case 5:
                ((zzboy) this).h();
                reply.writeNoException();
                return true;
            case 6: {
                // Fields arrive as wrapper, zzq, zzl, first string, second string, then the
                // listener binder. Code 35 reads exactly this sequence and differs only in calling
                // O1.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzq adParcel = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzq.CREATOR);
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    adapterListener = localInterface instanceof zzboe ? (zzboe) localInterface : new zzboc(binder);
                } else {
                    adapterListener = null;
                }
                zzatq.b(parcel);
                ((zzboy) this).g1(wrapper, adParcel, adRequestParcel, firstString, secondString, adapterListener);
                reply.writeNoException();
                return true;
            }
            case 7: {
                // Code 7 is code 3 with a second string placed before the listener binder, and A4
                // receives both strings.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    adapterListener = localInterface instanceof zzboe ? (zzboe) localInterface : new zzboc(binder);
                } else {
                    adapterListener = null;
                }
                zzatq.b(parcel);
                ((zzboy) this).A4(wrapper, adRequestParcel, firstString, secondString, adapterListener);
                reply.writeNoException();
                return true;
            }
            case 8:
                ((zzboy) this).o();
                reply.writeNoException();
                return true;
            case 9:
                ((zzboy) this).zzF();
                reply.writeNoException();
                return true;
            case 10: {
                // Code 10's layout is wrapper, request, a dropped string, the rewarded-video
                // listener binder, and then a trailing string. F0 gets the trailing string, passed
                // after the listener.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                // This string is read but not used
                parcel.readString();
                // The dropped string sits ahead of this binder, so it still has to be consumed
                // first. Skipping that read would make this line read the string's bytes as the
                // binder.
                IBinder binder = parcel.readStrongBinder();
                zzbvh rewardedVideoAdListener;
                if (binder != null) {
                    // This code uses the rewarded-video listener descriptor, not the adapter
                    // listener one, and wraps a remote binder in zzbvf.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
                    rewardedVideoAdListener =
                            localInterface instanceof zzbvh ?
                                (zzbvh) localInterface :
                                new zzbvf(binder);
                } else {
                    rewardedVideoAdListener = null;
                }
                // This string sits after the listener binder in the parcel. Reading it before the
                // binder would shift every later field.
                String string = parcel.readString();
                zzatq.b(parcel);
                ((zzboy) this).F0(wrapper, adRequestParcel, rewardedVideoAdListener, string);
                reply.writeNoException();
                return true;
            }
            case 11: {
                // Codes 11 and 20 both end in F4 with the request and the first string; code 20
                // carries one more string that is dropped.
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                // Code 11 carries neither a wrapper nor a listener, only the request followed by
                // one string, and both go to q3.
                String string = parcel.readString();
                zzatq.b(parcel);
                ((zzboy) this).q3(adRequestParcel, string);
                reply.writeNoException();
                return true;
            }
            case 12:
                ((zzboy) this).i();
                reply.writeNoException();
                return true;
            case 13: {
                // The boolean from zzN goes out as an int, 1 for true and 0 for false.
                int initialized = ((zzboy) this).zzN() ? 1 : 0;
                reply.writeNoException();
                ClassLoader classLoader = zzatq.a;
                reply.writeInt(initialized);
                return true;
            }
            case 14: {
                // Code 14 uses code 7's layout and adds two fields after the listener binder, a
                // zzbee and then a string list. All seven values reach o0 in parcel order.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    adapterListener = localInterface instanceof zzboe ? (zzboe) localInterface : new zzboc(binder);
                } else {
                    adapterListener = null;
                }
                // zzbee and then the string list follow the listener binder. createStringArrayList
                // gives null when the sender wrote a null list.
                zzbee adSizeSpec = (zzbee) zzatq.a(parcel, zzbee.CREATOR);
                // An empty list written by the sender arrives as an empty ArrayList, which is
                // distinct from the null that a null list gives.
                ArrayList<String> stringArrayList = parcel.createStringArrayList();
                zzatq.b(parcel);
                ((zzboy) this).o0(wrapper, adRequestParcel, firstString, secondString, adapterListener, adSizeSpec, stringArrayList);
                reply.writeNoException();
                return true;
            }
            // Codes 15 and 16 always answer null and never call the implementation.
            case 15:
                reply.writeNoException();
                zzatq.e(reply, null);
                return true;
            case 16:
                reply.writeNoException();
                zzatq.e(reply, null);
                return true;
            case 17: {
                // Codes 17, 18 and 19 always answer a new, empty Bundle.
                Bundle bundle = new Bundle();
                reply.writeNoException();
                zzatq.d(reply, bundle);
                return true;
            }
            case 18: {
                Bundle bundle = new Bundle();
                reply.writeNoException();
                zzatq.d(reply, bundle);
                return true;
            }
            case 19: {
                Bundle bundle = new Bundle();
                reply.writeNoException();
                zzatq.d(reply, bundle);
                return true;
            }
            case 20: {
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String string = parcel.readString();
                // The second string is read but not used
                parcel.readString();
                zzatq.b(parcel);
                ((zzboy) this).q3(adRequestParcel, string);
                reply.writeNoException();
                return true;
            }
            case 21: {
                // ParcelAndListHelpers is given the request parcel for both of its arguments, and
                // the wrapper it returns is all that Q receives. Codes 30, 37 and 39 use the same
                // single-wrapper form.
                IObjectWrapper wrapper = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzboy) this).Q(wrapper);
                reply.writeNoException();
                return true;
            }
            case 22: {
                // Always answers 0 without consulting the implementation.
                reply.writeNoException();
                ClassLoader classLoader = zzatq.a;
                reply.writeInt(0);
                return true;
            }
            case 23: {
                // Code 23 reads a wrapper, then a rewarded-video listener binder, then a string
                // list, and hands all three to N1. It carries no request parcel and no strings.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzbvh rewardedVideoAdListener;
                if (binder != null) {
                    // The rewarded-video descriptor is used here, as in code 10. A remote binder,
                    // or a local object that is not a zzbvh, is wrapped in zzbvf.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
                    if (localInterface instanceof zzbvh) {
                        rewardedVideoAdListener = (zzbvh) localInterface;
                    } else {
                        rewardedVideoAdListener = new zzbvf(binder);
                    }
                } else {
                    rewardedVideoAdListener = null;
                }
                // The string list is the last field of code 23 and comes after the listener
                // binder. A null list from the sender reaches N1 as null.
                ArrayList<String> stringArrayList = parcel.createStringArrayList();
                zzatq.b(parcel);
                ((zzboy) this).N1(wrapper, rewardedVideoAdListener, stringArrayList);
                throw null;
            }
            case 24: {
                // Stays null, and null is written, unless field e is set and its field c is a
                // zzbfl. In that case zzbfl's field a is sent.
                IInterface customTemplateAdInterface = null;
                // This is a direct field read on the implementation rather than a method call. So
                // whatever zzboy keeps in e at the moment of the call decides the answer.
                zzbpa holder = ((zzboy) this).e;
                if (holder != null) {
                    // Field c is declared as NativeCustomTemplateAd. Only its zzbfl subtype
                    // carries the field a that is sent, and any other subtype leaves the answer
                    // null.
                    NativeCustomTemplateAd customTemplateAd = holder.c;
                    if (customTemplateAd instanceof zzbfl) {
                        customTemplateAdInterface = ((zzbfl) customTemplateAd).a;
                    }
                }
                reply.writeNoException();
                zzatq.e(reply, customTemplateAdInterface);
                return true;
            }
            case 25: {
                ClassLoader classLoader = zzatq.a;
                // Any nonzero int counts as true; for example, 2 gives true.
                boolean immersiveMode = parcel.readInt() != 0;
                zzatq.b(parcel);
                ((zzboy) this).Y2(immersiveMode);
                reply.writeNoException();
                return true;
            }
            case 26: {
                // Codes 26, 27 and 36 share one shape: they take no arguments, fetch one object
                // from the implementation, write the header, and then write that object with
                // zzatq.e.
                com.google.android.gms.ads.internal.client.zzdq videoController = ((zzboy) this).zzh();
                reply.writeNoException();
                zzatq.e(reply, videoController);
                return true;
            }
            case 27: {
                zzbon adapterResponse = ((zzboy) this).zzk();
                reply.writeNoException();
                zzatq.e(reply, adapterResponse);
                return true;
            }
            case 28: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String string = parcel.readString();
                // Codes 28, 32 and 38 share one layout: wrapper, request, one string, adapter
                // listener. They differ only in the target method: T2, q1 or z2.
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof zzboe) {
                        adapterListener = (zzboe) localInterface;
                    } else {
                        adapterListener = new zzboc(binder);
                    }
                } else {
                    adapterListener = null;
                }
                zzatq.b(parcel);
                ((zzboy) this).T2(wrapper, adRequestParcel, string, adapterListener);
                reply.writeNoException();
                return true;
            }
            // No case handles 29, so that code reaches default.
            case 30: {
                // This uses the single-wrapper form of code 21, with the wrapper sent to D3
                // instead of Q.
                IObjectWrapper wrapper = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzboy) this).D3(wrapper);
                reply.writeNoException();
                return true;
            }
            case 31: {
                // Code 31 reads a wrapper, an initialization callback binder and then a typed
                // list. The callback is looked up under its own descriptor, and zzbkg wraps it
                // when no zzbki is found locally.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                zzbki initializationCallback;
                if (binder != null) {
                    // A local object of another type also ends in zzbkg, because the test is
                    // instanceof rather than a null check.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
                    if (localInterface instanceof zzbki) {
                        initializationCallback = (zzbki) localInterface;
                    } else {
                        initializationCallback = new zzbkg(binder);
                    }
                } else {
                    initializationCallback = null;
                }
                // Elements are built with zzbko.CREATOR. The list is null if the sender wrote a
                // null list.
                ArrayList list = parcel.createTypedArrayList(zzbko.CREATOR);
                zzatq.b(parcel);
                ((zzboy) this).k4(wrapper, initializationCallback, list);
                reply.writeNoException();
                return true;
            }
            case 32: {
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String string = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof zzboe) {
                        adapterListener = (zzboe) localInterface;
                    } else {
                        adapterListener = new zzboc(binder);
                    }
                } else {
                    adapterListener = null;
                }
                zzatq.b(parcel);
                ((zzboy) this).q1(wrapper, adRequestParcel, string, adapterListener);
                reply.writeNoException();
                return true;
            }
            case 33: {
                // Version info goes out through zzatq.d, the same call used for the Bundles above.
                // Interface results such as those of codes 26, 27 and 36 use zzatq.e.
                zzbqj versionInfo = ((zzboy) this).zzl();
                reply.writeNoException();
                zzatq.d(reply, versionInfo);
                return true;
            }
            case 34: {
                // This answers like code 33, through zzatq.d, but with zzm's version info in place
                // of zzl's.
                zzbqj versionInfo = ((zzboy) this).zzm();
                reply.writeNoException();
                zzatq.d(reply, versionInfo);
                return true;
            }
            case 35: {
                // Same parcel layout as code 6, but dispatched to O1.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzq adParcel = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzq.CREATOR);
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof zzboe) {
                        adapterListener = (zzboe) localInterface;
                    } else {
                        adapterListener = new zzboc(binder);
                    }
                } else {
                    adapterListener = null;
                }
                zzatq.b(parcel);
                ((zzboy) this).O1(wrapper, adParcel, adRequestParcel, firstString, secondString, adapterListener);
                reply.writeNoException();
                return true;
            }
            case 36: {
                // zzj's result is written with zzatq.e after the header, in the same way as codes
                // 26 and 27.
                zzboh nativeAdInfo = ((zzboy) this).zzj();
                reply.writeNoException();
                zzatq.e(reply, nativeAdInfo);
                return true;
            }
            case 37: {
                // This is the single-wrapper form of code 21 again, with the wrapper forwarded to
                // x4.
                IObjectWrapper wrapper = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzboy) this).x4(wrapper);
                reply.writeNoException();
                return true;
            }
            case 38: {
                // Code 38 reads the same four fields as codes 28 and 32 and sends them to z2.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                com.google.android.gms.ads.internal.client.zzl adRequestParcel = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(parcel, com.google.android.gms.ads.internal.client.zzl.CREATOR);
                String string = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                zzboe adapterListener;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localInterface instanceof zzboe) {
                        adapterListener = (zzboe) localInterface;
                    } else {
                        adapterListener = new zzboc(binder);
                    }
                } else {
                    adapterListener = null;
                }
                zzatq.b(parcel);
                ((zzboy) this).z2(wrapper, adRequestParcel, string, adapterListener);
                reply.writeNoException();
                return true;
            }
            case 39: {
                // This is the last code that uses the single-wrapper form, and the wrapper goes to
                // n2.
                IObjectWrapper wrapper = ParcelAndListHelpers.readWrapperAndCheckEnd(parcel, parcel);
                ((zzboy) this).n2(wrapper);
                reply.writeNoException();
                return true;
            }
            // Unknown codes return false and write nothing to the reply.
            default:
                return false;
        }
    }

}
