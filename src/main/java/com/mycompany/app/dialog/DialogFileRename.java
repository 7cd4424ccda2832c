/*
 * Renames one file of a list and reports the result. The edit box starts with the current name
 * from MainUri.getFileName. applyName rejects an empty name or one containing a slash, then calls
 * renameFile. On success it closes the dialog and only then tells the listener the item's file
 * type, new path and id. renameFile sends a content address through DocumentsContract and renames
 * any other path in place inside its own folder.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

import java.io.File;

/**
 * Bottom dialog that renames a file of a list, in a folder (a path) or in a document tree (a
 * content address), and reports the new path.
 */
public class DialogFileRename extends MyDialogBottom {
    public Context context;
    public FileRenameListener listener;
    public MainItem.ChildItem fileItem;
    public final int listType;

    public MyDialogLinear mainLayout;
    public TextView titleView;
    public MyEditText editText;
    public MyLineText applyView;

    public interface FileRenameListener {
        /**
         * type is the item's fileType and searchId is its id, both read before the dialog cleared
         * fileItem.
         */
        void onRename(int type, String newPath, long searchId);
    }

    public DialogFileRename(MainActivity activity, int listType, MainItem.ChildItem item, FileRenameListener listener) {
        super(activity);
        context = getContext();
        this.listType = listType;
        fileItem = item;
        this.listener = listener;

        setBotView(R.layout.dialog_edit_text, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = (MyDialogLinear) view;
            titleView = view.findViewById(R.id.edit_title);
            editText = view.findViewById(R.id.edit_text);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                titleView.setTextColor(-6184543);
                editText.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            titleView.setText(R.string.name);
            editText.setText(MainUri.getFileName(context, fileItem.path));
            applyView.setText(R.string.rename);
            applyView.setOnClickListener(v -> applyName());
            show();
        });
    }

    public void applyName() {
        if (context == null || editText == null) {
            return;
        }
        String name = MainUtil.getEditText(editText, true);
        // The name must stay inside the current folder. "a/b" would point into a subfolder, so it
        // gets the same toast as an empty name.
        if (TextUtils.isEmpty(name) || name.contains("/")) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        String newPath = renameFile(context, fileItem.path, name);
        // A null result covers both a taken name and a failed rename, and both get a single
        // failure toast.
        if (newPath == null) {
            MainUtil.showToast(context, R.string.fail);
            return;
        }
        // The listener, type and id are copied out first because dismiss nulls listener and
        // fileItem.
        FileRenameListener renameListener = listener;
        int type = fileItem.fileType;
        long id = fileItem.id;
        dismiss();
        if (renameListener != null) {
            renameListener.onRename(type, newPath, id);
        }
    }

    /**
     * The renamed file's path, or null when the name is taken or the rename failed.
     */
    public static String renameFile(Context context, String path, String name) {
        // An empty or null path returns null before any rename is attempted.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            if (MainUri.isContentUri(path)) {
                // The returned document address may differ from the old one. It is handed back as
                // a string, or null if the provider gave none.
                Uri uri = DocumentsContract.renameDocument(context.getContentResolver(), Uri.parse(path), name);
                return uri == null ? null : uri.toString();
            }
            File file = new File(path);
            File dest = new File(file.getParentFile(), name);
            // exists is checked before renameTo so an existing file is never replaced. Submitting
            // the unchanged name therefore also returns null.
            if (dest.exists() || !file.renameTo(dest)) {
                return null;
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        listener = null;
        fileItem = null;
        titleView = null;
        super.dismiss();
    }
}
