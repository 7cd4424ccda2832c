/*
 * Keeps at most one viewer in viewWrapper, built by restartView, and forwards lifecycle, key,
 * touch and result calls to it, each guarded by a null check. onCreate registers the request codes
 * and turns a bare PDF intent into viewer extras before it builds the first viewer. finish returns
 * the viewer's source type and list index to the caller. onDestroy unregisters the download
 * receiver and destroys the viewer, in that order.
 */
package com.mycompany.app.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;

/**
 * Hosts one of the four viewers (ImageViewWrapper.create: page effect, page scroll, horizontal or
 * vertical list) for the view mode of the current orientation, and hands it the activity's
 * events: back goes to onResume, pause to onWindowFocusChanged(false), resume to onPause, focus to
 * onStop (system bars again). A viewer that needs another mode tears itself down and comes back
 * through restartView with its state.
 */
public class ImageViewActivity extends MainActivity {
    /**
     * The application context, used for the download toast so the receiver does not hold a view
     * context.
     */
    public Context context;
    public boolean isPdf;
    public boolean isSecret;
    /**
     * The current viewer; null after onDestroy, and every forwarding method checks for that.
     */
    public ImageViewWrapper viewWrapper;
    /**
     * Non-null once registered, so onDownStart registers one receiver only and onDestroy knows to
     * unregister it.
     */
    public BroadcastReceiver downReceiver;

    /**
     * The state one viewer passes to the next when the view mode changes.
     */
    public static class SavedItem {
        public boolean isTemp;
        public String referer;
        public boolean preload;
        public int loadType;
        public int albumIndex;
        public String title;
        public int viewType;
        /**
         * The open source is handed over rather than opened again; switchView clears its own
         * reference so its onDestroy does not release it.
         */
        public Compress compress;
        public String path;
        public int pageCount;
        public int pageIndex;
        /**
         * Offset within the current page, saved and restored with the page index.
         */
        public int pageOffset;
        public boolean showGif;
        /**
         * 1 makes the next viewer open the book list dialog at once, as it was open when the mode
         * changed.
         */
        public int startMode;
        public MainItem.ViewItem preloadItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // launchers must be registered before the activity starts: 1 settings, 7 book list,
        // 18 the download folder picker (DialogDownUrl), 25 the editor (DialogCapture)
        startRequest(1, null);
        startRequest(7, null);
        startRequest(18, null);
        startRequest(25, null);
        Intent intent = getIntent();
        // a PDF opened from another app comes as its uri
        if (isPdf && intent != null && intent.getData() != null && intent.getIntExtra("EXTRA_TYPE", 0) == 0) {
            Uri uri = intent.getData();
            intent.putExtra("EXTRA_TYPE", 2);
            intent.putExtra("EXTRA_INDEX", 0);
            // A file uri becomes a plain file system path, any other scheme stays as the full uri
            // string.
            intent.putExtra("EXTRA_PATH", "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        }
        MainUtil.setScreenOrientation(this);
        restartView(null);
    }

    /**
     * Builds the viewer for the current orientation's view mode; item carries the state of the
     * one it replaces.
     */
    public final void restartView(SavedItem item) {
        int mode = MainUtil.isLandscape(this) ? PrefImage.viewModeLand : PrefImage.viewModePort;
        // The new viewer replaces the field; on a mode change the old one has already torn itself
        // down before calling here.
        viewWrapper = ImageViewWrapper.create(this, this, mode, getWindow(), getIntent(), item, isSecret);
    }

    public void sendResult(int resultCode, Intent data) {
        deliverResult(resultCode, data);
    }

    public final void deliverResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    /**
     * The list screen opened this viewer for the book at EXTRA_INDEX; it gets back the book shown
     * last.
     */
    @Override
    public void finish() {
        if (viewWrapper != null) {
            Intent data = new Intent();
            // In the vertical viewer this is the source type, and EXTRA_INDEX is the list index or
            // -1 for browser images.
            data.putExtra("EXTRA_TYPE", viewWrapper.getOrientation());
            data.putExtra("EXTRA_INDEX", viewWrapper.getLayout());
            sendResult(RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * Listens for the end of downloads started from the viewer.
     */
    public final void onDownStart() {
        // Called for every download, but only the first call registers a receiver.
        if (downReceiver != null) {
            return;
        }
        downReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                MainUtil.showToast(context, R.string.down_complete);
            }
        };
        IntentFilter filter = new IntentFilter("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(downReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downReceiver, filter);
        }
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        if (viewWrapper != null) {
            viewWrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is always consumed while a viewer exists; the viewer decides whether to close the
        // activity.
        if (viewWrapper != null) {
            viewWrapper.onResume();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The viewer sees each touch first and true stops normal dispatch; the vertical viewer
        // always returns false.
        if (viewWrapper != null && viewWrapper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewWrapper != null && viewWrapper.onKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewWrapper != null) {
            // The vertical viewer skips the first of these calls, which comes right after
            // creation.
            viewWrapper.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewWrapper != null) {
            viewWrapper.onWindowFocusChanged(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && viewWrapper != null) {
            viewWrapper.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewWrapper != null) {
            viewWrapper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and cleared first, so a late broadcast cannot toast for a
        // viewer that is gone.
        if (downReceiver != null) {
            unregisterReceiver(downReceiver);
            downReceiver = null;
        }
        if (viewWrapper != null) {
            viewWrapper.onDestroy();
            viewWrapper = null;
        }
        super.onDestroy();
    }
}
