/*
 * Imports a bookmark HTML file, opened from a content URI, into the web bookmark database from a
 * bottom dialog. Once the view is created the dialog starts a DialogTask, whose background pass
 * checks the file header, parses it with Jsoup through parseFile and the recursive collectItems
 * into itemList, then writes folders and links with DbBookWeb. When a link's URL is already stored
 * in a different folder, the pass stops at that item and onPostExecute shows the old and new
 * entries side by side. Skip or Overwrite marks that item and starts a new task that resumes over
 * the same itemList, skipping entries already marked done. Cancellation is shared through isCancel
 * and the current task's cancelled flag, which isCanceled() checks inside every loop.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds both the view references and the import state between passes, so itemList, urlList and
 * each item's state survive from one DialogTask to the next until a failure or dismiss clears
 * them.
 */
public class DialogWebBookLoad extends MyDialogBottom {

    /**
     * Set to null by dismiss(); dismiss() returns early when it is already null, so a second
     * dismiss does nothing beyond clearing dialogShown.
     */
    public Context context;
    public DialogSetFull.DialogApplyListener listener;
    /**
     * Held only until the bottom view is created; after that the path lives in the listeners'
     * closure and is passed to each startTask call.
     */
    public String filePath;

    public TextView messageView;

    public LinearLayout existFrame;
    public TextView existTitle;

    public TextView oldTitle;
    public MyRoundImage oldIcon;
    public TextView oldDir;
    public TextView oldName;

    public TextView newTitle;
    public MyRoundImage newIcon;
    public TextView newDir;
    public TextView newName;

    public FrameLayout checkEqualView;
    public MyButtonCheck checkEqualCheck;
    public TextView checkEqualTitle;

    public MyCoverView loadView;
    public MyLineText skipView;
    public TextView applyView;

    /**
     * Parsed entries in document order; an empty list tells the next DialogTask to read and parse
     * the file, and a non-empty one makes it resume the database pass.
     */
    public List<DialogWebBookSave.HtmlItem> itemList;
    /**
     * Every href already collected, so a URL that appears twice in the file is added to itemList
     * only once.
     */
    public List<String> urlList;
    /**
     * The task currently running or last started; set to null when it finishes, when it is
     * cancelled or when the dialog is dismissed.
     */
    public DialogTask task;
    public MainListLoader listLoader;

    /**
     * Stored row and file entry of the conflict the last pass stopped on; both being non-null is
     * what makes onPostExecute show the compare view.
     */
    public DialogWebBookSave.HtmlItem oldItem;
    public DialogWebBookSave.HtmlItem newItem;
    // 0: ask for each existing item, 1: skip all, 2: overwrite all
    public int overwriteMode;
    /**
     * Set by cancelLoad and cleared by each new DialogTask; read through isCanceled(), so loops
     * stop even after task has been set to null.
     */
    public boolean isCancel;
    /**
     * True after a failed pass, so the apply button restarts the import instead of cancelling.
     */
    public boolean isRetry;
    /**
     * Set by parseFile when Jsoup runs out of memory, which makes doInBackground clear the lists
     * and parse once more.
     */
    public boolean isOutOfMemory;
    /**
     * Blocks a second tap on Skip or Apply until the posted runnable of the first tap has run.
     */
    public boolean isClicked;

    /**
     * Only stores the arguments and registers the layout callback; views, listeners and the first
     * task are set up in onViewCreated, which also calls show() after the task has started.
     */
    public DialogWebBookLoad(MainActivity activity, String filePath,
                             DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        this.filePath = filePath;
        setBotView(R.layout.dialog_load_html, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // The parameter is copied for the listeners and the field is cleared, so the
                // dialog no longer keeps the path in a field.
                String path = filePath;
                DialogWebBookLoad.this.filePath = null;
                if (view == null) {
                    return;
                }
                messageView = view.findViewById(R.id.message_view);
                existFrame = view.findViewById(R.id.exist_frame);
                existTitle = view.findViewById(R.id.exist_title);
                oldTitle = view.findViewById(R.id.old_title);
                oldIcon = view.findViewById(R.id.old_icon);
                oldDir = view.findViewById(R.id.old_dir);
                oldName = view.findViewById(R.id.old_name);
                newTitle = view.findViewById(R.id.new_title);
                newIcon = view.findViewById(R.id.new_icon);
                newDir = view.findViewById(R.id.new_dir);
                newName = view.findViewById(R.id.new_name);
                checkEqualView = view.findViewById(R.id.check_equal_view);
                checkEqualCheck = view.findViewById(R.id.check_equal_check);
                checkEqualTitle = view.findViewById(R.id.check_equal_title);
                loadView = view.findViewById(R.id.load_view);
                skipView = view.findViewById(R.id.skip_view);
                applyView = view.findViewById(R.id.apply_view);

                // Dark and light themes get different text colors and button backgrounds; nothing
                // else here depends on the theme.
                if (MainApp.isDark) {
                    messageView.setTextColor(-328966);
                    existTitle.setBackgroundColor(-12632257);
                    existTitle.setTextColor(-2434342);
                    oldTitle.setTextColor(-6184543);
                    oldDir.setTextColor(-328966);
                    oldName.setTextColor(-328966);
                    newTitle.setTextColor(-6184543);
                    newDir.setTextColor(-328966);
                    newName.setTextColor(-328966);
                    checkEqualView.setBackgroundResource(R.drawable.selector_normal_dark);
                    checkEqualTitle.setTextColor(-328966);
                    skipView.setBackgroundResource(R.drawable.selector_normal_dark);
                    skipView.setTextColor(-328966);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                } else {
                    messageView.setTextColor(-16777216);
                    existTitle.setBackgroundColor(-460552);
                    existTitle.setTextColor(-12303292);
                    oldTitle.setTextColor(-10395295);
                    oldDir.setTextColor(-16777216);
                    oldName.setTextColor(-16777216);
                    newTitle.setTextColor(-10395295);
                    newDir.setTextColor(-16777216);
                    newName.setTextColor(-16777216);
                    checkEqualView.setBackgroundResource(R.drawable.selector_normal);
                    checkEqualTitle.setTextColor(-16777216);
                    skipView.setBackgroundResource(R.drawable.selector_normal);
                    skipView.setTextColor(-14784824);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }
                // The row and the box toggle the same apply-to-all check, which Skip and Overwrite
                // read to set overwriteMode for later conflicts.
                checkEqualView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkEqualCheck == null) {
                            return;
                        }
                        checkEqualCheck.setChecked(!checkEqualCheck.checked, true);
                    }
                });
                checkEqualCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkEqualCheck == null) {
                            return;
                        }
                        checkEqualCheck.setChecked(!checkEqualCheck.checked, true);
                    }
                });
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (skipView == null) {
                            return;
                        }
                        if (isClicked) {
                            return;
                        }
                        isClicked = true;
                        // Posted so the click handler returns first; the runnable marks the
                        // conflicting item done (state 1) so the restarted pass skips it, and a
                        // set check makes overwriteMode 1 skip every later conflict as well.
                        skipView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (newItem == null) {
                                    return;
                                }
                                if (checkEqualCheck.checked) {
                                    overwriteMode = 1;
                                }
                                newItem.state = 1;
                                startTask(path);
                                isClicked = false;
                            }
                        });
                    }
                });
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyView == null) {
                            return;
                        }
                        if (isClicked) {
                            return;
                        }
                        isClicked = true;
                        applyView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (applyView == null) {
                                    return;
                                }
                                // During a conflict, state 2 makes the restarted pass update the
                                // stored row for this item without looking it up again, and a set
                                // check makes overwriteMode 2 overwrite later conflicts too.
                                if (newItem != null) {
                                    if (checkEqualCheck.checked) {
                                        overwriteMode = 2;
                                    }
                                    newItem.state = 2;
                                    startTask(path);
                                    isClicked = false;
                                    return;
                                }
                                // Without a conflict the button reads Retry after a failed pass
                                // and Cancel otherwise.
                                if (isRetry) {
                                    isRetry = false;
                                    startTask(path);
                                } else {
                                    cancelLoad();
                                }
                                isClicked = false;
                            }
                        });
                    }
                });
                // The first task's constructor writes to the views found above, so it has to be
                // started after they are assigned.
                startTask(path);
                show();
            }
        });
    }

    /**
     * Opens the URI through the content resolver, parses it as UTF-8 with Jsoup and walks each
     * top-level element through collectItems, which appends to itemList and urlList. It returns
     * false only when cancellation is seen between top-level elements; a read or parse exception
     * is only logged and still returns true with whatever was collected, and an OutOfMemoryError
     * sets isOutOfMemory for the caller.
     */
    public static boolean parseFile(DialogWebBookLoad dialog, String htmlPath) {
        InputStream inputStream = null;
        try {
            inputStream = dialog.context.getContentResolver().openInputStream(
                    Uri.parse(htmlPath));
            Document document = Jsoup.parse(
                    inputStream, "UTF-8", htmlPath);
            Elements elements = document.children();
            for (Element element : elements) {
                if (dialog.isCanceled()) {
                    return false;
                }
                dialog.collectItems(element, "");
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            dialog.isOutOfMemory = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Back press and, when enabled, a touch outside go through cancelLoad rather than closing the
     * dialog directly.
     */
    @Override
    public final void cancel() {
        cancelLoad();
    }

    /**
     * Stops the running task, resets the icon loader, releases the custom views and drops every
     * view and list reference before the base dismiss runs.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
        if (listLoader != null) {
            listLoader.reset();
            listLoader = null;
        }

        if (oldIcon != null) {
            oldIcon.release();
            oldIcon = null;
        }
        if (newIcon != null) {
            newIcon.release();
            newIcon = null;
        }

        if (checkEqualCheck != null) {
            checkEqualCheck.release();
            checkEqualCheck = null;
        }
        if (loadView != null) {
            loadView.release();
            loadView = null;
        }
        if (skipView != null) {
            skipView.release();
            skipView = null;
        }

        context = null;
        listener = null;

        messageView = null;
        existFrame = null;
        existTitle = null;
        oldTitle = null;
        oldDir = null;
        oldName = null;
        newTitle = null;
        newDir = null;
        newName = null;
        checkEqualView = null;
        checkEqualTitle = null;
        applyView = null;

        itemList = null;
        urlList = null;
        oldItem = null;
        newItem = null;

        super.dismiss();
    }

    /**
     * Marks any earlier task cancelled before replacing it. The new task's constructor resets the
     * per-pass state and writes to the views, so this must run on the UI thread after the views
     * exist.
     */
    public final void startTask(String path) {
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
        task = new DialogTask(this, path);
        task.execute();
    }

    /**
     * Holds the dialog weakly, so a pass that outlives the dialog finds null and stops; every
     * callback checks the reference first.
     */
    public static class DialogTask extends MyAsyncTask {

        public final WeakReference<DialogWebBookLoad> dialogRef;
        public String filePath;
        /**
         * Set at the end of doInBackground, also when the loop stopped on a conflict or on cancel;
         * false means the file was rejected, could not be parsed into entries, or the pass ended
         * early.
         */
        public boolean isDone;
        /**
         * Whether the header check found the bookmark-file doctype; used to choose the failure
         * message.
         */
        public boolean isBookmark;

        public DialogTask(DialogWebBookLoad load, String path) {
            dialogRef = new WeakReference<>(load);

            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            filePath = path;
            // The lists are created only when missing, so a restart after Skip or Overwrite keeps
            // the parsed items; after a failure they were set to null and start empty, which makes
            // the pass parse the file again.
            if (dialog.itemList == null) {
                dialog.itemList = new ArrayList<>();
            }
            if (dialog.urlList == null) {
                dialog.urlList = new ArrayList<>();
            }
            // Clearing these lets onPostExecute tell a new conflict from the old one and starts
            // the pass uncancelled; overwriteMode keeps the value already chosen.
            dialog.oldItem = null;
            dialog.newItem = null;

            dialog.isCancel = false;
            dialog.isRetry = false;
            dialog.isOutOfMemory = false;

            // Shows the loading state, turns Apply into Cancel and blocks outside touches while
            // the pass runs.
            dialog.loadView.show(true);
            dialog.messageView.setText(R.string.loading);
            dialog.messageView.setVisibility(View.VISIBLE);
            dialog.existFrame.setVisibility(View.GONE);
            dialog.skipView.setVisibility(View.GONE);

            dialog.applyView.setEnabled(true);
            dialog.applyView.setText(R.string.cancel);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public final void onCancelled() {
            if (dialogRef == null) {
                return;
            }
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            dialog.task = null;
            dialog.oldItem = null;
            dialog.newItem = null;
            MainUtil.showToast(dialog.context, R.string.cancelled);
            dialog.dismiss();
        }

        @Override
        public final void onPostExecute() {
            if (dialogRef == null) {
                return;
            }
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            dialog.task = null;

            // The listener is called for every pass that reached the end of doInBackground,
            // including one that stopped on a conflict or on cancel, so the caller is told after
            // each pass.
            if (isDone) {
                if (dialog.listener != null) {
                    dialog.listener.onApply();
                }
            }

            // Cancellation wins over the other outcomes, and the dialog closes after the listener
            // has already been told.
            if (dialog.isCanceled()) {
                MainUtil.showToast(dialog.context, R.string.cancelled);
                dialog.dismiss();
                return;
            }
            // A failed pass clears all parse state and overwriteMode, so Retry parses the file
            // from scratch; the message separates a bookmark file with no entries from a file that
            // failed the header check.
            if (!isDone) {
                dialog.isRetry = true;
                dialog.isOutOfMemory = false;
                dialog.overwriteMode = 0;
                dialog.itemList = null;
                dialog.urlList = null;
                dialog.oldItem = null;
                dialog.newItem = null;

                dialog.loadView.hide(false);
                dialog.messageView.setText(isBookmark ? R.string.import_no_html
                        : R.string.invalid_file);

                dialog.applyView.setEnabled(true);
                dialog.applyView.setText(R.string.retry);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }
            // No pending conflict means every item was written or skipped.
            if (dialog.oldItem == null || dialog.newItem == null) {
                MainUtil.showToast(dialog.context, R.string.success);
                dialog.dismiss();
                return;
            }
            if (dialog.messageView == null) {
                return;
            }
            // Switches to the compare view: folder and title of the stored row in the upper half,
            // of the file entry in the lower half.
            dialog.loadView.hide(false);
            dialog.messageView.setVisibility(View.GONE);
            dialog.existFrame.setVisibility(View.VISIBLE);
            dialog.oldDir.setText(MainUtil.getDirText(null, dialog.oldItem.dir));
            dialog.oldName.setText(dialog.oldItem.title);
            dialog.newDir.setText(MainUtil.getDirText(null, dialog.newItem.dir));
            dialog.newName.setText(dialog.newItem.title);
            if (dialog.oldIcon != null) {
                if (dialog.oldItem == null) {
                    dialog.oldIcon.setColorAndIcon(-460552,
                            R.drawable.outline_public_black_24);
                } else {
                    // Shows a title placeholder first; a bitmap from the list loader's synchronous
                    // lookup replaces it at once, otherwise an asynchronous load is queued and its
                    // success callback sets the bitmap if the view still exists.
                    dialog.oldIcon.setTextWithColor(-460552,
                            R.drawable.outline_public_black_24, dialog.oldItem.title);
                    MainItem.ChildItem child = new MainItem.ChildItem();
                    child.listType = 17;
                    child.type = 11;
                    child.iconPath = child.path = dialog.oldItem.icon;
                    child.id = dialog.oldItem.id;
                    Bitmap iconBitmap =
                            MainListLoader.getItemBitmap(dialog.context, child);
                    if (MainUtil.isValidBitmap(iconBitmap)) {
                        dialog.oldIcon.setImageBitmap(iconBitmap);
                    } else {
                        // The loader is created once and reused for later conflicts; dismiss
                        // resets it.
                        if (dialog.listLoader == null) {
                            dialog.listLoader = new MainListLoader(dialog.context, false,
                                    new MainListLoader.ListLoadListener() {
                                        @Override
                                        public void onLoadFailed(View view, MainItem.ChildItem item) { }

                                        @Override
                                        public void onLoadSucceeded(MainItem.ChildItem item, View view,
                                                               Bitmap bitmap) {
                                            if (dialog.oldIcon != null) {
                                                dialog.oldIcon.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                        }
                        dialog.oldIcon.setTag(0);
                        dialog.listLoader.enqueue(dialog.oldIcon, child);
                    }
                }
            }
            if (dialog.newIcon != null) {
                if (dialog.newItem == null) {
                    dialog.newIcon.setColorAndIcon(-460552,
                            R.drawable.outline_public_black_24);
                } else {
                    dialog.newIcon.setTextWithColor(-460552,
                            R.drawable.outline_public_black_24,
                            dialog.newItem.title);
                    // The new entry's icon is looked up off the UI thread: first the cache under
                    // the URL's icon key, then a decode of the file's icon attribute, which is
                    // cached on success. Only the view update is posted back, and with no valid
                    // bitmap the placeholder stays.
                    new Thread() {
                        @Override
                        public void run() {
                            if (dialog.newItem == null) {
                                return;
                            }
                            String key = MainUtil.getIconKey(dialog.newItem.url);
                            Bitmap iconBitmap =
                                    MainUtil.getCachedIcon(dialog.context, key);
                            if (!MainUtil.isValidBitmap(iconBitmap)) {
                                iconBitmap = MainUtil.decodeIcon(dialog.context,
                                        dialog.newItem.icon);
                                if (!MainUtil.isValidBitmap(iconBitmap)) {
                                    return;
                                }
                                MainUtil.putCachedIcon(key, iconBitmap);
                            }
                            if (dialog.newIcon == null) {
                                return;
                            }
                            Bitmap finalIconBitmap = iconBitmap;
                            dialog.newIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.newIcon != null) {
                                        dialog.newIcon.setImageBitmap(
                                                finalIconBitmap);
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
            // Skip becomes visible and Apply reads Overwrite; outside touches are allowed again
            // and go through cancelLoad.
            dialog.skipView.setVisibility(View.VISIBLE);
            dialog.applyView.setEnabled(true);
            dialog.applyView.setText(R.string.overwrite);
            dialog.setCanceledOnTouchOutside(true);
        }

        @Override
        public final void doInBackground() {
            if (dialogRef == null) {
                return;
            }
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null || cancelled) {
                return;
            }
            if (dialog.itemList == null) {
                return;
            }
            // A non-empty list means this is a resumed pass, so the file is not read again.
            if (dialog.itemList.isEmpty()) {
                if (!TextUtils.isEmpty(filePath)) {
                    InputStream inputStream = null;
                    BufferedReader bufferedReader = null;
                    boolean isNetscape = false;
                    try {
                        inputStream = dialog.context.getContentResolver().openInputStream(
                                Uri.parse(filePath));
                        bufferedReader = new BufferedReader(
                                new InputStreamReader(inputStream, "UTF-8"));
                        String line;
                        // only non-empty lines count toward the three lines checked
                        int count = 0;
                        // Example: with a blank first line followed by the doctype line, the blank
                        // line is not counted and the doctype is found on the second read; if
                        // three other non-empty lines come first, the file is rejected. A read
                        // error leaves isNetscape false.
                        while (count < 3) {
                            line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            if (TextUtils.isEmpty(line)) {
                                continue;
                            }
                            if (line.contains("<!DOCTYPE NETSCAPE-Bookmark-file-1>")) {
                                isNetscape = true;
                                break;
                            }
                            count++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A file that fails the check leaves isDone false, and isBookmark false
                    // selects the invalid-file message.
                    isBookmark = isNetscape;
                    if (!isNetscape) {
                        return;
                    }
                    if (dialog.isCanceled()) {
                        return;
                    }
                    if (!parseFile(dialog, filePath)) {
                        return;
                    }
                    // After an out-of-memory parse the partial lists are replaced and the file is
                    // parsed once more; if that also runs out of memory the flag stays set and the
                    // pass continues with what was collected.
                    if (dialog.isOutOfMemory) {
                        dialog.itemList = new ArrayList<>();
                        dialog.urlList = new ArrayList<>();
                        dialog.oldItem = null;
                        dialog.newItem = null;
                        dialog.isRetry = false;
                        dialog.isOutOfMemory = false;
                        dialog.overwriteMode = 0;
                        if (!parseFile(dialog, filePath)) {
                            return;
                        }
                    }
                }
            }
            // An empty list after a successful header check also counts as failure, and isBookmark
            // true then gives the no-entries message.
            if (dialog.itemList == null) {
                return;
            }
            if (dialog.itemList.isEmpty()) {
                return;
            }
            Context context = dialog.context;
            List<DialogWebBookSave.HtmlItem> list = dialog.itemList;
            if (context != null && list != null && !list.isEmpty()) {
                // Items are handled in file order, so a folder heading, which collectItems adds
                // when it reaches it, is created before the entries that follow it. Each written
                // or skipped item is set to state 1, which is how a restarted pass resumes after
                // the conflict it stopped on.
                for (DialogWebBookSave.HtmlItem item : list) {
                    if (dialog.isCanceled()) {
                        break;
                    }
                    if (item == null) {
                        continue;
                    }
                    if (item.state == 1) {
                        continue;
                    }
                    // A folder is inserted only when no folder with the same parent and title
                    // exists, and folders never cause a conflict.
                    if (item.isDir) {
                        if (!DbBookWeb.existDir(context, item.dir, item.title)) {
                            DbBookWeb.insertDir(context, item.dir, item.title, false);
                        }
                        item.state = 1;
                        continue;
                    }
                    // Only an undecided item is looked up; a state 2 item comes from an Overwrite
                    // choice and goes straight to the update below.
                    if (item.state == 0) {
                        DialogWebBookSave.HtmlItem prvItem =
                                findWebItem(context, item.url);
                        if (prvItem != null && !prvItem.isDir) {
                            // Example with overwriteMode 0: a stored link under "/Work" and the
                            // same URL in the file under "/Work" is skipped as already present; if
                            // the file has it under "/Home", the pass stops here and leaves the
                            // pair for the compare view, with isDone still set.
                            if (dialog.overwriteMode == 0) {
                                if (MainUtil.isEqualText(prvItem.dir, item.dir)) {
                                    item.state = 1;
                                    continue;
                                }
                                dialog.oldItem = prvItem;
                                dialog.newItem = item;
                                break;
                            }
                            if (dialog.overwriteMode == 1) {
                                item.state = 1;
                                continue;
                            }
                            // With overwriteMode 2 the item becomes an update of the stored row.
                            item.state = 2;
                        }
                    }
                    // Same cache-then-decode lookup as the compare view uses; a bitmap that fails
                    // the check is still passed to the write.
                    String newPath = MainUtil.getIconKey(item.url);
                    Bitmap iconBmp = MainUtil.getCachedIcon(context, newPath);
                    if (!MainUtil.isValidBitmap(iconBmp)) {
                        iconBmp = MainUtil.decodeIcon(context, item.icon);
                        if (MainUtil.isValidBitmap(iconBmp)) {
                            MainUtil.putCachedIcon(newPath, iconBmp);
                        }
                    }
                    // State 2 updates the row found by URL; every other item, including a link
                    // whose URL had no stored row, is inserted.
                    if (item.state == 2) {
                        DbBookWeb.updateItem(context, item.dir, item.url,
                                item.title, iconBmp);
                    } else {
                        DbBookWeb.insertItem(context, item.dir, item.url,
                                item.title, iconBmp);
                    }
                    item.state = 1;
                }
            }
            isDone = true;
        }

        /**
         * Returns null for an empty URL, when no row matches or when the query throws; otherwise
         * it builds an HtmlItem from the first row's id, folder flag, folder and title, with the
         * given URL and, for links, an icon URL derived from it.
         */
        private DialogWebBookSave.HtmlItem findWebItem(Context context, String path) {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            // Rows are matched by URL and by the _secret flag, so a lookup made while
            // PrefSync.secretMode is set only sees rows stored with that flag. Only the first matching
            // row is used.
            String[] selectionArgs = {PrefSync.secretMode ? "1" : "0", path};
            Cursor cursor = null;
            DialogWebBookSave.HtmlItem htmlItem = null;
            try {
                cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(),
                        "DbBookWeb_table", null, "_secret=? AND _path=?", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(
                            "_id");
                    int idxIsDir = cursor.getColumnIndex(
                            "_isdir");
                    int idxDir = cursor.getColumnIndex(
                            "_dir");
                    int idxTitle = cursor.getColumnIndex(
                            "_title");

                    htmlItem = new DialogWebBookSave.HtmlItem();
                    htmlItem.isDir = cursor.getInt(idxIsDir) == 1;
                    htmlItem.dir = cursor.getString(idxDir);
                    htmlItem.url = path;
                    htmlItem.title = cursor.getString(idxTitle);
                    htmlItem.id = cursor.getLong(idxId);
                    if (!htmlItem.isDir) {
                        htmlItem.icon = MainUtil.getIconUrl(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
            return htmlItem;
        }
    }

    /**
     * 북마크 아이템을 가져온다.
     *
     * @param element 엘리먼트
     * @param parent  부모 경로
     */
    public final void collectItems(Element element, String parent) {
        // Recurses depth-first over child elements, carrying the folder path in parent; only
        // elements without child elements become items, an h3 as a folder and an a tag as a link.
        if (element == null) {
            return;
        }
        Elements elements = element.children();
        if (elements != null && !elements.isEmpty()) {
            for (Element child : elements) {
                if (isCanceled()) {
                    return;
                }
                // The test uses the child's outer HTML, so it matches on the start tag. Example:
                // parent "/Work" and heading "Docs" give "/Work/Docs"; a parent of "/" or an empty
                // parent gives "/Docs".
                String pathTag = child.toString();
                // a folder title extends the path passed to the following siblings
                if (!TextUtils.isEmpty(pathTag) && pathTag.startsWith("<h3")) {
                    String title = child.text();
                    if (!TextUtils.isEmpty(title)) {
                        if (TextUtils.isEmpty(parent)) {
                            parent = "/" + title;
                        } else {
                            if (parent.endsWith("/")) {
                                parent = parent + title;
                            } else {
                                parent = parent
                                        + "/" + title;
                            }
                        }
                    }
                }
                collectItems(child, parent);
            }
            return;
        }
        // Leaf case. An h3 that contains child elements never gets here, so it is not recorded as
        // a folder.
        String tag = element.toString();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // A leaf h3 receives a path that already ends with its own title. The path is split at the
        // last slash, e.g. "/Work/Docs" gives dir "/Work" and title "Docs", and "/Work" gives dir
        // "/" and title "Work".
        if (tag.startsWith("<h3")) {
            // Nothing is added when the path is empty or ends in a slash, since no title can be
            // split off.
            if (TextUtils.isEmpty(parent)) {
                return;
            }
            int idx = parent.lastIndexOf("/");
            if (idx < 0 || idx + 1 >= parent.length()) {
                return;
            }
            String dir = idx == 0 ? "/" : parent.substring(0, idx);
            if (TextUtils.isEmpty(dir)) {
                return;
            }
            String title = parent.substring(idx + 1);
            if (TextUtils.isEmpty(title)) {
                return;
            }
            DialogWebBookSave.HtmlItem item = new DialogWebBookSave.HtmlItem();
            item.isDir = true;
            item.dir = dir;
            item.title = title;
            if (itemList != null) {
                itemList.add(item);
            }
            return;
        }

        // A link outside any folder is stored under "/". Links with no href, or whose href was
        // already collected earlier in the file, are dropped, and an empty link text is replaced
        // by a title made from the URL.
        if (tag.startsWith("<a")) {
            if (TextUtils.isEmpty(parent)) {
                parent = "/";
            }
            String href = element.attr("href");
            if (TextUtils.isEmpty(href)) {
                return;
            }
            if (urlList == null || urlList.contains(href)) {
                return;
            }
            urlList.add(href);
            DialogWebBookSave.HtmlItem item = new DialogWebBookSave.HtmlItem();
            item.isDir = false;
            item.dir = parent;
            item.title = element.text();
            item.url = href;
            item.icon = element.attr("icon");
            if (TextUtils.isEmpty(item.title)) {
                item.title = MainUtil.getUrlTitle(item.url, false);
            }
            if (itemList != null) {
                itemList.add(item);
            }
        }
    }

    /**
     * True after cancelLoad, or when the task the dialog currently holds has been marked
     * cancelled.
     */
    public final boolean isCanceled() {
        if (isCancel) {
            return true;
        }
        return task != null && task.cancelled;
    }

    /**
     * While a task is running, this only flags cancellation and shows a disabled Canceling button;
     * the pass sees the flag through isCanceled(), stops its loops, and either completion callback
     * then shows the cancelled toast and dismisses. With no task, as while the compare view or the
     * retry message is shown, the dialog is dismissed at once.
     */
    public final void cancelLoad() {
        if (applyView != null && task != null) {
            applyView.setEnabled(false);
            applyView.setText(R.string.canceling);
            applyView.setTextColor(MainApp.isDark ? -8355712
                    : -2434342);
            isCancel = true;
            if (task != null) {
                task.cancelled = true;
            }
            task = null;
            return;
        }
        dismiss();
    }
}
