package com.google.android.gms.internal.ads;

/**
 * Declares nothing beyond implementing zzn.
 */
public final class zzbs implements zzn {}
