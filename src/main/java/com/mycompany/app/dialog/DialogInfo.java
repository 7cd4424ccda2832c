/*
 * Builds a bottom dialog that shows details for one list item, and holds the state that the Info*
 * helper classes read and write. The constructor passes the layout to InfoViewListener, which
 * fills in the text rows, shows the dialog and posts InfoIconTask. That task, the Glide listeners
 * and the metadata threads then fill in the icon and the preview. Images load in two stages: Glide
 * first loads into the invisible tempView, and on success the drawable is kept, imageView is
 * resized, and the same source is loaded into imageView with that drawable as placeholder. dismiss
 * nulls the views, item and Glide fields, and the listeners and tasks test these fields before
 * they touch any view.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequest;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRoundImage;

public class DialogInfo extends MyDialogBottom {
    public static final int ZERO = 0;

    public MyDialogLinear dialogView;
    public FrameLayout iconFrame;
    public MyRoundImage iconView;
    public MyRoundImage imageView;
    public ImageView tempView;
    public MyCoverView loadView;
    public MainListLoader listLoader;
    /**
     * Glide model for the current load built by getGlideUrl. While it is null, the url and SVG
     * listeners schedule no retry, and the SVG stages load item.url instead.
     */
    public GlideUrl imageUrl;
    public GlideRequests glideRequests;
    public Drawable drawable;
    /**
     * Set by InfoUrlListener or InfoSvgListener on the first failure. Once it is true, later loads
     * pass a null thumb to getGlideUrl and no further retry is posted, so each dialog retries at
     * most once.
     */
    public boolean urlFailed;
    public MainActivity activity;
    public Context context;
    /**
     * Kind code given by the caller. It decides which rows appear and how the icon is chosen.
     */
    public final int type;
    public MainItem.ChildItem item;
    /**
     * Fixed in the constructor from type. When true, the path row is shown and the size row is
     * dropped, except for type 23.
     */
    public boolean hasPath;

    /**--------------------------------------------------------------------------------------------
     * constructor
     * -------------------------------------------------------------------------------------------*/
    public DialogInfo(MainActivity activity, int type, MainItem.ChildItem item) {
        super(activity);

        this.activity = activity;
        context = getContext();
        this.type = type;
        this.item = item;
        // Types 17 to 22, 25 to 27, 32 and 33 always get the path row. Type 23 gets it only when
        // URLUtil.isNetworkUrl accepts item.url, meaning an http or https url. Every other type
        // leaves hasPath false.
        switch (type) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 25:
            case 26:
            case 27:
            case 32:
            case 33:
                hasPath = true;
                break;
            case 23:
                if (URLUtil.isNetworkUrl(item.url)) {
                    hasPath = true;
                }
                break;
        }

        // This runs after type, item and hasPath are set, so InfoViewListener finds them ready
        // whenever it runs.
        setBotView(R.layout.dialog_info, new InfoViewListener(this));
    }

    /**--------------------------------------------------------------------------------------------
     * loadIcon
     * -------------------------------------------------------------------------------------------*/
    public static void loadIcon(DialogInfo info) {
        // Shows the item's color icon as a fallback, then tries to load item.name as an image over
        // it. It is used for type 22 by InfoIconTask and again by InfoUrlRetry. It returns early
        // once dismiss has nulled iconView or item.
        if (info.iconView == null) {
            return;
        }
        MainItem.ChildItem item = info.item;
        if (item == null) {
            return;
        }
        info.iconView.setColorAndIcon(item.iconColor, item.iconRes);
        info.iconView.setVisibility(View.VISIBLE);
        info.iconFrame.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.name)) {
            return;
        }

        String name = info.item.name;
        // SVG names are loaded as pictures instead.
        if (Compress.isSvg(MainUtil.getFileName(name, null, null))) {
            info.loadSvgImage();
            return;
        }

        InfoUrlListener listener = new InfoUrlListener(info);
        // tempView stays invisible. It only receives the first load, so InfoUrlListener gets the
        // drawable before imageView shows anything.
        info.tempView.setVisibility(View.INVISIBLE);
        String url = info.item.name;
        // after a failed load the url is requested without the thumbnail
        String thumb = info.urlFailed ? null : url;
        info.imageUrl = MainUtil.getGlideUrl(url, thumb);
        // Created lazily on the activity and shared by the listeners and tasks, which treat null
        // as a dismissed dialog.
        if (info.glideRequests == null) {
            info.glideRequests = GlideApp.with(info.activity);
        }
        ((GlideRequest) info.glideRequests.load(info.imageUrl)).listener(listener).into(info.tempView);
    }

    /**--------------------------------------------------------------------------------------------
     * resizeImage
     * -------------------------------------------------------------------------------------------*/
    public static void resizeImage(DialogInfo info) {
        // Sets imageView's width to the drawable's aspect ratio at its fixed layout height, capped
        // at the iconFrame width minus twice MainApp.sidePadding. Example: a 400x200 drawable with
        // height 100 gives ratio 2.0 and calcWidth 200; with a frame width of 180 and padding 10,
        // maxWidth is 160, so the width becomes 160. A zero or unknown size anywhere, including a
        // frame not yet laid out, leaves the layout unchanged.
        if (info.drawable == null || info.imageView == null || info.iconFrame == null) {
            return;
        }
        try {
            int imageWidth = info.drawable.getIntrinsicWidth();
            int imageHeight = info.drawable.getIntrinsicHeight();
            if (imageWidth <= 0 || imageHeight <= 0) {
                return;
            }
            FrameLayout.LayoutParams imageParams =
                    (FrameLayout.LayoutParams) info.imageView.getLayoutParams();
            if (imageParams == null || imageParams.height <= 0) {
                return;
            }
            int maxWidth = info.iconFrame.getWidth() - (MainApp.sidePadding * 2);
            if (maxWidth <= 0) {
                return;
            }
            float ratio = (float) imageWidth / (float) imageHeight;
            int calcWidth = Math.round(imageParams.height * ratio);
            imageParams.width = calcWidth <= maxWidth ? calcWidth : maxWidth;
            info.imageView.setLayoutParams(imageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**--------------------------------------------------------------------------------------------
     * dismiss
     * -------------------------------------------------------------------------------------------*/
    @Override
    public final void dismiss() {
        // Releases the Glide targets and custom views, then nulls the fields the callbacks test,
        // so a metadata thread, Glide listener or posted task that runs later finds null and
        // returns. Because context is nulled, a second call only resets dialogShown and returns
        // before super.dismiss.
        dialogShown = false;
        if (context == null) {
            return;
        }

        // Both targets are cleared before the views are released, which stops pending loads from
        // delivering into them.
        if (glideRequests != null) {
            if (tempView != null) {
                glideRequests.clear(tempView);
            }
            if (imageView != null) {
                glideRequests.clear(imageView);
            }
            glideRequests = null;
        }

        if (dialogView != null) {
            dialogView.release();
            dialogView = null;
        }

        if (iconView != null) {
            iconView.release();
            iconView = null;
        }

        if (imageView != null) {
            imageView.release();
            imageView = null;
        }

        if (loadView != null) {
            loadView.hide(false);
            loadView = null;
        }

        if (listLoader != null) {
            listLoader.reset();
            listLoader = null;
        }
        activity = null;
        context = null;
        item = null;
        iconFrame = null;
        tempView = null;
        imageUrl = null;
        drawable = null;
        super.dismiss();
    }

    /**--------------------------------------------------------------------------------------------
     * resizeIcon
     * -------------------------------------------------------------------------------------------*/
    public final void resizeIcon(Bitmap bitmap) {
        // Sizes iconView for a loaded thumbnail. Items with a path, and type 29 items with
        // fileType 8, get a square of MainApp.fullSize: type 32 is fit-centered and the others use
        // small-icon mode. Other items get a 140dp height and a width from the bitmap ratio.
        // Example: a 300x150 bitmap at 420px height (140dp at density 3) gets width 840.
        if (!MainUtil.isValidBitmap(bitmap)) {
            return;
        }
        if (iconView == null) {
            return;
        }
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) iconView.getLayoutParams();
        if (params == null) {
            return;
        }
        if (hasPath || (type == 29 && item.fileType == 8)) {
            if (type == 32) {
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                iconView.setIconSmall(true);
            }
            params.width = params.height = MainApp.fullSize;
        } else {
            params.height = Math.round(MainUtil.dpToPx(context, 140.0f));
            params.width = Math.round(
                    ((float) bitmap.getWidth() / (float) bitmap.getHeight()) * params.height);
        }
    }

    /**--------------------------------------------------------------------------------------------
     * loadSvgImage
     * -------------------------------------------------------------------------------------------*/
    public final void loadSvgImage() {
        // Same two-stage load as loadIcon, but decoded as a PictureDrawable and answered by
        // InfoSvgListener. It is called from loadIcon, InfoIconTask and InfoSvgRetry.
        InfoSvgListener listener = new InfoSvgListener(this);

        tempView.setVisibility(View.INVISIBLE);
        String url = item.name;
        // Same retry rule as loadIcon: after urlFailed is set, the url is built without a thumb.
        String thumb = urlFailed ? null : url;
        imageUrl = MainUtil.getGlideUrl(url, thumb);
        if (glideRequests == null) {
            glideRequests = GlideApp.with(activity);
        }
        // When getGlideUrl yields null, the raw item.url is loaded instead. InfoSvgTask makes the
        // same choice for the second stage.
        if (imageUrl != null) {
            glideRequests.as(PictureDrawable.class).load(imageUrl).listener(listener).into(tempView);
        } else {
            glideRequests.as(PictureDrawable.class).load(item.url).listener(listener).into(tempView);
        }
    }
}
