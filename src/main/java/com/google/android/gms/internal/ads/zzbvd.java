/*
 * Parcelable request holding a zzl ad request and a string id. writeToParcel frames both inside a
 * SafeParcelable object header under field ids 2 and 3, with id 1 reserved, and zzbve reads them
 * back by those same ids.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RewardedVideoAdRequestParcelCreator")
@SafeParcelable.Reserved(1)
public final class zzbvd extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbvd> CREATOR =
            new zzbve();

    public final com.google.android.gms.ads.internal.client.zzl c;

    public final String e;

    public zzbvd(
            com.google.android.gms.ads.internal.client.zzl adRequest,
            String requestId) {
        this.c = adRequest;
        this.e = requestId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, this.c, flags, false);
        SafeParcelWriter.writeString(dest, 3, this.e, false);
        // Closing the header records the object's total length, which zzbve's validateObjectHeader
        // later returns as the read limit.
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
