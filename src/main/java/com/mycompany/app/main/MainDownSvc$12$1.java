/*
 * Thread run after a torrent completes. It lists the torrent's files under the session save path,
 * keeps the non-empty ones and moves them out of the temp area. A single file is moved to
 * item.savePath and endDown then finishes the item. Several files are each moved into a folder
 * named from the item's URI name, each gets its own DbBookDown entry, and the item is finalized
 * here, with a MainDownSvc$14 posted on mHandler 200 ms later. State becomes 3 if any move
 * succeeded, otherwise 4, and tempPath is deleted at the end.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.frostwire.jlibtorrent.TorrentHandle;
import com.frostwire.jlibtorrent.TorrentInfo;
import com.frostwire.jlibtorrent.swig.file_storage;
import com.frostwire.jlibtorrent.swig.libtorrent_jni;
import com.frostwire.jlibtorrent.swig.status_flags_t;
import com.frostwire.jlibtorrent.swig.torrent_handle;
import com.frostwire.jlibtorrent.swig.torrent_info;
import com.frostwire.jlibtorrent.swig.torrent_status;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.torrent.Torrent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class MainDownSvc$12$1 extends Thread {
    public final MainDownSvc$12 owner;
    public final Torrent torrent;

    public MainDownSvc$12$1(MainDownSvc$12 owner, Torrent torrent) {
        this.owner = owner;
        this.torrent = torrent;
    }

    @Override
    public final void run() {
        MainDownSvc$12 owner = this.owner;
        Context context = owner.svc.getApplicationContext();
        MainDownSvc svc = owner.svc;
        MainDownSvc.DownItem item = owner.item;
        Torrent torrent = this.torrent;
        boolean isMulti;
        boolean result;
        if (torrent != null) {
            TorrentHandle torrentHandle = torrent.handle;
            List<File> list;
            if (torrentHandle == null) {
                list = null;
            } else {
                torrent_handle swigHandle = torrentHandle.swig();
                torrent_info swigInfo;
                TorrentInfo info;
                // Metadata is read only from a valid handle that has a torrent file. Otherwise
                // info stays null, no files are collected, and the result is failure.
                if (swigHandle.is_valid() && (swigInfo = swigHandle.torrent_file_ptr()) != null) {
                    info = new TorrentInfo(swigInfo);
                } else {
                    info = null;
                }
                list = null;
                if (info != null) {
                    file_storage storage = info.files().swig();
                    int numFiles = storage.num_files();
                    // collect the downloaded files that are not empty
                    for (int i = 0; i < numFiles; i++) {
                        StringBuilder builder = new StringBuilder();
                        status_flags_t flags = torrent_handle.query_save_path;
                        torrent_status status = swigHandle.status(flags);
                        // Each full path is the torrent's save path, then "/", then the file's
                        // path inside the torrent.
                        String path = builder.append(status.getSave_path()).append("/")
                                .append(storage.file_path(i)).toString();
                        File file = new File(path);
                        // Files of length zero are skipped, and File.length also returns 0 for a
                        // file that does not exist. The list is created only when the first file
                        // qualifies, so it stays null when none do.
                        if (file.length() != 0L && !TextUtils.isEmpty(file.getName())) {
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(file);
                        }
                    }
                }
            }
            if (list != null && list.size() != 0) {
                isMulti = list.size() > 1;
                if (isMulti) {
                    String savePath = PrefPath.getDownPath(context);
                    MainUri.UriItem uriItem = item.uriItem;
                    String folder;
                    if (uriItem != null) {
                        folder = MainUtil.getFileTitle(uriItem.name);
                    } else {
                        folder = null;
                    }
                    // The folder name comes from the URI item's name through getFileTitle. For a
                    // content URI save path, a subdirectory is created and becomes the new save
                    // path, with its display path used as the folder. If creating it fails, the
                    // folder is dropped and the files go straight into the save path.
                    if (!TextUtils.isEmpty(folder)) {
                        if (MainUri.isContentUri(savePath)) {
                            String dirPath = MainUriDoc.makeDir(context, savePath, folder);
                            if (!TextUtils.isEmpty(dirPath)) {
                                folder = MainUri.getDisplayPath(context, dirPath);
                                savePath = dirPath;
                            } else {
                                folder = null;
                            }
                        }
                    } else {
                        folder = null;
                    }
                    // The progress counters are reset for the multi-file move, and startTime is
                    // set to now.
                    item.isMulti = true;
                    item.startTime = System.currentTimeMillis();
                    item.updateTime = 0L;
                    item.progSize = 0L;
                    item.downSize = 0L;
                    // result becomes true as soon as any one file moves, so partial success still
                    // counts as success.
                    result = false;
                    for (File file : list) {
                        String name = file.getName();
                        if (!TextUtils.isEmpty(name)) {
                            long length = file.length();
                            if (length != 0L) {
                                MainUri.UriItem target = MainUri.createUriItem(context, savePath, folder, name);
                                if (target != null) {
                                    if (svc.moveFile(context, item, file.getPath(), target.path, false)) {
                                        // Each moved file is recorded separately with state 3, its
                                        // fixed file name, and its length as both the total and
                                        // the downloaded size.
                                        DbBookDown.updateItem(context, 3, MainUtil.fixFileName(name), item.url, item.referer, target, length,
                                                length, false, item.isSecret, svc.mSecretDown, false);
                                        result = true;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    File file = list.get(0);
                    if (file != null) {
                        // For the single file, the last moveFile argument is true, while the
                        // multi-file branch passes false.
                        result = svc.moveFile(context, item, file.getPath(), item.savePath, true);
                    } else {
                        result = false;
                    }
                }
            } else {
                result = false;
                isMulti = false;
            }
        } else {
            result = false;
            isMulti = false;
        }

        if (result) {
            item.state = 3;
        } else {
            item.state = 4;
        }

        // Multi-file results skip endDown. isActive is cleared, and on success the item is scanned
        // and marked done in the database. On failure its row is updated with the failed state.
        // MainDownSvc$14 then shows the toast 200 ms later.
        if (isMulti) {
            if (item != null) {
                item.isActive = false;
                Context appContext = svc.getApplicationContext();
                if (appContext != null) {
                    Handler handler = svc.mHandler;
                    // Without a context or a handler, the database and notification updates are
                    // skipped, but the state has already been set.
                    if (handler != null) {
                        int state = item.state;
                        if (state == 3) {
                            MainUtil.scanMedia(appContext, item.savePath);
                            long dbId = item.id;
                            String path = item.savePath;
                            DbBookDown.updateDone(appContext, dbId, path, MainUtil.getFileName(path), true);
                            item.isSaved = true;
                        } else {
                            DbBookDown.updateItem(appContext, state, item.fileName, item.url, item.referer, item.uriItem,
                                    item.totalSize, item.downSize, false, item.isSecret, svc.mSecretDown, false);
                        }
                        handler.postDelayed(new MainDownSvc$14(svc, item), 200L);
                    }
                }
            }
        } else {
            svc.endDown(item);
        }

        // Temp data is removed whatever the result, unlike the split-part finisher, which keeps it
        // after a failure.
        MainUtil.deleteDir(item.tempPath);
    }
}
