package com.google.android.gms.internal.ads;

public final class zzbu {
  public CharSequence a;
  public CharSequence b;
  public CharSequence c;
  public CharSequence d;
  public CharSequence e;
  public byte[] f;
  public Integer g;
  public Integer h;
  public Integer i;
  public Integer j;
  public Boolean k;
  public Integer l;
  public Integer m;
  public Integer n;
  public Integer o;
  public Integer p;
  public Integer q;
  public CharSequence r;
  public CharSequence s;
  public CharSequence t;
  public CharSequence u;
  public CharSequence v;
  public Integer w;

  /**
   * Fields a to k are copied from the same-named source fields. From l onward each field takes the
   * source field one letter later (l from m, through w from x), and source.l is not copied.
   */
  public zzbu(zzbw source) {
    this.a = source.a;
    this.b = source.b;
    this.c = source.c;
    this.d = source.d;
    this.e = source.e;
    this.f = source.f;
    this.g = source.g;
    this.h = source.h;
    this.i = source.i;
    this.j = source.j;
    this.k = source.k;
    this.l = source.m;
    this.m = source.n;
    this.n = source.o;
    this.o = source.p;
    this.p = source.q;
    this.q = source.r;
    this.r = source.s;
    this.s = source.t;
    this.t = source.u;
    this.u = source.v;
    this.v = source.w;
    this.w = source.x;
  }

  /**
   * Stores a copy of data together with its type. When nothing is stored yet, the value is always
   * taken. A null data throws on clone.
   */
  public final void a(byte[] data, int artworkDataType) {
    // An existing type-3 value is only replaced by another type-3 value.
    if (this.f != null) {
      Integer num = 3;
      if (!zzfn.b(Integer.valueOf(artworkDataType), num) && zzfn.b(this.g, num)) {
        return;
      }
    }
    // Cloned so that later writes to the caller's array do not change the stored bytes.
    this.f = (byte[]) data.clone();
    this.g = artworkDataType;
  }

  public final void b(CharSequence value) {
    this.d = value;
  }

  public final void c(CharSequence value) {
    this.c = value;
  }

  public final void d(CharSequence value) {
    this.b = value;
  }

  public final void e(CharSequence value) {
    this.s = value;
  }

  public final void f(CharSequence value) {
    this.t = value;
  }

  public final void g(Integer value) {
    this.n = value;
  }

  public final void h(Integer value) {
    this.m = value;
  }

  public final void i(Integer value) {
    this.l = value;
  }

  public final void j(Integer value) {
    this.q = value;
  }

  public final void k(Integer value) {
    this.p = value;
  }

  public final void l(Integer value) {
    this.o = value;
  }

  public final void m(CharSequence value) {
    this.a = value;
  }

  public final void n(Integer value) {
    this.i = value;
  }

  public final void o(Integer value) {
    this.h = value;
  }

  public final void p(CharSequence value) {
    this.r = value;
  }
}
