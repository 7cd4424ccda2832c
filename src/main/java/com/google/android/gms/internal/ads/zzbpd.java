/*
 * Adapts a UnifiedNativeAdMapper to the zbom contract so a native ad can be served through it.
 * Calls that carry views unwrap their IObjectWrapper arguments and forward them to the mapper.
 * Getters read the mapper and convert its values: images become zzbec objects, and non-null views
 * are wrapped. Missing values come back as null, an empty list or -1. The mapper is the only
 * state, so the adapter behaves exactly as the mapper it was built with.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class zzbpd extends zzbom {

  /**
   * Every override reads from or forwards to this mapper, and the constructor does not check it,
   * so a null mapper fails on the first call.
   */
  public final UnifiedNativeAdMapper c;

  public zzbpd(UnifiedNativeAdMapper c) {
    this.c = c;
  }

  @Override
  public final void e0(IObjectWrapper view) {
    c.handleClick((View) ObjectWrapper.unwrap(view));
  }

  @Override
  public final void n3(
      IObjectWrapper view, IObjectWrapper clickableAssetViews,
      IObjectWrapper nonclickableAssetViews) {
    // The casts check only for HashMap; the generic types are unchecked, so a map holding non-View
    // values fails later, when the mapper reads it, not here.
    HashMap<String, View> clickableViews =
        (HashMap<String, View>) ObjectWrapper.unwrap(clickableAssetViews);
    HashMap<String, View> nonclickableViews =
        (HashMap<String, View>) ObjectWrapper.unwrap(nonclickableAssetViews);
    c.trackViews((View) ObjectWrapper.unwrap(view), clickableViews, nonclickableViews);
  }

  @Override
  public final void r1(IObjectWrapper view) {
    c.untrackView((View) ObjectWrapper.unwrap(view));
  }

  @Override
  public final boolean zzA() {
        return c.getOverrideClickHandling();
    }

  @Override
  public final boolean zzB() {
    return c.getOverrideImpressionRecording();
  }

  @Override
  public final double zze() {
    // A double cannot hold null, so a missing rating becomes -1: a rating of 4.5 returns 4.5, and
    // no rating returns -1.0.
    return c.getStarRating() != null ? c.getStarRating() : -1;
  }

  @Override
  public final float zzf() {
    return c.getMediaContentAspectRatio();
  }

  @Override
  public final float zzg() {
    return c.getCurrentTime();
  }

  @Override
  public final float zzh() {
    return c.getDuration();
  }

  @Override
  public final Bundle zzi() {
    return c.getExtras();
  }

  @Override
  public final com.google.android.gms.ads.internal.client.zzdq zzj() {
    // The null check keeps zza from being called on a missing object, so the result is null rather
    // than an exception.
    return c.zzb() != null ? c.zzb().zza() : null;
  }

  @Override
  public final zzbei zzk() {
    return null;
  }

  @Override
  public final zzbeq zzl() {
    NativeAd.Image icon = c.getIcon();
    // The icon is copied field by field into a zzbec; a missing icon yields null.
    return icon != null
        ? new zzbec(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.zzb(), icon.zza())
        : null;
  }

  @Override
  public final IObjectWrapper zzm() {
    View adChoicesContent = c.getAdChoicesContent();
    // Only a non-null view is wrapped, so callers get null instead of a wrapper around null; zzn
    // and zzo follow the same rule.
    return adChoicesContent == null ? null : ObjectWrapper.wrap(adChoicesContent);
  }

  @Override
  public final IObjectWrapper zzn() {
    View view = c.zza();
    return view == null ? null : ObjectWrapper.wrap(view);
  }

  @Override
  public final IObjectWrapper zzo() {
    Object overlayView = c.zzc();
    return overlayView == null ? null : ObjectWrapper.wrap(overlayView);
  }

  @Override
  public final String zzp() {
    return c.getAdvertiser();
  }

  @Override
  public final String zzq() {
    return c.getBody();
  }

  @Override
  public final String zzr() {
    return c.getCallToAction();
  }

  @Override
  public final String zzs() {
    return c.getHeadline();
  }

  @Override
  public final String zzt() {
    return c.getPrice();
  }

  @Override
  public final String zzu() {
    return c.getStore();
  }

  @Override
  public final List zzv() {
    List<NativeAd.Image> images = c.getImages();
    // The result is always a new list, empty when the mapper returns null images. Each image is
    // converted like the icon and keeps its order, so three images give a three-element list.
    List<zzbeq> imageList = new ArrayList<>();
    if (images != null) {
      for (NativeAd.Image image : images) {
        imageList
            .add(new zzbec(image.getDrawable(), image.getUri(), image.getScale(),
                image.zzb(), image.zza()));
      }
    }
    return imageList;
  }

  @Override
  public final void zzx() {
    c.recordImpression();
  }
}
