/*
 * Builds the export dialog from a file-name field and a save-folder row, then exports in a
 * background DialogTask. The task walks the bookmark tree from the root with writeDir and writes
 * the text through the content resolver. The dialog and the task share the task field. startSave
 * refuses to start while a task is running and disables the inputs. onPostExecute acts only if the
 * finishing task is still the dialog's current one. dismiss marks the task cancelled, and the task
 * checks that flag before writing the file.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyRoundImage;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Bookmark HTML files. The dialog (the bookmark list's "Export HTML") writes the bookmarks of the
 * current mode, with their folders, as a Netscape bookmark file into the save folder
 * (PrefPath.mUriDown), as DialogPassSave does with passwords; HtmlItem is one entry of such a file,
 * as DialogWebBookLoad collects and imports it.
 */
public class DialogWebBookSave extends MyDialogBottom {

    public static class HtmlItem {
        public long id;
        public boolean isDir;
        // folder path the entry sits in, "/" for the root
        public String dir;
        public String title;
        public String url;
        // icon attribute of the link (a data URI or an address)
        public String icon;
        // 0 : not handled yet, 1 : done or skipped, 2 : overwrite the stored entry
        public int state;
    }

    public MainActivity activity;
    public Context context;
    public MyDialogLinear dialogView;
    public MyEditText editText;
    public MyLineRelative pathView;
    public TextView pathInfo;
    public TextView applyView;
    public DialogTask task;

    public DialogWebBookSave(MainActivity activity) {
        super(activity);
        this.activity = activity;
        context = getContext();
        setBotView(R.layout.dialog_down_url, view -> {
            if (view == null || context == null) {
                return;
            }
            dialogView = (MyDialogLinear) view;
            TextView editTitle = view.findViewById(R.id.edit_title);
            TextView pathTitle = view.findViewById(R.id.path_title);
            MyRoundImage iconView = view.findViewById(R.id.icon_view);
            TextView nameView = view.findViewById(R.id.name_view);
            editText = view.findViewById(R.id.edit_text);
            pathView = view.findViewById(R.id.path_view);
            pathInfo = view.findViewById(R.id.path_info);
            applyView = view.findViewById(R.id.apply_view);
            view.findViewById(R.id.exist_title).setVisibility(View.GONE);
            int textColor = MainApp.isDark ? -328966 : -16777216;
            editTitle.setTextColor(MainApp.isDark ? -6184543 : -10395295);
            pathTitle.setTextColor(MainApp.isDark ? -6184543 : -10395295);
            iconView.setColorAndIcon(-460552, MainApp.isDark ? R.drawable.outline_star_dark_24 : R.drawable.outline_star_black_24);
            nameView.setTextColor(textColor);
            editText.setTextColor(textColor);
            pathInfo.setTextColor(textColor);
            pathView.setBackgroundResource(MainApp.isDark ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
            applyView.setBackgroundResource(MainApp.isDark ? R.drawable.selector_normal_dark : R.drawable.selector_normal);
            applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
            pathTitle.setText(R.string.save_location);
            applyView.setText(R.string.save);

            // The default name gets the current date text with any trailing dot removed, then
            // passes through fixFileName. It fills both the name line and the field.
            String name = "Soul_bookmarks";
            String date = MainUtil.getDateText(System.currentTimeMillis());
            if (!TextUtils.isEmpty(date) && date.endsWith(".")) {
                date = date.substring(0, date.length() - 1);
            }
            if (!TextUtils.isEmpty(date)) {
                name += "_" + date;
            }
            name = MainUtil.fixFileName(name);
            nameView.setText(name);
            editText.setText(name);
            MainUtil.initEditText(editText, false);
            // an unusable save folder falls back to the public Download folder
            PrefPath.mUriDown = MainUri.checkUriPath(context, PrefPath.mUriDown, MainUri.getUriList(context));
            updatePath();
            pathView.setOnClickListener(v -> MainUtil.selectDirectory(this.activity, PrefPath.mUriDown));
            applyView.setOnClickListener(v -> startSave());
            show();
        });
    }

    /**
     * Shows the save folder; also called once the folder picker (request 18) has set a new one.
     */
    public void updatePath() {
        if (pathInfo != null) {
            pathInfo.setText(MainUri.getDisplayPath(context, PrefPath.mUriDown));
        }
    }

    public void startSave() {
        // task != null blocks a second export while one is running.
        if (context == null || editText == null || task != null) {
            return;
        }
        String name = MainUtil.getEditText(editText, true);
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        // The limit counts the name's bytes in the platform default charset, so a name made of
        // multibyte letters reaches it before 200 characters.
        if (name.getBytes().length > 200) {
            MainUtil.showToast(context, R.string.long_name);
            return;
        }
        // The inputs stay disabled until the task ends. Only the failure path turns them back on,
        // since an empty or successful export closes the dialog.
        dialogView.setProgressVisible(true);
        editText.setEnabled(false);
        pathView.setEnabled(false);
        applyView.setEnabled(false);
        // ".html" is appended before fixFileName, so the extension goes through the same cleanup
        // as the name.
        task = new DialogTask(this, MainUtil.fixFileName(name + ".html"));
        task.execute();
    }

    /**
     * The folder dir, its bookmarks and its folders (each with what it holds), in the form that
     * DialogWebBookLoad.collectItems reads: a folder is a DT holding its H3 title and its DL.
     * Returns how many bookmarks were written.
     */
    public static int writeDir(Context context, StringBuilder html, String dir, String indent) {
        int count = 0;
        html.append(indent).append("<DL><p>\n");
        for (MainItem.ChildItem item : DialogWebBookList.getItems(context, dir, false)) {
            if (item.isDir) {
                // Titles and addresses are HTML-encoded so quotes and angle brackets can't break
                // the markup. Each folder recurses with four more spaces of indent, using the path
                // from getItems, for example "/Work" for a root folder named Work.
                html.append(indent).append("    <DT><H3>").append(TextUtils.htmlEncode(item.title)).append("</H3>\n");
                // Only bookmarks are counted, never folders, so a tree of empty folders returns 0.
                count += writeDir(context, html, item.path, indent + "    ");
            } else if (!TextUtils.isEmpty(item.url)) {
                html.append(indent).append("    <DT><A HREF=\"").append(TextUtils.htmlEncode(item.url)).append("\">")
                        .append(TextUtils.htmlEncode(item.title == null ? "" : item.title)).append("</A>\n");
                count++;
            }
        }
        html.append(indent).append("</DL><p>\n");
        return count;
    }

    public static class DialogTask extends MyAsyncTask {
        /**
         * A weak reference, so a running task does not keep a closed dialog alive. The work itself
         * uses the application context taken in the constructor.
         */
        public final WeakReference<DialogWebBookSave> dialogRef;
        public final Context context;
        public final String fileName;
        public int count;
        public boolean success;

        public DialogTask(DialogWebBookSave dialog, String fileName) {
            dialogRef = new WeakReference<>(dialog);
            // dialog.context must not be null; the only caller, startSave, checks this first.
            context = dialog.context.getApplicationContext();
            this.fileName = fileName;
        }

        @Override
        public final void doInBackground() {
            StringBuilder html = new StringBuilder("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n"
                    + "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n"
                    + "<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n");
            count = writeDir(context, html, "/", "");
            // Nothing is written when there are no bookmarks or the dialog was dismissed. A count
            // of 0 later shows the empty message.
            if (count == 0 || cancelled) {
                return;
            }
            MainUri.UriItem uriItem = MainUri.createUriItem(context, PrefPath.mUriDown, null, fileName);
            // If the file can't be created, success stays false and the failure message shows.
            if (uriItem == null) {
                return;
            }
            // The whole file is written at once as UTF-8, matching the charset declared in the
            // header.
            try (OutputStream out = context.getContentResolver().openOutputStream(uriItem.uri)) {
                out.write(html.toString().getBytes(StandardCharsets.UTF_8));
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onPostExecute() {
            DialogWebBookSave dialog = dialogRef.get();
            // dismiss sets task to null, so a dismissed dialog's task stops here. The check also
            // ignores a task that is no longer the current one.
            if (dialog == null || dialog.task != this) {
                return;
            }
            dialog.task = null;
            // Order matters: an empty export is reported as empty, even though success is false.
            if (count == 0) {
                MainUtil.showToast(context, R.string.empty);
                dialog.dismiss();
            } else if (success) {
                MainUtil.showToast(context, R.string.save_success);
                dialog.dismiss();
            } else {
                // On failure the dialog stays open and re-enables its inputs, with the button now
                // reading retry.
                MainUtil.showToast(context, R.string.fail);
                dialog.dialogView.setProgressVisible(false);
                dialog.editText.setEnabled(true);
                dialog.pathView.setEnabled(true);
                dialog.applyView.setEnabled(true);
                dialog.applyView.setText(R.string.retry);
            }
        }
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        // The running task is only flagged, not stopped. It skips the write if it hasn't reached
        // it yet, and its onPostExecute returns because task is no longer that task.
        if (task != null) {
            task.cancelled = true;
            task = null;
        }
        if (dialogView != null) {
            dialogView.release();
            dialogView = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (pathView != null) {
            pathView.release();
            pathView = null;
        }
        activity = null;
        context = null;
        pathInfo = null;
        applyView = null;
        super.dismiss();
    }
}
