/*
 * Builds and reads backups. startSave runs on a worker thread and calls writeBackup, which zips
 * the files in the app's .pref folder and its database folder. The zip goes either to a new file
 * in the download folder or to a cache file that is uploaded to Drive and then deleted. readBackup
 * does the reverse for DialogBackupLoad: each pref/ or db/ entry is written over the file of the
 * same name. The outcome comes back to the main thread as a toast, and the dialog closes either
 * way.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.api.client.http.FileContent;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Bottom dialog that backs up the app's settings and lists: the setting files and the databases
 * go into one .dat file (a zip), written to the download folder, or to Google Drive when a Drive
 * manager is given. The folder row picks another folder (request 18, handled by the activity).
 */
public class DialogBackupSave extends MyDialogBottom {
    /**
     * Kept so the path row can start the folder picker.
     */
    public Activity activity;
    public Context context;
    public GdriveManager gdriveManager;
    /**
     * Guards startSave against a second run until the worker's result is posted back.
     */
    public boolean saving;

    public MyDialogLinear mainLayout;
    public TextView messageView;
    public TextView pathView;
    public MyLineText applyView;

    public DialogBackupSave(Activity activity, GdriveManager manager) {
        super(activity);
        this.activity = activity;
        context = getContext();
        gdriveManager = manager;

        setBotView(R.layout.dialog_backup, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            messageView = view.findViewById(R.id.message_view);
            pathView = view.findViewById(R.id.path_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                messageView.setTextColor(-328966);
                pathView.setTextColor(-328966);
                pathView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.outline_folder_dark_24, 0, 0, 0);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            messageView.setText(R.string.backup_export);
            if (gdriveManager == null) {
                // Without Drive, the target shown is the current download folder from PrefPath.
                pathView.setText(MainUri.getDisplayPath(context, PrefPath.getDownPath(context)));
                // Requests a folder with code 18. MainActivity takes it through startRequest; any
                // other activity gets a plain startActivityForResult. The result goes to the
                // activity, not to this dialog.
                pathView.setOnClickListener(v -> {
                    try {
                        if (this.activity instanceof MainActivity) {
                            ((MainActivity) this.activity).startRequest(18, new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
                        } else {
                            this.activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 18);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                pathView.setText("Google Drive");
            }
            applyView.setText(R.string.save);
            applyView.setOnClickListener(v -> startSave());
            show();
        });
    }

    /**
     * The name is soul_backup_ followed by local date and time to the second, as yyyyMMdd_HHmmss,
     * so two saves within the same second get the same name.
     */
    public static String getBackupName() {
        return "soul_backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".dat";
    }

    public void startSave() {
        if (context == null || saving) {
            return;
        }
        saving = true;
        applyView.setEnabled(false);
        final Context appContext = context.getApplicationContext();
        final GdriveManager manager = gdriveManager;
        // Read on the calling thread before the worker starts, so a folder picked later does not
        // change this save.
        final String root = PrefPath.getDownPath(appContext);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                boolean result = false;
                String name = getBackupName();
                try {
                    if (manager != null && manager.drive != null) {
                        // The zip is first written to a cache file, because the Drive upload takes
                        // its content from a file.
                        File temp = new File(appContext.getCacheDir(), name);
                        OutputStream output = new FileOutputStream(temp);
                        // writeBackup closes the stream itself, so the cache file is complete
                        // before the upload.
                        result = writeBackup(appContext, output);
                        if (result) {
                            com.google.api.services.drive.model.File meta = new com.google.api.services.drive.model.File();
                            meta.setName(name);
                            manager.drive.files().create(meta, new FileContent("application/octet-stream", temp)).execute();
                        }
                        // Removed after the upload, or right away when writing the zip failed.
                        temp.delete();
                    } else {
                        // createUriItem makes the target under the download folder. A null item or
                        // a null stream counts as failure and nothing is written.
                        MainUri.UriItem item = MainUri.createUriItem(appContext, root, null, name);
                        OutputStream output = item == null ? null : MainUtil.getOutputStream(appContext, item.path, false);
                        result = output != null && writeBackup(appContext, output);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
                final boolean success = result;
                handler.post(() -> {
                    saving = false;
                    if (context == null) {
                        return;
                    }
                    // Unlike the load dialog, this one closes on failure too, after the toast.
                    MainUtil.showToast(context, success ? R.string.save_success : R.string.fail);
                    dismiss();
                });
            }
        }.start();
    }

    /**
     * Only files directly in this folder go into the backup, under pref/.
     */
    public static File getPrefDir(Context context) {
        return new File(context.getFilesDir(), ".pref");
    }

    public static File getDbDir(Context context) {
        // Asks for the path of a database named x and takes its parent, which gives the app's
        // database folder; no file named x needs to exist.
        return context.getDatabasePath("x").getParentFile();
    }

    /**
     * Zips the setting files under "pref/" and the databases under "db/"; closes the stream.
     */
    public static boolean writeBackup(Context context, OutputStream output) {
        ZipOutputStream zip = new ZipOutputStream(output);
        try {
            addDir(zip, getPrefDir(context), "pref/");
            addDir(zip, getDbDir(context), "db/");
            // Closing writes the zip's central directory, which must happen before the backup
            // counts as complete.
            zip.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            zip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds only plain files directly inside dir, skipping subfolders; a missing folder adds
     * nothing. Each entry is named prefix plus file name, for example db/DbTabState.db.
     */
    public static void addDir(ZipOutputStream zip, File dir, String prefix) throws Exception {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + file.getName()));
            InputStream input = new FileInputStream(file);
            int read;
            while ((read = input.read(buffer)) != -1) {
                zip.write(buffer, 0, read);
            }
            input.close();
            zip.closeEntry();
        }
    }

    /**
     * Writes the entries of a backup back in place of the current files; closes the stream. False
     * when the file held no entry of a backup.
     */
    public static boolean readBackup(Context context, InputStream input) {
        boolean found = false;
        ZipInputStream zip = new ZipInputStream(input);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                File dir;
                if (name.startsWith("pref/")) {
                    dir = getPrefDir(context);
                } else if (name.startsWith("db/")) {
                    dir = getDbDir(context);
                } else {
                    // Entries outside pref/ and db/ are ignored and do not count toward found.
                    continue;
                }
                // Only the last part of the name is kept, so db/sub/a.db lands as a.db directly in
                // the database folder.
                String fileName = new File(name).getName();
                if (entry.isDirectory() || fileName.isEmpty()) {
                    continue;
                }
                // Makes the target folder on an install where it does not exist yet, for example
                // before any settings were saved.
                dir.mkdirs();
                // Overwrites any existing file of that name.
                OutputStream out = new FileOutputStream(new File(dir, fileName));
                int read;
                // zip.read returns -1 at the end of the current entry, not at the end of the
                // archive, so each loop copies one file.
                while ((read = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
                found = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            found = false;
        }
        try {
            zip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    @Override
    public void dismiss() {
        // Cleared before the context check, so a repeated call does nothing more.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        activity = null;
        context = null;
        gdriveManager = null;
        messageView = null;
        pathView = null;
        super.dismiss();
    }
}
