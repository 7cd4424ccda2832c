package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ads SDK's mapper of a mediated native ad (not served): an adapter would fill
 * in the assets; here they stay empty.
 */
public abstract class UnifiedNativeAdMapper {
    public void handleClick(View view) {
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonclickableAssetViews) {
    }

    public void untrackView(View view) {
    }

    public void recordImpression() {
    }

    public boolean getOverrideClickHandling() {
        return false;
    }

    public boolean getOverrideImpressionRecording() {
        return false;
    }

    public Double getStarRating() {
        return null;
    }

    public float getMediaContentAspectRatio() {
        return 0;
    }

    public float getCurrentTime() {
        return 0;
    }

    public float getDuration() {
        return 0;
    }

    /**
     * Returns a new empty Bundle on each call, so values put into it are lost; the SDK's mapper
     * returns one stored Bundle.
     */
    public Bundle getExtras() {
        return new Bundle();
    }

    public VideoController zzb() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return null;
    }

    public View getAdChoicesContent() {
        return null;
    }

    // the media view
    public View zza() {
        return null;
    }

    // the overlay object
    public Object zzc() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getHeadline() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }
}
