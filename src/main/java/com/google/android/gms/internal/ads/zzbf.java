package com.google.android.gms.internal.ads;

/**
 * Empty final class with no fields, methods or declared constructor.
 */
public final class zzbf {
}
