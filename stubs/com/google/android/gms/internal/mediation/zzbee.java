package com.google.android.gms.internal.mediation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's native ad options parcel (not served). It carries no values.
 */
public class zzbee implements Parcelable {
    public static final Creator<zzbee> CREATOR = new Creator<zzbee>() {
        @Override
        public zzbee createFromParcel(Parcel source) {
            return new zzbee();
        }

        @Override
        public zzbee[] newArray(int size) {
            return new zzbee[size];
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
