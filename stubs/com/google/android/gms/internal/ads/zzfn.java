package com.google.android.gms.internal.ads;

import java.util.Objects;

/**
 * Stand-in for the ads SDK's media utility (not served).
 */
public final class zzfn {
    public static boolean b(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
