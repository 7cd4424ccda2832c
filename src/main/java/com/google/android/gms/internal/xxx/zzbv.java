package com.google.android.gms.internal.xxx;

/**
 * Empty final class. It declares no fields, methods or constructors.
 */
public final class zzbv {
}
