/*
 * Wraps one native ad in a FrameLayout. loadAd builds an AdLoader once on a background thread, and
 * each loaded ad either reuses the existing NativeAdView or inflates R.layout.ad_native_media
 * asynchronously and attaches it. Display work goes to the main-thread handler through
 * MyAdNativeReady, and a replaced ad is first destroyed by MyAdNativeRelease before the new one is
 * shown. The destroyed flag, nativeAd, adView and handler are shared by these paths, and most
 * steps recheck them because destroy can run between posts. It also draws an optional rounded
 * background and tints text for dark, light and news modes.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;
import com.vrm.project.BuildActivity;

public class MyAdNative extends FrameLayout
{
    public static final int ZERO = 0;

    /**
     * Callbacks arrive on the main thread through handler: onAdReady from MyAdNativeReady,
     * onAdFailed after a failed load, and onAdClicked on each click report.
     */
    public interface AdNativeListener
    {
        void onAdReady(MyAdNative view);
        void onAdFailed(MyAdNative view);
        void onAdClicked();
    }

    public Context context;
    public Handler handler;

    public AdLoader adLoader;
    /**
     * Wall-clock millis of the last successful load; 0 means no ad has loaded yet, which keeps
     * isExpired false and canLoad false.
     */
    public long loadedTime;
    public boolean loadFailed;
    /**
     * Set by requestAd and cleared on every attach, so a request made since the last attach stops
     * onAttachedToWindow from issuing another.
     */
    public boolean loadRequested;
    /**
     * lastParent, lastAttachTick and attachTime record the previous attach for the reattach
     * comparison in onAttachedToWindow.
     */
    public ViewParent lastParent;
    public long attachTick;
    public long lastAttachTick;
    public long attachTime;

    public NativeAd nativeAd;
    /**
     * Holds the ad being replaced between onNativeAdLoaded and its hand-off to MyAdNativeRelease.
     */
    public NativeAd prevAd;
    public NativeAdView adView;

    /**
     * oldAd passes the replaced ad to MyAdNativeRelease; releaseAd and releaseAdView carry the
     * live objects from destroy to its cleanup thread.
     */
    public NativeAd oldAd;
    public NativeAd releaseAd;
    public NativeAdView releaseAdView;
    /**
     * Once true it stays true, and the loader callbacks and MyAdNativeReady return early on it.
     */
    public boolean destroyed;

    public View notiView;
    public MediaView mediaView;
    public ImageView iconView;
    public TextView actionView;
    public RelativeLayout textFrame;
    public TextView headView;
    public TextView bodyView;

    public AdNativeListener listener;
    public boolean darkMode;
    /**
     * A backColor of 0 means no background is drawn; backPaint and backRect exist only while it is
     * non-zero.
     */
    public int backColor;
    public float cornerRadius;
    public Paint backPaint;
    public RectF backRect;

    public boolean isNews;
    public boolean newsNightMode;
    public int newsPos;
    /**
     * Set by setAdNews; bottomHeight is a strip at the bottom that the background leaves out and
     * the bottom padding adds. For non-news cards both stay 0.
     */
    public int sidePadding;
    public int bottomHeight;

    public MyAdNative(Context context)
    {
        super(context);

        this.context = context;
        // Handler on the main looper, so callbacks raised on loader or worker threads can touch
        // views; destroy nulls it, which makes later posts skip.
        handler = new Handler(Looper.getMainLooper());
    }

    public void destroy()
    {
        // A second call returns at once.
        if (destroyed)
        {
            return;
        }
        destroyed = true;

        // Ad and view are detached first so that isReady and pending MyAdNativeReady runs see null
        // and stop. They are then destroyed on a worker thread, each in its own try, so a failure
        // in the ad does not skip the view.
        NativeAd lostAd = nativeAd;
        NativeAdView lostAdView = adView;
        nativeAd = null;
        adView = null;
        releaseAd = lostAd;
        releaseAdView = lostAdView;
        if (lostAd != null || lostAdView != null)
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    NativeAd tempAd = releaseAd;
                    NativeAdView tempView = releaseAdView;
                    releaseAd = null;
                    releaseAdView = null;
                    if (tempAd != null)
                    {
                        try
                        {
                            tempAd.destroy();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (tempView != null)
                    {
                        try
                        {
                            tempView.destroy();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }

        // Dropping the handler stops further posts from loader callbacks, and nulling listener
        // means no callback reaches the owner after destroy.
        handler = null;
        listener = null;
        notiView = null;
        mediaView = null;
        iconView = null;
        actionView = null;
        textFrame = null;
        headView = null;
        bodyView = null;
        adLoader = null;
        backPaint = null;
        backRect = null;
    }

    public int getNewsPos()
    {
        return newsPos;
    }

    /**
     * True after a failed load or once the loaded ad has passed its lifetime; false before any
     * load, since a loadedTime of 0 never expires.
     */
    public boolean needsReload()
    {
        return loadFailed || isExpired();
    }

    /**
     * A failure blocks this until loadFailed is cleared. Otherwise it needs ads to be allowed, at
     * least one earlier load and an unexpired ad.
     */
    public boolean shouldRequest()
    {
        if (loadFailed)
        {
            return false;
        }
        return canLoad() && !isExpired();
    }

    /**
     * For news cards, having the ad and the view is enough. Otherwise adView must have a parent
     * that itself has a parent: adView was added to this layout and this layout sits inside a
     * container.
     */
    public boolean isReady()
    {
        if (destroyed || nativeAd == null || adView == null)
        {
            return false;
        }
        if (isNews)
        {
            return true;
        }
        ViewParent rootView = adView.getParent();
        if (rootView == null)
        {
            return false;
        }
        ViewParent wrapView = rootView.getParent();
        return wrapView != null;
    }

    // a loaded ad expires 40 minutes after loading
    public boolean isExpired()
    {
        // With nothing loaded yet, the ad never counts as expired.
        if (loadedTime == 0)
        {
            return false;
        }
        long current = System.currentTimeMillis();
        // 40 * 60 * 1000 = 2,400,000 ms; an ad loaded at t = 1,000,000 expires once the clock
        // passes 3,400,000.
        long expired = loadedTime + 40 * 60 * 1000;
        return current > expired;
    }

    public boolean canLoad()
    {
        if (!MainApp.canShowAds(context))
        {
            return false;
        }
        // Requires an earlier successful load, so this stays false until onNativeAdLoaded sets
        // loadedTime.
        return loadedTime > 0;
    }

    /**
     * Does nothing until ads are allowed and loadAd has built adLoader.
     */
    public void requestAd()
    {
        if (!MainApp.canShowAds(context))
        {
            return;
        }
        if (adLoader == null)
        {
            return;
        }
        // Marked before the BuildActivity.Null() check, so the next onAttachedToWindow skips its
        // own request even when that check returns here.
        loadRequested = true;
        if (BuildActivity.Null())
        {
            return;
        }

        new Thread()
        {
            @Override
            public void run()
            {
                if (adLoader == null)
                {
                    return;
                }
                // Clears the failure flag on the worker thread, which lets shouldRequest pass
                // again while the ad is unexpired.
                loadFailed = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                BuildActivity.Null();
            }
        }.start();
    }

    /**
     * The worker thread returns if destroyed or if adLoader is already set, so a call after the
     * loader exists does not build another.
     */
    public void loadAd()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                if (destroyed)
                {
                    return;
                }
                if (adLoader != null)
                {
                    return;
                }
                // Video assets start muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions options = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000").forNativeAd(new NativeAd.OnNativeAdLoadedListener()
                {
                    @Override
                    public void onNativeAdLoaded(final NativeAd ad)
                    {
                        if (destroyed)
                        {
                            return;
                        }
                        loadFailed = false;

                        // The previous ad is kept in prevAd so it can be destroyed before the new
                        // one is shown.
                        prevAd = nativeAd;
                        nativeAd = ad;
                        loadedTime = System.currentTimeMillis();
                        // The first successful load is persisted under mAdsSuccess; later loads
                        // skip the write because PrefMain.adsSuccess is already true.
                        if (!PrefMain.adsSuccess)
                        {
                            PrefMain.adsSuccess = true;
                            PrefSet.saveBoolean(5, context, "mAdsSuccess", true);
                        }

                        // The view is already inflated. With no previous ad, MyAdNativeReady is
                        // posted directly; otherwise the old ad goes to MyAdNativeRelease, which
                        // destroys it off the main thread and then posts MyAdNativeReady itself.
                        if (adView != null)
                        {
                            final NativeAd tempAd = prevAd;
                            prevAd = null;
                            if (tempAd == null)
                            {
                                if (destroyed || nativeAd == null || adView == null)
                                {
                                    return;
                                }
                                if (handler == null)
                                {
                                    return;
                                }

                                handler.post(new MyAdNativeReady(MyAdNative.this));
                            }
                            else
                            {
                                oldAd = tempAd;
                                new MyAdNativeRelease(MyAdNative.this).start();
                            }
                        }
                        else
                        {
                            // First load: AsyncLayoutInflater inflates off the main thread and
                            // calls back on the main thread. It does not attach the view to this
                            // layout, so the view is added below.
                            AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(context);
                            layoutInflater.inflate(R.layout.ad_native_media, MyAdNative.this, new AsyncLayoutInflater.OnInflateFinishedListener()
                            {
                                @Override
                                public void onInflateFinished(View view, int resid, ViewGroup parent)
                                {
                                    if (destroyed)
                                    {
                                        return;
                                    }
                                    if (view == null)
                                    {
                                        return;
                                    }
                                    // The layout root is cast to NativeAdView, so the layout's
                                    // root element must be one.
                                    adView = (NativeAdView) view;

                                    if (handler == null)
                                    {
                                        return;
                                    }
                                    // Child lookup and addView happen in a later main-thread pass,
                                    // and only while the ad and the view are still live.
                                    handler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if (!destroyed && nativeAd != null && adView != null)
                                            {
                                                notiView = adView.findViewById(R.id.noti_view);
                                                mediaView = adView.findViewById(R.id.media_view);
                                                iconView = adView.findViewById(R.id.icon_view);
                                                actionView = adView.findViewById(R.id.action_view);
                                                textFrame = adView.findViewById(R.id.text_frame);
                                                headView = adView.findViewById(R.id.head_view);
                                                bodyView = adView.findViewById(R.id.body_view);

                                                notiView.setBackgroundResource(R.drawable.ads_noti);

                                                if (isNews)
                                                {
                                                    // News cards get equal padding on every side plus
                                                    // bottomHeight at the bottom, matching the strip
                                                    // left out of backRect.
                                                    setPadding(sidePadding, sidePadding, sidePadding, sidePadding + bottomHeight);
                                                }
                                                else
                                                {
                                                    setPadding(MainApp.padLeft, MainApp.padUnit, MainApp.padLeft, MainApp.padUnit);
                                                }
                                                // adView is removed from any earlier parent first,
                                                // since addView throws for a view that already has
                                                // one; -1 and -2 are MATCH_PARENT width and
                                                // WRAP_CONTENT height.
                                                MainUtil.removeFromParent(adView);
                                                addView(adView, -1, -2);
                                            }

                                            // Same hand-off as the reuse path: show directly when
                                            // nothing was replaced, else release the old ad first.
                                            final NativeAd tempAd = prevAd;
                                            prevAd = null;
                                            if (tempAd == null)
                                            {
                                                if (destroyed || nativeAd == null || adView == null)
                                                {
                                                    return;
                                                }
                                                if (handler == null)
                                                {
                                                    return;
                                                }

                                                handler.post(new MyAdNativeReady(MyAdNative.this));
                                            }
                                            else
                                            {
                                                oldAd = tempAd;
                                                new MyAdNativeRelease(MyAdNative.this).start();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }).withAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {
                        if (destroyed)
                        {
                            return;
                        }
                        // Failure makes needsReload true and shouldRequest false until a later
                        // request or a successful load clears the flag.
                        loadFailed = true;
                        if (handler == null)
                        {
                            return;
                        }
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (listener != null)
                                {
                                    listener.onAdFailed(MyAdNative.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdClicked()
                    {
                        if (destroyed)
                        {
                            return;
                        }
                        if (handler == null)
                        {
                            return;
                        }
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (listener != null)
                                {
                                    listener.onAdClicked();
                                }
                            }
                        });
                    }
                }).withNativeAdOptions(options).build();

                if (adLoader == null)
                {
                    return;
                }
                // Clears any earlier failure flag once the loader is built.
                loadFailed = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                BuildActivity.Null();
            }
        }.start();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // With no parent there is nothing to compare, and the previous-attach record is kept.
        ViewParent parentView = getParent();
        if (parentView == null)
        {
            return;
        }

        // Decides whether a reattach should fetch a fresh ad. The first attach never does, because
        // lastParent is still null, and neither does an attach after an explicit requestAd.
        boolean requestAd = false;
        if (!loadRequested && lastParent != null)
        {
            if (!isNews)
            {
                // Regular cards refresh when moved under a different parent, as judged by
                // MainUtil.isSameParent.
                requestAd = !MainUtil.isSameParent(lastParent, parentView);
            }
            else
            {
                // News cards refresh when attachTick changed since the last attach and more than
                // 10,000 ms have passed. For example, a reattach 4 s later with a new tick
                // requests nothing.
                requestAd = (lastAttachTick != attachTick)
                        && (System.currentTimeMillis() > attachTime + 10 * 1000);
            }
        }
        if (requestAd)
        {
            requestAd();
        }
        // Reset on every attach, so an explicit request suppresses only one reattach check.
        loadRequested = false;

        // Recorded even when no request is made, so the next attach compares against this one.
        lastParent = parentView;
        lastAttachTick = attachTick;
        attachTime = System.currentTimeMillis();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (backRect != null)
        {
            // The background stops bottomHeight above the bottom edge: with height 600 and
            // bottomHeight 50 it covers 0 to 550. Non-news cards have bottomHeight 0, so it fills
            // the view.
            backRect.set(0, 0, width, height - bottomHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        if (backPaint != null && backRect != null)
        {
            // Drawn before the children, so the rounded fill sits behind the ad.
            canvas.drawRoundRect(backRect, cornerRadius, cornerRadius, backPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);

        if (adView != null)
        {
            // Visibility is mirrored onto the ad view, so hiding the wrapper also hides the ad
            // view.
            adView.setVisibility(visibility);
        }
    }

    /**
     * Call this before the first ad is shown, because the padding set when adView is added reads
     * isNews, sidePadding and bottomHeight.
     */
    public void setAdNews(boolean nightMode)
    {
        isNews = true;
        newsNightMode = nightMode;
        sidePadding = MainApp.padUnit;
        // bottomHeight = 3 * padUnit + padExtra. With padUnit 10 and padExtra 4 that is 34, and
        // the minimum height becomes 20 + 34 + native_height.
        bottomHeight = sidePadding * 3 + MainApp.padExtra;
        int mediaHeight = getResources().getDimensionPixelSize(R.dimen.native_height);
        setMinimumHeight(sidePadding * 2 + bottomHeight + mediaHeight);
    }

    public void setListener(AdNativeListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns before views are bound. With changeNow true, colors change only if MainApp.isDark
     * differs from the cached darkMode; with false they are always reapplied, as MyAdNativeReady
     * does for a freshly bound ad.
     */
    public void setDarkMode(boolean changeNow)
    {
        if (headView == null)
        {
            return;
        }
        if (!(changeNow && darkMode == MainApp.isDark))
        {
            darkMode = MainApp.isDark;
            if (darkMode)
            {
                headView.setTextColor(0xFFFAFAFA);
                bodyView.setTextColor(0xFFB0B0B0);
            }
            else
            {
                headView.setTextColor(Color.BLACK);
                bodyView.setTextColor(Color.DKGRAY);
            }
        }
    }

    public void setBackColor(int color)
    {
        // Returns early on an unchanged color. Because backColor starts at 0, an initial
        // setBackColor(0) does nothing.
        if (backColor == color)
        {
            return;
        }
        backColor = color;
        // The corner radius is recomputed on every color change.
        cornerRadius = MainApp.cornerSize + MainApp.padExtra;
        // Color 0 removes the background entirely, and the view is invalidated only when it
        // already has a size.
        if (color == 0)
        {
            backPaint = null;
            backRect = null;
            int width = getWidth();
            int height = getHeight();
            if (width != 0 && height != 0)
            {
                invalidate();
            }
            return;
        }

        // Paint and rect are created lazily and reused for later colors.
        if (backPaint == null)
        {
            backPaint = new Paint();
            backPaint.setAntiAlias(true);
            backPaint.setStyle(Paint.Style.FILL);
        }
        backPaint.setColor(backColor);

        if (backRect == null)
        {
            backRect = new RectF();
        }
        int width = getWidth();
        int height = getHeight();
        // Before the first layout the rect stays empty, and onSizeChanged sizes it later.
        if (width != 0 && height != 0)
        {
            backRect.set(0, 0, width, height - bottomHeight);
            invalidate();
        }
    }

    /**
     * Stores the night-mode flag even before views are bound, so MyAdNativeReady can apply it
     * later through newsNightMode.
     */
    public void setNewsColor(boolean changeNow)
    {
        newsNightMode = changeNow;
        if (headView == null)
        {
            return;
        }
        // Dark theme gives a solid black card if the app or web pages are dark, and a white card
        // otherwise. The light theme drops the background and picks text colors from
        // MainApp.isDark alone.
        if (MainUtil.isDarkTheme(changeNow))
        {
            if (MainApp.isDark || PrefWeb.webDark)
            {
                setBackColor(Color.BLACK);
                headView.setTextColor(0xFFFAFAFA);
                bodyView.setTextColor(0xFFB0B0B0);
            }
            else
            {
                setBackColor(Color.WHITE);
                headView.setTextColor(Color.BLACK);
                bodyView.setTextColor(Color.DKGRAY);
            }
        }
        else if (MainApp.isDark)
        {
            setBackColor(0);
            headView.setTextColor(0xFFFAFAFA);
            bodyView.setTextColor(0xFFB0B0B0);
        }
        else
        {
            setBackColor(0);
            headView.setTextColor(Color.BLACK);
            bodyView.setTextColor(Color.DKGRAY);
        }
    }
}
