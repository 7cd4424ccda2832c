/*
 * Immutable pair that keeps a boolean flag in a and a string label in b.
 */
package com.google.android.gms.internal.ads;

public final class zzbsb {

  public final boolean a;
  public final String b;

  public zzbsb(String label, boolean enabled) {
    this.a = enabled;
    this.b = label;
  }
}
