package com.google.android.gms.internal.ads;

/**
 * Empty final class. It declares no fields, methods or constructors.
 */
public final class zzbv {
}
