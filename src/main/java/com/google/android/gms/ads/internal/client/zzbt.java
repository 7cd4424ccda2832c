/*
 * Turns incoming IAdManager transactions into calls on the zzbu methods that a subclass provides.
 * For the calling side, zzac turns a binder into either the local object or a zzbs proxy. E4 is
 * the single entry point. It switches on the code, reads arguments from data in the order the
 * sender wrote them, and calls zzatq.b on data once those reads are done. It then invokes the
 * matching method and writes a no-exception header followed by any result. Binder arguments become
 * either the same-process object or a per-type proxy before the call, and the class declares no
 * fields of its own.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;

/**
 * Receiver-side dispatcher for IAdManager. It routes incoming transaction codes to the zzbu
 * methods a subclass implements. Codes without a case, such as 16, 17, 27, 28 or anything above
 * 45, reach default.
 */
public abstract class zzbt extends zzatp implements com.google.android.gms.ads.internal.client.zzbu {
  /**
   * The descriptor given to zzatp here must stay the same string that zzac passes to
   * queryLocalInterface, or the two sides stop agreeing on the interface name.
   */
  public zzbt() {
    super("com.google.android.gms.ads.internal.client.IAdManager");
  }

  /**
   * Returns null for a null binder. Returns the local object when the binder lives in this
   * process, so calls are not parcelled to itself. Otherwise returns a zzbs proxy.
   */
  public static com.google.android.gms.ads.internal.client.zzbu zzac(android.os.IBinder binder) {
    if (binder == null) return null;
    // queryLocalInterface gives a non-null result only for a binder living in this process, and
    // the instanceof test also rejects a local object of some other interface type, which then
    // gets a proxy like any remote binder.
    android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
    return (iface instanceof com.google.android.gms.ads.internal.client.zzbu ? (com.google.android.gms.ads.internal.client.zzbu) iface : new com.google.android.gms.ads.internal.client.zzbs(binder));
  }

  /**
   * Each handled code returns true after writing writeNoException and then at most one result
   * value. If a zzbu method throws, control leaves E4 before writeNoException, so this method
   * writes no status for that call.
   */
  @Override
  public final boolean E4(int code, android.os.Parcel data, android.os.Parcel reply) {
    // Declared outside the switch, but only code 7 assigns or reads it; every other case declares
    // its own local for its listener.
    com.google.android.gms.ads.internal.client.zzbh adListener = null;
    switch (code) {
      // An unknown code returns false and calls no method.
      default:
        return false;
      case 1: {
        // The wrapper from zzn is written only after the header, so a reader must consume the
        // status first and the interface second.
        com.google.android.gms.dynamic.IObjectWrapper wrapper = zzn();
        reply.writeNoException();
        zzatq.e(reply, wrapper);
        return true;
      }
      case 2: {
        // No arguments are read and no result is returned, so data is left untouched and the reply
        // holds only the header.
        zzx();
        reply.writeNoException();
        return true;
      }
      case 3: {
        boolean result = zzZ();
        reply.writeNoException();
        java.lang.ClassLoader classLoader = zzatq.a;
        // Boolean results go out as 1 or 0, which zzbs turns back into a boolean with readInt() !=
        // 0.
        reply.writeInt((result ? 1 : 0));
        return true;
      }
      case 4: {
        // The request is read with zzl.CREATOR through zzatq.a. For example, a request for which
        // zzaa returns false produces a reply of the header followed by the int 0.
        com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data, com.google.android.gms.ads.internal.client.zzl.CREATOR);
        // In every case that reads from data, this call comes after the last argument read and
        // before the zzbu method runs.
        zzatq.b(data);
        boolean result = zzaa(adRequest);
        reply.writeNoException();
        // The int is written after the status header; zzbs.zzaa reads it in that position.
        reply.writeInt((result ? 1 : 0));
        return true;
      }
      case 5: {
        // Codes 5, 6, 9 and 11 share this shape: no arguments, a single call, and a reply with
        // only the header.
        zzz();
        reply.writeNoException();
        return true;
      }
      case 6: {
        zzB();
        reply.writeNoException();
        return true;
      }
      case 7: {
        // A null binder leaves adListener null, and null is passed on to zzD.
        android.os.IBinder binder = data.readStrongBinder();
        // The labelled block exits early on a null binder, skipping the interface lookup.
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
          // A same-process binder yields the object itself. Any other binder is wrapped in zzbf so
          // calls go back across the boundary.
          adListener = (iface instanceof com.google.android.gms.ads.internal.client.zzbh ? (com.google.android.gms.ads.internal.client.zzbh) iface : new com.google.android.gms.ads.internal.client.zzbf(binder));
        }
        // Reached whether or not the binder was null, so zzD always runs once for code 7.
        zzatq.b(data);
        zzD(adListener);
        reply.writeNoException();
        return true;
      }
      case 8: {
        android.os.IBinder binder = data.readStrongBinder();
        // Code 8 repeats the pattern of code 7 with the IAppEventListener descriptor and zzbz as
        // the proxy type.
        com.google.android.gms.ads.internal.client.zzcb appEventListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
          appEventListener = (iface instanceof com.google.android.gms.ads.internal.client.zzcb ? (com.google.android.gms.ads.internal.client.zzcb) iface : new com.google.android.gms.ads.internal.client.zzbz(binder));
        }
        zzatq.b(data);
        zzG(appEventListener);
        reply.writeNoException();
        return true;
      }
      case 9: {
        zzX();
        reply.writeNoException();
        return true;
      }
      // Code 10 reads nothing and calls nothing; it only reports success.
      case 10: {
        // Because it returns true, a caller sending code 10 sees success rather than an
        // unknown-code failure.
        reply.writeNoException();
        return true;
      }
      case 11: {
        zzA();
        reply.writeNoException();
        return true;
      }
      case 12: {
        // The size from zzg goes out through zzatq.d, while interface results such as the one for
        // code 1 go through zzatq.e; the reader has to use the matching decoder.
        com.google.android.gms.ads.internal.client.zzq adSize = zzg();
        reply.writeNoException();
        zzatq.d(reply, adSize);
        return true;
      }
      case 13: {
        // Takes the same zzq type that code 12 returns, read with its CREATOR.
        com.google.android.gms.ads.internal.client.zzq adSize = (com.google.android.gms.ads.internal.client.zzq) zzatq.a(data, com.google.android.gms.ads.internal.client.zzq.CREATOR);
        zzatq.b(data);
        zzF(adSize);
        reply.writeNoException();
        return true;
      }
      case 14: {
        android.os.IBinder binder = data.readStrongBinder();
        // Stays null when the sender passed a null binder, and zzM then receives null.
        com.google.android.gms.internal.ads.zzbse inAppPurchaseListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
          inAppPurchaseListener = (iface instanceof com.google.android.gms.internal.ads.zzbse ? (com.google.android.gms.internal.ads.zzbse) iface : new com.google.android.gms.internal.ads.zzbsc(binder));
        }
        zzatq.b(data);
        zzM(inAppPurchaseListener);
        reply.writeNoException();
        return true;
      }
      case 15: {
        android.os.IBinder binder = data.readStrongBinder();
        // Set only inside the block below; a null binder leaves it null, and the string is still
        // read afterwards.
        com.google.android.gms.internal.ads.zzbsh playStorePurchaseListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
          playStorePurchaseListener = (iface instanceof com.google.android.gms.internal.ads.zzbsh ? (com.google.android.gms.internal.ads.zzbsh) iface : new com.google.android.gms.internal.ads.zzbsf(binder));
        }
        // The string follows the listener binder in data, so the sender must write the binder
        // first.
        java.lang.String value = data.readString();
        zzatq.b(data);
        zzQ(playStorePurchaseListener, value);
        reply.writeNoException();
        return true;
      }
      case 18: {
        // Code 18 returns the string from zzs, and code 38 is the call that sends a string to zzR.
        java.lang.String userId = zzs();
        reply.writeNoException();
        reply.writeString(userId);
        return true;
      }
      case 19: {
        android.os.IBinder binder = data.readStrongBinder();
        com.google.android.gms.internal.ads.zzbci customRenderedAdLoadedListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
          customRenderedAdLoadedListener = (iface instanceof com.google.android.gms.internal.ads.zzbci ? (com.google.android.gms.internal.ads.zzbci) iface : new com.google.android.gms.internal.ads.zzbcg(binder));
        }
        zzatq.b(data);
        zzO(customRenderedAdLoadedListener);
        reply.writeNoException();
        return true;
      }
      case 20: {
        android.os.IBinder binder = data.readStrongBinder();
        com.google.android.gms.ads.internal.client.zzbe adClickListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdClickListener");
          adClickListener = (iface instanceof com.google.android.gms.ads.internal.client.zzbe ? (com.google.android.gms.ads.internal.client.zzbe) iface : new com.google.android.gms.ads.internal.client.zzbc(binder));
        }
        zzatq.b(data);
        zzC(adClickListener);
        reply.writeNoException();
        return true;
      }
      case 21: {
        android.os.IBinder binder = data.readStrongBinder();
        com.google.android.gms.ads.internal.client.zzcf correlationIdProvider = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
          // Here the fallback is built from zzcf itself, the same type tested by instanceof, so
          // both branches yield a zzcf and no separate proxy class is involved.
          correlationIdProvider = (iface instanceof com.google.android.gms.ads.internal.client.zzcf ? (com.google.android.gms.ads.internal.client.zzcf) iface : new com.google.android.gms.ads.internal.client.zzcf(binder));
        }
        zzatq.b(data);
        zzab(correlationIdProvider);
        reply.writeNoException();
        return true;
      }
      case 22: {
        java.lang.ClassLoader classLoader = zzatq.a;
        // Any nonzero int reads as true.
        boolean enabled = data.readInt() != 0;
        zzatq.b(data);
        zzN(enabled);
        reply.writeNoException();
        return true;
      }
      case 23: {
        // Uses the same 1 or 0 encoding as code 3. For example, zzY returning true makes the reply
        // the header followed by the int 1.
        boolean result = zzY();
        reply.writeNoException();
        java.lang.ClassLoader classLoader = zzatq.a;
        reply.writeInt((result ? 1 : 0));
        return true;
      }
      case 24: {
        android.os.IBinder binder = data.readStrongBinder();
        // Code 24 follows the listener pattern with the rewarded-video descriptor, and zzbva
        // serves as the proxy for remote binders.
        com.google.android.gms.internal.ads.zzbvc rewardedVideoAdListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
          rewardedVideoAdListener = (iface instanceof com.google.android.gms.internal.ads.zzbvc ? (com.google.android.gms.internal.ads.zzbvc) iface : new com.google.android.gms.internal.ads.zzbva(binder));
        }
        zzatq.b(data);
        zzS(rewardedVideoAdListener);
        reply.writeNoException();
        return true;
      }
      case 25: {
        // readString returns null when the sender wrote null, and zzT receives whatever was read
        // unchanged.
        java.lang.String adUnitId = data.readString();
        zzatq.b(data);
        zzT(adUnitId);
        reply.writeNoException();
        return true;
      }
      case 26: {
        // zzl may return null; the null is written as the result.
        com.google.android.gms.ads.internal.client.zzdq videoController = zzl();
        reply.writeNoException();
        zzatq.e(reply, videoController);
        return true;
      }
      case 29: {
        // The zzfl value is decoded with its own CREATOR before zzatq.b, the same order as the
        // other parcelable arguments.
        com.google.android.gms.ads.internal.client.zzfl videoConfiguration = (com.google.android.gms.ads.internal.client.zzfl) zzatq.a(data, com.google.android.gms.ads.internal.client.zzfl.CREATOR);
        zzatq.b(data);
        zzU(videoConfiguration);
        reply.writeNoException();
        return true;
      }
      case 30: {
        // Code 30 mirrors code 29 but decodes a zzdu through its CREATOR and passes it to zzK.
        com.google.android.gms.ads.internal.client.zzdu videoOptions = (com.google.android.gms.ads.internal.client.zzdu) zzatq.a(data, com.google.android.gms.ads.internal.client.zzdu.CREATOR);
        zzatq.b(data);
        zzK(videoOptions);
        reply.writeNoException();
        return true;
      }
      case 31: {
        // The string may be null, and it is written as is.
        java.lang.String mediationAdapterClassName = zzr();
        reply.writeNoException();
        reply.writeString(mediationAdapterClassName);
        return true;
      }
      case 32: {
        // Codes 32 and 33 return listener objects of the same types that codes 8 and 7 accept,
        // each written as an interface result after the header.
        com.google.android.gms.ads.internal.client.zzcb appEventListener = zzj();
        reply.writeNoException();
        zzatq.e(reply, appEventListener);
        return true;
      }
      case 33: {
        com.google.android.gms.ads.internal.client.zzbh currentAdListener = zzi();
        reply.writeNoException();
        zzatq.e(reply, currentAdListener);
        return true;
      }
      case 34: {
        java.lang.ClassLoader classLoader = zzatq.a;
        // Same int encoding as code 22: nonzero means muted.
        boolean muted = data.readInt() != 0;
        zzatq.b(data);
        zzL(muted);
        reply.writeNoException();
        return true;
      }
      case 35: {
        // The string from zzt goes out with writeString after the header, with the same layout as
        // code 18.
        java.lang.String adUnitId = zzt();
        reply.writeNoException();
        reply.writeString(adUnitId);
        return true;
      }
      case 36: {
        android.os.IBinder binder = data.readStrongBinder();
        // Code 36 applies the listener pattern to IAdMetadataListener, using zzbw as the proxy
        // type.
        com.google.android.gms.ads.internal.client.zzby adMetadataListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
          adMetadataListener = (iface instanceof com.google.android.gms.ads.internal.client.zzby ? (com.google.android.gms.ads.internal.client.zzby) iface : new com.google.android.gms.ads.internal.client.zzbw(binder));
        }
        zzatq.b(data);
        zzE(adMetadataListener);
        reply.writeNoException();
        return true;
      }
      case 37: {
        // The Bundle from zzd goes out through zzatq.d, the same route as the zzq result of code
        // 12.
        android.os.Bundle adMetadata = zzd();
        reply.writeNoException();
        zzatq.d(reply, adMetadata);
        return true;
      }
      case 38: {
        java.lang.String userId = data.readString();
        zzatq.b(data);
        zzR(userId);
        reply.writeNoException();
        return true;
      }
      case 39: {
        // Decoded with zzw.CREATOR; like every parcelable argument here, it is read before zzatq.b
        // and handed to zzI unchanged.
        com.google.android.gms.ads.internal.client.zzw adRequestOptions = (com.google.android.gms.ads.internal.client.zzw) zzatq.a(data, com.google.android.gms.ads.internal.client.zzw.CREATOR);
        zzatq.b(data);
        zzI(adRequestOptions);
        reply.writeNoException();
        return true;
      }
      case 40: {
        android.os.IBinder binder = data.readStrongBinder();
        // Code 40 applies the listener pattern to the app-open load callback, with zzavs wrapping
        // binders from other processes.
        com.google.android.gms.internal.ads.zzavu appOpenAdLoadCallback = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
          appOpenAdLoadCallback = (iface instanceof com.google.android.gms.internal.ads.zzavu ? (com.google.android.gms.internal.ads.zzavu) iface : new com.google.android.gms.internal.ads.zzavs(binder));
        }
        zzatq.b(data);
        zzH(appOpenAdLoadCallback);
        reply.writeNoException();
        return true;
      }
      case 41: {
        // Written as an interface result, like the listeners returned by codes 32 and 33.
        com.google.android.gms.ads.internal.client.zzdn responseInfo = zzk();
        reply.writeNoException();
        zzatq.e(reply, responseInfo);
        return true;
      }
      case 42: {
        android.os.IBinder binder = data.readStrongBinder();
        // A null binder leaves this null, and zzP is called with null rather than the transaction
        // being rejected.
        com.google.android.gms.ads.internal.client.zzdg onPaidEventListener = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
          onPaidEventListener = (iface instanceof com.google.android.gms.ads.internal.client.zzdg ? (com.google.android.gms.ads.internal.client.zzdg) iface : new com.google.android.gms.ads.internal.client.zzde(binder));
        }
        zzatq.b(data);
        zzP(onPaidEventListener);
        reply.writeNoException();
        return true;
      }
      case 43: {
        // The request is read before the callback binder, matching the write order in zzbs.zzy.
        // Reversing either side misreads both values.
        com.google.android.gms.ads.internal.client.zzl adRequest = (com.google.android.gms.ads.internal.client.zzl) zzatq.a(data, com.google.android.gms.ads.internal.client.zzl.CREATOR);
        // Read directly after the request. If the binder is null, adLoadCallback stays null, while
        // adRequest is still passed as read.
        android.os.IBinder binder = data.readStrongBinder();
        com.google.android.gms.ads.internal.client.zzbk adLoadCallback = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoadCallback");
          adLoadCallback = (iface instanceof com.google.android.gms.ads.internal.client.zzbk ? (com.google.android.gms.ads.internal.client.zzbk) iface : new com.google.android.gms.ads.internal.client.zzbi(binder));
        }
        zzatq.b(data);
        zzy(adRequest, adLoadCallback);
        reply.writeNoException();
        return true;
      }
      case 44: {
        // Unlike the other binder arguments, this one is converted through
        // IObjectWrapper.Stub.asInterface rather than an explicit lookup.
        com.google.android.gms.dynamic.IObjectWrapper context = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        zzatq.b(data);
        zzW(context);
        reply.writeNoException();
        return true;
      }
      case 45: {
        android.os.IBinder binder = data.readStrongBinder();
        // Code 45 is the highest code with a case; anything larger falls to default and returns
        // false.
        com.google.android.gms.ads.internal.client.zzci fullScreenContentCallback = null;
        unwrap: {
          if (binder == null) break unwrap;
          android.os.IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
          fullScreenContentCallback = (iface instanceof com.google.android.gms.ads.internal.client.zzci ? (com.google.android.gms.ads.internal.client.zzci) iface : new com.google.android.gms.ads.internal.client.zzcg(binder));
        }
        zzatq.b(data);
        // As in the other listener cases, the call happens after zzatq.b, and the header is
        // written only if zzJ returns normally.
        zzJ(fullScreenContentCallback);
        reply.writeNoException();
        return true;
      }
    }
  }
}
