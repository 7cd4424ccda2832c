package com.google.android.gms.internal.xxx;

/**
 * Declares no fields or methods.
 */
public final class zzbsa {}
