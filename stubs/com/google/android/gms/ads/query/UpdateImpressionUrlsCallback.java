package com.google.android.gms.ads.query;

import java.util.List;

/**
 * Stand-in for the ads SDK's impression URLs callback (not served).
 */
public abstract class UpdateImpressionUrlsCallback {
    public void onSuccess(List urls) {
    }

    public void onFailure(String error) {
    }
}
