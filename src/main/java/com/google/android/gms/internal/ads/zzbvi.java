/*
 * Parcelable reward made of a string and an int, with equality over both. E0 builds one from a
 * JSON array, writeToParcel stores the fields under SafeParcelable ids 2 and 3, and zzbvj serves
 * as its CREATOR.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import org.json.JSONArray;
import org.json.JSONException;

@SafeParcelable.Class(creator = "RewardItemParcelCreator")
@SafeParcelable.Reserved(1)
public final class zzbvi extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbvi> CREATOR =
            new zzbvj();

    public final String c;
    public final int e;

    public zzbvi(
            String type,
            int amount) {
        this.c = type;
        this.e = amount;
    }

    public static zzbvi E0(JSONArray array) throws JSONException {
        // A null or empty array yields null, not a default reward, so callers must check the
        // result.
        if (array == null || array.length() == 0) {
            return null;
        }
        // Only element 0 is read, and missing keys fall back to opt defaults; for example
        // [{"rb_type":"coins","rb_amount":5}] gives type coins and amount 5.
        zzbvi variant = new zzbvi(
                array.getJSONObject(0).optString("rb_type"),
                array.getJSONObject(0).optInt("rb_amount")
        );
        return variant;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof zzbvi)) {
            return false;
        }
        zzbvi variant = (zzbvi) obj;
        // The int is boxed for Objects.equal; hashCode uses the same two fields, so equal rewards
        // hash alike.
        return Objects.equal(this.c, variant.c) &&
                Objects.equal(this.e, variant.e);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.c, this.e);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, this.c, false);
        SafeParcelWriter.writeInt(dest, 3, this.e);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
