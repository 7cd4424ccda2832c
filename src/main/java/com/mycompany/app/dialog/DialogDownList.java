/*
 * Bottom-sheet dialog that queues a list of image URLs for download into the stored download
 * folder, with an optional sub-folder and an optional file-name prefix. The constructor inflates
 * dialog_down_list and hands setup to $1. The apply button or a keyboard action calls
 * startDownload, which checks the inputs, turns the button into a cancel button and posts $15 to
 * run DialogTask. The task builds one ImageItem per URL, passes them all to MainApp.addDownList,
 * and the dialog then dismisses itself. cancel, dismiss and cancelTask stop a running task through
 * its cancelled flag, and the listener classes share state through public fields.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainParceImage;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUriDoc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyRoundImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogDownList extends MyDialogBottom {
    public static final int DEFAULT_VALUE = 0;

    public Context context;
    public MainActivity activity;
    public GlideRequests glideRequests;
    public DialogSetFull.DialogApplyListener applyListener;

    public String referer;
    /**
     * title and urls are read once by $1, which takes and clears them.
     */
    public String title;
    public List urls;
    /**
     * Set by $1 after show() and taken and cleared by $12.
     */
    public String firstUrl;

    public MyDialogLinear mainLayout;
    public MyRoundImage iconView;
    public TextView nameView;
    public TextView itemInfo;
    public TextView editTitle;
    public MyEditText editText;
    public FrameLayout pageView1;
    public MyButtonText pageText1;
    public MyLineFrame fileEditView;
    public TextView fileEditTitle;
    public MyEditText fileEditText;
    public FrameLayout pageView2;
    public MyButtonText pageText2;
    public FrameLayout pathView;
    public TextView pathTitle;
    public TextView pathInfo;
    public TextView applyView;

    /**
     * The shortened title offered by the two page buttons.
     */
    public String imageName;

    /**
     * Saved folder URIs; the menu item ids in $10 are indices into this list.
     */
    public ArrayList uriList;
    public PopupMenu popupMenu;

    /**
     * Non-null while a started task is tracked; cleared by the task's callbacks, by cancelTask and
     * by dismiss.
     */
    public DialogTask downloadTask;
    /**
     * True from a start request until its posted runnable finishes, so repeated presses are
     * dropped.
     */
    public boolean applying;

    public DialogDownList(MainActivity activity, String title, List urls, String referer, DialogSetFull.DialogApplyListener applyListener) {
        super(activity);
        this.activity = activity;
        // context is read from the dialog itself after super(activity), and dismiss later nulls
        // it.
        context = getContext();
        this.applyListener = applyListener;

        this.referer = referer;
        this.title = title;
        this.urls = urls;

        setBotView(R.layout.dialog_down_list, new DialogDownList$1(this));
    }

    /**
     * Handles the directory picker result for request code 18 and returns true for that code
     * whatever the result; any other code returns false so the caller can route it elsewhere.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Uri uri = intent.getData();
                if (uri == null) {
                    MainUtil.showToast(context, R.string.invalid_path);
                    return true;
                }
                // A non-empty URI string becomes the new download folder when it differs, is saved
                // under mUriDown and is shown in pathInfo.
                String path = MainUri.getUriString(uri);
                if (TextUtils.isEmpty(path)) {
                    MainUtil.showToast(context, R.string.invalid_path);
                    return true;
                }
                if (!path.equals(PrefPath.mUriDown)) {
                    PrefPath.mUriDown = path;
                    PrefSet.saveString(6, context, "mUriDown", path);
                    if (pathInfo != null) {
                        pathInfo.setText(MainUri.getDisplayPath(context, PrefPath.mUriDown));
                        pathInfo.setTextColor(MainApp.isDark ?
                                -328966 : -16777216);
                    }
                }
                // takeUriPermission runs for the picked URI even when the path was unchanged.
                MainUtil.takeUriPermission(context, uri);
            }
            return true;
        }
        return false;
    }

    /**
     * Cancelling goes through cancelTask. With a task running, the dialog stays open showing
     * canceling, and the task's onPostExecute or onCancelled later dismisses it.
     */
    @Override
    public final void cancel() {
        cancelTask();
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A null context means an earlier dismiss already cleared everything, so a repeat call
        // stops here without calling super.dismiss().
        if (context == null) {
            return;
        }

        // The flag makes doInBackground stop at its next check; the task holds the dialog only
        // weakly.
        if (downloadTask != null) {
            downloadTask.cancelled = true;
        }
        downloadTask = null;
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        // The icon target is cleared before the manager is dropped, so a pending icon load is
        // cancelled.
        if (glideRequests != null) {
            if (iconView != null) {
                glideRequests.clear(iconView);
            }
            glideRequests = null;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (pageText1 != null) {
            pageText1.release();
            pageText1 = null;
        }
        if (fileEditView != null) {
            fileEditView.release();
            fileEditView = null;
        }
        if (fileEditText != null) {
            fileEditText.release();
            fileEditText = null;
        }
        if (pageText2 != null) {
            pageText2.release();
            pageText2 = null;
        }

        activity = null;
        context = null;
        applyListener = null;
        referer = null;
        nameView = null;
        itemInfo = null;
        editTitle = null;
        pageView1 = null;
        fileEditTitle = null;
        pageView2 = null;
        pathView = null;
        pathTitle = null;
        pathInfo = null;
        applyView = null;

        imageName = null;
        uriList = null;

        super.dismiss();
    }

    /**
     * With no layout or no tracked task there is nothing to wait for, so the dialog is dismissed
     * at once. Otherwise the apply button is disabled and shows canceling while the task is
     * flagged, and dismissal comes from the task's callbacks.
     */
    public final void cancelTask() {
        if (mainLayout == null || downloadTask == null) {
            dismiss();
            return;
        }
        applyView.setEnabled(false);
        applyView.setActivated(true);
        applyView.setText(R.string.canceling);
        applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
        if (downloadTask != null) {
            downloadTask.cancelled = true;
        }
        // Dropping the reference means a later cancel() finds no task and dismisses directly.
        downloadTask = null;
    }

    /**
     * Background job that turns the URL list into download items. It holds the dialog weakly and
     * checks cancelled before each URL.
     */
    public static class DialogTask extends MyAsyncTask {
        public final WeakReference<DialogDownList> listRef;

        public String subDir;
        public String namePrefix;
        public List urls;

        /**
         * The layout's progress indicator is shown; if the dialog is already gone, the fields stay
         * unset.
         */
        public DialogTask(DialogDownList listView, String subDir, String namePrefix, List urls) {
            listRef = new WeakReference<>(listView);
            DialogDownList dialogView = listRef.get();
            if (dialogView == null) {
                return;
            }
            this.subDir = subDir;
            this.namePrefix = namePrefix;
            this.urls = urls;
            if (dialogView.mainLayout != null) {
                dialogView.mainLayout.setProgressVisible(true);
            }
        }

        @Override
        public final void doInBackground() {
            if (listRef == null) {
                return;
            }
            DialogDownList dialogView = listRef.get();
            if (dialogView == null || cancelled) {
                return;
            }
            if (urls == null) {
                return;
            }

            // For a content-URI folder, a given sub-folder is created under it, and the folder
            // itself is used when makeDir returns empty; targetDir is then that location's display
            // path. For other folders, targetDir is just the sub-folder name, or null.
            String dirUrl = PrefPath.mUriDown;
            String targetDir = null;
            if (MainUri.isContentUri(PrefPath.mUriDown)) {
                String chkPath = null;
                if (!TextUtils.isEmpty(subDir)) {
                    chkPath = MainUriDoc.makeDir(dialogView.context, PrefPath.mUriDown, subDir);
                }
                if (TextUtils.isEmpty(chkPath)) {
                    chkPath = PrefPath.mUriDown;
                }
                targetDir = MainUri.getDisplayPath(dialogView.context, chkPath);
                dirUrl = chkPath;
            } else if (!TextUtils.isEmpty(subDir)) {
                targetDir = subDir;
            }

            // With a prefix, every file is named prefix_number.ext. fileForm is the number format
            // built from the digit count of urls.size(), e.g. prefix "cat", second URL, extension
            // "png" gives "cat_" plus 2 formatted plus ".png".
            final boolean editName = !TextUtils.isEmpty(namePrefix);
            String fileForm = null;
            if (editName) {
                fileForm = MainUtil.getNumberFormat(MainUtil.getDigitCount(urls.size()));
            }

            ArrayList<MainParceImage.ImageItem> parceList = null;
            ArrayList<String> overlap = null;
            int fileNumber = 1;
            // fileNumber advances only in the prefix branch, so numbering follows list order
            // starting at 1.
            for (String url : (List<String>) urls) {
                if (cancelled) {
                    return;
                }

                String fileName = null;
                if (editName) {
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(namePrefix);
                    nameBuilder.append("_");
                    if (!TextUtils.isEmpty(fileForm)) {
                        nameBuilder.append(String.format(Locale.US, fileForm, fileNumber));
                    } else {
                        nameBuilder.append(fileNumber);
                    }
                    String ext = MainUtil.getFileExtension(url);
                    if (!TextUtils.isEmpty(ext)) {
                        nameBuilder.append(".");
                        nameBuilder.append(ext);
                    }
                    fileName = nameBuilder.toString();
                    fileNumber++;
                } else {
                    String guessName = null;
                    if (!TextUtils.isEmpty(url)) {
                        guessName = MainUtil.fixFileName(URLUtil.guessFileName(url, null, "image/*"));
                        if (TextUtils.isEmpty(guessName)) {
                            guessName = MainUtil.makeFileName();
                        }
                    }
                    if (!TextUtils.isEmpty(guessName)) {
                        int index = guessName.lastIndexOf(".");
                        String fileTitle = guessName;
                        if (index > 0 && index < guessName.length()) {
                            fileTitle = guessName.substring(0, index);
                        }
                        fileTitle = MainUtil.getFileTitle(170, fileTitle, "Image");
                        if (!TextUtils.isEmpty(fileTitle)) {
                            // The bound skips a trailing dot, e.g. "pic." keeps only "pic".
                            if (index > 0 && index < guessName.length() - 1) {
                                String fileExt = guessName.substring(index);
                                StringBuilder nameBuilder = new StringBuilder();
                                nameBuilder.append(fileTitle);
                                nameBuilder.append(fileExt);
                                fileName = nameBuilder.toString();
                            } else {
                                fileName = fileTitle;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = MainUtil.makeFileName();
                    }
                }

                // ImageItem fields carry the download data: title holds the source URL, path the
                // referer, url the folder URI, thumbnailUrl the display folder and sourceUrl the
                // final file name.
                MainParceImage.ImageItem item = new MainParceImage.ImageItem();
                item.title = url;
                item.path = dialogView.referer;
                item.url = dirUrl;
                item.thumbnailUrl = targetDir;
                // A name that isImageFile rejects is marked selected and given .jpg. An extension
                // is replaced only if its dot lies past the prefix, e.g. prefix "a.b" with "a.b_1"
                // gives "a.b_1.jpg", while "img" gives "img.jpg".
                if (!Compress.isImageFile(fileName, true, true)) {
                    item.selected = true;
                    int index = fileName.lastIndexOf(".");
                    if (index > (editName ? namePrefix.length() : 0) && index < fileName.length()) {
                        fileName = fileName.substring(0, index);
                        StringBuilder nameBuilder = new StringBuilder();
                        nameBuilder.append(fileName);
                        nameBuilder.append(".jpg");
                        fileName = nameBuilder.toString();
                    } else {
                        fileName = fileName + ".jpg";
                    }
                }
                // Guessed names can repeat, so each title goes through getUniqueName against the
                // titles used so far and is then recorded; the first URL passes a null list.
                // Prefixed names already differ by number.
                if (!editName) {
                    String fileTitle = fileName;
                    String fileExt = null;
                    int index = fileTitle.lastIndexOf(".");
                    if (index != -1) {
                        fileTitle = fileName.substring(0, index);
                        fileExt = fileName.substring(index);
                    }
                    fileTitle = MainUtil.getUniqueName(fileTitle, overlap);
                    fileName = fileTitle;
                    if (!TextUtils.isEmpty(fileExt)) {
                        StringBuilder nameBuilder = new StringBuilder();
                        nameBuilder.append(fileTitle);
                        nameBuilder.append(fileExt);
                        fileName = nameBuilder.toString();
                    }
                    if (overlap == null) {
                        overlap = new ArrayList<>();
                    }
                    overlap.add(fileTitle);
                }
                item.sourceUrl = fileName;

                if (parceList == null) {
                    parceList = new ArrayList<>();
                }
                parceList.add(item);
            }
            // No item is added only when the URL list was empty, and then nothing is queued.
            if (parceList == null || parceList.isEmpty()) {
                return;
            }

            MainApp mainApp = MainApp.getApp(dialogView.context);
            if (mainApp == null) {
                return;
            }
            // All items reach MainApp in one call after the loop.
            mainApp.addDownList(parceList);
        }

        @Override
        public final void onPostExecute() {
            if (listRef == null) {
                return;
            }
            DialogDownList dialogView = listRef.get();
            if (dialogView == null) {
                return;
            }
            dialogView.downloadTask = null;
            dialogView.dismiss();
        }

        @Override
        public final void onCancelled() {
            if (listRef == null) {
                return;
            }
            DialogDownList dialogView = listRef.get();
            if (dialogView == null) {
                return;
            }
            dialogView.downloadTask = null;
            dialogView.dismiss();
        }
    }

    /**
     * Checks the inputs and starts the task. It runs on the main thread from the runnables posted
     * by $4, $8 and $11, which clear applying afterwards.
     */
    public static void startDownload(DialogDownList dialogView, List urls) {
        if (urls == null || urls.isEmpty() || dialogView.context == null
                || dialogView.editText == null) {
            return;
        }

        // Without a download folder the user is asked to pick one and nothing starts.
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            MainUtil.showToast(dialogView.context, R.string.select_dir);
            return;
        }
        // Each input is limited to 200 bytes of its getBytes() encoding. An over-long input is
        // highlighted as active and rejected with long_name; a valid one is cleaned by
        // fixFileName.
        String subDir = MainUtil.getEditText(dialogView.editText, true);
        if (!TextUtils.isEmpty(subDir)) {
            byte[] bytes = subDir.getBytes();
            if (bytes != null && bytes.length > 200) {
                dialogView.editText.setElineColor(-14784824);
                dialogView.fileEditText.setElineColor(-2434342);
                MainUtil.showToast(dialogView.context, R.string.long_name);
                return;
            }
            subDir = MainUtil.fixFileName(subDir);
        }

        String namePrefix = MainUtil.getEditText(dialogView.fileEditText, true);
        if (!TextUtils.isEmpty(namePrefix)) {
            byte[] bytes = namePrefix.getBytes();
            if (bytes != null && bytes.length > 200) {
                dialogView.editText.setElineColor(-2434342);
                dialogView.fileEditText.setElineColor(-14784824);
                MainUtil.showToast(dialogView.context, R.string.long_name);
                return;
            }
            namePrefix = MainUtil.fixFileName(namePrefix);
        }

        InputMethodManager imm = (InputMethodManager) dialogView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialogView.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // applyListener is notified before the work itself is posted.
        if (dialogView.applyListener != null) {
            dialogView.applyListener.onApply();
        }
        // Outside touches no longer close the dialog, and the activated apply button now acts as
        // cancel in $11.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.applyView.setActivated(true);
        dialogView.applyView.setText(R.string.cancel);
        dialogView.applyView.setTextColor(
                MainApp.isDark ? -328966 : -16777216);

        // Any earlier task is flagged and dropped, so only the one posted through $15 is tracked.
        if (dialogView.downloadTask != null) {
            dialogView.downloadTask.cancelled = true;
        }
        dialogView.downloadTask = null;
        if (dialogView.applyView != null) {
            dialogView.applyView.post(new DialogDownList$15(dialogView, subDir, namePrefix, urls));
        }
    }
}
