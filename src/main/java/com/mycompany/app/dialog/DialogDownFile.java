/*
 * Shows a bottom dialog where the user confirms a file name and download folder for a URL, then
 * passes the chosen target to a DownUrlListener. The constructor hands a layout to setBotView, and
 * its onViewCreated callback wires the views, trims the suggested name, fills the editor through
 * updateName and shows the dialog. Depending on the ad flag and the shared native ad, the header
 * shows either a Glide preview of the URL (loadIcon or loadPicture, then fitImageWidth) or an ad
 * placed by refreshAd and updateAdVisibility. Applying runs saveFile, which builds a UriItem on a
 * worker thread and posts back to call onDownUrl and dismiss. dismiss releases views and nulls
 * fields, so posted work and late callbacks check for null and stop.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.data.DataAdDefault;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;

/**
 * View fields are set only inside onViewCreated and are nulled again by dismiss, so every posted
 * runnable and listener below first checks the fields it uses.
 */
public class DialogDownFile extends MyDialogBottom {

    private MainActivity mActivity;
    private Context mContext;

    private DialogDownUrl.DownUrlListener mListener;
    /**
     * Fixed at construction; when false the ad frame is never looked up, mAdFrame stays null and
     * the ad branches below are skipped.
     */
    private final boolean mIsAdAble;
    /**
     * Holds the suggested name only until onViewCreated reads it into a local and clears it.
     */
    private String mDefName;
    private String mUrl;
    /**
     * Sent with the first Glide request and passed on to onDownUrl; a retried preview load goes
     * without it.
     */
    private String mReferer;

    private MyLineFrame mIconFrame;
    private MyRoundImage mIconView;
    private MyRoundImage mImageView;
    /**
     * Hidden first target for a preview load; its result becomes the placeholder of the second
     * load into mImageView.
     */
    private ImageView mTempView;
    private TextView mNameView;

    private MyLineLinear mEditFrame;
    private TextView mExistTitle;
    private MyEditText mEditText;
    private MyLineRelative mPathView;
    private TextView mPathInfo;
    private MyButtonImage mPlayButton;
    private MyLineLinear mButtonView;
    private TextView mApplyView;

    /**
     * Set while an apply is queued, so a repeated tap or editor action before the posted saveFile
     * runs is ignored.
     */
    private boolean mApplyRunning;
    /**
     * Carries the cleaned file name from saveFile into its worker thread, which reads and clears
     * it.
     */
    private String mApplyFile;

    /**
     * Last non-empty suggested name; updateName(null) keeps it, so changing folders does not lose
     * it.
     */
    private String mInputName;
    /**
     * Text most recently put into the editor by updateName; the TextWatcher compares against it to
     * tell user edits from programmatic ones.
     */
    private String mDispName;
    /**
     * Becomes true on the first user edit and is never reset, after which updateName keeps the
     * editor text instead of the suggestion.
     */
    private boolean mNameChanged;

    private MyRoundFrame mAdFrame;
    private MyAdNative mAdNative;

    /**
     * Null for non-network URLs, in which case the plain URL string is loaded instead.
     */
    private GlideUrl mGlideUrl;
    private GlideRequests mGlideApp;
    /**
     * Set on the first failed load with a GlideUrl, so only one retry is made and that retry drops
     * the referer.
     */
    private boolean mGlideRetry;
    /**
     * First loaded preview; used for sizing and as the placeholder of the second load.
     */
    private Drawable mGlideDrawable;

    /**
     * Passes the UriItem built on the worker thread to the runnable posted back to the editor.
     */
    private MainUri.UriItem uriItem;
    /**
     * Non-null while the folder menu exists; clicks on the path row are ignored until its dismiss
     * listener clears it.
     */
    private PopupMenu mPopupMenu;
    private ArrayList<String> mUriList;

    public DialogDownFile(MainListDown activity, String url, String referer, String fileName,
                          boolean adAble, DialogDownUrl.DownUrlListener listener) {
        super(activity);

        mActivity = activity;
        mContext = getContext();
        mUrl = url;
        mReferer = referer;
        mListener = listener;
        mIsAdAble = adAble;
        mDefName = fileName;

        setBotView(R.layout.dialog_down_url, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // The name is read once into a local and the field cleared; every later step in
                // this callback uses the local copy.
                String name = mDefName;
                mDefName = null;
                // Without an inflated view nothing is wired and this callback does not call show.
                if (view == null) {
                    return;
                }

                mIconFrame = view.findViewById(R.id.icon_frame);
                mIconView = view.findViewById(R.id.icon_view);
                mNameView = view.findViewById(R.id.name_view);
                mImageView = view.findViewById(R.id.image_view);
                mEditFrame = view.findViewById(R.id.edit_frame);
                mExistTitle = view.findViewById(R.id.exist_title);
                mEditText = view.findViewById(R.id.edit_text);
                mPathView = view.findViewById(R.id.path_view);
                mPathInfo = view.findViewById(R.id.path_info);
                mTempView = view.findViewById(R.id.temp_view);
                mButtonView = view.findViewById(R.id.button_view);
                mApplyView = view.findViewById(R.id.apply_view);

                // The item frame and play button are made visible before the theme colors below
                // are applied.
                view.findViewById(R.id.item_frame).setVisibility(View.VISIBLE);
                mPlayButton = view.findViewById(R.id.item_play);
                mPlayButton.setVisibility(View.VISIBLE);

                if (MainApp.isDark) {
                    ((TextView) view.findViewById(R.id.edit_title)).setTextColor(-6184543);
                    ((TextView) view.findViewById(R.id.path_title)).setTextColor(-6184543);
                    mExistTitle.setBackgroundColor(-12632257);
                    mExistTitle.setTextColor(-2434342);
                    mNameView.setTextColor(-328966);
                    mEditText.setTextColor(-328966);
                    mPathInfo.setTextColor(-328966);
                    mPathView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                    mPlayButton.setImageResource(R.drawable.baseline_play_arrow_dark_24);
                    mPlayButton.setBgNorColor(-11513776);
                } else {
                    ((TextView) view.findViewById(R.id.edit_title)).setTextColor(-10395295);
                    ((TextView) view.findViewById(R.id.path_title)).setTextColor(-10395295);
                    mExistTitle.setBackgroundColor(-460552);
                    mExistTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_sub));
                    mNameView.setTextColor(-16777216);
                    mEditText.setTextColor(-16777216);
                    mPathInfo.setTextColor(-16777216);
                    mPathView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setBackgroundResource(R.drawable.selector_normal);
                    mApplyView.setTextColor(-14784824);
                    mPlayButton.setImageResource(R.drawable.baseline_play_arrow_black_24);
                    mPlayButton.setBgNorColor(-460552);
                }

                // True when the name is shown and a preview should be loaded; it stays false when
                // a shared ad is expected, leaving the name empty so the ad fills the header.
                boolean btnAbleAd = false;
                if (mIsAdAble) {
                    // The inherited mIsDynamic flag is set together with the ad frame lookup.
                    mIsDynamic = true;
                    mAdFrame = view.findViewById(R.id.ad_frame);
                }
                // With an ad frame, the name and preview are used only when there is no shared ad
                // or it does not want a request; with no frame they are always used.
                if (mAdFrame != null) {
                    MyAdNative adNative = DataAdDefault.getInstance().adNative;
                    if (adNative == null || !adNative.shouldRequest()) {
                        mNameView.setText(name);
                        btnAbleAd = true;
                    }
                } else {
                    mNameView.setText(name);
                    btnAbleAd = true;
                }

                // The stored download folder is checked against the known URI list, and the result
                // is written back into PrefPath.mUriDown.
                mUriList = MainUri.getUriList(mContext);
                PrefPath.mUriDown = MainUri.checkUriPath(mContext, PrefPath.mUriDown, mUriList);
                // The extension is split off and its length taken from the 190 limit before the
                // base is shortened by getFileTitle, with "Download" as its third argument.
                // Example: "photo.jpeg" gives ext ".jpeg", maxLength 185 and base "photo", so the
                // result is getFileTitle(185, "photo", "Download") + ".jpeg". A name without a dot
                // goes whole to getFileTitle with 190.
                if (!TextUtils.isEmpty(name)) {
                    String ext = null;
                    int maxLength = 190;
                    int pos = name.lastIndexOf(".");
                    if (pos != -1) {
                        ext = name.substring(pos);
                        if (ext != null) {
                            maxLength -= ext.length();
                            if (pos < name.length()) {
                                name = name.substring(0, pos);
                            }
                        }
                    }
                    if (ext != null) {
                        name = MainUtil.getFileTitle(maxLength, name, "Download") + ext;
                    } else {
                        name = MainUtil.getFileTitle(maxLength, name, "Download");
                    }
                }
                // Called even when the name is empty, so the path row and editor state are still
                // filled in.
                updateName(name);
                MainUtil.initEditText(mEditText, false);

                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                        // empty
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        // empty
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Once set, mNameChanged stays true. updateName assigns mDispName before
                        // setText, so its own updates compare equal here and do not count as
                        // edits.
                        if (mNameChanged || s == null) {
                            return;
                        }
                        if (!MainUtil.isEqualText(mDispName, s.toString())) {
                            mNameChanged = true;
                        }
                    }
                });
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView c, int action, KeyEvent k) {
                        // The same guard as the apply button: the save is posted to run after this
                        // event, and the flag is cleared once saveFile returns, which is right
                        // after it starts its worker thread.
                        if (mEditText == null) {
                            return true;
                        }
                        if (mApplyRunning) {
                            return true;
                        }
                        mApplyRunning = true;
                        mEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                saveFile();
                                mApplyRunning = false;
                            }
                        });
                        return true;
                    }
                });
                mPathView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no known folders the directory picker opens straight away instead
                        // of a menu.
                        if (mUriList == null || mUriList.isEmpty()) {
                            MainUtil.selectDirectory(mActivity, PrefPath.mUriDown);
                            return;
                        }
                        if (mPopupMenu != null) {
                            return;
                        }
                        if (mPopupMenu != null) {
                            mPopupMenu.dismiss();
                            mPopupMenu = null;
                        }
                        if (mActivity == null || view == null) {
                            return;
                        }
                        if (MainApp.isDark) {
                            mPopupMenu = new PopupMenu(
                                    new ContextThemeWrapper(mActivity, R.style.MenuThemeDark), view);
                        } else {
                            mPopupMenu = new PopupMenu(mActivity, view);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (MainUtil.useMenuIcon(mContext)) {
                                NewApiCalls.forceShowIcons(mPopupMenu);
                            }
                        }
                        // Item ids match mUriList indexes, and the extra last item opens the
                        // picker. Example: two URIs give ids 0 and 1 for the folders and id 2 for
                        // direct selection.
                        Menu menu = mPopupMenu.getMenu();
                        int index = 0;
                        for (String uri : mUriList) {
                            menu.add(0, index, 0, MainUri.getDisplayPath(mContext, uri));
                            index += 1;
                        }
                        menu.add(0, index, 0, R.string.direct_select);
                        mPopupMenu.setOnMenuItemClickListener(
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        int order = item.getItemId();
                                        // An id at or past the list size is the direct-select
                                        // item, and a list emptied in the meantime also falls back
                                        // to the picker.
                                        if (mUriList == null || order >= mUriList.size()) {
                                            MainUtil.selectDirectory(mActivity, PrefPath.mUriDown);
                                            return true;
                                        }
                                        String path = mUriList.get(order);
                                        if (TextUtils.isEmpty(path)) {
                                            return true;
                                        }
                                        // Picking the current folder changes nothing; a different
                                        // one is saved under "mUriDown" and updateName(null)
                                        // refreshes the path text while keeping the suggested
                                        // name.
                                        if (!path.equals(PrefPath.mUriDown)) {
                                            PrefPath.mUriDown = path;
                                            PrefSet.saveString(6, mContext, "mUriDown", path);
                                            updateName(null);
                                        }
                                        return true;
                                    }
                                });
                        // Clearing the field on dismiss lets the next click on the path row build
                        // a new menu.
                        mPopupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                if (mPopupMenu != null) {
                                    mPopupMenu.dismiss();
                                    mPopupMenu = null;
                                }
                            }
                        });
                        // Showing is posted to the dialog root view; the runnable checks the field
                        // again in case the menu was cleared in between.
                        if (mainView != null) {
                            mainView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPopupMenu != null) {
                                        mPopupMenu.show();
                                    }
                                }
                            });
                        }
                    }
                });
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mApplyView == null) {
                            return;
                        }
                        if (mApplyRunning) {
                            return;
                        }
                        mApplyRunning = true;
                        mApplyView.post(new Runnable() {
                            @Override
                            public void run() {
                                saveFile();
                                mApplyRunning = false;
                            }
                        });
                    }
                });
                mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onDownClick(mUrl, null, "image/*", false);
                        }
                    }
                });

                // Header visibility is settled before the dialog is shown, using isFullScreen as
                // the redraw flag.
                updateAdVisibility(isFullScreen());
                show();

                // The preview load is posted, and inside it the shared ad is checked again; if it
                // now wants a request the preview is skipped and the ad takes the header.
                if (btnAbleAd) {
                    mIconView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdFrame != null) {
                                MyAdNative adNative = DataAdDefault.getInstance().adNative;
                                if (adNative != null && adNative.shouldRequest()) {
                                    return;
                                }
                            }
                            loadIcon();
                        }
                    });
                }

                if (mAdFrame == null) {
                    return;
                }
                // The ad is fetched after layout. Ready and failed callbacks both call
                // refreshAd(false), which only rearranges views without requesting again; a click
                // on the ad closes the dialog. The closing refreshAd(true) is the one call allowed
                // to request.
                mAdFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdFrame == null) {
                            return;
                        }
                        MyAdNative adNative = DataAdDefault.getInstance().getAdNative(mContext);
                        if (adNative == null) {
                            return;
                        }
                        mAdNative = adNative;
                        adNative.setListener(new MyAdNative.AdNativeListener() {
                            @Override
                            public void onAdReady(MyAdNative ad) {
                                refreshAd(false);
                            }

                            @Override
                            public void onAdFailed(MyAdNative ad) {
                                refreshAd(false);
                            }

                            @Override
                            public void onAdClicked() {
                                dismiss();
                            }
                        });
                        refreshAd(true);
                    }
                });
            }
        });
    }

    /**
     * Teardown order matters: the popup and ad are detached first, Glide requests are cleared
     * while their target views still exist, then custom views are released and all references
     * nulled so pending posts stop at their null checks.
     */
    @Override
    public void dismiss() {
        dialogShown = false;
        // A null context means teardown already ran, so a second call returns without reaching
        // super.dismiss.
        if (mContext == null) {
            return;
        }
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
        if (mAdFrame != null) {
            try {
                mAdFrame.removeAllViewsInLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdFrame = null;
        }
        if (mAdNative != null) {
            // The ad is hidden only when it is no longer attached; removeAllViewsInLayout above
            // normally detaches it from the frame.
            if (mAdNative.getParent() == null) {
                mAdNative.setVisibility(View.GONE);
            }
            mAdNative = null;
        }
        if (mGlideApp != null) {
            if (mTempView != null) {
                mGlideApp.clear(mTempView);
            }
            if (mImageView != null) {
                mGlideApp.clear(mImageView);
            }
            mGlideApp = null;
        }
        if (mIconFrame != null) {
            mIconFrame.release();
            mIconFrame = null;
        }
        if (mIconView != null) {
            mIconView.release();
            mIconView = null;
        }
        if (mImageView != null) {
            mImageView.release();
            mImageView = null;
        }
        if (mEditFrame != null) {
            mEditFrame.release();
            mEditFrame = null;
        }
        if (mEditText != null) {
            mEditText.release();
            mEditText = null;
        }
        if (mPathView != null) {
            mPathView.release();
            mPathView = null;
        }
        if (mPlayButton != null) {
            mPlayButton.release();
            mPlayButton = null;
        }
        if (mButtonView != null) {
            mButtonView.release();
            mButtonView = null;
        }
        mActivity = null;
        mContext = null;
        mListener = null;
        mUrl = null;
        mReferer = null;
        mNameView = null;
        mExistTitle = null;
        mPathInfo = null;
        mTempView = null;
        mApplyView = null;
        mInputName = null;
        mDispName = null;
        mGlideUrl = null;
        mGlideDrawable = null;
        mUriList = null;
        super.dismiss();
    }

    /**
     * A default icon is shown first. SVG mime types go to loadPicture; anything else is loaded
     * into the hidden temp view, and on success a second load with the same model goes into
     * mImageView using the first result as placeholder.
     */
    private void loadIcon() {
        if (mIconView == null) {
            return;
        }
        mIconView.setColorAndIcon(-460552, R.drawable.outline_image_black_24);
        String mimeType = MainUtil.getMimeType(mUrl, null, null);
        if (Compress.isSvg(mimeType)) {
            loadPicture();
            return;
        }

        RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide also deliver the drawable to the temp view as usual.
                if (mGlideApp == null || mIconView == null) {
                    return false;
                }
                mGlideDrawable = resource;
                fitImageWidth();
                mIconView.setVisibility(View.GONE);
                mNameView.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGlideApp == null || mGlideDrawable == null || mImageView == null) {
                            return;
                        }
                        mGlideApp.clear(mTempView);
                        if (mGlideUrl != null) {
                            mGlideApp.load(mGlideUrl).placeholder(mGlideDrawable).into(mImageView);
                        } else {
                            mGlideApp.load(mUrl).placeholder(mGlideDrawable).into(mImageView);
                        }
                    }
                });
                return false;
            }

            // Only a GlideUrl load that has not yet been retried is tried again, once, posted so
            // it starts outside this callback; returning true tells Glide the failure is handled,
            // so the target gets no failure callback.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (mGlideUrl != null && !mGlideRetry && mTempView != null) {
                    mGlideRetry = true;
                    mTempView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadIcon();
                        }
                    });
                }
                return true;
            }
        };

        mIsDynamic = true;
        mTempView.setVisibility(View.INVISIBLE);
        // Example: first attempt on an http URL builds a GlideUrl with the referer; if it fails,
        // mGlideRetry turns true and the repeat builds one with a null referer; a second failure
        // is not retried. Non-network URLs load the string directly and are never retried.
        if (URLUtil.isNetworkUrl(mUrl)) {
            // the retried load goes without the referer
            String referer = mGlideRetry ? null : mReferer;
            mGlideUrl = MainUtil.getGlideUrl(mUrl, referer);
        } else {
            mGlideUrl = null;
        }
        // One request manager per dialog, bound to the activity and cleared in dismiss.
        if (mGlideApp == null) {
            mGlideApp = GlideApp.with(mActivity);
        }
        if (mGlideUrl != null) {
            mGlideApp.load(mGlideUrl).listener(glideListener).into(mTempView);
        } else {
            mGlideApp.load(mUrl).listener(glideListener).into(mTempView);
        }
    }

    /**
     * Same two-step flow as loadIcon, but requests are typed as PictureDrawable for SVG data, and
     * only this path puts mImageView on a software layer before showing it.
     */
    private void loadPicture() {
        RequestListener<PictureDrawable> glideListener = new RequestListener<PictureDrawable>() {
            @Override
            public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (mGlideApp == null || mIconView == null) {
                    return false;
                }
                mGlideDrawable = resource;
                fitImageWidth();
                mIconView.setVisibility(View.GONE);
                mNameView.setVisibility(View.GONE);
                mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGlideApp == null || mGlideDrawable == null || mImageView == null) {
                            return;
                        }
                        mGlideApp.clear(mTempView);
                        if (mGlideUrl != null) {
                            mGlideApp.as(PictureDrawable.class).load(mGlideUrl).placeholder(mGlideDrawable).into(
                                    mImageView);
                        } else {
                            mGlideApp.as(PictureDrawable.class).load(mUrl).placeholder(mGlideDrawable).into(
                                    mImageView);
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
                // Same single retry rule as loadIcon, calling back into loadPicture.
                if (mGlideUrl != null && !mGlideRetry && mTempView != null) {
                    mGlideRetry = true;
                    mTempView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadPicture();
                        }
                    });
                }
                return true;
            }
        };

        mIsDynamic = true;
        mTempView.setVisibility(View.INVISIBLE);
        if (URLUtil.isNetworkUrl(mUrl)) {
            // the retried load goes without the referer
            String referer = mGlideRetry ? null : mReferer;
            mGlideUrl = MainUtil.getGlideUrl(mUrl, referer);
        } else {
            mGlideUrl = null;
        }
        if (mGlideApp == null) {
            mGlideApp = GlideApp.with(mActivity);
        }
        if (mGlideUrl != null) {
            mGlideApp.as(PictureDrawable.class).load(mGlideUrl).listener(glideListener).into(mTempView);
        } else {
            mGlideApp.as(PictureDrawable.class).load(mUrl).listener(glideListener).into(mTempView);
        }
    }

    /**
     * Keeps the image view height fixed and derives its width from the drawable aspect ratio,
     * capped at the icon frame width minus side padding on both sides. Example: height 300 and a
     * 800x400 drawable give 600; with a frame width of 500 and sidePadding 20 the cap is 460, so
     * the width becomes 460.
     */
    private void fitImageWidth() {
        if (mGlideDrawable == null || mImageView == null || mIconFrame == null) {
            return;
        }
        // The layout params cast assumes a FrameLayout parent; any exception here is printed and
        // the width left as is.
        try {
            int dw = mGlideDrawable.getIntrinsicWidth();
            int dh = mGlideDrawable.getIntrinsicHeight();
            // Drawables without an intrinsic size, a non-positive height such as a wrap or match
            // constant, or a frame not yet laid out (width 0) leave the layout unchanged.
            if (dw <= 0 || dh <= 0) {
                return;
            }
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            if (params == null || params.height <= 0) {
                return;
            }
            int maxW = mIconFrame.getWidth() - (MainApp.sidePadding * 2);
            if (maxW <= 0) {
                return;
            }
            int nW = Math.round(params.height * ((float) dw / dh));
            params.width = nW > maxW ? maxW : nW;
            mImageView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: a folder must be chosen, the name must be non-empty, and its byte
     * length must not exceed 200. Only then is the name cleaned, the keyboard hidden and the
     * worker thread started.
     */
    private void saveFile() {
        if (mContext == null || mEditText == null) {
            return;
        }
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            MainUtil.showToast(mContext, R.string.select_dir);
            return;
        }
        String fileName = MainUtil.getEditText(mEditText, true);
        if (TextUtils.isEmpty(fileName)) {
            MainUtil.showToast(mContext, R.string.input_name);
            return;
        }
        // The limit counts bytes, not characters, so a name of 70 characters that each take three
        // bytes (210 bytes) is refused although it is short.
        byte[] bytes = fileName.getBytes();
        if (bytes != null && bytes.length > 200) {
            MainUtil.showToast(mContext, R.string.long_name);
            return;
        }
        fileName = MainUtil.fixFileName(fileName);
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        mApplyFile = fileName;
        // Building the UriItem runs off the UI thread; the result is posted back through the
        // editor. If the dialog was dismissed meanwhile, mEditText is null and the listener is not
        // called.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String saveName = mApplyFile;
                mApplyFile = null;
                if (mListener != null) {
                    // Skipped when there is no listener, in which case uriItem stays null.
                    uriItem = MainUri.createUriItem(
                            mContext, PrefPath.mUriDown, null, saveName);
                }
                if (mEditText == null) {
                    return;
                }
                mEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        // The item is taken from the shared field and the field cleared before the
                        // listener gets the URL, item and referer; the dialog closes after the
                        // call.
                        MainUri.UriItem saveItem = uriItem;
                        uriItem = null;
                        if (mListener != null) {
                            mListener.onDownUrl(mUrl, saveItem, 1, false, null, mReferer);
                        }
                        dismiss();
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * A non-empty argument replaces mInputName, while null keeps it. After a user edit the current
     * text is kept and cleaned again; otherwise the suggestion is used.
     */
    private void updateName(String name) {
        if (mEditText == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            mInputName = name;
        }
        if (mNameChanged) {
            name = MainUtil.fixFileName(MainUtil.getEditText(mEditText, true));
        } else {
            name = MainUtil.fixFileName(mInputName);
        }
        // With no folder chosen the editor still gets the name, and the path row shows the
        // not-selected text in a warning color.
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            mDispName = name;
            mEditText.setText(name);
            mPathInfo.setText(R.string.not_selected);
            mPathInfo.setTextColor(-769226);
            // Without an ad frame the edit frame draws its line and the exists title is hidden;
            // with an ad frame both are left untouched.
            if (mAdFrame == null) {
                mEditFrame.setDrawLine(true);
                mExistTitle.setVisibility(View.GONE);
            }
            return;
        }
        mPathInfo.setText(MainUri.getDisplayPath(mContext, PrefPath.mUriDown));
        // Resets the path text color after a possible earlier warning color.
        mPathInfo.setTextColor(MainApp.isDark ? -328966 : -16777216);
        // An empty name is written too, so the editor is cleared rather than left with older text.
        if (TextUtils.isEmpty(name)) {
            mDispName = name;
            mEditText.setText(name);
            if (mAdFrame == null) {
                mEditFrame.setDrawLine(true);
                mExistTitle.setVisibility(View.GONE);
            }
            return;
        }
        if (mAdFrame == null) {
            mEditFrame.setDrawLine(true);
            mExistTitle.setVisibility(View.GONE);
        }
        mDispName = name;
        mEditText.setText(name);
    }

    /**
     * Only an ad that can load is placed. If it needs a reload, just visibility is updated and a
     * request is made only when reload is true, so the ad's own ready or failed callbacks cannot
     * trigger a further request.
     */
    private void refreshAd(boolean reload) {
        if (mAdFrame == null) {
            return;
        }
        if (mAdNative != null && mAdNative.canLoad()) {
            if (mAdNative.needsReload()) {
                updateAdVisibility(isFullScreen());
                if (reload) {
                    mAdNative.requestAd();
                }
                return;
            }
            try {
                ViewParent parent = mAdNative.getParent();
                // An ad not already in this frame is removed from its old parent and added full
                // width, wrapped in height and centered vertically, after the frame's children are
                // cleared.
                if (parent == null || !parent.equals(mAdFrame)) {
                    MainUtil.removeFromParent(mAdNative);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mAdFrame.removeAllViewsInLayout();
                    mAdFrame.addView(mAdNative, params);
                }
                mAdNative.setDarkMode(true);
                updateAdVisibility(isFullScreen());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // With no loadable ad only the visibility is recalculated.
        updateAdVisibility(isFullScreen());
    }

    /**
     * With redraw set and a landscape screen the whole header, ad and preview alike, is hidden.
     * Otherwise the ad shows instead of the preview while it wants a request, and the preview
     * frame shows when it does not.
     */
    private void updateAdVisibility(boolean redraw) {
        if (mIconFrame == null) {
            return;
        }
        if (redraw) {
            if (MainUtil.isLandscape(mContext)) {
                if (mAdNative != null) {
                    mAdNative.setVisibility(View.GONE);
                }
                if (mAdFrame != null) {
                    mAdFrame.setVisibility(View.GONE);
                }
                mIconFrame.setVisibility(View.GONE);
                return;
            }
        }
        // The ad frame is shown only while the ad reports it should request; otherwise ad and
        // frame are hidden and the icon frame made visible.
        if (mAdNative != null && mAdNative.shouldRequest()) {
            if (mAdNative != null) {
                mAdNative.setVisibility(View.VISIBLE);
            }
            if (mAdFrame != null) {
                mAdFrame.setVisibility(View.VISIBLE);
            }
            mIconFrame.setVisibility(View.GONE);
            return;
        }
        if (mAdNative != null) {
            mAdNative.setVisibility(View.GONE);
        }
        if (mAdFrame != null) {
            mAdFrame.setVisibility(View.GONE);
        }
        mIconFrame.setVisibility(View.VISIBLE);
    }
}
