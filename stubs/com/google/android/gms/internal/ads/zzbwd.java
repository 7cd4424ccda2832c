package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's rewarded ad options parcel (not served). It carries no values.
 */
public class zzbwd implements Parcelable {
    public static final Creator<zzbwd> CREATOR = new Creator<zzbwd>() {
        @Override
        public zzbwd createFromParcel(Parcel source) {
            return new zzbwd();
        }

        @Override
        public zzbwd[] newArray(int size) {
            return new zzbwd[size];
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
