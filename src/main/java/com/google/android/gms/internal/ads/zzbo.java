/*
 * Class whose equals and hashCode each throw NullPointerException when called.
 */
package com.google.android.gms.internal.ads;

public final class zzbo {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
