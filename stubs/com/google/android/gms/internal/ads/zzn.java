package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK interface (not served) that zzbs implements; it declares nothing.
 */
public interface zzn {
}
