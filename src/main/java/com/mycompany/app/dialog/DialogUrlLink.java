/*
 * Bottom-sheet dialog offering actions for a link URL and an image URL, with its state kept in
 * public fields shared with the helper classes. The constructor stores the inputs and registers
 * DialogUrlLink$1, which builds the header and menus once the layout exists. Header icons come
 * from loadImage or loadPictureImage. loadImageAsync fetches the full image, onImageLoaded hands
 * it to ShareTask, and the saved copy is shared before the dialog closes. Item 4 waits on a
 * background MIME lookup tracked by mLoadState and mPendingLoad. dismiss() clears the view fields,
 * and most callbacks check those fields so they stop after dismissal.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.internal.mediation.NewApiCalls;
import com.google.android.material.tabs.TabLayout;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainLinkAdapter;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequest;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MyViewPager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DialogUrlLink extends MyDialogBottom {

    public static final int DEFAULT_TYPE = 0;

    public Context mContext;
    public MainActivity mMainActivity;
    public String mLinkUrl;
    public String mImageUrl;
    /**
     * When true, startLinkLoad skips the MIME lookup, and item 4 acts at once instead of offering
     * the image/video popup.
     */
    public final boolean mMediaOnly;
    public String mPageUrl;
    public String mReferrer;
    public UrlLinkListener mListener;

    /**
     * True when the image page is preferred. It starts from PrefZone.mLinkImage and is written
     * back by dismiss() if it changed.
     */
    public boolean mImagePref;
    /**
     * The preference that updatePadding last applied. Padding is recomputed only while this
     * differs from mImagePref.
     */
    public boolean mAppliedImagePref;
    /**
     * Host-based label used by the text badge when an icon cannot be shown; updateDisplayName sets
     * it.
     */
    public String mDisplayName;
    /**
     * Written by the MIME worker: null when the URL already maps to an image type, otherwise an
     * image type built from the URL's extension.
     */
    public String mMimeType;
    public ShareTask mShareTask;

    public MainListLoader mListLoader;
    public GlideRequests mGlideRequests;
    /**
     * Set after the first failed network load of the header image. Once it is true, every later
     * load of mImageUrl in this dialog omits the referrer.
     */
    public boolean mFallbackTried;
    public DialogSetPopup mSetPopup;
    public PopupMenu mPopupMenu;

    public MyDialogLinear mContentView;
    public MyRoundImage mLinkIcon;
    public MyRoundImage mImageIcon;
    public TextView mNameView;
    public MyButtonImage mSettingButton;

    public MyLineLinear mButtonView;
    public MyLineText mSelectLinkView;
    public TextView mSelectImageView;

    public MyRecyclerView mLinkRecycler;
    public MainLinkAdapter mLinkAdapter;
    public MyRecyclerView mImageRecycler;
    public MainLinkAdapter mImageAdapter;
    /**
     * Becomes true whenever buildVideoTitle runs, which turns refreshVideoItem into a no-op.
     */
    public boolean mVideoAdded;

    public TabLayout mTabLayout;
    public MyViewPager mViewPager;
    // 0: not started, 1: resolving the image type, 2: ready
    public int mLoadState;
    /**
     * True while a requested image action waits for the MIME lookup. The worker's posted runnable
     * delivers it and clears the flag.
     */
    public boolean mPendingLoad;

    /**
     * Types 4 and 9 get the compact dialog with no menus and start their image work immediately.
     */
    public final int mDialogType;
    /**
     * Sizes of the last built link and image menus. buildMenuItems writes them; the pager code and
     * updatePadding compare them.
     */
    public int mLinkItemCount;
    public int mImageItemCount;

    /**
     * Set in DialogUrlLink$1 from whether each URL is non-empty; they stay false for the compact
     * types.
     */
    public boolean mHasLink;
    public boolean mHasImage;

    /**
     * Only types other than 4 and 9 call setDialogType(0). The content is built later by
     * DialogUrlLink$1, once setBotView has created the view.
     */
    public DialogUrlLink(MainActivity activity, int width, String linkUrl, String imageUrl,
                         boolean mediaOnly, String pageUrl, String referrer, int type,
                         UrlLinkListener listener) {
        super(activity, width);
        if (type != 4 && type != 9) {
            setDialogType(0);
        }
        setCanceledOnTouchOutside(true);
        mMainActivity = activity;
        mContext = getContext();
        mLinkUrl = linkUrl;
        mImageUrl = imageUrl;
        mMediaOnly = mediaOnly;
        mPageUrl = pageUrl;
        mReferrer = referrer;
        mListener = listener;
        // Both preference fields start out equal, so updatePadding does nothing until one of them
        // changes.
        mAppliedImagePref = mImagePref = PrefZone.mLinkImage;
        mDialogType = type;

        setBotView(R.layout.dialog_url_link, new DialogUrlLink$1(this));
    }

    /**
     * Tears the dialog down in a fixed order. It saves a changed preference, closes the popups,
     * flags any share task, resets the icon loader, clears the header image request, releases the
     * views, and drops every reference before the base dismiss runs.
     */
    @Override
    public void dismiss() {
        dialogShown = false;
        // mContext is null after a first dismiss, so a second call returns here without calling
        // super.dismiss() again.
        if (mContext == null) {
            return;
        }
        // Only a changed preference is written, both to PrefZone and to storage.
        if (PrefZone.mLinkImage != mImagePref) {
            PrefZone.mLinkImage = mImagePref;
            PrefSet.saveBoolean(15, mContext, "mLinkImage", mImagePref);
        }

        if (mSetPopup != null) {
            mSetPopup.dismiss();
            mSetPopup = null;
        }

        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }

        // The task is only flagged; doInBackground checks the flag before doing any work.
        if (mShareTask != null) {
            mShareTask.cancelled = true;
        }
        mShareTask = null;

        if (mListLoader != null) {
            mListLoader.reset();
            mListLoader = null;
        }

        // The Glide request on the header image is cleared while mImageIcon still exists, because
        // the icon is released a few steps later.
        if (mGlideRequests != null) {
            if (mImageIcon != null) {
                mGlideRequests.clear(mImageIcon);
            }
            mGlideRequests = null;
        }

        if (mContentView != null) {
            mContentView.release();
            mContentView = null;
        }

        if (mLinkIcon != null) {
            mLinkIcon.release();
            mLinkIcon = null;
        }
        if (mImageIcon != null) {
            mImageIcon.release();
            mImageIcon = null;
        }
        if (mSettingButton != null) {
            mSettingButton.release();
            mSettingButton = null;
        }
        if (mButtonView != null) {
            mButtonView.release();
            mButtonView = null;
        }
        if (mSelectLinkView != null) {
            mSelectLinkView.release();
            mSelectLinkView = null;
        }
        if (mLinkRecycler != null) {
            mLinkRecycler.release();
            mLinkRecycler = null;
        }
        // The adapter holds the click listener that points back at this dialog, so its references
        // are cleared along with the field.
        if (mLinkAdapter != null) {
            mLinkAdapter.items = null;
            mLinkAdapter.layoutManager = null;
            mLinkAdapter.listener = null;
            mLinkAdapter = null;
        }
        if (mImageRecycler != null) {
            mImageRecycler.release();
            mImageRecycler = null;
        }
        if (mImageAdapter != null) {
            mImageAdapter.items = null;
            mImageAdapter.layoutManager = null;
            mImageAdapter.listener = null;
            mImageAdapter = null;
        }

        mMainActivity = null;
        mContext = null;
        mLinkUrl = null;
        mImageUrl = null;
        mPageUrl = null;
        mReferrer = null;
        mDisplayName = null;
        mNameView = null;
        mSelectImageView = null;
        mTabLayout = null;
        mViewPager = null;
        mListener = null;
        super.dismiss();
    }

    /**
     * Host callback. onLinkAction receives image and popup actions with an action id and an entry
     * index, and onLinkClick receives link-list clicks. getPageUrl supplies a URL whose presence
     * decides whether item 4 offers a video choice.
     */
    public interface UrlLinkListener {
        void onLinkAction(int type, int index, String url, String pageUrl, String mimeType,
                          boolean mediaOnly);

        void onLinkClick(int id, String linkUrl, String pageUrl);

        String getPageUrl();
    }

    /**
     * Background task that writes the loaded image to a share path and then shares it. It holds
     * the dialog weakly, so a dialog that has been collected ends the task without side effects.
     */
    public static class ShareTask extends MyAsyncTask {

        public final WeakReference<DialogUrlLink> linkRef;
        public String linkUrl;

        public File linkFile;
        public Bitmap linkBmp;
        public PictureDrawable linkSvg;

        public String sharePath;
        public boolean shareResult;

        public ShareTask(DialogUrlLink link, String linkUrl, File linkFile, Bitmap linkBmp,
                         PictureDrawable linkSvg) {
            // With a null dialog, the resources are not stored, and doInBackground stops at its
            // own null check.
            linkRef = new WeakReference<>(link);
            DialogUrlLink linkView = linkRef.get();
            if (linkView == null) {
                return;
            }
            this.linkUrl = linkUrl;
            this.linkFile = linkFile;
            this.linkBmp = linkBmp;
            this.linkSvg = linkSvg;
        }

        @Override
        public void doInBackground() {
            if (linkRef == null) {
                return;
            }
            final DialogUrlLink link = linkRef.get();
            if (link == null || cancelled) {
                return;
            }
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            final Context context = link.mContext;
            if (context == null) {
                return;
            }

            String mimeType = MainUtil.getMimeType(linkUrl, null, null);
            // An SVG picture is first rendered into linkBmp, so it then takes the bitmap path.
            if (linkSvg != null) {
                linkBmp = MainUtil.drawableToBitmap(linkSvg, 0);
            }
            if (MainUtil.isValidBitmap(linkBmp)) {
                // When the URL gives no image MIME type, the bitmap chooses the fallback: a bitmap
                // with alpha gives image/png, and one without gives image/jpg.
                if (!Compress.isImageMime(mimeType, true, true)) {
                    String defMime = linkBmp.hasAlpha() ? "image/png" : "image/jpg";
                    mimeType = MainUtil.getMimeType(linkUrl, null, defMime);
                }
                sharePath = MainUtil.getSharePath(context, mimeType);
                shareResult = MainUtil.saveBitmap(context, linkBmp, sharePath);
                return;
            }

            // The file is used only when there is no valid bitmap and the file is non-empty.
            // Otherwise shareResult stays false, and onPostExecute shows the failure toast.
            if (linkFile != null && linkFile.length() > 0) {
                String sourcePath = linkFile.getPath();
                if (!Compress.isImageMime(mimeType, true, true)) {
                    String extension = MainUtil.getFileExtension(sourcePath);
                    // Here the fallback type comes from the downloaded file's extension, not from
                    // the URL's.
                    mimeType = MainUtil.getMimeType(linkUrl, null, "image/".concat(extension));
                }
                sharePath = MainUtil.getSharePath(context, mimeType);
                shareResult = MainUri.moveUri(context, sourcePath, sharePath, true, false);
            }
        }

        @Override
        public void onPostExecute() {
            if (linkRef == null) {
                return;
            }
            DialogUrlLink link = linkRef.get();
            if (link == null) {
                return;
            }
            // mShareTask is cleared first, so a later onImageLoaded does not flag this finished
            // task.
            link.mShareTask = null;
            if (link.mContentView != null) {
                link.mContentView.setProgressVisible(false);
            }
            if (!shareResult) {
                MainUtil.showToast(link.mContext, R.string.image_fail);
                return;
            }
            MainUtil.shareFile(4, link.mMainActivity, sharePath, null, null);
            link.dismiss();
        }

        @Override
        public void onCancelled() {
            if (linkRef == null) {
                return;
            }
            DialogUrlLink link = linkRef.get();
            if (link == null) {
                return;
            }
            link.mShareTask = null;
            if (link.mContentView != null) {
                link.mContentView.setProgressVisible(false);
            }
        }
    }

    /**
     * Two-page adapter over the dialog's own recyclers: page 0 is the link list and page 1 is the
     * image list.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 0) {
                view = mLinkRecycler;
            } else {
                view = mImageRecycler;
            }
            // Each page reuses the same recycler instance, so one that is already in the container
            // is removed before it is added again.
            if (view != null && view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    /**
     * Runs only while mAppliedImagePref differs from mImagePref, then records the applied value.
     * It compares the pager height with the preferred list's item count times MainApp.itemSize.
     * For example, 6 items at 100 px need 600 px: a 500 px pager gives the preferred list a bottom
     * padding of 1 and the other list 0, while a 700 px pager resets only the preferred list to 0.
     */
    public static void updatePadding(DialogUrlLink link) {
        if (link.mViewPager == null) {
            return;
        }
        if (link.mAppliedImagePref == link.mImagePref) {
            return;
        }

        link.mAppliedImagePref = link.mImagePref;
        if (link.mImagePref) {
            if (link.mImageRecycler == null) {
                return;
            }
            if (link.mViewPager.getHeight() < link.mImageItemCount * MainApp.itemSize) {
                if (link.mLinkRecycler.getPaddingBottom() != 0) {
                    link.mLinkRecycler.setPadding(0, 0, 0, 0);
                }
                if (link.mImageRecycler.getPaddingBottom() != 1) {
                    link.mImageRecycler.setPadding(0, 0, 0, 1);
                }
            } else {
                if (link.mImageRecycler.getPaddingBottom() != 0) {
                    link.mImageRecycler.setPadding(0, 0, 0, 0);
                }
            }
        } else {
            if (link.mLinkRecycler == null) {
                return;
            }
            if (link.mViewPager.getHeight() < link.mLinkItemCount * MainApp.itemSize) {
                if (link.mImageRecycler.getPaddingBottom() != 0) {
                    link.mImageRecycler.setPadding(0, 0, 0, 0);
                }
                if (link.mLinkRecycler.getPaddingBottom() != 1) {
                    link.mLinkRecycler.setPadding(0, 0, 0, 1);
                }
            } else {
                if (link.mLinkRecycler.getPaddingBottom() != 0) {
                    link.mLinkRecycler.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Builds one list's menu from the indexes returned by getMaskIndexes, keeping only entries
     * whose mask bits are all set in the stored flags, and stores the size in the matching count
     * field. With no indexes it returns null and leaves the count unchanged.
     */
    public final ArrayList<MainLinkAdapter.MainLinkItem> buildMenuItems(boolean isImage) {
        int[] menuTypes = MainUtil.getMaskIndexes(isImage ? 2 : 1, false);
        final int count = menuTypes.length;
        if (count == 0) {
            return null;
        }
        ArrayList<MainLinkAdapter.MainLinkItem> itemList = new ArrayList<>();
        if (isImage) {
            for (int i = 0; i < count; i++) {
                int menuIdx = menuTypes[i];
                int checkValue = PrefZone.imgFlags & DialogSetPopup.MASKS_IMAGE[menuIdx];
                // An entry is kept only if every bit of its mask is set. For example, mask 0b0110
                // with flags 0b0111 gives 0b0110, a match, while flags 0b0101 give 0b0100, so the
                // entry is dropped.
                boolean isFill = checkValue == DialogSetPopup.MASKS_IMAGE[menuIdx];
                if (isFill) {
                    int iconRes = MainApp.isDark ? MainConst.imageMenuIconDarkIds[menuIdx] : MainConst.imageMenuIconLightIds[menuIdx];
                    // Image item 4 gets the video title when the dialog is media-only or the
                    // listener reports a page URL.
                    if (menuIdx == 4 && (mMediaOnly || !TextUtils.isEmpty(mListener.getPageUrl()))) {
                        itemList.add(new MainLinkAdapter.MainLinkItem(menuIdx, iconRes, buildVideoTitle(menuIdx)));
                        continue;
                    }
                    itemList.add(new MainLinkAdapter.MainLinkItem(menuIdx, iconRes, MainConst.imageMenuTitleIds[menuIdx]));
                }
            }
            mImageItemCount = itemList.size();
        } else {
            for (int i = 0; i < count; i++) {
                int menuIdx = menuTypes[i];
                int checkValue = PrefZone.linkFlags & DialogSetPopup.MASKS_LINK[menuIdx];
                boolean isFill = checkValue == DialogSetPopup.MASKS_LINK[menuIdx];
                if (isFill) {
                    // In secret mode, link entry 6 uses a fixed mood icon and the normal_tab title
                    // instead of its table entry.
                    if (PrefSync.secretMode && menuIdx == 6) {
                        int iconRes = MainApp.isDark ?
                                R.drawable.outline_mood_dark_24 : R.drawable.outline_mood_black_24;
                        itemList.add(new MainLinkAdapter.MainLinkItem(menuIdx, iconRes, R.string.normal_tab));
                        continue;
                    }
                    int iconRes = MainApp.isDark ? MainConst.menuIconDarkIds[menuIdx] : MainConst.menuIconLightIds[menuIdx];
                    itemList.add(new MainLinkAdapter.MainLinkItem(menuIdx, iconRes, MainConst.menuTitleIds[menuIdx]));
                }
            }
            mLinkItemCount = itemList.size();
        }
        return itemList;
    }

    /**
     * Returns the image menu title for the index followed by the video label in parentheses, as in
     * "<title> (<video label>)". It returns null once dismiss() has cleared mContext.
     */
    public final String buildVideoTitle(int videoIdx) {
        if (mContext == null) {
            return null;
        }
        // The flag is set before the title is built, so refreshVideoItem stops posting as soon as
        // any video title exists.
        mVideoAdded = true;
        StringBuilder videoTitle = new StringBuilder();
        videoTitle.append(mContext.getString(MainConst.imageMenuTitleIds[videoIdx]))
                .append(" (")
                .append(mContext.getString(R.string.video))
                .append(")");
        return videoTitle.toString();
    }

    /**
     * Shows exactly one of the two header icons and names the matching URL. It then posts
     * DialogUrlLink$10 so that the visible icon is loaded on the UI thread.
     */
    public final void setImageVisible(boolean imageVisible) {
        if (mLinkIcon == null || mImageIcon == null) {
            return;
        }
        if (imageVisible) {
            mLinkIcon.setVisibility(View.GONE);
            mImageIcon.setVisibility(View.VISIBLE);
            updateDisplayName(mImageUrl);
        } else {
            mLinkIcon.setVisibility(View.VISIBLE);
            mImageIcon.setVisibility(View.GONE);
            updateDisplayName(mLinkUrl);
        }
        if (mContentView == null) {
            return;
        }
        mContentView.post(new DialogUrlLink$10(this));
    }

    public final void updateDisplayName(String url) {
        if (mNameView == null) {
            return;
        }
        String title = MainUtil.getUrlTitle(url, false);
        if (TextUtils.isEmpty(title)) {
            mNameView.setText(url);
        } else {
            mNameView.setText(title);
        }
        mDisplayName = MainUtil.getHostName(url, true);
        // A URL without a host name falls back to the whole URL.
        if (TextUtils.isEmpty(mDisplayName)) {
            mDisplayName = url;
        } else if (mDisplayName.length() > 2 && mDisplayName.startsWith(".", 1)) {
            mDisplayName = mDisplayName.substring(2);
        } else if (mDisplayName.length() > 4 && mDisplayName.startsWith("www.")) {
            mDisplayName = mDisplayName.substring(4);
        }
    }

    /**
     * Replaces any existing pager with a new one that holds both recyclers, has limitHeight on and
     * has heightOffset set to 122 dp in pixels, and opens it on the preferred page. The post at
     * the end forces a padding update after the pager is added.
     */
    public final void setupViewPager() {
        if (mContentView == null) {
            return;
        }

        // Removing the old pager's views detaches the recyclers, so the new adapter can add them
        // again.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mContentView.removeView(mViewPager);
        }
        mViewPager = new MyViewPager(mContext);
        MainUtil.setupPager(mViewPager);
        mViewPager.setWrapType(2);
        int maxHeight = (int) MainUtil.dpToPx(mContext, 122.0f);
        mViewPager.limitHeight = true;
        mViewPager.heightOffset = maxHeight;
        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.addOnPageChangeListener(new DialogUrlLink$14(this, mTabLayout));
        // For right-to-left layouts, the pager is mirrored, and each recycler is mirrored again so
        // its content reads normally while the pages swap sides.
        if (MainUtil.isRtl(mContext)) {
            mViewPager.setRotationY(180f);
            if (mLinkRecycler != null) {
                mLinkRecycler.setRotationY(180f);
            }
            if (mImageRecycler != null) {
                mImageRecycler.setRotationY(180f);
            }
        }
        mContentView.addView(mViewPager, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the image preference needs setCurrentItem, because a new pager starts on page 0.
        // Passing false skips the scroll animation.
        if (mImagePref) {
            mViewPager.setCurrentMin(mImageItemCount < mLinkItemCount);
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentMin(mLinkItemCount < mImageItemCount);
        }
        mViewPager.post(new DialogUrlLink$15(this));
    }

    /**
     * Routes a menu click. Link-list ids go to onLinkClick. Image ids 4, 6, 9 and 10 open a popup
     * or start a load here, and any other image id goes to onLinkAction with index 0.
     */
    public static void onItemClick(DialogUrlLink link, View view, int id, boolean isImage) {
        UrlLinkListener listener = link.mListener;
        if (listener == null) {
            return;
        }
        MyDialogLinear contentView = link.mContentView;
        // ignore clicks while the progress view is showing
        if (contentView == null
                || (contentView.mProgressView != null && contentView.mProgressShown)) {
            return;
        }
        if (!isImage) {
            listener.onLinkClick(id, link.mLinkUrl, link.mPageUrl);
            return;
        }

        switch (id) {
            case 4:
                // Item 4 offers the image/video popup only when the dialog is not media-only and a
                // page URL exists. Otherwise it starts the image action directly.
                if (!link.mMediaOnly && !TextUtils.isEmpty(listener.getPageUrl())) {
                    link.showPopupMenu(view, id);
                } else {
                    link.startLinkLoad(true);
                }
                break;
            case 6:
            case 10:
                link.showPopupMenu(view, id);
                break;
            case 9:
                // Item 9 fetches the full image for sharing.
                link.loadImageAsync();
                break;
            default:
                listener.onLinkAction(id, 0, link.mImageUrl, link.mPageUrl, null, link.mMediaOnly);
                break;
        }
    }

    /**
     * Loads mImageUrl into the header icon with Glide after first showing the placeholder. SVG
     * types are sent to loadPictureImage. Network URLs go through getGlideUrl with the referrer,
     * and any other string is loaded as given. Failures are handled by DialogUrlLink$12.
     */
    public static void loadImage(DialogUrlLink link) {
        if (link.mImageIcon == null) {
            return;
        }
        link.mImageIcon.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
        String imageExt = MainUtil.getMimeType(link.mImageUrl, null, null);
        if (Compress.isSvg(imageExt)) {
            link.loadPictureImage();
            return;
        }

        final RequestListener<Drawable> listener = new DialogUrlLink$12(link);
        if (link.mGlideRequests == null) {
            // The Glide request manager is created once per dialog and kept so that dismiss() can
            // clear the icon's request.
            link.mGlideRequests = GlideApp.with(link.mMainActivity);
        }
        if (URLUtil.isNetworkUrl(link.mImageUrl)) {
            String referrer = link.mReferrer;
            // retry without the referrer once the first load has failed
            if (link.mFallbackTried) {
                referrer = null;
            }
            ((GlideRequest) link.mGlideRequests.load(MainUtil.getGlideUrl(link.mImageUrl, referrer)))
                    .listener(listener).into(link.mImageIcon);
        } else {
            ((GlideRequest) link.mGlideRequests.load(link.mImageUrl))
                    .listener(listener).into(link.mImageIcon);
        }
    }

    /**
     * SVG counterpart of loadImage: it decodes into a PictureDrawable and reports to
     * DialogUrlLink$13, using the same referrer and retry rule.
     */
    public final void loadPictureImage() {
        if (mImageIcon == null) {
            return;
        }

        final RequestListener<PictureDrawable> listener = new DialogUrlLink$13(this);
        if (mGlideRequests == null) {
            mGlideRequests = GlideApp.with(mMainActivity);
        }
        if (URLUtil.isNetworkUrl(mImageUrl)) {
            String referrer = mReferrer;
            if (mFallbackTried) {
                referrer = null;
            }
            mGlideRequests.as(PictureDrawable.class)
                    .load(MainUtil.getGlideUrl(mImageUrl, referrer))
                    .listener(listener).into(mImageIcon);
        } else {
            mGlideRequests.as(PictureDrawable.class).load(mImageUrl)
                    .listener(listener).into(mImageIcon);
        }
    }

    /**
     * Shows the progress view and fetches the full image for sharing, with the target type chosen
     * from the URL. An SVG becomes a PictureDrawable, a network URL becomes a downloaded file, and
     * anything else becomes a bitmap. Each target ends either in onImageLoaded or in a failure
     * toast.
     */
    public final void loadImageAsync() {
        if (TextUtils.isEmpty(mImageUrl)) {
            return;
        }
        if (mContentView != null) {
            mContentView.setProgressVisible(true);
        }

        String imageExt = MainUtil.getMimeType(mImageUrl, null, null);
        boolean isSvg = Compress.isSvg(imageExt);
        if (isSvg) {
            // The targets check mContentView themselves, so a result that arrives after dismiss()
            // is ignored.
            DialogUrlLink$20 target = new DialogUrlLink$20(this);
            if (URLUtil.isNetworkUrl(mImageUrl)) {
                String referrer = mReferrer;
                if (mFallbackTried) {
                    referrer = null;
                }
                RequestBuilder builder = GlideApp.with(mMainActivity).as(PictureDrawable.class)
                        .load(MainUtil.getGlideUrl(mImageUrl, referrer));
                builder.into(target);
            } else {
                RequestBuilder builder = GlideApp.with(mMainActivity).as(PictureDrawable.class)
                        .load(mImageUrl);
                builder.into(target);
            }
            return;
        }

        if (URLUtil.isNetworkUrl(mImageUrl)) {
            String referrer = mReferrer;
            if (mFallbackTried) {
                referrer = null;
            }
            RequestBuilder builder = GlideApp.with(mMainActivity).asFile()
                    .load(MainUtil.getGlideUrl(mImageUrl, referrer));
            builder.into(new DialogUrlLink$18(this));
        } else {
            RequestBuilder builder = GlideApp.with(mMainActivity).asBitmap().load(mImageUrl);
            builder.into(new DialogUrlLink$19(this));
        }
    }

    /**
     * Marks any earlier share task cancelled, then posts DialogUrlLink$21 to start a new one with
     * the loaded resource. Nothing starts once mContentView has been cleared.
     */
    public static void onImageLoaded(final DialogUrlLink link, final String linkUrl,
                                     final File linkFile, final Bitmap linkBmp,
                                     final PictureDrawable linkSvg) {
        if (link.mShareTask != null) {
            link.mShareTask.cancelled = true;
        }
        link.mShareTask = null;
        if (link.mContentView == null) {
            return;
        }
        link.mContentView.post(new DialogUrlLink$21(link, linkUrl, linkFile, linkBmp, linkSvg));
    }

    /**
     * Drives the image action for item 4 through mLoadState. In state 0 it starts the MIME worker
     * and moves to state 1; in state 2 it reports at once. For example, a first call with false
     * starts the lookup silently. A later call with true then shows progress and waits while the
     * state is 1, or reports immediately when the state is 2.
     */
    public final void startLinkLoad(boolean performClick) {
        if (TextUtils.isEmpty(mImageUrl)) {
            return;
        }
        // Set before the state check so that the worker, which reads the flag when it finishes,
        // sees the latest request.
        mPendingLoad = performClick;
        // A media-only dialog never runs the lookup, so mMimeType stays null and any report goes
        // out at once.
        if (mMediaOnly) {
            mLoadState = 2;
        }
        if (mLoadState == 0) {
            mLoadState = 1;
            if (performClick) {
                if (mContentView != null) {
                    mContentView.setProgressVisible(true);
                }
            }
            new DialogUrlLink$16(this).start();
        } else if (performClick) {
            if (mLoadState == 1) {
                if (mContentView != null) {
                    mContentView.setProgressVisible(true);
                }
            } else if (mLoadState == 2) {
                mPendingLoad = false;
                if (mContentView == null) {
                    return;
                }
                if (mListener == null) {
                    return;
                }
                mListener.onLinkAction(4, 0, mImageUrl, mPageUrl, mMimeType, mMediaOnly);
            }
        }
    }

    /**
     * Builds a popup anchored at the clicked row for image items 4, 6 and 10, and shows it later
     * through mainView.post. While mPopupMenu is set, further calls return immediately;
     * DialogUrlLink$25 clears the field when the popup closes.
     */
    public final void showPopupMenu(View anchorView, final int popupType) {
        if (mPopupMenu != null) {
            return;
        }
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }

        if (mMainActivity == null) {
            return;
        }
        if (anchorView == null) {
            return;
        }
        // In dark mode, the activity is wrapped in the dark menu theme so the popup matches the
        // dialog.
        if (MainApp.isDark) {
            Context wrapper = new ContextThemeWrapper(mMainActivity, R.style.MenuThemeDark);
            mPopupMenu = new PopupMenu(wrapper, anchorView);
        } else {
            mPopupMenu = new PopupMenu(mMainActivity, anchorView);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NewApiCalls.forceShowIcons(mPopupMenu);
        }
        Menu menu = mPopupMenu.getMenu();
        // Entry ids start at 0. DialogUrlLink$24 passes them on as the action index, and for popup
        // 4 it treats 1 as the video entry.
        if (popupType == 4) {
            menu.add(0, 0, 0, R.string.image);
            menu.add(0, 1, 0, R.string.video);
        } else if (popupType == 6) {
            menu.add(0, 0, 0, R.string.google);
            menu.add(0, 1, 0, R.string.bing);
            menu.add(0, 2, 0, R.string.yandex);
        } else if (popupType == 10) {
            menu.add(0, 0, 0, R.string.soul_home);
            menu.add(0, 1, 0, R.string.phone_home);
        } else {
            return;
        }
        mPopupMenu.setOnMenuItemClickListener(new DialogUrlLink$24(this, popupType));
        mPopupMenu.setOnDismissListener(new DialogUrlLink$25(this));
        if (mainView == null) {
            return;
        }
        mainView.post(new DialogUrlLink$26(this));
    }

    /**
     * Gives image item 4 its video title after the list was built without it. mVideoAdded makes
     * this a one-time step, and the update is posted through the image recycler.
     */
    public final void refreshVideoItem() {
        if (mVideoAdded) {
            return;
        }
        if (mImageAdapter == null) {
            return;
        }
        if (mImageRecycler == null) {
            return;
        }
        mImageRecycler.post(new DialogUrlLink$17(this));
    }
}
