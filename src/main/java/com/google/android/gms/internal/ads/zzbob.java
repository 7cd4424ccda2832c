/*
 * Declares a Binder interface, since it extends IInterface, whose methods take IObjectWrapper
 * handles, zzl request parcels and zzboe listeners, and whose accessors return other interfaces
 * such as zzboj, zzbok and zzbqj. The interface fixes only signatures and states no required call
 * order.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.mediation.zzbee;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending IInterface obliges each implementer to supply asBinder, so any zzbob can be passed
 * across a Binder boundary as its underlying IBinder.
 */
public interface zzbob extends IInterface {
    void A4(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String firstString, String secondString, zzboe adapterListener);
    void D3(IObjectWrapper wrapper);
    void F0(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzl adRequestParcel, zzbvh rewardedVideoAdListener, String string);
    /**
     * The List is a raw type, so element types are not checked at compile time and callers and
     * implementers must agree on them.
     */
    void N1(IObjectWrapper wrapper, zzbvh rewardedVideoAdListener, List list);
    void O1(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzq adParcel, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String firstString, String secondString, zzboe adapterListener);
    void Q(IObjectWrapper wrapper);
    void T2(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String string, zzboe adapterListener);
    void Y2(boolean immersiveMode);
    /**
     * g1 and O1 have identical parameter lists, as do T2, q1 and z2, so the compiler cannot catch
     * a call to the wrong method of such a group.
     */
    void g1(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzq adParcel, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String firstString, String secondString, zzboe adapterListener);
    void h();
    void i();
    void k4(IObjectWrapper wrapper, zzbki initializationCallback, List list);
    void l0();
    void n2(IObjectWrapper wrapper);
    void o();
    /**
     * o0 is the only method here that also takes a zzbee and an ArrayList alongside the zzboe
     * listener.
     */
    void o0(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String firstString, String secondString, zzboe adapterListener, zzbee adSizeSpec, ArrayList list);
    void q1(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String string, zzboe adapterListener);
    void q3(com.google.android.gms.ads.internal.client.zzl adRequestParcel, String string);
    void x4(IObjectWrapper wrapper);
    void z2(IObjectWrapper wrapper, com.google.android.gms.ads.internal.client.zzl adRequestParcel, String string, zzboe adapterListener);
    void zzF();
    boolean zzM();
    boolean zzN();
    zzboj zzO();
    zzbok zzP();
    com.google.android.gms.ads.internal.client.zzdq zzh();
    zzboh zzj();
    zzbon zzk();
    /**
     * zzl and zzm share the return type zzbqj, so only the method chosen tells the two results
     * apart.
     */
    zzbqj zzl();
    zzbqj zzm();
    IObjectWrapper zzn();
}
