/*
 * This stub writes nothing to the parcel, unlike the SDK class, which parcels its options.
 */
package com.google.android.gms.ads.formats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's AdManagerAdViewOptions parcel (not served). It carries no values.
 */
public final class AdManagerAdViewOptions implements Parcelable {
    public static final Creator<AdManagerAdViewOptions> CREATOR = new Creator<AdManagerAdViewOptions>() {
        @Override
        public AdManagerAdViewOptions createFromParcel(Parcel source) {
            return new AdManagerAdViewOptions();
        }

        @Override
        public AdManagerAdViewOptions[] newArray(int size) {
            return new AdManagerAdViewOptions[size];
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
