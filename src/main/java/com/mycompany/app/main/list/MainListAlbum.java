/*
 * Shows one shelf of books whose kind comes from the EXTRA_TYPE extra, and keeps that shelf tied
 * to a folder chosen by the user. onCreate builds a MainListView from a config that matches the
 * kind, together with a listener. A tap checks that the file still exists, then starts the image
 * viewer with the kind and the item's list position. Clearing the list calls scanFolder, which
 * either starts the list task's scan or first asks for a folder. The picked folder comes back
 * through onRequestResult, is kept in PrefPath and saved, and scanning then resumes. Lifecycle
 * calls are forwarded to the list view, which onDestroy releases.
 */
package com.mycompany.app.main.list;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyStatusRelative;

/**
 * The book shelves: albums (EXTRA_TYPE 1, image folders), PDFs (2) and compressed files (3),
 * found by the list tasks' scans. A tap opens the book in the image viewer at its list index.
 */
public class MainListAlbum extends CastActivity {
    /**
     * Root layout bound to the window in onCreate; cleared in onDestroy together with the list
     * view.
     */
    public MyStatusRelative statusLayout;
    public MainListView listView;
    /**
     * 2 means PDF, 3 means compressed, and any other value means album. The same mapping picks the
     * title, the folder in getFolder and the PrefPath field written in onRequestResult.
     * onViewTypeChanged can change it, and later scans and folder picks then follow the new kind.
     */
    public int listType;
    /**
     * True from onCreate until the first onResume, so that first resume can be told apart from a
     * later return to the screen.
     */
    public boolean isCreating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreating = true;
        MainUtil.initActivity(this);
        // A missing extra gives 1, so the album shelf is shown.
        listType = getIntent().getIntExtra("EXTRA_TYPE", 1);
        // the list shows results of the picked type only (MainListView$1)
        PrefList.mViewType = listType;
        // Request 18: the folder to scan (MainUtil.selectDirectory).
        startRequest(18, null);
        setContentView(R.layout.main_list_image);
        statusLayout = findViewById(R.id.main_layout);
        statusLayout.setWindow(getWindow());
        initMainScreenOn(statusLayout);

        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.type = listType;
        config.rootLayout = statusLayout;
        // Nested choice: 2 gives the PDF title, 3 the compressed title, and every other value,
        // including the default 1, the album title.
        config.titleRes = listType == 2 ? R.string.pdf : listType == 3 ? R.string.zip : R.string.album;
        config.showFooterImage = true;
        config.useCustomEmpty = true;
        config.useLongClick = true;
        listView = new MainListView(this, appContext, config, new MainListListener() {
            @Override
            public void onItemClick(int index, MainItem.ChildItem item, boolean longClick) {
                if (item == null) {
                    return;
                }
                // The file may have been removed since the scan, so the path is checked before the
                // viewer is started; a missing file only shows a notice.
                if (!MainUri.isExist(appContext, item.path)) {
                    MainUtil.showToast(MainListAlbum.this, R.string.invalid_path);
                    return;
                }
                Intent intent = MainUtil.getImageIntent(MainListAlbum.this);
                intent.putExtra("EXTRA_TYPE", listType);
                // The viewer gets the list position, not the path, so it must load the same list
                // for the same kind for that index to point at this book.
                intent.putExtra("EXTRA_INDEX", item.listPos);
                startActivity(intent);
            }

            @Override
            public void onBookSelect(int action, MainItem.ChildItem item, boolean close) {
                // A book selection reuses the tap path; onItemClick ignores its index argument, so
                // only item matters, and the close flag is dropped.
                onItemClick(action, item, false);
            }

            @Override
            public void onClearList() {
                scanFolder();
            }

            @Override
            public void onViewTypeChanged(int type) {
                // Only this field changes; PrefList.mViewType keeps the value set in onCreate.
                listType = type;
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        listView.applySearch(null);
    }

    /**
     * The folder of this kind of book (PrefPath), or null.
     */
    public final String getFolder() {
        // Same type-to-kind mapping as the title: 2 reads pdfPath, 3 reads cmpPath, anything else
        // reads albumPath.
        String path = listType == 2 ? PrefPath.pdfPath : listType == 3 ? PrefPath.cmpPath : PrefPath.albumPath;
        // Null and empty both become null, so callers test a single case.
        return TextUtils.isEmpty(path) ? null : path;
    }

    /**
     * Scans the folder of this kind of book for new files; without one the user picks it first.
     */
    public final void scanFolder() {
        String path = getFolder();
        if (path == null) {
            // With no folder, the picker result arrives in onRequestResult, which stores the
            // folder and calls this method again, now with a path.
            MainUtil.selectDirectory(this, null);
            return;
        }
        // The scan is skipped without notice when the list view has been released or has no task.
        if (listView != null && listView.listTask != null) {
            listView.listTask.startScan(true);
        }
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled pick and an empty result all leave the stored folders
        // untouched.
        if (requestCode != 18 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Called before the uri string is stored and scanned.
        MainUtil.takeUriPermission(appContext, data.getData());
        String path = data.getData().toString();
        // The folder is set both in the static PrefPath field, for this run, and in the saved
        // store under a key chosen by the same type mapping.
        if (listType == 2) {
            PrefPath.pdfPath = path;
            PrefSet.saveString(6, appContext, "mPdfPath", path);
        } else if (listType == 3) {
            PrefPath.cmpPath = path;
            PrefSet.saveString(6, appContext, "mCmpPath", path);
        } else {
            PrefPath.albumPath = path;
            PrefSet.saveString(6, appContext, "mAlbumPath", path);
        }
        // getFolder now returns the new uri string, so this call starts a scan instead of asking
        // again.
        scanFolder();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listView != null) {
            // Every touch is passed to the list view first; the normal dispatch still runs and
            // decides the return value.
            listView.onTouchEnd(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The list view gets the back press first; the activity handles it only when
        // handleBackPress returns false.
        if (listView != null && listView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window color is repainted only when applyConfiguration reports a change, and it is
        // picked from MainApp.isDark.
        if (listView != null && listView.applyConfiguration(newConfig) && statusLayout != null) {
            statusLayout.setWindowColor(getWindow(), MainApp.isDark ? 0xff000000 : 0xfff8f8f8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate passes false to both arguments; every later resume
        // passes true.
        boolean isResume = !isCreating;
        isCreating = false;
        if (listView != null) {
            listView.setLoadState(isResume, isResume);
        }
    }

    @Override
    public void onPause() {
        // isFinishing is read before super.onPause and handed to closeList.
        boolean finishing = isFinishing();
        super.onPause();
        if (listView != null) {
            listView.closeList(finishing);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listView != null) {
            // Released and then set to null, so the null checks in later callbacks skip the list.
            listView.release();
            listView = null;
        }
        statusLayout = null;
    }
}
