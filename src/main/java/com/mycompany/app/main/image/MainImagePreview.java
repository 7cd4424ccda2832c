/*
 * Displays a single image from a file path, content uri or web address, with zoom, a fading button
 * bar, image info, saving and a wallpaper menu. onCreate reads the path, works out whether the
 * image is remote, and starts reloadImage. reloadImage picks the loader (Glide or the image
 * loader) and hands the result to the callbacks in the numbered helper classes, which share this
 * activity's public fields. The save button first runs MainImagePreview$29 to get the size and
 * type, then opens the download dialogs. The popup and dialog fields double as flags: a non-null
 * field means that dialog is open, and the close methods set them back to null. onDestroy closes
 * them all and sets the views to null, so late callbacks can see the activity is gone.
 */
package com.mycompany.app.main.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyImageView;
import com.mycompany.app.zoom.ZoomImageAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;

/**
 * Shows one image (EXTRA_PATH: a file, content uri or web address, EXTRA_REFERER for the web) with
 * pinch zoom. A tap toggles the bar: back, save (the download dialog) and the wallpaper menu. The
 * bar shows the image's size once known.
 */
public class MainImagePreview extends MainActivity {
    /**
     * Set true in onCreate and false in onDestroy.
     */
    public static boolean sActive;

    public Context context;
    public MyImageView imageView;
    public MyCoverView coverView;
    public MyFadeFrame fadeFrame;
    public TextView infoView;
    public MyButtonImage backButton;
    public MyButtonImage downButton;
    public MyButtonImage moreButton;
    public ZoomImageAttacher zoomAttacher;
    public PopupMenu popupMenu;
    public DialogPreview previewDialog;
    public MyDialogBottom downUrlDialog;
    public DialogSetDown setDownDialog;
    /**
     * closeDownUrl resets this whether or not the dialog exists.
     */
    public boolean isDownDialog;

    public String imagePath;
    public String referer;
    public String fallbackPath;
    public String imageType;
    public boolean isRemote;
    public boolean urlRetried;
    public int imageWidth;
    public int imageHeight;
    public long imageSize;
    public HttpURLConnection connection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActive = true;
        context = getApplicationContext();
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("EXTRA_PATH");
        // The EXTRA_PATH extra wins; the intent's data uri is used only when the extra is empty.
        if (TextUtils.isEmpty(imagePath) && intent.getData() != null) {
            imagePath = intent.getData().toString();
        }
        referer = intent.getStringExtra("EXTRA_REFERER");
        // This picks the loader in reloadImage and the picture model in reloadPicture; a null path
        // gives false.
        isRemote = URLUtil.isNetworkUrl(imagePath);
        // A web image that cannot be shown is opened in the browser instead.
        fallbackPath = isRemote ? imagePath : null;
        // A first guess from the path; MainImagePreview$29 replaces it with the server's type when
        // one is sent.
        imageType = MainUtil.getMimeType(imagePath);

        // Request 1: the wallpaper screen in icon mode reports back (MainImagePreview$20); 18: the
        // download folder picker of DialogDownUrl.
        startRequest(1, null);
        startRequest(18, null);
        setContentView(R.layout.main_image_preview);
        imageView = findViewById(R.id.image_view);
        coverView = findViewById(R.id.load_view);
        fadeFrame = findViewById(R.id.fade_frame);
        backButton = findViewById(R.id.title_icon);
        downButton = findViewById(R.id.icon_down);
        moreButton = findViewById(R.id.icon_more);
        backButton.setImageResource(R.drawable.outline_chevron_left_dark_24);
        downButton.setImageResource(R.drawable.outline_download_dark_24);
        moreButton.setImageResource(R.drawable.outline_more_vert_dark_24);
        fadeFrame.setListener(new MainImagePreview$2(this));
        backButton.setOnClickListener(view -> finish());
        downButton.setOnClickListener(view -> {
            // While any popup or dialog is open, a second tap is ignored, so dialogs never stack.
            if (isDialogShowing()) {
                return;
            }
            coverView.showLoad(true, 1.0f, 0L);
            new MainImagePreview$29(this).start();
        });
        moreButton.setOnClickListener(view -> showWallpaperMenu(view));
        imageView.setOnClickListener(new MainImagePreview$15(this));
        // The zoom attacher is created before the empty-path check, so onDestroy releases it on
        // both paths.
        zoomAttacher = new ZoomImageAttacher(imageView, new MainImagePreview$14(this));
        // With no path nothing is loaded: the cover is hidden and a toast is shown.
        if (TextUtils.isEmpty(imagePath)) {
            showLoadError();
            return;
        }
        coverView.showLoad(true, 1.0f, 0L);
        reloadImage(this);
    }

    /**
     * Loads imagePath: SVG as a picture, web images through Glide (with the referer), files and
     * content uris through the image loader.
     */
    public static void reloadImage(MainImagePreview preview) {
        if (preview.imageView == null || TextUtils.isEmpty(preview.imagePath)) {
            return;
        }
        // SVG is checked before isRemote, so both web and local SVGs go through reloadPicture.
        if (Compress.isSvg(preview.imagePath)) {
            preview.reloadPicture();
            return;
        }
        if (preview.isRemote) {
            Glide.with(preview).load(MainUtil.getGlideUrl(preview.imagePath, preview.referer))
                    .listener(new MainImagePreview$11(preview)).into(preview.imageView);
            return;
        }
        String uri = preview.imagePath;
        // An absolute path is turned into a file uri because the image loader takes uri strings.
        if (uri.startsWith("/")) {
            uri = Uri.fromFile(new java.io.File(uri)).toString();
        }
        // The image is not kept in memory cache, and EXIF orientation is applied when decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(uri, preview.imageView, options, new MainImagePreview$13(preview));
    }

    public static void retryLoad(MainImagePreview preview, String path) {
        preview.imagePath = path;
        if (preview.imageView != null) {
            // Posting puts the reload on the UI thread, which Glide's into and the image loader's
            // display need.
            preview.imageView.post(() -> reloadImage(preview));
        }
    }

    public final void reloadPicture() {
        if (imageView == null) {
            return;
        }
        // Only web models get the referer through getGlideUrl; a local SVG is loaded from the path
        // string.
        Object model = isRemote ? MainUtil.getGlideUrl(imagePath, referer) : imagePath;
        Glide.with(this).as(PictureDrawable.class).load(model)
                .listener(new MainImagePreview$12(this)).into(imageView);
    }

    public final void onImageShown() {
        if (zoomAttacher != null) {
            zoomAttacher.update();
        }
        if (fadeFrame != null) {
            fadeFrame.showFrame(true);
        }
    }

    /**
     * Finds the width, height and size in the background; showImageInfo puts them in the bar.
     */
    public final void loadImageInfo() {
        // A non-null infoView means the info was already read, so the thread runs at most once per
        // image; openPreviewImage clears it to allow another read.
        if (imageView == null || infoView != null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        new MainImagePreview$16(this).start();
    }

    public final void showImageInfo() {
        // Nothing is posted until both dimensions are positive.
        if (imageView == null || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        imageView.post(new MainImagePreview$19(this));
    }

    public final void showLoadError() {
        if (coverView != null) {
            coverView.hide(false);
        }
        MainUtil.showToast(this, R.string.image_fail);
    }

    public final boolean isDialogShowing() {
        // A non-null field stands for an open popup or dialog.
        return popupMenu != null || previewDialog != null || downUrlDialog != null || setDownDialog != null;
    }

    public final void showWallpaperMenu(View anchor) {
        // Only one popup at a time; a second call while one exists does nothing.
        if (popupMenu != null || anchor == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.MenuThemeDark), anchor);
        Menu menu = popupMenu.getMenu();
        // Id 0 crops the image as the start page background (and reports back); id 1 sets it as
        // wallpaper.
        menu.add(0, 0, 0, R.string.background);
        menu.add(0, 1, 0, R.string.set_wallpaper);
        popupMenu.setOnMenuItemClickListener(new MainImagePreview$20(this));
        popupMenu.setOnDismissListener(new MainImagePreview$21(this));
        // Showing is posted to the anchor, so it happens after the current event has been handled.
        anchor.post(new MainImagePreview$22(this));
    }

    public final void closePopupMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    public final void closePreview() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }

    public final void closeDownUrl() {
        isDownDialog = false;
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
            // Dialog mode is turned off only when a dialog was actually dismissed.
            MainUtil.setDialogMode(this, false);
        }
    }

    public final void closeSetDown() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
    }

    /**
     * The folder and name dialog for saving url.
     */
    public static void showSetDown(MainImagePreview preview, String url, String name, String mimeType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any earlier dialog is dismissed first, so at most one set-down dialog exists.
        preview.closeSetDown();
        preview.setDownDialog = new DialogSetDown(preview, url, mimeType, MainUtil.isLandscape(preview), false, 0,
                new MainImagePreview$25(preview, url, name, mimeType));
        preview.setDownDialog.setOnDismissListener(new MainImagePreview$26(preview));
    }

    /**
     * Saves url to item: a web image through the download service, a file or content uri as a
     * copy.
     */
    public static void startDown(MainImagePreview preview, String url, com.mycompany.app.main.MainUri.UriItem item,
                                 boolean single) {
        // Web images go to the app's download service along with this page's referer; if no
        // MainApp is found, nothing is saved.
        if (URLUtil.isNetworkUrl(url)) {
            MainApp app = MainApp.getApp(preview);
            if (app != null) {
                app.startDown(url, preview.referer, item, single);
            }
        } else {
            com.mycompany.app.main.MainUri.moveUri(preview.context, url, item.path, true, false);
        }
    }

    /**
     * A finished save (path) or, with showList, the downloads list.
     */
    public static void showDownResult(MainImagePreview preview, String path, boolean showList) {
        // An empty path also opens the downloads list, with that empty path as its extra.
        if (showList || TextUtils.isEmpty(path)) {
            Intent intent = new Intent(preview, com.mycompany.app.main.list.MainListDown.class);
            intent.putExtra("EXTRA_PATH", path);
            preview.startActivity(intent);
            return;
        }
        MainUtil.showToast(preview, R.string.down_image);
    }

    /**
     * The image of the preview dialog replaces the one shown.
     */
    public static void openPreviewImage(MainImagePreview preview) {
        // Clearing urlRetried lets the new image be retried once again, and clearing infoView lets
        // loadImageInfo run for it.
        preview.urlRetried = false;
        preview.infoView = null;
        if (preview.coverView != null) {
            preview.coverView.showLoad(true, 1.0f, 0L);
        }
        reloadImage(preview);
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Results reach only an open DialogDownUrl; any other result is dropped.
        if (downUrlDialog instanceof DialogDownUrl) {
            ((DialogDownUrl) downUrlDialog).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (isDialogShowing()) {
            closePopupMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sActive = false;
        closePopupMenu();
        closePreview();
        closeDownUrl();
        closeSetDown();
        // The open connection is handed to MainImagePreview$17 on a new thread rather than handled
        // on the UI thread.
        if (connection != null) {
            new MainImagePreview$17(this).start();
        }
        if (zoomAttacher != null) {
            zoomAttacher.release();
            zoomAttacher = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        if (fadeFrame != null) {
            fadeFrame.release();
            fadeFrame = null;
        }
        // Views are set to null after release so background work and posted callbacks that check
        // them stop.
        imageView = null;
        infoView = null;
    }
}
