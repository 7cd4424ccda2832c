/*
 * Restores a backup in a bottom sheet. The apply button calls startLoad, which opens the source on
 * a worker thread and hands the stream to DialogBackupSave.readBackup. The source is either a
 * Drive download or a local path read through MainUtil. The result is posted back to the main
 * thread: on failure the button is enabled again, and on success the listener is told and the
 * dialog closes. loading keeps a second tap from starting another read while one is running.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.mycompany.app.gdrive.DataGdrive;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.io.InputStream;

/**
 * Bottom dialog that restores a backup made by DialogBackupSave: from a file, or from the Google
 * Drive file the path names when a Drive manager is given. After a restore the listener has the
 * app restart.
 */
public class DialogBackupLoad extends MyDialogBottom {
    public Context context;
    public String filePath;
    public GdriveManager gdriveManager;
    public DialogSetFull.DialogApplyListener listener;
    /**
     * Set before the worker starts and cleared on the main thread when its result arrives, so
     * repeated taps do nothing meanwhile.
     */
    public boolean loading;

    public MyDialogLinear mainLayout;
    public TextView messageView;
    public TextView pathView;
    public MyLineText applyView;

    public DialogBackupLoad(android.app.Activity activity, String path, GdriveManager manager,
                            DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        filePath = path;
        gdriveManager = manager;
        this.listener = listener;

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
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            messageView.setText(R.string.backup_import);
            // With a Drive manager the label is fixed text; otherwise it is the file name that
            // MainUri finds for the path.
            pathView.setText(gdriveManager != null ? "Google Drive" : MainUri.getFileName(context, filePath));
            applyView.setText(R.string.apply);
            applyView.setOnClickListener(v -> startLoad());
            show();
        });
    }

    /**
     * The fields are copied into finals before the thread starts, because dismiss can null them
     * while the read is running.
     */
    public void startLoad() {
        if (context == null || loading) {
            return;
        }
        loading = true;
        applyView.setEnabled(false);
        final Context appContext = context.getApplicationContext();
        final GdriveManager manager = gdriveManager;
        final String path = filePath;
        // Bound to the main looper, so the toast, the button and dismiss are touched only on the
        // UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                boolean result = false;
                try {
                    InputStream input;
                    // Drive is used only when both the manager and its drive exist; a manager
                    // without drive falls back to reading path locally.
                    if (manager != null && manager.drive != null) {
                        // the list hands the listed path ("/name.dat"); Drive wants the file's id
                        String id = DataGdrive.getInstance().getId(path);
                        // When DataGdrive has no id for the path, the path string itself is sent
                        // as the id.
                        input = manager.drive.files().get(id != null ? id : path).executeMediaAsInputStream();
                    } else {
                        input = MainUtil.getInputStream(appContext, path);
                    }
                    // A null stream counts as failure without calling readBackup. readBackup
                    // closes the stream itself, and it returns false when no pref/ or db/ entry
                    // was written.
                    result = input != null && DialogBackupSave.readBackup(appContext, input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = result;
                handler.post(() -> {
                    loading = false;
                    // A null context means the dialog was dismissed during the read, so the result
                    // is dropped without a toast.
                    if (context == null) {
                        return;
                    }
                    if (!success) {
                        MainUtil.showToast(context, R.string.invalid_file);
                        applyView.setEnabled(true);
                        return;
                    }
                    MainUtil.showToast(context, R.string.success);
                    if (listener != null) {
                        listener.onApply();
                    }
                    dismiss();
                });
            }
        }.start();
    }

    @Override
    public void dismiss() {
        // Cleared before the context check, so calling dismiss again after release is harmless.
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
        context = null;
        listener = null;
        gdriveManager = null;
        messageView = null;
        pathView = null;
        super.dismiss();
    }
}
