package com.google.android.gms.ads.query;

import android.net.Uri;

/**
 * Stand-in for the ads SDK's click URL callback (not served).
 */
public abstract class UpdateClickUrlCallback {
    public void onSuccess(Uri clickUrl) {
    }

    public void onFailure(String error) {
    }
}
