package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's ad response request parcel (not served). It carries no values.
 */
public class zzbtk implements Parcelable {
    public static final Creator<zzbtk> CREATOR = new Creator<zzbtk>() {
        @Override
        public zzbtk createFromParcel(Parcel source) {
            return new zzbtk();
        }

        @Override
        public zzbtk[] newArray(int size) {
            return new zzbtk[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
