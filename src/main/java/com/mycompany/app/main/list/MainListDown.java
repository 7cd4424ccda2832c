/*
 * Shows the downloads list, list type 29, and keeps it current while the screen is open. onCreate
 * stores EXTRA_PATH in the static currentPath, builds a MainListView with a listener, and then
 * registers a receiver whose broadcasts reload the list. A tap opens a saved file, using a MIME
 * type taken from its name. The open-new action shows a DialogDownFile that passes the chosen
 * target to MainApp.startDown, and only one such dialog can be shown at a time. Lifecycle calls
 * are forwarded to the list view; onDestroy dismisses the dialog, unregisters the receiver and
 * releases the list, in that order.
 */
package com.mycompany.app.main.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.mycompany.app.dialog.DialogDownFile;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyStatusRelative;
import com.mycompany.app.web.WebNestView;

/**
 * The downloads list (list 29, ListBookDown): a tap opens the saved file; the row menu deletes
 * the file or the record, or downloads its address again. The list reloads when a download ends
 * (ACTION_DOWN_COMPLETE), so a new record shows. EXTRA_PATH names a file to show selected (handed
 * to the list task once through currentPath).
 */
public class MainListDown extends CastActivity {
    /**
     * Static, so it is shared by every instance and outlives the activity. Each onCreate
     * overwrites it.
     */
    public static String currentPath;

    public MyStatusRelative statusLayout;
    public MainListView listView;
    public boolean isCreating;
    /**
     * Non-null only while the dialog exists; the dismiss listener clears it, and onItemOpenNew
     * relies on that to allow one dialog at a time.
     */
    public DialogDownFile downFileDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; set to null afterwards so it is never
     * unregistered twice.
     */
    public BroadcastReceiver downReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreating = true;
        MainUtil.initActivity(this);
        // Set before the list view is built. Without the extra it becomes null, which drops any
        // path left by an earlier instance.
        currentPath = getIntent().getStringExtra("EXTRA_PATH");
        setContentView(R.layout.main_list_image);
        statusLayout = findViewById(R.id.main_layout);
        statusLayout.setWindow(getWindow());
        initMainScreenOn(statusLayout);

        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        // Fixed at 29; unlike the book shelves, this screen has no view-type switch.
        config.type = 29;
        config.rootLayout = statusLayout;
        config.titleRes = R.string.down_list;
        config.showFooterImage = true;
        config.useCustomEmpty = true;
        config.useLongClick = true;
        listView = new MainListView(this, appContext, config, new MainListListener() {
            @Override
            public void onItemClick(int index, MainItem.ChildItem item, boolean longClick) {
                if (item == null) {
                    return;
                }
                // Only a saved file opens; a download still running or lost shows a notice.
                if (TextUtils.isEmpty(item.path) || !MainUri.isExist(appContext, item.path)) {
                    MainUtil.showToast(MainListDown.this, R.string.invalid_path);
                    return;
                }
                // name wins and title is the fallback. For example, an empty name and the title
                // "a.pdf" give a MIME type from "a.pdf".
                String name = TextUtils.isEmpty(item.name) ? item.title : item.name;
                MainUtil.openFile(MainListDown.this, item.path, MainUtil.getMimeType(name), false, true);
            }

            @Override
            public void onItemOpenNew(MainItem.ChildItem item) {
                // "Download again" (row menu id 2): the same address, asked for a name and folder
                if (item == null || downFileDialog != null) {
                    return;
                }
                // The record's url, referer and name are the dialog's starting values; whether ads
                // may show comes from MainApp.canShowAds.
                downFileDialog = new DialogDownFile(MainListDown.this, item.url, item.referer, item.name,
                        MainApp.canShowAds(MainListDown.this), new DialogDownUrl.DownUrlListener() {
                    @Override
                    public WebNestView getWebView() {
                        // No page is loaded on this screen, so no web view is offered to the
                        // dialog.
                        return null;
                    }

                    @Override
                    public void onDownUrl(String url, MainUri.UriItem uriItem, int downType, boolean single,
                                          String pageUrl, String referer) {
                        // The download starts only when both a uri item and the app exist;
                        // otherwise the request is dropped without notice. pageUrl and downType
                        // are not used here.
                        MainApp app = MainApp.getApp(MainListDown.this);
                        if (uriItem != null && app != null) {
                            app.startDown(url, referer, uriItem, single);
                        }
                    }
                });
                // Clearing the field on dismiss lets the next open-new request show a new dialog.
                downFileDialog.setOnDismissListener(dialog -> downFileDialog = null);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        listView.applySearch(null);

        // Every matching broadcast reloads the list through refreshTask(false, false); once the
        // list view is null, the broadcast does nothing.
        downReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listView != null) {
                    listView.refreshTask(false, false);
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.mycompany.app.soulbrowser.ACTION_DOWN_COMPLETE");
        // On API 33 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(downReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downReceiver, filter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the list view before the normal dispatch, which decides the return
        // value.
        if (listView != null) {
            listView.onTouchEnd(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the list view does not consume the
        // press.
        if (listView != null && listView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window color is repainted only when the list view reports a change, and it is picked
        // from MainApp.isDark.
        if (listView != null && listView.applyConfiguration(newConfig) && statusLayout != null) {
            statusLayout.setWindowColor(getWindow(), MainApp.isDark ? 0xff000000 : 0xfff8f8f8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate passes false; later resumes pass true.
        boolean isResume = !isCreating;
        isCreating = false;
        if (listView != null) {
            listView.setLoadState(isResume, isResume);
        }
    }

    @Override
    public void onPause() {
        // Read before super.onPause, then handed to closeList.
        boolean finishing = isFinishing();
        super.onPause();
        if (listView != null) {
            listView.closeList(finishing);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes an open download dialog together with its activity.
        if (downFileDialog != null) {
            downFileDialog.dismiss();
        }
        if (downReceiver != null) {
            // Unregistered before the list is released, so no late broadcast calls refreshTask on
            // a released list.
            unregisterReceiver(downReceiver);
            downReceiver = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        statusLayout = null;
    }
}
