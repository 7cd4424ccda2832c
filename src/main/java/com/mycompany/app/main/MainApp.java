/*
 * The Application subclass that holds process-wide state in statics: theme flags and colors, pixel
 * sizes derived from display metrics, and the loading of every preference group, which other
 * classes read after loadResources has run. Its instance side links the app to long-running parts.
 * Download requests go to a service through a Messenger and are queued until the binding
 * completes. A bound VPN service relays state changes to one replaceable listener. Single PIP
 * window and TextToSpeech instances are kept here so any screen can stop them, and getApp reaches
 * this instance from any Context.
 */
package com.mycompany.app.main;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mycompany.app.compress.CompressCache;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.pref.PrefFloat;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSub;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.vpn.VpnSvc;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebVideoPip;

import java.util.ArrayList;

/**
 * Most static fields keep their Java defaults (false or 0) until loadResources or setSizes runs.
 */
public class MainApp extends Application {
    /* 테마 */
    public static boolean isDark;
    public static boolean isSystemDark;
    public static int bgPressColor;
    public static int checkColor;
    public static int darkLineColor;

    /* 크기 (px) */
    public static float imageScale;
    /**
     * All in pixels. Each is rounded from a dp amount times display density, or times
     * scaledDensity for text sizes.
     */
    public static int dp, unitGap, unitSize, baseUnit, iconUnit, padUnit, padExtra, padLeft, padding, sidePadding;
    public static int padX, padY, marginX, padLeftRight, padTopBottom, padListSide, padSize, padHeight;
    public static int edgeSize, edgeMargin, topMargin, bottomMargin, bottomOffset, bottomPadding, buttonMargin;
    public static int touchSlop, touchGap, touchPadding, flingDistance, swipeMin, dimenSwipe, MIN_MOVE, SWIPE_SIZE;
    public static int iconSize, iconSpace, iconPadding, buttonSize, buttonRadius, iconCircleRadius;
    public static int barHeight, minBarHeight, barItemWidth, headerHeight, itemHeight, itemSize, maxItemSize;
    public static int shadowHeight, statusBarHeight, navBarHeight;
    public static int cornerSize, cornerRadius, extraRadius, clipPadding, strokeWidth;
    public static int dimenLine, dimenText, dimenPad, lineSpacing, lineHeight, scrollMargin;
    public static int thumbSize, imageSize, screenSize, fullSize, sViewHeight, sEdgeSize;
    public static int minTextSize, coverTextSize, TEXT_SIZE, PADDING, PADDING_TEXT;
    public static int GAP_SIZE, PADDING_LAND, PADDING_SIDE, AREA_SIZE;
    public static int menuOffsetY, menuOffsetLeft, menuOffsetRight;
    public static int dialogStyle;

    /* 시작 로드 */
    public static boolean resLoaded;

    public boolean lockFlag;

    /* 다운로드 서비스 */
    public boolean isBound;
    /**
     * Set together with isBound when the download service connects and cleared together with it on
     * disconnect. sendDown sends directly only when both are in place.
     */
    public Messenger messenger;
    /**
     * Messages sent before the binding completes, kept in send order. Set to null once they are
     * flushed.
     */
    public ArrayList<Message> mDownQueue;
    /**
     * Non-null from the first unbound send until disconnect, so further sends only queue instead
     * of binding again.
     */
    public ServiceConnection mDownConn;

    /* VPN */
    public VpnSvc mVpnSvc;
    /**
     * Read anew at every VPN state change, so it can be set or replaced while the service stays
     * bound. When it is null, changes are dropped.
     */
    public VpnSvcListener mVpnListener;
    public ServiceConnection mVpnConn;

    /* PIP, TTS */
    public WebVideoPip mVideoPip;
    public TextToSpeech textToSpeech;

    public interface VpnSvcListener {
        void onStateChanged(int state);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // PrefSync loads before anything else because its secretMode and useSecretPrefs flags
        // decide below whether the rest loads now. The image loader is set up in every case.
        PrefSync.load(context, false);
        CompressCache.initImageLoader(context);
        // In secret mode with its own web data (API 28+), the first activity loads instead.
        if (MainConst.isApi28OrNewer && PrefSync.useSecretPrefs && PrefSync.secretMode) {
            return;
        }
        loadResources(context, getResources());
    }

    /**
     * Returns null for a null context, or when the application context is not this class.
     */
    public static MainApp getApp(Context context) {
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof MainApp) {
            return (MainApp) appContext;
        }
        return null;
    }

    /**
     * Sizes first (preference defaults use them), then every preference group, then the theme.
     */
    public static synchronized void loadResources(Context context, Resources res) {
        // Runs once per process. resLoaded is set only at the end, so a call with a null context
        // or resources leaves it false and a later call still loads. synchronized keeps two
        // callers from loading at the same time.
        if (resLoaded || context == null || res == null) {
            return;
        }
        setSizes(context, res);

        PrefAlbum.load(context, false);
        PrefEditor.loadPrefs(context, false);
        PrefFloat.loadPrefs(context, false);
        PrefImage.load(context, false);
        PrefList.load(context, false);
        PrefMain.load(context, false);
        PrefPath.load(context, false);
        PrefPdf.load(context, false);
        PrefRead.load(context, false);
        PrefSecret.load(context, false);
        PrefSub.loadSettings(context, false);
        PrefSync.load(context, false);
        PrefTts.load(context, false);
        PrefVideo.load(context, false);
        PrefWeb.load(context, false);
        PrefZone.load(context, false);
        PrefZtwo.load(context, false);
        PrefZtri.load(context, false);

        isDark = MainUtil.isDarkMode(true, res.getConfiguration());
        isSystemDark = MainUtil.isDarkMode(false, res.getConfiguration());
        bgPressColor = isDark ? -12632257 : -2039584;
        darkLineColor = -12632257;
        checkColor = -14784824;
        resLoaded = true;
    }

    public static void setSizes(Context context, Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // density converts dp, while scaledDensity converts sp and also follows the user's font
        // scale. At density 3 with font scale 1.1 (scaled 3.3), padding = round(16 × 3) = 48, but
        // TEXT_SIZE = round(52.8) = 53.
        float density = metrics.density;
        float scaled = metrics.scaledDensity;
        imageScale = density;

        // One dp rounded to whole pixels, so multiples of it can differ from the fields below. At
        // density 2.625, dp is 3 and 16 × dp is 48, but unitGap is round(42.0) = 42.
        dp = Math.round(density);
        unitGap = Math.round(16 * density);
        unitSize = Math.round(8 * density);
        baseUnit = Math.round(8 * density);
        iconUnit = Math.round(8 * density);
        padUnit = Math.round(8 * density);
        padExtra = Math.round(4 * density);
        padLeft = Math.round(12 * density);
        padding = Math.round(16 * density);
        sidePadding = Math.round(16 * density);
        padX = Math.round(8 * density);
        padY = Math.round(8 * density);
        marginX = Math.round(8 * density);
        padLeftRight = Math.round(8 * density);
        padTopBottom = Math.round(4 * density);
        padListSide = Math.round(16 * density);
        padSize = Math.round(16 * density);
        padHeight = Math.round(48 * density);
        edgeSize = Math.round(16 * density);
        edgeMargin = Math.round(16 * density);
        topMargin = Math.round(8 * density);
        bottomMargin = Math.round(16 * density);
        bottomOffset = Math.round(16 * density);
        bottomPadding = Math.round(16 * density);
        buttonMargin = Math.round(16 * density);
        // The platform's touch slop, already in pixels, rather than a fixed dp amount.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchGap = Math.round(8 * density);
        touchPadding = Math.round(8 * density);
        flingDistance = Math.round(60 * density);
        swipeMin = Math.round(32 * density);
        dimenSwipe = Math.round(80 * density);
        MIN_MOVE = Math.round(16 * density);
        SWIPE_SIZE = Math.round(48 * density);
        iconSize = Math.round(48 * density);
        iconSpace = Math.round(8 * density);
        iconPadding = Math.round(8 * density);
        buttonSize = Math.round(56 * density);
        buttonRadius = Math.round(28 * density);
        iconCircleRadius = Math.round(20 * density);
        barHeight = Math.round(48 * density);
        minBarHeight = Math.round(40 * density);
        barItemWidth = Math.round(56 * density);
        headerHeight = Math.round(56 * density);
        itemHeight = Math.round(56 * density);
        itemSize = Math.round(48 * density);
        maxItemSize = Math.round(48 * density);
        shadowHeight = Math.round(6 * density);
        // Both come from platform dimension resources and are 0 on a device that does not define
        // them.
        statusBarHeight = getSystemSize(res, "status_bar_height");
        navBarHeight = getSystemSize(res, "navigation_bar_height");
        cornerSize = Math.round(16 * density);
        cornerRadius = Math.round(8 * density);
        extraRadius = Math.round(1 * density);
        clipPadding = Math.round(8 * density);
        strokeWidth = Math.round(2 * density);
        dimenLine = Math.round(4 * density);
        dimenText = Math.round(12 * scaled);
        dimenPad = Math.round(4 * density);
        lineSpacing = Math.round(4 * density);
        lineHeight = Math.round(24 * density);
        scrollMargin = Math.round(48 * density);
        thumbSize = Math.round(96 * density);
        imageSize = Math.round(48 * density);
        screenSize = Math.round(8 * density);
        fullSize = Math.round(160 * density);
        sViewHeight = Math.round(200 * density);
        sEdgeSize = Math.round(20 * density);
        minTextSize = Math.round(10 * scaled);
        coverTextSize = Math.round(14 * scaled);
        TEXT_SIZE = Math.round(16 * scaled);
        PADDING = Math.round(32 * density);
        PADDING_TEXT = Math.round(16 * density);
        GAP_SIZE = Math.round(8 * density);
        PADDING_LAND = Math.round(64 * density);
        PADDING_SIDE = Math.round(8 * density);
        AREA_SIZE = Math.round(60 * density);
        menuOffsetY = Math.round(8 * density);
        menuOffsetLeft = Math.round(8 * density);
        // Negative, so the offset points the other way: -16 at density 2.
        menuOffsetRight = Math.round(-8 * density);
    }

    public static int getSystemSize(Resources res, String name) {
        // getIdentifier returns 0 for an unknown name. It is checked here so getDimensionPixelSize
        // is never called with an invalid id, which would throw.
        int id = res.getIdentifier(name, "dimen", "android");
        if (id == 0) {
            return 0;
        }
        return res.getDimensionPixelSize(id);
    }

    /* 결제, 광고 */
    public static boolean isPremium(Context context) {
        // Depends only on the purchase flag. The context is only tested for null, so a null
        // context counts as not premium, and the two checks below also give false for it.
        return context != null && PrefMain.mPurchased;
    }

    public static boolean canShowAds(Context context) {
        return context != null && !isPremium(context);
    }

    public static boolean isCoffeeAvailable(Context context) {
        return context != null && !isPremium(context);
    }

    /* 다운로드: requests go to MainDownSvc through its Messenger (2 add, 4 images, 7 finish). */
    public void startDown(String url, String referer, MainUri.UriItem uriItem, boolean single) {
        // Returns without sending when the url is empty or there is no target item.
        if (TextUtils.isEmpty(url) || uriItem == null) {
            return;
        }
        // Every add request carries the current secret-mode and limit values from getDownData.
        Bundle data = getDownData();
        data.putString("url", url);
        data.putString("referer", referer);
        // A single download forces 1; otherwise the multi value from PrefZone is used.
        data.putInt("multi", single ? 1 : PrefZone.mDownMulti);
        data.putInt("type", uriItem.type);
        data.putString("uriStr", uriItem.uri != null ? uriItem.uri.toString() : null);
        data.putString("dir", uriItem.dir);
        data.putString("dname", uriItem.dirName);
        data.putString("path", uriItem.path);
        data.putString("name", uriItem.name);
        data.putLong("time", uriItem.time);
        data.putLong("size", uriItem.size);
        data.putString("data", uriItem.data);
        sendDown(2, data);
    }

    public void addDownList(ArrayList<MainParceImage.ImageItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each ImageItem is wrapped in a MainParceImage so the whole list travels in the Bundle as
        // one Parcelable array.
        Parcelable[] images = new Parcelable[list.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new MainParceImage(list.get(i));
        }
        Bundle data = getDownData();
        data.putParcelableArray("image", images);
        sendDown(4, data);
    }

    public void removeDown(long id, boolean isStop) {
        // Unlike the add requests, this one carries only the id and the stop flag, without the
        // settings from getDownData.
        Bundle data = new Bundle();
        data.putLong("id", id);
        data.putBoolean("isStop", isStop);
        sendDown(7, data);
    }

    public static Bundle getDownData() {
        Bundle data = new Bundle();
        data.putBoolean("mSecretMode", PrefSync.secretMode);
        data.putLong("mSecretDown", PrefZone.mSecretDown);
        data.putInt("mDownLimit", PrefZone.mDownLimit);
        return data;
    }

    public void sendDown(int what, Bundle data) {
        Message msg = Message.obtain(null, what);
        msg.setData(data);
        // When bound, the message goes out at once. A failed send is printed and the message is
        // dropped, not queued.
        if (isBound && messenger != null) {
            try {
                messenger.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Held until the service is bound.
        if (mDownQueue == null) {
            mDownQueue = new ArrayList<>();
        }
        mDownQueue.add(msg);
        // Only the first unbound call builds the connection and binds. Later calls return here
        // with their message queued.
        if (mDownConn != null) {
            return;
        }
        mDownConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                messenger = new Messenger(service);
                isBound = true;
                // The queue is taken and the field cleared first. Every held message is then sent
                // in the order it was queued; a failing one is printed and the rest still go.
                ArrayList<Message> queue = mDownQueue;
                mDownQueue = null;
                if (queue == null) {
                    return;
                }
                for (Message item : queue) {
                    try {
                        messenger.send(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                messenger = null;
                isBound = false;
                // Clearing the connection lets the next unbound sendDown bind again.
                mDownConn = null;
            }
        };
        // Named by class name: the service is the downloads part's (MainDownSvc).
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.mycompany.app.main.MainDownSvc");
        try {
            // Started as well as bound, so under the platform's service rules it keeps running
            // when the binding ends. On failure the connection is reset so a later send retries,
            // and messages already queued stay in mDownQueue.
            startService(intent);
            bindService(intent, mDownConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            mDownConn = null;
        }
    }

    /* VPN: VpnSvc does the work; its state changes are passed to mVpnListener. */
    public void startVpn() {
        // startService runs on every call, but binding happens only while mVpnConn is null, so
        // repeated calls do not bind twice.
        Intent intent = new Intent(this, VpnSvc.class);
        try {
            startService(intent);
            if (mVpnConn == null) {
                mVpnConn = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        mVpnSvc = ((VpnSvc.VpnBinder) service).getService();
                        // The service gets a relay rather than mVpnListener itself, so replacing
                        // mVpnListener later takes effect without rebinding.
                        mVpnSvc.mListener = new VpnSvcListener() {
                            @Override
                            public void onStateChanged(int state) {
                                VpnSvcListener listener = mVpnListener;
                                if (listener != null) {
                                    listener.onStateChanged(state);
                                }
                            }
                        };
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // mVpnConn is kept, so startVpn will not bind again until stopVpn clears
                        // it.
                        mVpnSvc = null;
                    }
                };
                bindService(intent, mVpnConn, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopVpn() {
        // Stops the VPN through the bound service first, then unbinds. unbindService throws for a
        // connection that is not bound, and that is caught here.
        if (mVpnSvc != null) {
            mVpnSvc.stopVpn();
        }
        if (mVpnConn != null) {
            try {
                unbindService(mVpnConn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVpnConn = null;
        }
    }

    /* PIP: the web view (or a page's custom view) is moved into a WebVideoPip window. */
    public boolean startPip(WebNestView webView, View view, boolean portrait, int displayMode, boolean keepOld,
                            WebVideoPip.VideoPipListener listener) {
        if (mVideoPip != null) {
            // With a window already open, keepOld leaves it in place and returns false. Otherwise
            // the old window is closed without notifying its listener.
            if (keepOld) {
                return false;
            }
            stopPip(false);
        }
        // The web view wins when both are given.
        View content = webView != null ? webView : view;
        if (content == null) {
            return false;
        }
        ViewParent parent = content.getParent();
        // A view can have only one parent, so it is detached first; addView would otherwise throw.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(content);
        }
        WebVideoPip pip = new WebVideoPip(this);
        pip.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Stored before initVideo so stopPip can find and release the window if initialization
        // fails.
        mVideoPip = pip;
        if (!pip.initVideo(webView, portrait, displayMode, listener)) {
            stopPip(false);
            return false;
        }
        return true;
    }

    public void stopPip(boolean notify) {
        WebVideoPip pip = mVideoPip;
        if (pip == null) {
            return;
        }
        // The field is cleared and the listener read before release, so the listener can still be
        // called afterwards. onCloseClicked is called only when notify is true.
        mVideoPip = null;
        WebVideoPip.VideoPipListener listener = pip.listener;
        pip.release();
        if (notify && listener != null) {
            listener.onCloseClicked();
        }
    }

    /* TTS */
    public void stopTts() {
        TextToSpeech tts = textToSpeech;
        // Cleared before stopping, so other callers see no engine even if stop or shutdown throws.
        textToSpeech = null;
        if (tts == null) {
            return;
        }
        try {
            tts.stop();
            tts.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
