package com.google.android.gms.internal.ads;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK's native ad engine (not served; no caller names this type, the name
 * is chosen): clicks, impressions and touches of a native ad go nowhere.
 */
public class zzdgx {
    public void v() {
    }

    public void e(Bundle bundle) {
    }

    public boolean n(Bundle bundle) {
        return false;
    }

    public void h(Bundle bundle) {
    }
}
