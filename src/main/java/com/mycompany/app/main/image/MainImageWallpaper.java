/*
 * Shows one image full screen from a content URI or a path/URL, lets the user pan and zoom it, and
 * on confirm either sets the visible area as the system wallpaper or, in icon mode, saves it as a
 * file and returns that file's path to the caller. onCreate reads the intent, and the image is
 * loaded through Glide only once the image view first reports a non-zero size, so it can be scaled
 * to that size. The apply button goes through saveImage, which starts SaveTask. SaveTask snapshots
 * the view on the calling thread, writes the image in the background, then finishes the activity.
 * The saving flag is shared by the task, finish and onBackPressed, so the screen cannot close
 * while a save is running.
 */
package com.mycompany.app.main.image;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Executors;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;
import com.mycompany.app.view.MyGlideTarget;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.view.MySizeImage;
import com.mycompany.app.zoom.ZoomImageAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainImageWallpaper extends MainActivity {

    /**
     * Used as the zero value when checking the reported view size and as the extra argument to
     * MainUtil.drawableToBitmap.
     */
    public static final int ZERO_INDEX = 0;

    public MySizeFrame sizeFrame;
    public MySizeImage imageView;
    public MyCoverView loadView;
    public LinearLayout buttonView;
    public TextView applyView;
    public MyLineText cancelView;
    public SettingListAdapter listAdapter;
    public MyDialogBottom bottomDialog;
    public MyFadeFrame guideFrame;
    public ZoomImageAttacher zoomAttacher;
    public Context appContext;
    /**
     * Set only by the EXTRA_ICON start path; otherwise null, and path is used instead. When both
     * could be used, loading prefers the URI.
     */
    public Uri uri;
    public String path;
    public String mimeType;
    public String referer;
    /**
     * True until the first non-zero size callback, which is the one that starts the image load;
     * later size changes only hide the loader and refresh the zoom.
     */
    public boolean firstLoad;
    /**
     * Set by either Glide target when loading or scaling fails; the apply button then shows an
     * error toast instead of saving.
     */
    public boolean loadFailed;
    /**
     * Selects saving to a file and returning its path instead of setting the system wallpaper. It
     * also changes the apply button into a size chooser.
     */
    public boolean iconMode;
    /**
     * Set from the size dialog; when false, the save halves the bitmap's width and height before
     * writing it.
     */
    public boolean reducedSize;
    /**
     * True from SaveTask construction until onPostExecute or onCancelled. While true, finish and
     * onBackPressed do nothing and saveImage will not start a second task.
     */
    public boolean saving;
    /**
     * Remembers that the bottom dialog is open, so onPause and onResume can switch dialog mode off
     * and back on across a pause.
     */
    public boolean dialogShown;

    /**
     * Snapshots and crops the visible image on the caller's thread, writes it in the background,
     * and reports the result on completion. The activity is held only weakly, so every callback
     * re-reads it and stops if it was collected.
     */
    public static class SaveTask extends MyAsyncTask {

        public final WeakReference<MainImageWallpaper> wallpaperRef;
        public Bitmap bitmap;
        public boolean saved;
        public String savedPath;

        /**
         * Runs on the caller's thread, before execute, so the view snapshot is taken while the
         * views are still in place. If the snapshot or the crop fails, bitmap stays null or
         * uncropped, and doInBackground then saves nothing or the whole view.
         */
        public SaveTask(MainImageWallpaper activity) {
            wallpaperRef = new WeakReference<>(activity);
            MainImageWallpaper wallpaper = wallpaperRef.get();
            if (wallpaper == null) {
                return;
            }
            // Set before anything else so finish and back presses are blocked for the whole save.
            wallpaper.saving = true;
            if (wallpaper.loadView != null) {
                wallpaper.loadView.show(true);
            }
            if (wallpaper.imageView != null) {
                // Renders the image view as it currently looks, including pan and zoom, into a new
                // bitmap the size of the view.
                Bitmap tempBitmap = MainUtil.getViewBitmap(wallpaper.imageView,
                        Color.BLACK, 1, null);
                if (MainUtil.isValidBitmap(tempBitmap)) {
                    if (wallpaper.zoomAttacher != null) {
                        // Crop to the area shown by the zoom view
                        RectF bitmapRect = wallpaper.zoomAttacher.mDisplayRect;
                        if (bitmapRect != null) {
                            // The display rect can extend past the view when zoomed, so it is
                            // rounded and clamped to the snapshot's bounds. Example with a
                            // 1080x1920 snapshot and a rect of (-40.6, 10.2, 1120.4, 900): left =
                            // max(-41, 0) = 0, top = 10, right = min(1120, 1080) = 1080, bottom =
                            // min(900, 1920) = 900, so the crop is 1080x890.
                            int left = Math.max(Math.round(bitmapRect.left), 0);
                            int top = Math.max(Math.round(bitmapRect.top), 0);
                            int right = Math.min(Math.round(bitmapRect.right), tempBitmap.getWidth());
                            int bottom = Math.min(Math.round(bitmapRect.bottom), tempBitmap.getHeight());
                            // An empty or inverted rect, for instance when the image lies entirely
                            // outside the view, skips cropping and keeps the full snapshot.
                            if (left < right && top < bottom) {
                                Bitmap cropBitmap = null;
                                try {
                                    cropBitmap = Bitmap.createBitmap(tempBitmap, left, top,
                                            right - left, bottom - top);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A failed crop (out of memory or a bad argument) leaves
                                // tempBitmap as the uncropped snapshot.
                                if (MainUtil.isValidBitmap(cropBitmap)) {
                                    tempBitmap = cropBitmap;
                                }
                            }
                        }
                    }
                    bitmap = tempBitmap;
                }
            }
        }

        @Override
        public void doInBackground() {
            if (wallpaperRef == null) {
                return;
            }
            MainImageWallpaper wallpaper = wallpaperRef.get();
            if (wallpaper == null) {
                return;
            }
            // No usable snapshot means saved stays false, so onPostExecute shows the failure
            // toast.
            if (!MainUtil.isValidBitmap(bitmap)) {
                return;
            }
            // Icon mode ends in this block and never touches the wallpaper manager; saved is set
            // only after a write is attempted.
            if (wallpaper.iconMode) {
                try {
                    // Halve the size unless the original size was chosen
                    if (!wallpaper.reducedSize) {
                        // Integer halving, so a 1080x890 crop becomes 540x445. This step is
                        // skipped when reducedSize is true.
                        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap,
                                bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                        if (MainUtil.isValidBitmap(smallBitmap)) {
                            bitmap = smallBitmap;
                        }
                    }
                    Context context = wallpaper.appContext;
                    if (context == null) {
                        return;
                    }
                    // Always the same file name, so each save overwrites the previous one.
                    savedPath = MainUtil.getDirPath(context, ".back") + "/back.jpg";
                    // Images with an alpha channel are written as PNG so transparency is kept,
                    // others as JPEG, though the file name is the same in both cases.
                    Bitmap.CompressFormat compressFormat = bitmap.hasAlpha()
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    boolean result = MainUtil.saveBitmap(context, bitmap, savedPath, compressFormat);
                    if (result) {
                        // Re-reads the written file and places it in Universal Image Loader's
                        // memory cache under its own path, so later loads of that path get the new
                        // image and not a stale cached copy.
                        Bitmap backBitmap = BitmapUtil.loadBitmap(savedPath);
                        if (!TextUtils.isEmpty(savedPath) && MainUtil.isValidBitmap(backBitmap)) {
                            String key = savedPath;
                            ImageLoader.getInstance().getMemoryCache().put(key, backBitmap);
                        }
                    }
                    // An exception before this line leaves saved false; an unavailable context
                    // returns early with saved also false.
                    saved = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                // Replaces the system wallpaper with the cropped snapshot. Any exception, such as
                // a missing permission, is caught, and saved stays false.
                WallpaperManager wallManager = WallpaperManager.getInstance(wallpaper.appContext);
                wallManager.setBitmap(bitmap);
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            if (wallpaperRef == null) {
                return;
            }
            MainImageWallpaper wallpaper = wallpaperRef.get();
            if (wallpaper == null) {
                return;
            }
            wallpaper.saving = false;
            if (wallpaper.loadView != null) {
                wallpaper.loadView.hide(true);
            }
        }

        @Override
        public void onPostExecute() {
            if (wallpaperRef == null) {
                return;
            }
            MainImageWallpaper wallpaper = wallpaperRef.get();
            if (wallpaper == null) {
                return;
            }
            wallpaper.saving = false;
            if (wallpaper.loadView != null) {
                wallpaper.loadView.hide(true);
            }
            if (!saved) {
                MainUtil.showToast(wallpaper, R.string.fail);
                return;
            }
            MainUtil.showToast(wallpaper, R.string.setted);
            // Icon-mode callers receive the written file's path as EXTRA_PATH; wallpaper mode
            // returns RESULT_OK with no data.
            if (wallpaper.iconMode) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_PATH", savedPath);
                wallpaper.setResult(RESULT_OK, intent);
            } else {
                wallpaper.setResult(RESULT_OK);
            }
            wallpaper.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = appContext = getApplicationContext();
        // In secret mode on API 28 or newer, app resources are loaded here if MainApp has not
        // loaded them yet.
        if (MainConst.isApi28OrNewer && PrefSync.secretMode && PrefSync.useSecretPrefs && !MainApp.resLoaded) {
            MainApp.loadResources(context, getResources());
        }
        // Two ways in: with EXTRA_ICON the image comes from the intent data URI and its MIME type,
        // and icon mode is forced on; otherwise it comes from EXTRA_PATH, with an optional type,
        // referer and EXTRA_SHORT choosing icon mode.
        if (getIntent().getBooleanExtra("EXTRA_ICON", false)) {
            uri = getIntent().getData();
            if (uri == null) {
                MainUtil.showToast(this, R.string.invalid_path);
                finish();
                return;
            }
            mimeType = getIntent().getType();
            iconMode = true;
        } else {
            path = getIntent().getStringExtra("EXTRA_PATH");
            if (TextUtils.isEmpty(path)) {
                MainUtil.showToast(this, R.string.invalid_path);
                finish();
                return;
            }
            mimeType = getIntent().getStringExtra("EXTRA_TYPE");
            referer = getIntent().getStringExtra("EXTRA_REFERER");
            iconMode = getIntent().getBooleanExtra("EXTRA_SHORT", false);
        }
        MainUtil.setSystemUi(getWindow(), false, false, true, true);
        setContentView(R.layout.main_image_wallpaper);
        sizeFrame = findViewById(R.id.main_layout);
        imageView = findViewById(R.id.image_view);
        buttonView = findViewById(R.id.button_view);
        applyView = findViewById(R.id.apply_view);
        cancelView = findViewById(R.id.cancel_view);
        loadView = findViewById(R.id.load_view);
        initMainScreenOn(sizeFrame);
        firstLoad = true;
        if (loadView != null) {
            loadView.show(true);
        }
        // Glide needs the view's final size to scale the result, so loading is started from the
        // size callback and not directly in onCreate.
        imageView.setListener(new ImageSizeListener() {
            @Override
            public void onSizeChanged(View view, int width, int height) {
                // A zero width or height means there is nothing to lay out yet, so only the
                // spinner is hidden. firstLoad stays true, so the load still happens on the next
                // real size.
                if (width == ZERO_INDEX || height == ZERO_INDEX) {
                    if (loadView != null) {
                        loadView.hide(true);
                    }
                    return;
                }
                // The image is loaded once, after the view has its size
                if (firstLoad) {
                    firstLoad = false;
                    Uri dataUri = uri;
                    String dataPath = path;
                    if (imageView != null) {
                        if (loadView != null) {
                            loadView.show(true);
                        }
                        // An explicit MIME type decides SVG by its "image/svg" prefix; otherwise
                        // the type is guessed from the path.
                        boolean isSvg = false;
                        if (!TextUtils.isEmpty(mimeType)) {
                            isSvg = mimeType.startsWith("image/svg");
                        } else {
                            isSvg = Compress.isSvg(MainUtil.getMimeType(dataPath, null, null));
                        }
                        // SVGs arrive as PictureDrawables and are rasterized. Both targets then
                        // scale the bitmap to the view, show it with a center-crop zoom, and post
                        // the one-time pinch guide. Any failure shows an error icon and sets
                        // loadFailed.
                        MyGlideTarget<PictureDrawable> targetSVG = new MyGlideTarget<PictureDrawable>() {
                            @Override
                            public void onLoadFailed(Drawable drawable) {
                                if (imageView == null) {
                                    return;
                                }
                                loadFailed = true;
                                loadView.hide(true);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                imageView.setImageResource(R.drawable.outline_error_dark_web_48);
                            }

                            @Override
                            public void onResourceReady(PictureDrawable resource,
                                                        Transition<? super PictureDrawable> transition) {
                                if (imageView == null) {
                                    return;
                                }
                                Bitmap tempBitmap = MainUtil.drawableToBitmap(resource, ZERO_INDEX);
                                // drawableToBitmap or scaleBitmap may yield an unusable bitmap;
                                // that case falls through to the same error display as a failed
                                // load.
                                tempBitmap = MainUtil.scaleBitmap(imageView.getWidth(), imageView.getHeight(), tempBitmap);
                                if (MainUtil.isValidBitmap(tempBitmap)) {
                                    loadView.hide(true);
                                    imageView.setImageBitmap(tempBitmap);
                                    zoomAttacher = new ZoomImageAttacher(imageView, ImageView.ScaleType.CENTER_CROP);
                                    if (PrefMain.mGuideWall) {
                                        // Posted to the view's queue so the guide is added after
                                        // this callback returns and not during it.
                                        imageView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showGuide(MainImageWallpaper.this);
                                            }
                                        });
                                    }
                                } else {
                                    loadFailed = true;
                                    loadView.hide(true);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    imageView.setImageResource(R.drawable.outline_error_dark_web_48);
                                }
                            }
                        };
                        MyGlideTarget<Bitmap> targetDefault = new MyGlideTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Drawable drawable) {
                                if (imageView == null) {
                                    return;
                                }
                                loadFailed = true;
                                loadView.hide(true);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                imageView.setImageResource(R.drawable.outline_error_dark_web_48);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        Transition<? super Bitmap> transition) {
                                if (imageView == null) {
                                    return;
                                }
                                Bitmap tempBitmap = MainUtil.scaleBitmap(imageView.getWidth(), imageView.getHeight(), resource);
                                if (MainUtil.isValidBitmap(tempBitmap)) {
                                    loadView.hide(true);
                                    imageView.setImageBitmap(tempBitmap);
                                    zoomAttacher = new ZoomImageAttacher(imageView, ImageView.ScaleType.CENTER_CROP);
                                    if (PrefMain.mGuideWall) {
                                        imageView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showGuide(MainImageWallpaper.this);
                                            }
                                        });
                                    }
                                } else {
                                    loadFailed = true;
                                    loadView.hide(true);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    imageView.setImageResource(R.drawable.outline_error_dark_web_48);
                                }
                            }
                        };
                        // Source order is the same for both formats: the content URI first, then a
                        // network URL wrapped by getGlideUrl with the referer, and otherwise the
                        // plain path.
                        if (isSvg) {
                            if (dataUri != null) {
                                RequestBuilder<PictureDrawable> requestBuilder = GlideApp.with(MainImageWallpaper.this)
                                        .as(PictureDrawable.class)
                                        .load(dataUri);
                                requestBuilder.into(targetSVG);
                            } else if (URLUtil.isNetworkUrl(dataPath)) {
                                RequestBuilder<PictureDrawable> requestBuilder = GlideApp.with(MainImageWallpaper.this)
                                        .as(PictureDrawable.class)
                                        .load(MainUtil.getGlideUrl(dataPath, referer));
                                requestBuilder.into(targetSVG);
                            } else {
                                RequestBuilder<PictureDrawable> requestBuilder = GlideApp.with(MainImageWallpaper.this)
                                        .as(PictureDrawable.class)
                                        .load(dataPath);
                                requestBuilder.into(targetSVG);
                            }
                        } else {
                            if (dataUri != null) {
                                RequestBuilder<Bitmap> requestBuilder = GlideApp.with(MainImageWallpaper.this)
                                        .asBitmap()
                                        .load(dataUri);
                                requestBuilder.into(targetDefault);
                            } else if (URLUtil.isNetworkUrl(dataPath)) {
                                RequestBuilder<Bitmap> requestBuilder = GlideApp.with(MainImageWallpaper.this)
                                        .asBitmap()
                                        .load(MainUtil.getGlideUrl(dataPath, referer));
                                requestBuilder.into(targetDefault);
                            } else {
                                RequestBuilder<Bitmap> requestBuilder = GlideApp.with(MainImageWallpaper.this)
                                        .asBitmap()
                                        .load(dataPath);
                                requestBuilder.into(targetDefault);
                            }
                        }
                    }
                } else {
                    if (loadView != null) {
                        loadView.hide(true);
                    }
                }
                // Runs on every size callback, including after the first load, so the zoom mapping
                // follows the view's current size.
                if (zoomAttacher != null) {
                    zoomAttacher.update();
                }
            }
        });
        if (iconMode) {
            applyView.setText(R.string.apply);
        }
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed load there is nothing to save, so the click shows an error toast
                // and returns.
                if (loadFailed) {
                    MainUtil.showToast(MainImageWallpaper.this, R.string.image_fail);
                    return;
                }
                if (iconMode) {
                    // An open dialog blocks a second one; hideDialog then clears any leftover
                    // adapter before a new dialog is built.
                    if (bottomDialog != null) {
                        return;
                    }
                    hideDialog();
                    dialogShown = true;
                    MainUtil.setDialogMode(MainImageWallpaper.this, true);
                    bottomDialog = new MyDialogBottom(MainImageWallpaper.this);
                    bottomDialog.setBotView(R.layout.dialog_set_list, new MyDialogBottom.BotViewListener() {
                        @Override
                        public void onViewCreated(View view) {
                            if (bottomDialog == null) {
                                return;
                            }
                            if (view == null) {
                                return;
                            }
                            // Two choices. Picking one closes the dialog, sets reducedSize to true
                            // only when which is 0, and starts the save.
                            ArrayList<SettingListAdapter.SettingItem> addList = new ArrayList<>();
                            addList.add(new SettingListAdapter.SettingItem(0,
                                    R.string.original_size, 0, R.string.memory_warning_1, 0));
                            addList.add(new SettingListAdapter.SettingItem(1,
                                    R.string.reduced_size, null, 0));
                            LinearLayoutManager layoutManager = new LinearLayoutManager(
                                    MainImageWallpaper.this, LinearLayoutManager.VERTICAL, false);
                            listAdapter = new SettingListAdapter(addList, true, layoutManager,
                                    new SettingListAdapter.SettingListener() {
                                        @Override
                                        public void onSettingChanged(SettingListAdapter.ViewHolder holder,
                                                                     int which, boolean isOff, int item) {
                                            hideDialog();
                                            reducedSize = which == 0;
                                            saveImage(MainImageWallpaper.this);
                                        }
                                    });
                            RecyclerView listView = view.findViewById(R.id.list_view);
                            listView.setLayoutManager(layoutManager);
                            listView.setAdapter(listAdapter);
                            // The buttons are hidden while the dialog is up; the dismiss listener
                            // below shows them again.
                            buttonView.setVisibility(View.INVISIBLE);
                            bottomDialog.show();
                        }
                    });
                    bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (buttonView == null) {
                                return;
                            }
                            buttonView.setVisibility(View.VISIBLE);
                            // Dismissing by any route also clears the dialog fields and dialog
                            // mode through hideDialog.
                            hideDialog();
                        }
                    });
                } else {
                    saveImage(MainImageWallpaper.this);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a save runs, this has no effect because finish is overridden.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sizeFrame != null) {
            sizeFrame.sizeListener = null;
            sizeFrame = null;
        }
        if (imageView != null) {
            imageView.sizeListener = null;
            imageView = null;
        }
        if (cancelView != null) {
            cancelView.release();
            cancelView = null;
        }
        if (loadView != null) {
            loadView.release();
            loadView = null;
        }
        if (guideFrame != null) {
            guideFrame.release();
            guideFrame = null;
        }
        if (zoomAttacher != null) {
            zoomAttacher.release();
            zoomAttacher = null;
        }
        appContext = null;
        uri = null;
        path = null;
        mimeType = null;
        referer = null;
        buttonView = null;
        applyView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves dialog mode for the pause; onResume turns it back on if the dialog is still open.
        if (dialogShown) {
            MainUtil.setDialogMode(this, false);
        }
        // Only when the activity is really closing: the dialog is dismissed and the shared
        // currentActivity reference is cleared.
        if (isFinishing()) {
            hideDialog();
            if (MainUtil.currentActivity != null) {
                MainUtil.currentActivity = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the window preferences on every resume, in case they changed while paused.
        MainUtil.applyWindowPref(getWindow(), PrefPdf.mWindowMode, PrefPdf.mWindowSet);
        if (dialogShown) {
            MainUtil.setDialogMode(this, true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On API level 30 and above the system UI set in onCreate is not reapplied on focus
        // changes; older levels reset it each time.
        if (Build.VERSION.SDK_INT >= 30) {
            return;
        }
        MainUtil.setSystemUi(getWindow(), false, false, true, true);
    }

    @Override
    public void finish() {
        if (saving) {
            return;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (saving) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Safe to call repeatedly: each part is released only if still present. Dialog mode is
     * switched off only when a dialog was actually dismissed here.
     */
    public void hideDialog() {
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
            dialogShown = false;
            MainUtil.setDialogMode(this, false);
        }
    }

    /**
     * Shows the pinch-zoom guide over the image at most once. The same checks run before and after
     * inflation, because the preference, the frame or an existing guide can change while the
     * layout is being inflated in the background.
     */
    public static void showGuide(final MainImageWallpaper activity) {
        if (!PrefMain.mGuideWall) {
            return;
        }
        if (activity.guideFrame != null) {
            return;
        }
        if (activity.sizeFrame == null) {
            return;
        }
        AsyncLayoutInflater asyncInflater = new AsyncLayoutInflater(activity);
        asyncInflater.inflate(R.layout.guide_image_pinch, activity.sizeFrame, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                MyFadeFrame layout = view != null ? (MyFadeFrame) view : null;
                if (!PrefMain.mGuideWall) {
                    return;
                }
                if (activity.guideFrame != null) {
                    return;
                }
                if (activity.sizeFrame == null) {
                    return;
                }
                // If async inflation yields no view, the layout is inflated synchronously instead,
                // so a guide is still shown.
                if (layout != null) {
                    activity.guideFrame = layout;
                } else {
                    LayoutInflater layoutInflater = LayoutInflater.from(activity);
                    activity.guideFrame = (MyFadeFrame) layoutInflater.inflate(
                            R.layout.guide_image_pinch, activity.sizeFrame, false);
                }
                activity.guideFrame.setListener(new MyFadeListener() {
                    @Override
                    public void onFadeEnd(boolean isShown) {
                        // Only the end of a fade-out removes the guide: it is released, detached
                        // from the frame, and guideFrame is cleared so it can be shown again later
                        // if the preference allows.
                        if (isShown) {
                            return;
                        }
                        if (activity.guideFrame == null || activity.sizeFrame == null) {
                            return;
                        }
                        activity.guideFrame.release();
                        activity.sizeFrame.removeView(activity.guideFrame);
                        activity.guideFrame = null;
                    }

                    @Override
                    public void onFadeChanged(boolean isClick, boolean isLong) {
                    }

                    @Override
                    public void onFadeCancel() {
                    }
                });
                activity.guideFrame.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The guide is shown only until the first touch
                        if (PrefMain.mGuideWall) {
                            PrefMain.mGuideWall = false;
                            PrefSet.saveBoolean(5, activity.appContext,
                                    "mGuideWall", false);
                        }
                        if (activity.guideFrame != null) {
                            activity.guideFrame.showFrame(false);
                        }
                        // Returning false does not consume the touch, so the same gesture can
                        // carry on to the views below.
                        return false;
                    }
                });
                activity.sizeFrame.addView(activity.guideFrame, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
    }

    /**
     * Entry point for both modes. While the loader is visible, because of a load or another save,
     * the user is asked to retry. A running save is ignored silently. Otherwise a new SaveTask
     * takes its snapshot immediately on construction and then executes.
     */
    public static void saveImage(MainImageWallpaper activity) {
        if (activity.loadView != null && activity.loadView.isShowing()) {
            MainUtil.showToast(activity, R.string.wait_retry);
            return;
        }
        if (activity.saving) {
            return;
        }
        new SaveTask(activity).execute();
    }
}
