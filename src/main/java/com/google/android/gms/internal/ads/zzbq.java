package com.google.android.gms.internal.ads;

public final class zzbq {
    public final String a;
    public final zzbk b;
    public final zzbg c;
    public final zzbw d;
    public final zzaz e;
    public final zzbn f;

    static {
        new zzat().a();
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
    }

    /**
     * Parameter order differs from field order. The second argument goes to e, not b.
     */
    public zzbq(String str, zzaz adFormat, zzbk adSettings, zzbg adCache, zzbw mediaInfo, zzbn adExtras) {
        this.a = str;
        this.b = adSettings;
        this.c = adCache;
        this.d = mediaInfo;
        this.e = adFormat;
        this.f = adExtras;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof zzbq)) {
            return false;
        }
        zzbq other = (zzbq) obj;
        // e is compared with equals directly, so it must be non-null. The other fields go through
        // zzfn.b.
        return zzfn.b(this.a, other.a) && this.e.equals(other.e) && zzfn.b(this.b, other.b) && zzfn.b(this.c, other.c) && zzfn.b(this.d, other.d) && zzfn.b(this.f, other.f);
    }

    @Override
    public final int hashCode() {
        // a, c, d and e are dereferenced, so they must be non-null. Only b may be null, and it
        // then counts as 0. f is left out, which still keeps equal objects' hashes equal.
        int hashCode = this.a.hashCode();
        zzbk adSettings = this.b;
        // Fields fold as (((a*31+b)*31+c)*31+e)*31+d, then one more *31. With every hash equal to
        // 1 this gives 29583455. Overflow wraps silently.
        return (this.d.hashCode() + ((this.e.hashCode() + ((this.c.hashCode() + ((hashCode * 31) + (adSettings != null ? adSettings.hashCode() : 0)) * 31)) * 31)) * 31) * 31;
    }
}
