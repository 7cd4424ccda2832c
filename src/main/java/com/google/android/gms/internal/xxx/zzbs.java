package com.google.android.gms.internal.xxx;

/**
 * Declares nothing beyond implementing zzn.
 */
public final class zzbs implements zzn {}
