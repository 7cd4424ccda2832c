/*
 * Receiving-side dispatcher for zzco under IMobileAdsSettingManager. E4 maps each code from 1 to
 * 18 to one zzco method and reads that method's arguments from parcel in the order zzcm writes
 * them. It then calls the method and writes the no-exception header, plus any result, to parcel2.
 * Subclasses supply the zzco methods; this class only decodes and encodes. Unknown codes return
 * false without reading or writing either parcel, and handled codes return true.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzatp;
import com.google.android.gms.internal.mediation.zzatq;
import com.google.android.gms.internal.mediation.zzbkj;
import com.google.android.gms.internal.mediation.zzbkl;
import com.google.android.gms.internal.ads.zzbnx;
import com.google.android.gms.internal.ads.zzbny;

import java.util.List;

public abstract class zzcn extends zzatp implements zzco {
    public zzcn() {
        super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final boolean E4(int i, Parcel parcel, Parcel parcel2) {
        // Both start as null, so a null binder in case 12 or 16 reaches zzs or zzm as null instead
        // of as a proxy.
        zzda closedListener = null;
        zzbkl initializationCallback = null;
        switch (i) {
            case 1:
                zzk();
                parcel2.writeNoException();
                break;
            case 2: {
                float appVolume = parcel.readFloat();
                zzatq.b(parcel);
                zzq(appVolume);
                parcel2.writeNoException();
                break;
            }
            case 3: {
                String str = parcel.readString();
                zzatq.b(parcel);
                zzr(str);
                parcel2.writeNoException();
                break;
            }
            case 4: {
                ClassLoader classLoader = zzatq.a;
                // A nonzero int means true; the zzcm proxy writes only 1 or 0.
                boolean enabled = parcel.readInt() != 0;
                zzatq.b(parcel);
                zzp(enabled);
                parcel2.writeNoException();
                break;
            }
            case 5: {
                // Reads the binder first and then the string, mirroring zzcm.zzn. Case 6 reads the
                // same two kinds of value in the opposite order to match zzcm.zzl.
                IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                String str = parcel.readString();
                zzatq.b(parcel);
                zzn(iObjectWrapper, str);
                parcel2.writeNoException();
                break;
            }
            case 6: {
                String str = parcel.readString();
                IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzl(str, iObjectWrapper);
                parcel2.writeNoException();
                break;
            }
            case 7: {
                // Getter cases read no arguments. They call the method first, then write the
                // header, then the value.
                float appVolume = zze();
                parcel2.writeNoException();
                parcel2.writeFloat(appVolume);
                break;
            }
            case 8: {
                boolean appMuted = zzv();
                parcel2.writeNoException();
                ClassLoader classLoader = zzatq.a;
                parcel2.writeInt(appMuted ? 1 : 0);
                break;
            }
            case 9: {
                String versionString = zzf();
                parcel2.writeNoException();
                parcel2.writeString(versionString);
                break;
            }
            case 10: {
                String str = parcel.readString();
                zzatq.b(parcel);
                zzh(str);
                parcel2.writeNoException();
                break;
            }
            case 11: {
                // The binder is converted with zzbnx.F4, the same conversion zzcj applies to its
                // reply.
                zzbny adapterCreator = zzbnx.F4(parcel.readStrongBinder());
                zzatq.b(parcel);
                zzo(adapterCreator);
                parcel2.writeNoException();
                break;
            }
            case 12: {
                // A same-process object that implements zzbkl is used as is. Any other non-null
                // binder is wrapped in a zzbkj proxy.
                IBinder iBinder = parcel.readStrongBinder();
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
                    initializationCallback = queryLocalInterface instanceof zzbkl ? (zzbkl) queryLocalInterface : new zzbkj(iBinder);
                }
                zzatq.b(parcel);
                zzs(initializationCallback);
                parcel2.writeNoException();
                break;
            }
            case 13: {
                List list = zzg();
                parcel2.writeNoException();
                // Pairs with createTypedArrayList in zzcm.zzg.
                parcel2.writeTypedList(list);
                break;
            }
            case 14: {
                // Rebuilt with zzff.CREATOR, matching what zzcm.zzu sends under code 14.
                zzff requestConfiguration = (zzff) zzatq.a(parcel, zzff.CREATOR);
                zzatq.b(parcel);
                zzu(requestConfiguration);
                parcel2.writeNoException();
                break;
            }
            case 15:
                zzi();
                parcel2.writeNoException();
                break;
            case 16: {
                // Same lookup as case 12, but for zzda under IOnAdInspectorClosedListener, with
                // zzcy as the fallback proxy.
                IBinder iBinder = parcel.readStrongBinder();
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
                    closedListener = queryLocalInterface instanceof zzda ? (zzda) queryLocalInterface : new zzcy(iBinder);
                }
                zzatq.b(parcel);
                zzm(closedListener);
                parcel2.writeNoException();
                break;
            }
            case 17: {
                ClassLoader classLoader = zzatq.a;
                // Nonzero means true, matching the 1 or 0 that zzcm.zzj writes.
                boolean muted = parcel.readInt() != 0;
                zzatq.b(parcel);
                zzj(muted);
                parcel2.writeNoException();
                break;
            }
            case 18: {
                String str = parcel.readString();
                zzatq.b(parcel);
                zzt(str);
                parcel2.writeNoException();
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
