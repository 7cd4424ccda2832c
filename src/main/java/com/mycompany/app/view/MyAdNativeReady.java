/*
 * Runs on the main thread to show the owner's current ad. It first recolors for news or dark mode
 * and tells the listener the ad is ready. A later post fills the icon, action, headline and body
 * views from the ad's assets and registers them with the NativeAdView, and a third post calls
 * setNativeAd. Each post rechecks the owner, because destroy or a new load can happen between
 * them.
 */
package com.mycompany.app.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.mycompany.app.main.MainApp;

class MyAdNativeReady implements Runnable
{
    final private com.mycompany.app.view.MyAdNative owner;

    MyAdNativeReady(final com.mycompany.app.view.MyAdNative owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // There is nothing to show if the owner was destroyed or its ad or view is gone.
        if (owner.destroyed || owner.nativeAd == null || owner.adView == null)
        {
            return;
        }
        if (owner.isNews)
        {
            owner.setNewsColor(owner.newsNightMode);
        }
        else
        {
            // Passing false forces the text colors to be reapplied to the newly bound views.
            owner.setDarkMode(false);
        }

        com.mycompany.app.view.MyAdNative.AdNativeListener listener = owner.listener;
        if (listener != null)
        {
            // The listener hears about the ad before its assets are bound, which happens in the
            // later posts.
            listener.onAdReady(owner);
        }
        if (owner.handler == null)
        {
            return;
        }
        owner.handler.post(new Runnable()
        {
            public void run()
            {
                try
                {
                    // For non-news cards isReady also requires adView to be attached, so a
                    // detached card is left unbound.
                    if (owner.isReady())
                    {
                        NativeAd.Image iconMedia = owner.nativeAd.getIcon();
                        String actionText = owner.nativeAd.getCallToAction();
                        String titleText = owner.nativeAd.getHeadline();
                        String subText = owner.nativeAd.getBody();
                        // The icon's earlier visibility is kept so the text frame's margin changes
                        // only when the icon appears or disappears: a shown icon gives a left
                        // margin of padUnit, a hidden one gives 0.
                        int orgStatus = owner.iconView.getVisibility();
                        if (iconMedia != null)
                        {
                            owner.iconView.setImageDrawable(iconMedia.getDrawable());
                            owner.iconView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            owner.iconView.setVisibility(View.GONE);
                        }
                        if (orgStatus != owner.iconView.getVisibility())
                        {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)owner.textFrame.getLayoutParams();
                            if (params != null)
                            {
                                if (iconMedia != null)
                                {
                                    params.leftMargin = MainApp.padUnit;
                                }
                                else
                                {
                                    params.leftMargin = 0;
                                }
                                owner.textFrame.requestLayout();
                            }
                        }
                        // Each missing text asset hides its view, so text from a previous ad is
                        // not left showing.
                        if (actionText != null)
                        {
                            owner.actionView.setText(actionText);
                            owner.actionView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            owner.actionView.setVisibility(View.GONE);
                        }
                        if (titleText != null)
                        {
                            owner.headView.setText(titleText);
                            owner.headView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            owner.headView.setVisibility(View.GONE);
                        }
                        if (subText != null)
                        {
                            owner.bodyView.setText(subText);
                            owner.bodyView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            owner.bodyView.setVisibility(View.GONE);
                        }
                        // Asset views are registered here, before setNativeAd runs in the next
                        // post, so the ad view already knows them when the ad is attached.
                        owner.adView.setMediaView(owner.mediaView);
                        owner.adView.setIconView(owner.iconView);
                        owner.adView.setCallToActionView(owner.actionView);
                        owner.adView.setHeadlineView(owner.headView);
                        owner.adView.setBodyView(owner.bodyView);

                        if (owner.handler == null)
                        {
                            return;
                        }
                        owner.handler.post(new Runnable()
                        {
                            public void run()
                            {
                                try
                                {
                                    if (owner.isReady())
                                    {
                                        owner.adView.setNativeAd(owner.nativeAd);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
