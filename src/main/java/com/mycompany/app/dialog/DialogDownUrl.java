/*
 * Builds the download sheet for one address and works out, before inflation, what kind of address
 * it is. getUrlType picks the parse path, downType the service's download type, and canPlay
 * whether the play button applies. The rest of setup runs in $1 once the layout is inflated. Parse
 * results land in itemList and m3u8Items; picking an item replaces downUrl, while listUrl keeps
 * the parsed address. Names pass through makeName and setName, which also refresh the size row and
 * the existing-file note. startDown checks the folder and name, then continueDown hands over to
 * $25. dismiss releases child dialogs, loaders, Glide requests and views.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.model.GlideUrl;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.down.DownParseList;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebSnsLoad;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The download sheet: file name, folder and size of one address, with open-with, share, copy and
 * play buttons. Streams whose page lists several qualities (HLS master playlists, Reddit DASH,
 * Kakao, Dzen, Vimeo) are parsed first ($20) and listed; a post of the tweet site is loaded out
 * of sight (WebSnsLoad, $15) for its videos; a torrent address is read first ($21) for its name
 * and size. Apply (or the fast-download button) creates the target file item ($25)
 * and hands it to the listener's onDownUrl.
 */
public class DialogDownUrl extends MyDialogBottom {

    /**
     * What the sheet hands back. onDownUrl: the address to download, the created target file, the
     * download type (1 a plain file, 3 a blob: address, otherwise a stream or list item),
     * whether it goes in one part (false: PrefZone.mDownMulti parts), the page address and the
     * referer (or user agent the page gave).
     */
    public interface DownUrlListener {
        WebNestView getWebView();

        void onDownUrl(String url, MainUri.UriItem uriItem, int downType, boolean single, String pageUrl,
                       String referer);

        /** "Open with": another app handles the address. */
        default void onDownOther(String url, String name) {
        }

        /** Share the address. */
        default void onDownShare(String url, String name) {
        }

        /** Download settings for the address (name, folder, type). */
        default void onDownSetting(String url, String name, String mime) {
        }

        /** Play or preview the address (direct: the address as given, without a name). */
        default void onDownClick(String url, String name, String referer, boolean direct) {
        }

        /** A listed picture or video goes straight to the album folder (PrefAlbum). */
        default void onDownAlbum(String url, String referer) {
        }
    }

    public Activity activity;
    public Context context;
    public DownUrlListener listener;

    public String downUrl;
    public String pageUrl;
    public String referer;
    public String userAgent;
    public String mimeType;
    public String mixUrl;
    /**
     * The address that was parsed; set the first time an item address replaces downUrl, and kept
     * after that.
     */
    public String listUrl;
    public String downHint;
    public String downPath;
    public String downInfo;
    public String initName;
    public String defaultName;
    public String orgName;
    // the name made while a list is pending (pendingType), put in once an item is picked
    public String pendingName;
    public String fileName;
    public String lastUrl;
    /**
     * The last non-empty name given to setName, shown whenever the field has not been edited by
     * hand.
     */
    public String lastName;
    public String lastPath;
    public String snsUrl;
    /**
     * Zero or less hides the size row.
     */
    public long downSize;
    /**
     * Starts as getUrlType's answer; selectItem replaces it with MainDownSvc.getDownType of the
     * picked address.
     */
    public int urlType;
    /**
     * Nonzero only for urlType 1, 3, 5, 7 or 9 at start, or when setListMode derives one;
     * getItemUrl passes parseType + 1 on to MainDownSvc.
     */
    public int parseType;
    /**
     * Set once in the constructor and forced to 2 when a list item is picked.
     */
    public int downType;
    public int iconType;
    public int pendingIcon;
    public int pendingType;
    public int listMode;
    public int loadStep;
    /**
     * 0 until the first picture load fails, then 1, so the retry drops the referer and no third
     * try follows.
     */
    public int failCode;
    public boolean canPlay;
    public boolean isDirect;
    public boolean showAd;
    public boolean adDisabled;
    public boolean useAd;
    public boolean boostDisabled;
    public boolean boostDown;
    /**
     * While true, setName keeps the field's own text and changeName does nothing.
     */
    public boolean nameEdited;
    public boolean editRunning;
    public boolean clickBusy;
    public boolean clicking;
    public boolean errorShown;
    /**
     * Only ever goes from false to true, since setDownView ORs it with hasList.
     */
    public boolean listLoaded;
    public boolean isYoutube;
    public boolean showGuide;
    public boolean guideFlag;
    /**
     * Turning it on also makes the sheet dynamic; turning it off leaves mIsDynamic as it was.
     */
    public boolean expanded;

    // torrent
    public boolean isTorrentMode;
    /**
     * True for a torrent address that is not an http or https address.
     */
    public boolean isLocalFile;
    public String torrentUrl;
    public String torrentName;
    public TorrentInfo torrentInfo;

    // lists
    public List<WebViewActivity.FaceItem> faceList;
    public List<WebViewActivity.FaceItem> loadedFaces;
    public ArrayList<MainDownSvc.M3u8Item> m3u8Items;
    public List<MainDownAdapter.DownListItem> itemList;
    public MainDownAdapter.DownListItem downItem;
    // the sub-item and extra choice of a picked list item (not offered yet)
    public Object downSub;
    public Object downExtra;
    public MainDownAdapter listAdapter;
    public DownParseList downParser;
    public WebSnsLoad snsLoad;
    // non-null while the loading cover is up for a parse ($17, $18 look at it)
    public Object loadTask;

    // items a preview (WebViewActivity$359) applies once it closes
    public MainDownAdapter.DownListItem mWaitListItem;
    public MainDownSvc.M3u8Item mWaitM3u8Item;
    public WebViewActivity.FaceItem mWaitFaceItem;

    // views
    public View rootView;
    public MyLineFrame iconFrame;
    public MyRoundImage iconView;
    public TextView nameView;
    public MyRoundImage imageView;
    public NestedScrollView scrollView;
    public MyLineLinear editFrame;
    public TextView existTitle;
    public TextView editTitle;
    public MyEditText editText;
    public TextView sizeView;
    public MyButtonImage itemInfo;
    public MyButtonImage iconSetting;
    public MyLineRelative pathView;
    public TextView pathInfo;
    public ImageView tempView;
    public MyCoverView loadView;
    public MyRecyclerView listView;
    public MyLineLinear buttonView;
    public TextView applyView;
    public MyButtonImage itemOther;
    public MyButtonImage itemShare;
    public MyButtonImage itemCopy;
    public MyButtonImage itemPlay;
    public MyLineText boostView;
    public MyRoundFrame adFrame;
    public MyAdNative adNative;
    public MyButtonText errorView;
    public TextView errorText;
    public TextView guideText;
    public View downLayout;
    public View extraView;
    public View clickView;
    public View postView;

    // the preview image load ($22, $23): loaded into imageParent first, then shown in imageView
    public GlideRequests glideManager;
    public GlideUrl glideUrl;
    public Drawable placeholder;
    public ImageView imageParent;
    public View progressView;
    public View infoView;

    public ArrayList<String> pathList;
    public PopupMenu pathPopup;
    public MainUri.UriItem uriItem;
    /**
     * Child sheets that dismiss closes along with this one.
     */
    public DialogDownInfo infoDialog;
    public MyDialogBottom subDialog;
    /**
     * The TS guide sheet; onChildDismissed forgets it when it closes.
     */
    public MyDialogBottom botDialog;

    /**
     * The browser's download request: the user agent the page gave (or null), the
     * Content-Disposition and type of the response, its length and the page address.
     */
    public DialogDownUrl(WebViewActivity activity, String url, String userAgent, String disposition, String mime,
                         long length, String pageUrl, DownUrlListener listener) {
        // The page address goes into the referer slot, so it becomes both pageUrl and referer. The
        // name comes from the browser's guess based on address, Content-Disposition and type.
        this(activity, url, pageUrl, userAgent, URLUtil.guessFileName(url, disposition, mime), mime, length,
                getIconType(url, mime), 0, null, null, false, MainApp.canShowAds(activity), listener);
    }

    /**
     * url is downloaded with referer; fileName (or a name made from the address) is offered;
     * iconType is the placeholder icon (4 an image, 5 a video, otherwise a file); listMode 1 or 2
     * opens on the item list; faceList the qualities a page gave; downHint the quality to prefer
     * in an HLS master playlist; isDirect: play hands the address over as given.
     */
    public DialogDownUrl(Activity activity, String url, String referer, String userAgent, String fileName,
                         String mime, long size, int iconType, int listMode, List<WebViewActivity.FaceItem> faceList,
                         String downHint, boolean isDirect, boolean showAd, DownUrlListener listener) {
        super(activity);
        this.activity = activity;
        this.context = getContext();
        this.listener = listener;
        this.downUrl = url;
        this.pageUrl = referer;
        this.referer = referer;
        // An empty user agent falls back to the referer.
        this.userAgent = TextUtils.isEmpty(userAgent) ? referer : userAgent;
        this.mimeType = mime;
        this.downSize = size;
        this.iconType = iconType;
        this.listMode = listMode;
        this.faceList = faceList;
        this.downHint = downHint;
        this.isDirect = isDirect;
        this.showAd = showAd;
        // Computed from the dialog's own context, apart from the showAd argument.
        this.adDisabled = !MainApp.canShowAds(context);
        if (TextUtils.isEmpty(fileName)) {
            // The guess uses the address after MainUtil.getPlainUrl, with no Content-Disposition,
            // only the type.
            fileName = URLUtil.guessFileName(MainUtil.getPlainUrl(url), null, mime);
        }
        // initName keeps the first name; defaultName is the base that changeName and updateView
        // later work from and may be replaced.
        this.initName = fileName;
        this.defaultName = fileName;

        this.urlType = getUrlType(url, mime);
        // Only parse types set parseType; an HLS playlist (1) gets no guide, while 3, 5, 7 and 9
        // set showGuide.
        if (urlType == 1 || urlType == 3 || urlType == 5 || urlType == 7 || urlType == 9) {
            parseType = urlType;
            showGuide = urlType != 1;
        }
        if (urlType == 13) {
            isTorrentMode = true;
            // A torrent that is not a network address is read as a local file.
            isLocalFile = !URLUtil.isNetworkUrl(MainUtil.getPlainUrl(url));
        }
        // A blob: address gives 3 whatever its urlType; urlType 0 or 14 gives 1; anything else,
        // such as an HLS playlist (1) or a torrent (13), gives 2.
        this.downType = url != null && url.startsWith("blob:") ? 3 : (urlType == 0 || urlType == 14 ? 1 : 2);
        String type = mime == null ? "" : mime;
        // Play needs a listener plus an audio, video or image type or icon; for example, a
        // video/mp4 type enables it.
        this.canPlay = listener != null && (type.startsWith("video") || type.startsWith("audio")
                || type.startsWith("image") || iconType == 4 || iconType == 5);

        // Every field above is set before the callback is registered, so $1 can rely on them.
        setBotView(R.layout.dialog_down_url, new DialogDownUrl$1(this));
    }

    /**
     * 1 an HLS playlist, 3 a Reddit or embedded DASH video, 5 Kakao TV, 7 Dzen, 9 a Vimeo
     * playlist, 13 a torrent, 14 a data: address, 15 "mix:" video and audio, otherwise 0.
     */
    public static int getUrlType(String url, String mime) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        // Types MainDownSvc already recognises (1, 13, 14, 15) are returned as they are; any other
        // value it gives is ignored and the checks below decide.
        int type = MainDownSvc.getDownType(url);
        if (type == 1 || type == 13 || type == 14 || type == 15) {
            return type;
        }
        String plain = MainUtil.getPlainUrl(url);
        // Locale.US keeps lowercasing independent of the device locale.
        String lower = plain.toLowerCase(java.util.Locale.US);
        if ("application/x-bittorrent".equals(mime) || lower.endsWith(".torrent")) {
            return 13;
        }
        // The two HLS MIME spellings are compared ignoring case.
        if ("application/x-mpegURL".equalsIgnoreCase(mime) || "application/vnd.apple.mpegurl".equalsIgnoreCase(mime)) {
            return 1;
        }
        if (lower.startsWith("https://cdn.embedly.com/widgets/media.html")
                || lower.startsWith("https://www.redditmedia.com/mediaembed/") || lower.contains("dashplaylist.mpd")) {
            return 3;
        }
        String host = MainUtil.getHostName(plain);
        if (host != null) {
            if (host.endsWith("tv.kakao.com")) {
                return 5;
            }
            // An exact host or a subdomain matches, so dzen.ru and a.dzen.ru give 7 but xdzen.ru
            // does not.
            if (host.equals("dzen.ru") || host.endsWith(".dzen.ru")) {
                return 7;
            }
            // A vimeocdn host alone is not enough; other files from it stay 0.
            if (host.endsWith("vimeocdn.com") && (lower.contains("playlist.json") || lower.contains("master.json"))) {
                return 9;
            }
        }
        return 0;
    }

    public static int getIconType(String url, String mime) {
        // A null type means unknown and gives 0; image/png gives 4 and video/mp4 gives 5.
        String type = MainUtil.getMimeType(url, mime, null);
        if (type == null) {
            return 0;
        }
        if (type.startsWith("image")) {
            return 4;
        }
        if (type.startsWith("video")) {
            return 5;
        }
        return 0;
    }

    @Override
    public void dismiss() {
        // Cleared before the context check, so a repeated dismiss returns early without touching
        // released views.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (pathPopup != null) {
            pathPopup.dismiss();
            pathPopup = null;
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        if (subDialog != null) {
            subDialog.dismiss();
            subDialog = null;
        }
        dismissGuide();
        if (downParser != null) {
            // Only the running flag is cleared and the parser is dropped; nothing waits for it
            // here.
            downParser.isRunning = false;
            downParser = null;
        }
        if (adFrame != null) {
            try {
                // A failure while emptying the ad frame is caught so the rest of the teardown
                // still runs.
                adFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adFrame = null;
        }
        if (adNative != null) {
            // After the frame was emptied above, an ad that sat in it has no parent and is hidden;
            // one attached elsewhere keeps its visibility.
            if (adNative.getParent() == null) {
                adNative.setVisibility(View.GONE);
            }
            adNative = null;
        }
        // Glide requests on both image targets are cleared before the views are released.
        if (glideManager != null) {
            if (tempView != null) {
                glideManager.clear(tempView);
            }
            if (imageView != null) {
                glideManager.clear(imageView);
            }
            glideManager = null;
        }
        if (iconFrame != null) {
            iconFrame.release();
            iconFrame = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (imageView != null) {
            imageView.release();
            imageView = null;
        }
        if (editFrame != null) {
            editFrame.release();
            editFrame = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (pathView != null) {
            pathView.release();
            pathView = null;
        }
        if (buttonView != null) {
            buttonView.release();
            buttonView = null;
        }
        MyButtonImage[] buttons = {itemInfo, iconSetting, itemOther, itemShare, itemCopy, itemPlay};
        for (MyButtonImage button : buttons) {
            if (button != null) {
                button.release();
            }
        }
        // The six buttons are released in the loop above and all nulled here in one assignment.
        itemInfo = iconSetting = itemOther = itemShare = itemCopy = itemPlay = null;
        if (loadView != null) {
            loadView.release();
            loadView = null;
        }
        if (errorView != null) {
            errorView.release();
            errorView = null;
        }
        if (snsLoad != null) {
            snsLoad.release();
            snsLoad = null;
        }
        listView = null;
        listAdapter = null;
        rootView = null;
        postView = null;
        clickView = null;
        loadTask = null;
        listener = null;
        activity = null;
        context = null;
        super.dismiss();
    }

    /** Binds the views that only the loading cover and the item list use. */
    public final void bindExtra() {
        if (mainView == null) {
            return;
        }
        // A null guideText marks the first call; both texts are found and coloured only once.
        if (guideText == null) {
            guideText = mainView.findViewById(R.id.guide_text);
            errorText = mainView.findViewById(R.id.error_text);
            guideText.setTextColor(MainApp.isDark ? -328966 : -16777216);
            errorText.setTextColor(MainApp.isDark ? -328966 : -16777216);
        }
        // downLayout and postView fall back to the name frame and field when nothing else set
        // them.
        if (downLayout == null) {
            downLayout = editFrame;
        }
        if (postView == null) {
            postView = editText;
        }
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /** An expanded sheet (an item list) grows with its content. */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            mIsDynamic = true;
        }
    }

    /**
     * Opens on the item list of url (listMode 1: its stream qualities, 2: the qualities the
     * page gave).
     */
    public final void setListMode(int step, int mode, String url) {
        loadStep = step;
        if (!TextUtils.isEmpty(url)) {
            downUrl = url;
        }
        // Mode 0 keeps an existing parse type or derives one from the new address; modes 1 and 2
        // clear parseType.
        if (mode == 0) {
            if (parseType == 0) {
                parseType = getUrlType(url, mimeType);
            }
        } else {
            parseType = 0;
        }
        setExpanded(true);
    }

    public final void showLoading(boolean show) {
        bindExtra();
        if (loadView == null) {
            return;
        }
        if (show) {
            // loadTask points at the cover while it is up and is null while it is hidden.
            loadTask = loadView;
            if (guideText != null) {
                guideText.setVisibility(View.GONE);
            }
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
            loadView.show(false);
        } else {
            loadTask = null;
            loadView.hide(false);
        }
    }

    public final void setLoadStep(int step) {
        // A negative step is stored as 0.
        loadStep = Math.max(step, 0);
    }

    /** A parse found nothing to list. */
    public final void setNoItem() {
        showLoading(false);
        if (guideText != null) {
            // The message depends on isYoutube.
            guideText.setText(isYoutube ? R.string.video_down_guide_4 : R.string.no_down_video);
            guideText.setVisibility(View.VISIBLE);
        }
        if (buttonView != null) {
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    /** Back from the loading cover to the name and folder rows. */
    public final void resetDownView() {
        bindExtra();
        showLoading(false);
        if (guideText != null) {
            guideText.setVisibility(View.GONE);
        }
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (editFrame != null) {
            editFrame.setVisibility(View.VISIBLE);
        }
        if (buttonView != null) {
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the name rows, with the item list above them when hasList. */
    public final void setDownView(boolean hasList) {
        resetDownView();
        // listLoaded stays true once a list was shown, even when this call has none.
        listLoaded = hasList || listLoaded;
        if (listView != null) {
            listView.setVisibility(hasList ? View.VISIBLE : View.GONE);
        }
        if (hasList) {
            setExpanded(true);
        }
        // Size and existing-file note are refreshed because downUrl and the name may have changed.
        updateSize();
        checkFile();
    }

    /** Shows the loaded item list again (clear: drop the picked item first). */
    public final void showList(boolean clear) {
        if (clear) {
            clearList();
        }
        if (rootView == null) {
            rootView = mainView;
        }
        // With no items the sheet returns to the name rows instead of showing an empty list.
        if (itemList == null || itemList.isEmpty()) {
            resetDownView();
            return;
        }
        // Unlike retryLoad, $20 is only constructed here and $20$1 is run on the calling thread.
        new DialogDownUrl$20$1(new DialogDownUrl$20(this)).run();
    }

    public final void clearList() {
        // The picked item and adapter are dropped, but itemList stays so showList can rebuild the
        // list.
        downItem = null;
        downSub = null;
        downExtra = null;
        listAdapter = null;
        if (listView != null) {
            listView.setAdapter(null);
        }
    }

    public static void retryLoad(DialogDownUrl dialog) {
        if (dialog.mainView == null) {
            return;
        }
        dialog.rootView = dialog.mainView;
        // Earlier results are cleared before a reload so a failed retry shows no stale list.
        dialog.itemList = null;
        dialog.m3u8Items = null;
        dialog.clearList();
        if (dialog.errorView != null) {
            dialog.errorView.setVisibility(View.GONE);
        }
        dialog.showLoading(true);
        // An existing tweet loader means the address is a post, so it is loaded again; otherwise a
        // torrent is read by $21 and anything else parsed by $20.
        if (dialog.snsLoad != null) {
            dialog.startSnsLoad();
        } else if (dialog.urlType == 13) {
            new DialogDownUrl$21(dialog).start();
        } else {
            new DialogDownUrl$20(dialog).start();
        }
    }

    /** A post on the site whose data the tweet loader reads (MainUtil.getTwitBaseUrl). */
    public static boolean isSnsPost(String url) {
        String host = MainUtil.getHostName(url, true);
        // The host must equal the host of MainUtil.getTwitBaseUrl and the address must contain
        // /status/.
        return host != null && host.equals(MainUtil.getHostName(MainUtil.getTwitBaseUrl(), true))
                && url.contains("/status/");
    }

    /** Loads the post out of sight, under the activity's views, for its videos ($15). */
    public final void startSnsLoad() {
        if (snsLoad != null) {
            // The previous loader is released first, so only one hidden load is kept.
            snsLoad.release();
        }
        showLoading(true);
        // Needs the activity, so this must run before dismiss clears it.
        snsLoad = new WebSnsLoad(activity, activity.findViewById(android.R.id.content), downUrl,
                new DialogDownUrl$15(this));
    }

    public static void handleClick(DialogDownUrl dialog, boolean retry) {
        // true reloads the list; false starts a normal download without boost.
        if (retry) {
            retryLoad(dialog);
        } else {
            startDown(dialog, false);
        }
    }

    public static MainDownAdapter.DownListItem getDownItem(DialogDownUrl dialog, int position) {
        // A missing list or a position out of range gives null.
        if (dialog == null || dialog.itemList == null || position < 0 || position >= dialog.itemList.size()) {
            return null;
        }
        return dialog.itemList.get(position);
    }

    public final WebViewActivity.FaceItem getFaceItem(int position) {
        if (faceList == null || position < 0 || position >= faceList.size()) {
            return null;
        }
        return faceList.get(position);
    }

    /** The download address of listed item pos (see MainDownSvc.getItemUrl). */
    public static String getItemUrl(DialogDownUrl dialog, int pos) {
        if (dialog == null) {
            return null;
        }
        // Order of lookup: parsed stream items, then the page's qualities, then list items, and
        // finally downUrl itself.
        if (dialog.m3u8Items != null && pos >= 0 && pos < dialog.m3u8Items.size()) {
            // the address that was parsed (the master playlist, the Vimeo JSON), kept once an
            // item replaced downUrl
            if (dialog.listUrl == null) {
                dialog.listUrl = dialog.downUrl;
            }
            // For example, an HLS list (parseType 1) passes 2 along with the parsed address and
            // the item.
            return MainDownSvc.getItemUrl(dialog.parseType + 1, dialog.listUrl, dialog.m3u8Items.get(pos));
        }
        WebViewActivity.FaceItem face = dialog.getFaceItem(pos);
        if (face != null) {
            // The face's own download address wins over its url when set.
            return TextUtils.isEmpty(face.downUrl) ? face.url : face.downUrl;
        }
        MainDownAdapter.DownListItem item = getDownItem(dialog, pos);
        return item != null && !TextUtils.isEmpty(item.url) ? item.url : dialog.downUrl;
    }

    /** The key a listed quality is marked downloaded under. */
    public static String getDownKey(String url, String quality) {
        if (TextUtils.isEmpty(quality)) {
            return url;
        }
        // For url a and quality 720p the key is a#720p; an empty quality gives the url alone.
        return url + "#" + quality;
    }

    public static String getDownInfo(String url, String info) {
        return TextUtils.isEmpty(info) ? url : info;
    }

    /** The place a file named fileName (or named after url) is saved. */
    public static String getSavePath(String url, String fileName) {
        String name = TextUtils.isEmpty(fileName) ? URLUtil.guessFileName(MainUtil.getPlainUrl(url), null, null)
                : fileName;
        name = MainUtil.fixFileName(name);
        // With no folder chosen the bare name is returned; with folder D and name v.mp4 the result
        // is D/v.mp4.
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            return name;
        }
        return PrefPath.mUriDown + "/" + name;
    }

    /** Picks listed item pos: its address and a name with its quality. */
    public static void selectItem(DialogDownUrl dialog, int pos) {
        if (dialog == null || dialog.mainView == null) {
            return;
        }
        MainDownAdapter.DownListItem item = getDownItem(dialog, pos);
        if (item == null) {
            // nothing listed (an HLS media playlist, a page without qualities): the address itself
            dialog.setDownView(false);
            return;
        }
        String url = getItemUrl(dialog, pos);
        // An item without an address keeps downUrl as it is.
        if (!TextUtils.isEmpty(url)) {
            dialog.downUrl = url;
        }
        dialog.downItem = item;
        dialog.downInfo = getDownInfo(dialog.downUrl, item.info);
        // Only MainDownSvc's types are used here, so the host checks in getUrlType do not apply to
        // the picked address.
        dialog.urlType = MainDownSvc.getDownType(dialog.downUrl);
        dialog.downType = 2;
        dialog.changeName(item.title);
        // The list stays visible only when it has more than one item.
        dialog.setDownView(dialog.itemList != null && dialog.itemList.size() > 1);
    }

    /**
     * A name for the file: the given one, or one made from the address and type, at most 190
     * bytes before its extension.
     */
    public final String makeName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = URLUtil.guessFileName(MainUtil.getPlainUrl(downUrl), null, mimeType);
        }
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // HLS addresses and parse types other than 0 and 3 get .mp4 in place of their extension
        // when getFileTitle gives a title.
        if (urlType == 1 || (parseType != 0 && parseType != 3)) {
            // a stream is saved as one video file
            String title = MainUtil.getFileTitle(name);
            name = (TextUtils.isEmpty(title) ? name : title) + ".mp4";
        }
        String ext = null;
        // 190 minus the extension's length: for clip.mp4 the extension .mp4 leaves 186 for the
        // title.
        int maxLength = 190;
        // The last dot splits the name, so a.b.mp4 keeps .mp4; a name that starts with its only
        // dot, such as .mp4, leaves an empty title.
        int pos = name.lastIndexOf(".");
        if (pos != -1) {
            ext = name.substring(pos);
            maxLength -= ext.length();
            name = name.substring(0, pos);
        }
        // The limit and the fallback Download are both passed to MainUtil.getFileTitle.
        name = MainUtil.getFileTitle(maxLength, name, "Download");
        return ext != null ? name + ext : name;
    }

    /** The name a picked quality gets: the default name's title with the quality appended. */
    public final void changeName(String title) {
        // A name typed by hand is never replaced by a quality name.
        if (nameEdited) {
            return;
        }
        String base = defaultName;
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(base)) {
            String ext = MainUtil.getFileExtension(base);
            String name = MainUtil.getFileTitle(base);
            // With base video.mp4 and quality 720p this gives video_720p.mp4, when getFileTitle
            // returns video and getFileExtension returns mp4.
            base = (TextUtils.isEmpty(name) ? base : name) + "_" + title
                    + (TextUtils.isEmpty(ext) ? "" : "." + ext);
        }
        setName(makeName(base));
    }

    public final void setNameText(String name) {
        setName(makeName(name));
    }

    /** Used by the web page preview: shows name as the file name. */
    public final void setFileName(String name) {
        // Resets nameEdited so the given name replaces whatever was typed.
        nameEdited = false;
        defaultName = name;
        setName(makeName(name));
    }

    public final void setM3u8Item(MainDownSvc.M3u8Item item) {
        if (item == null) {
            return;
        }
        if (m3u8Items == null) {
            m3u8Items = new ArrayList<>();
        }
        // The list is cut to the one given item, so getItemUrl at position 0 maps to it.
        m3u8Items.clear();
        m3u8Items.add(item);
        // listUrl stays at the first parsed address on later calls.
        if (listUrl == null) {
            listUrl = downUrl;
        }
        String url = MainDownSvc.getItemUrl(parseType + 1, listUrl, item);
        if (!TextUtils.isEmpty(url)) {
            downUrl = url;
        }
        changeName(item.quality);
    }

    /**
     * Puts name in the name field (null keeps the last name; an edited field keeps its text) and
     * shows the folder.
     */
    public final void setName(String name) {
        if (editText == null) {
            return;
        }
        // An empty name keeps lastName, so onActivityResult's setName(null) only redraws the
        // folder line.
        if (!TextUtils.isEmpty(name)) {
            lastName = name;
        }
        String text = MainUtil.fixFileName(nameEdited ? MainUtil.getEditText(editText, true) : lastName);
        // orgName records exactly the text put into the field.
        orgName = text;
        editText.setText(text);
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            // With no folder, the line reads not selected in a separate colour until the picker
            // answers.
            pathInfo.setText(R.string.not_selected);
            pathInfo.setTextColor(-769226);
        } else {
            pathInfo.setText(MainUri.getDisplayPath(context, PrefPath.mUriDown));
            pathInfo.setTextColor(MainApp.isDark ? -328966 : -16777216);
        }
        updateSize();
        checkFile();
    }

    /** Tells when a file of that name is already in the folder. */
    public final void checkFile() {
        if (editText == null || existTitle == null) {
            return;
        }
        boolean exists = false;
        String name = MainUtil.getEditText(editText, true);
        String dir = PrefPath.mUriDown;
        // Only plain paths are checked; for a content URI folder the note never shows.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(dir) && !MainUri.isContentUri(dir)) {
            exists = new java.io.File(dir, MainUtil.fixFileName(name)).exists();
        }
        if (exists) {
            existTitle.setText(R.string.exist_file);
            existTitle.setVisibility(View.VISIBLE);
            // The note takes the place of the field's underline.
            editFrame.setDrawLine(false);
        } else {
            existTitle.setVisibility(View.GONE);
            editFrame.setDrawLine(true);
        }
    }

    public final void updateSize() {
        if (sizeView == null) {
            return;
        }
        if (downSize > 0) {
            sizeView.setText(MainUtil.getSizeText(downSize));
            sizeView.setVisibility(View.VISIBLE);
        } else {
            sizeView.setVisibility(View.GONE);
        }
    }

    /** After a torrent was read ($21) or a previewed item was applied: the name rows again. */
    public final void updateView(boolean hasList) {
        if (mainView == null) {
            return;
        }
        // A torrent name replaces the default name and clears nameEdited and lastName, so setName
        // below shows it instead of an earlier name.
        if (downType == 13 && !TextUtils.isEmpty(torrentName)) {
            defaultName = torrentName;
            nameEdited = false;
            lastName = null;
        }
        setDownView(hasList);
        setName(makeName(defaultName));
    }

    /** WebViewActivity passes download events: a failed address (type 4) is marked in the list. */
    public final void updateDownItem(long id, int type, String path, String name, int progress) {
        if (itemList == null || listAdapter == null || TextUtils.isEmpty(path)) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < itemList.size(); i++) {
            MainDownAdapter.DownListItem item = itemList.get(i);
            if (item == null) {
                continue;
            }
            String url = getItemUrl(this, i);
            // An item matches on its computed download address or its own url; type 4 marks it 2,
            // any other type marks it 1.
            if (path.equals(url) || path.equals(item.url)) {
                item.downState = type == 4 ? 2 : 1;
                changed = true;
            }
        }
        if (changed) {
            // The adapter is refreshed once after the loop, and only when something matched.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Apply (boost false) or fast download (boost true): checks the folder and the name, then
     * shows the TS guide once for segment lists or goes on with continueDown.
     */
    public static void startDown(DialogDownUrl dialog, boolean boost) {
        if (dialog.context == null || dialog.editText == null) {
            return;
        }
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            MainUtil.showToast(dialog.context, R.string.select_dir);
            return;
        }
        String name = MainUtil.getEditText(dialog.editText, true);
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(dialog.context, R.string.input_name);
            return;
        }
        // The limit is 200 bytes in the default charset, UTF-8 on Android, so 70 three-byte
        // characters (210 bytes) are rejected even though the text has only 70 characters.
        byte[] bytes = name.getBytes();
        if (bytes != null && bytes.length > 200) {
            MainUtil.showToast(dialog.context, R.string.long_name);
            return;
        }
        ((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The keyboard was hidden just above, before either the guide or the download goes on.
        dialog.fileName = MainUtil.fixFileName(name);
        int type = MainDownSvc.getDownType(dialog.downUrl);
        // The guide appears only while mGuideTsFile is on and only for types 11 and 12; otherwise
        // the download continues at once.
        if (PrefRead.mGuideTsFile && (type == 11 || type == 12)) {
            dialog.showTsGuide(boost);
            return;
        }
        dialog.continueDown(boost);
    }

    public final void showTsGuide(boolean boost) {
        // Any earlier guide is closed first, and guideFlag holds the boost choice while this guide
        // is open.
        dismissGuide();
        guideFlag = boost;
        botDialog = new MyDialogBottom(activity);
        botDialog.setBotView(R.layout.dialog_guide, new DialogDownUrl$28(this));
        botDialog.setOnDismissListener(new DialogDownUrl$29(this));
    }

    public final void dismissGuide() {
        if (botDialog != null) {
            botDialog.dismiss();
            botDialog = null;
        }
    }

    public final void onChildDismissed() {
        botDialog = null;
    }

    /** Creates the target file item off the main thread ($25), then hands it on ($25$1). */
    public final void continueDown(boolean boost) {
        if (context == null) {
            return;
        }
        boostDown = boost;
        // fileName is normally set by startDown; when it is empty it is read from the field here.
        if (TextUtils.isEmpty(fileName) && editText != null) {
            fileName = MainUtil.fixFileName(MainUtil.getEditText(editText, true));
        }
        bindExtra();
        // $25 is a thread that is started here and does the work off the main thread.
        new DialogDownUrl$25(this).start();
    }

    /** The folder picker's answer (request 18). */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 18) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String uriPath = uri == null ? null : MainUri.getUriString(uri);
            if (TextUtils.isEmpty(uriPath)) {
                MainUtil.showToast(context, R.string.invalid_path);
                return true;
            }
            // Only a different folder is saved and redrawn; setName(null) keeps the name and
            // refreshes the folder line and file check.
            if (!uriPath.equals(PrefPath.mUriDown)) {
                PrefPath.mUriDown = uriPath;
                PrefSet.saveString(6, context, "mUriDown", uriPath);
                setName(null);
            }
            // The permission is taken for any valid answer, including the same folder.
            MainUtil.takeUriPermission(context, uri);
        }
        return true;
    }

    public final void onOrientation(boolean isPort) {
        // Landscape passes true, which lets updateAdVisibility hide both the ad and the icon.
        updateAdVisibility(!isPort);
    }

    /**
     * The placeholder icon, then for an image the picture itself: loaded into tempView first,
     * shown in imageView once it arrived ($22, $23 for SVG).
     */
    public static void loadIcon(DialogDownUrl dialog, int iconType) {
        if (dialog.iconView == null || dialog.activity == null) {
            return;
        }
        String mime = MainUtil.getMimeType(dialog.downUrl, dialog.mimeType, null);
        boolean isImage = iconType == 4 || (mime != null && mime.startsWith("image"));
        // Images get the image icon, iconType 5 the movie icon, and anything else the download
        // icon, with dark variants where shown.
        int icon = isImage ? R.drawable.outline_image_black_24 : (iconType == 5
                ? (MainApp.isDark ? R.drawable.outline_movie_filter_dark_24 : R.drawable.outline_movie_filter_black_24)
                : (MainApp.isDark ? R.drawable.outline_download_dark_24 : R.drawable.outline_download_black_24));
        dialog.iconView.setColorAndIcon(-460552, icon);
        if (!isImage) {
            return;
        }
        String url = dialog.downUrl;
        // These aliases point the Glide listeners at the icon, the name and the off-screen target.
        dialog.progressView = dialog.iconView;
        dialog.infoView = dialog.nameView;
        dialog.imageParent = dialog.tempView;
        dialog.errorShown = false;
        dialog.mIsDynamic = true;
        // tempView stays invisible while loading; the picture reaches imageView only after it has
        // arrived.
        dialog.tempView.setVisibility(View.INVISIBLE);
        if (URLUtil.isNetworkUrl(url)) {
            // The first try sends the referer; once failCode is 1, the retry goes without it.
            dialog.glideUrl = MainUtil.getGlideUrl(url, dialog.failCode == 0 ? dialog.referer : null);
        } else {
            dialog.glideUrl = null;
        }
        if (dialog.glideManager == null) {
            dialog.glideManager = GlideApp.with(dialog.activity);
        }
        // Addresses that are not network addresses are loaded as plain strings.
        Object model = dialog.glideUrl != null ? dialog.glideUrl : url;
        // SVG is decoded as a PictureDrawable with its own listener.
        if (Compress.isSvg(mime)) {
            dialog.glideManager.as(PictureDrawable.class).load(model).listener(new DialogDownUrl$23(dialog))
                    .into(dialog.tempView);
        } else {
            dialog.glideManager.load(model).listener(new DialogDownUrl$22(dialog)).into(dialog.tempView);
        }
    }

    /** Fits the image's width to its height in the icon frame. */
    public static void onImageLoaded(DialogDownUrl dialog) {
        if (dialog.placeholder == null || dialog.imageView == null || dialog.iconFrame == null) {
            return;
        }
        try {
            int dw = dialog.placeholder.getIntrinsicWidth();
            int dh = dialog.placeholder.getIntrinsicHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.imageView.getLayoutParams();
            // An intrinsic size of -1 (no intrinsic size) or a WRAP_CONTENT or MATCH_PARENT height
            // (negative constants) leaves the layout as it is.
            if (dw <= 0 || dh <= 0 || params == null || params.height <= 0) {
                return;
            }
            int maxW = dialog.iconFrame.getWidth() - (MainApp.sidePadding * 2);
            if (maxW <= 0) {
                return;
            }
            // A 400x200 placeholder in a 100-pixel-high view gives width 200, capped at the frame
            // width minus twice sidePadding.
            int width = Math.round(params.height * ((float) dw / dh));
            params.width = Math.min(width, maxW);
            dialog.imageView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A network picture that failed is tried once more without the referer. */
    public static void onImageLoadFailed(DialogDownUrl dialog, int failCode) {
        // Only the first failure is retried, because loadIcon runs again with failCode already set
        // to 1.
        if (failCode != 0 || dialog.tempView == null) {
            return;
        }
        dialog.failCode = 1;
        loadIcon(dialog, dialog.iconType);
    }

    public final void onPictureLoadFailed() {
        onImageLoadFailed(this, failCode);
    }

    /**
     * Puts the native ad in its frame (reload: ask for one when it needs it) and shows either the
     * ad or the icon.
     */
    public final void setAdView(boolean reload) {
        if (adFrame == null) {
            return;
        }
        // When the ad cannot load, only the visibility below is updated.
        if (adNative != null && adNative.canLoad()) {
            // An ad that needs reloading is not moved; visibility is set and, with reload, a new
            // ad is requested.
            if (adNative.needsReload()) {
                updateAdVisibility(isFullScreen());
                if (reload) {
                    adNative.requestAd();
                }
                return;
            }
            try {
                ViewParent parent = adNative.getParent();
                // The ad view is moved only when it is not already in adFrame, and is taken out of
                // any other parent first.
                if (parent == null || !parent.equals(adFrame)) {
                    MainUtil.removeFromParent(adNative);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    adFrame.removeAllViewsInLayout();
                    adFrame.addView(adNative, params);
                }
                // Dark mode is set to true here whatever the app theme.
                adNative.setDarkMode(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateAdVisibility(isFullScreen());
    }

    public final void updateAdVisibility(boolean redraw) {
        if (iconFrame == null) {
            return;
        }
        // In landscape with redraw true, ad and icon are both hidden. Otherwise an ad that
        // shouldRequest is shown in place of the icon, and with no ad the icon shows.
        boolean hideAll = redraw && MainUtil.isLandscape(context);
        boolean showAdNow = !hideAll && adNative != null && adNative.shouldRequest();
        if (adNative != null) {
            adNative.setVisibility(showAdNow ? View.VISIBLE : View.GONE);
        }
        if (adFrame != null) {
            adFrame.setVisibility(showAdNow ? View.VISIBLE : View.GONE);
        }
        iconFrame.setVisibility(hideAll || showAdNow ? View.GONE : View.VISIBLE);
    }
}
