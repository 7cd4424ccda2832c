package com.google.android.gms.internal.xxx;

/**
 * Declares no fields, constructors or methods.
 */
public final class zzbpz {
}
