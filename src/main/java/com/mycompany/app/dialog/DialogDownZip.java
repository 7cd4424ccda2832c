/*
 * Lets the user pack a list of image URLs or paths into one zip file, saved in a storage folder
 * the user chooses. The dialog shows a preview of the first entry, a name box and a folder row.
 * Confirming builds one ChildItem per source, each with a numbered path in a temp folder, and
 * passes the list to startVerifyThreads. That method runs DownSaveZip.downList on up to ten
 * threads and counts the results through a listener. When all items are counted, the paths of
 * status-3 items go into failedPaths, and ZipTask zips them in the temp folder, moves the archive
 * to the chosen folder and records it in DbCmp. The UI thread, the download threads and the task
 * share running, the counters and childItems, and the apply button's text and activated flag
 * decide what its next click does.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressUtil;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.down.DownSaveZip;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.GlideRequest;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * Extends MyDialogBottom and uses its setBotView, show, dismiss, mainView and dialogShown members.
 */
public class DialogDownZip extends MyDialogBottom {

    public static final int DEFAULT_MODE = 0;

    /**
     * dismiss nulls activity and context, and many handlers check them for null to detect a closed
     * dialog.
     */
    private MainActivity activity;
    private Context context;
    private DialogSetFull.DialogApplyListener applyListener;
    private PopupMenu popupMenu;
    /**
     * Set true when a verification pass starts. It turns false on completion, cancel or dismiss.
     * The download listener and the thread launch loop stop once they see it false, and the
     * listener's isRunning reports it.
     */
    private boolean running;
    /**
     * Throttles progress redraws: while one posted update is still pending, later list updates
     * from the download threads do not post another.
     */
    private boolean updatingCount;
    /**
     * Drops a second click or keyboard action that comes before the first posted handler has run;
     * that handler clears the flag when it finishes.
     */
    private boolean applyBusy;

    /**
     * Source entries as given by the caller. Each one is cast to String and used both as the
     * download URL and as the source of the temp file's extension.
     */
    private final List srcItems;
    private List initialItems;
    /**
     * Holds one ChildItem per source once a pass has built them. It is kept between passes, so
     * retries reuse the same temp paths and statuses. ZipTask clears it, so a retry after zipping
     * zips again instead of downloading again.
     */
    private ArrayList childItems;
    /**
     * Paths of the items the download listener found at status 3, in list order; ZipTask zips this
     * list. It stays null until a pass ends with totalCount above failCount.
     */
    private List failedPaths;
    private ArrayList<String> uriList;
    /**
     * Display name from the caller; the layout callback reads it once and then clears it.
     */
    private String fileName;
    private String referer;
    /**
     * Default zip title computed at layout time; refreshNameAndPath falls back to it until the
     * user edits the name.
     */
    private String zipName;
    /**
     * Text that code last placed in the name box. The TextWatcher compares the box against it to
     * set nameChanged, which stays true once set.
     */
    private String originalName;
    private boolean nameChanged;
    /**
     * Temp folder from MainUtil.getTempDir that holds the downloaded files and the intermediate
     * zip; dismiss hands it to MainUtil.deleteDir.
     */
    private String tempDir;
    /**
     * Name-box value after .zip handling and getFileTitle. It is the prefix of every temp file
     * name and the base of the final archive name.
     */
    private String zipBaseName;
    /**
     * Destination path of the last archive that was moved successfully; the list button saves it
     * as PrefPath.cmpPath.
     */
    private String zipPath;
    /**
     * True once a ZipTask has finished with at least one file counted as zipped; the apply button
     * then opens the list.
     */
    private boolean zipCompleted;
    /**
     * Destination entry made by the last ZipTask; it is deleted, with its DbCmp row, before a new
     * archive is written.
     */
    private String createdZipPath;
    /**
     * zip4j monitor of the running ZipFile; cancelZip stops work through it, and ZipTask reads its
     * result to judge success.
     */
    private ProgressMonitor progressMonitor;
    /**
     * The current zip task, or null. compressListener treats null as cancelled, so when cancelZip
     * nulls it, pending zip progress updates also stop.
     */
    private ZipTask zipTask;
    /**
     * Zip-phase counters, shown by compressListener and summed up by onPostExecute; done and
     * failed are both clamped to zipTotal.
     */
    private int zipTotal;
    private int zipDone;
    private int zipFailed;
    /**
     * Carries the first source path into the posted icon loader, which clears it after reading.
     */
    private String imagePath;
    private GlideRequests glideRequests;
    /**
     * Download-phase counters: totalCount is the number of ChildItems (or of sources), and the
     * listener clamps doneCount and failCount to it.
     */
    private int totalCount;
    private int doneCount;
    private int failCount;

    private MyDialogLinear mainLayout;
    private MyLineFrame iconLayout;
    private MyRoundImage iconView;
    private TextView nameView;
    private NestedScrollView editView;
    private TextView existTitle;
    private TextView itemInfo;
    private TextView editTitle;
    private MyEditText editText;
    private FrameLayout pathView;
    private TextView pathTitle;
    private TextView pathInfo;
    private NestedScrollView scrollView;
    private View downView;
    private TextView downTotalText;
    private TextView downFailText;
    private TextView downSuccessText;
    private MyLineText noImageView;
    private View compView;
    private TextView createTitle;
    private TextView compTotalText;
    private TextView compFailText;
    private TextView compSuccessText;
    private View progressView;
    private TextView progressTitle;
    private TextView progressTotalText;
    private MyProgressBar progressTotalSeek;
    private TextView progressFailText;
    private TextView applyView;
    private MyLineText retryView;

    /**
     * Receives zip progress and updates the counters from whatever thread calls it, then posts the
     * redraw to the UI thread.
     */
    private final CompressUtil.CompressListener compressListener = new CompressUtil.CompressListener() {
        @Override
        public void onDone(String path, boolean isSuccess) {
            // Clamping keeps the bar within the max that ZipTask set (zipTotal); with zipTotal 4,
            // a fifth onDone still shows 4 of 4.
            zipDone++;
            if (zipDone > zipTotal) {
                zipDone = zipTotal;
            }
            if (!isSuccess) {
                zipFailed++;
                if (zipFailed > zipTotal) {
                    zipFailed = zipTotal;
                }
            }
            // dismiss nulls this view. It is checked before posting and again inside the runnable,
            // so updates that arrive after the dialog closes are dropped.
            if (progressTotalText == null) {
                return;
            }
            progressTotalText.post(() -> {
                // A null zipTask means the run was cancelled or has already reached onPostExecute,
                // so this late redraw is skipped.
                if (zipTask == null || progressTotalText == null) {
                    return;
                }
                progressTotalText.setText(MainUtil.getCountText(zipDone, zipTotal));
                progressTotalSeek.setProgress(zipDone);
                if (zipFailed > 0) {
                    progressFailText.setText(zipFailed + "");
                    progressFailText.setTextColor(-769226);
                } else {
                    progressFailText.setText("0");
                    progressFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                }
            });
        }

        // Byte-level and per-name callbacks are left empty; progress is counted per onDone call
        // only.
        @Override
        public void onProgress(long total, long sent, String file_name) {
        }

        @Override
        public void onFileName(String path) {
        }

        @Override
        public boolean isCancelled() {
            // Lets the compress side poll for cancellation; cancelZip and the task's completion
            // both set zipTask to null.
            return zipTask == null;
        }
    };

    /**
     * Instantiates a new Dialog down zip.
     *
     * @param activity      the activity
     * @param file_name     the file name
     * @param items         the items
     * @param refer         the refer
     * @param applyListener the apply listener
     */
    public DialogDownZip(MainActivity activity, String file_name, List items, String refer,
                         DialogSetFull.DialogApplyListener applyListener) {
        // The base constructor has to run first, because getContext() below depends on it.
        super(activity);

        this.activity = activity;
        context = getContext();
        this.applyListener = applyListener;
        referer = refer;
        srcItems = items;
        fileName = file_name;
        initialItems = items;
        // Everything that needs the views happens in this callback, which gets the inflated layout
        // view or null.
        setBotView(R.layout.dialog_down_list, (view) -> {
            // Copies the constructor arguments into locals and clears the fields, so the dialog
            // does not hold them after setup.
            String name = fileName;
            List list = initialItems;
            fileName = null;
            initialItems = null;
            if (view == null) {
                return;
            }

            mainLayout = view.findViewById(R.id.main_layout);
            iconLayout = view.findViewById(R.id.icon_layout);
            iconView = view.findViewById(R.id.icon_view);
            nameView = view.findViewById(R.id.name_view);
            editView = view.findViewById(R.id.edit_view);
            existTitle = view.findViewById(R.id.exist_title);
            itemInfo = view.findViewById(R.id.item_info);
            editTitle = view.findViewById(R.id.edit_title);
            editText = view.findViewById(R.id.edit_text);
            pathView = view.findViewById(R.id.path_view);
            pathTitle = view.findViewById(R.id.path_title);
            pathInfo = view.findViewById(R.id.path_info);
            scrollView = view.findViewById(R.id.scroll_view);
            downView = view.findViewById(R.id.down_view);
            downTotalText = view.findViewById(R.id.down_total_text);
            downFailText = view.findViewById(R.id.down_fail_text);
            downSuccessText = view.findViewById(R.id.down_success_text);
            noImageView = view.findViewById(R.id.no_image_view);
            compView = view.findViewById(R.id.comp_view);
            createTitle = view.findViewById(R.id.create_title);
            compTotalText = view.findViewById(R.id.comp_total_text);
            compFailText = view.findViewById(R.id.comp_fail_text);
            compSuccessText = view.findViewById(R.id.comp_success_text);
            progressView = view.findViewById(R.id.progress_view);
            progressTitle = view.findViewById(R.id.progress_title);
            progressTotalText = view.findViewById(R.id.progress_total_text);
            progressTotalSeek = view.findViewById(R.id.progress_total_seek);
            progressFailText = view.findViewById(R.id.progress_fail_text);
            applyView = view.findViewById(R.id.apply_view);
            retryView = view.findViewById(R.id.retry_view);

            // Titles for the zip flow are set in code rather than taken from the layout.
            editTitle.setText(R.string.name);
            pathTitle.setText(R.string.zip_location);
            createTitle.setText(R.string.create_zip);
            applyView.setText(R.string.create_zip);
            // Dark theme recolors titles, labels, value texts and button backgrounds; the light
            // theme keeps the layout's own colors.
            if (MainApp.isDark) {
                ((TextView) view.findViewById(R.id.item_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.down_total_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.down_fail_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.down_success_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.comp_total_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.comp_fail_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.comp_success_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.progress_total_title)).setTextColor(-328966);
                ((TextView) view.findViewById(R.id.progress_fail_title)).setTextColor(-328966);
                editTitle.setTextColor(-6184543);
                pathTitle.setTextColor(-6184543);

                TextView verifyTitle = view.findViewById(R.id.verify_title);
                existTitle.setBackgroundColor(-12632257);
                verifyTitle.setBackgroundColor(-12632257);
                createTitle.setBackgroundColor(-12632257);
                progressTitle.setBackgroundColor(-12632257);

                existTitle.setTextColor(-2434342);
                verifyTitle.setTextColor(-2434342);
                createTitle.setTextColor(-2434342);
                progressTitle.setTextColor(-2434342);

                nameView.setTextColor(-328966);
                itemInfo.setTextColor(-328966);
                editText.setTextColor(-328966);
                pathInfo.setTextColor(-328966);
                downTotalText.setTextColor(-328966);
                downSuccessText.setTextColor(-328966);
                noImageView.setTextColor(-328966);
                compTotalText.setTextColor(-328966);
                compSuccessText.setTextColor(-328966);
                progressTotalText.setTextColor(-328966);
                pathView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                retryView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
                retryView.setTextColor(-328966);
            }

            // Shows how many source entries will be downloaded.
            itemInfo.setText(list.size() + "");
            nameView.setText(name);
            // Loads the saved folder URIs and has MainUri.checkUriPath re-check the current zip
            // folder against them before the name and path are drawn.
            uriList = MainUri.getUriList(context);
            PrefPath.mUriZip = MainUri.checkUriPath(context, PrefPath.mUriZip, uriList);
            // Builds the default title from the display name; refreshNameAndPath stores it in
            // zipName and puts it in the name box.
            refreshNameAndPath(MainUtil.getFileTitle(186, name, "Zip"));
            editText.setSelectAllOnFocus(true);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once nameChanged is set it stays true, so a later folder change keeps the
                    // typed text instead of restoring the default.
                    if (nameChanged) {
                        return;
                    }
                    // Code-driven setText also fires this, but refreshNameAndPath sets
                    // originalName to the same text first, so only a real edit makes the two
                    // differ.
                    if (s != null && !MainUtil.isEqualText(originalName, s.toString())) {
                        nameChanged = true;
                    }
                }
            });
            editText.setOnEditorActionListener(
                    (v, actionId, event) -> {
                        if (editText == null) {
                            return true;
                        }
                        // Repeated IME actions are ignored while one is pending; confirmAndVerify
                        // runs in a post, after this action event has returned.
                        if (applyBusy) {
                            return true;
                        }
                        applyBusy = true;
                        editText.post(() -> {
                            confirmAndVerify();
                            applyBusy = false;
                        });
                        return true;
                    });
            pathView.setOnClickListener(v -> {
                // With no saved folders there is nothing to list, so the folder picker opens
                // directly.
                if (uriList == null || uriList.isEmpty()) {
                    MainUtil.selectDirectory(this.activity, PrefPath.mUriZip);
                    return;
                }
                // A click while a popup is showing is ignored; the dismiss listener below clears
                // popupMenu.
                if (popupMenu != null) {
                    return;
                }
                if (popupMenu != null) {
                    popupMenu.dismiss();
                    popupMenu = null;
                }
                if (this.activity == null || v == null) {
                    return;
                }

                // The dark menu style comes from wrapping the activity in a ContextThemeWrapper.
                if (MainApp.isDark) {
                    popupMenu = new PopupMenu(new ContextThemeWrapper(this.activity, R.style.MenuThemeDark), v);
                } else {
                    popupMenu = new PopupMenu(this.activity, v);
                }
                // Icons are forced only on Android M and later, and only when MainUtil.useMenuIcon
                // allows them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (MainUtil.useMenuIcon(context)) {
                        NewApiCalls.forceShowIcons(popupMenu);
                    }
                }
                Menu menu = popupMenu.getMenu();
                // Item ids are positions in uriList plus one extra id for choosing a folder
                // directly; with three saved folders the ids are 0, 1, 2 and 3, and id 3 opens the
                // picker.
                int order = 0;
                for (String uriItem : uriList) {
                    menu.add(Menu.NONE, order, Menu.NONE, MainUri.getDisplayPath(context, uriItem));
                    order++;
                }
                menu.add(Menu.NONE, order, Menu.NONE, R.string.direct_select);

                popupMenu.setOnMenuItemClickListener(
                        item -> {
                            int order1 = item.getItemId();
                            // Any id at or past the end of uriList, meaning the direct-select
                            // entry or a list that has shrunk, opens the folder picker.
                            if (uriList == null || order1 >= uriList.size()) {
                                MainUtil.selectDirectory(this.activity, PrefPath.mUriZip);
                                return true;
                            }
                            String path = uriList.get(order1);
                            if (TextUtils.isEmpty(path)) {
                                return true;
                            }
                            // Only a different folder is saved under mUriZip and triggers a
                            // redraw; passing null to refreshNameAndPath keeps the current
                            // zipName.
                            if (!path.equals(PrefPath.mUriZip)) {
                                PrefPath.mUriZip = path;
                                PrefSet.saveString(6, context, "mUriZip", path);
                                refreshNameAndPath(null);
                            }
                            return true;
                        });
                // Clearing popupMenu on dismiss lets the next click build a new menu.
                popupMenu.setOnDismissListener(
                        menu1 -> {
                            if (popupMenu != null) {
                                popupMenu.dismiss();
                                popupMenu = null;
                            }
                        });
                // Showing is posted and skipped if the popup was cleared in the meantime.
                if (mainView != null) {
                    mainView.post(() -> {
                        if (popupMenu != null) {
                            popupMenu.show();
                        }
                    });
                }
            });
            applyView.setOnClickListener(
                    view1 -> {
                        // dismiss nulls applyView, so clicks after that do nothing.
                        if (applyView == null) {
                            return;
                        }
                        // The activated state marks cancel mode (set by showCancelState) and also
                        // the close state after a pass with nothing downloaded. Both go through
                        // requestCancel, which dismisses when no zip task is running.
                        if (applyView.isActivated()) {
                            requestCancel();
                            return;
                        }
                        // Clicks are dropped until the posted handler below has finished.
                        if (applyBusy) {
                            return;
                        }
                        applyBusy = true;
                        applyView.post(() -> {
                            if (this.activity != null) {
                                // After a finished zip the button reads list. The archive path
                                // becomes PrefPath.cmpPath and is saved under mCmpPath,
                                // MainListAlbum opens with EXTRA_TYPE 3, and the dialog closes.
                                if (zipCompleted) {
                                    PrefPath.cmpPath = zipPath;
                                    PrefSet.saveString(6, context, "mCmpPath", zipPath);
                                    Intent intent = new Intent(context, MainListAlbum.class);
                                    intent.putExtra("EXTRA_TYPE", 3);
                                    this.activity.startActivity(intent);
                                    dismiss();
                                } else {
                                    // Downloaded paths exist but no zip has completed, as after a
                                    // pass with some failures or after a failed zip, so the paths
                                    // are zipped again.
                                    if (failedPaths != null && !failedPaths.isEmpty()) {
                                        startZipTask();
                                    } else {
                                        // ChildItems exist but no paths were collected, as after a
                                        // pass where every item failed, so verification runs again
                                        // in retry mode over the same items.
                                        if (childItems != null && !childItems.isEmpty()) {
                                            if (applyView != null) {
                                                applyView.post(() -> {
                                                    // Same start-of-pass setup as in confirmAndVerify.
                                                    // The labelled block is left early when there is
                                                    // nothing to count, which skips the UI reset.
                                                    verify:
                                                    if (progressTotalText != null) {
                                                        if (childItems != null && !childItems.isEmpty()) {
                                                            totalCount = childItems.size();
                                                        } else if (srcItems != null && !srcItems.isEmpty()) {
                                                            totalCount = srcItems.size();
                                                        } else {
                                                            break verify;
                                                        }
                                                        running = true;
                                                        doneCount = 0;
                                                        failCount = 0;
                                                        failedPaths = null;
                                                        showCancelState();
                                                        setCanceledOnTouchOutside(false);
                                                        scrollView.setVisibility(View.VISIBLE);
                                                        progressView.setVisibility(View.VISIBLE);
                                                        progressTitle.setText(R.string.verify_image);
                                                        progressTotalText.setText(MainUtil.getCountText(0, totalCount));
                                                        progressTotalSeek.setMax(totalCount);
                                                        progressTotalSeek.setProgress(0.0F);
                                                        progressFailText.setText("0");
                                                        progressFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                                                    }
                                                    // With retry true, startVerifyThreads uses one
                                                    // thread and first sets every item not at status 3
                                                    // back to status 1.
                                                    if (childItems != null && !childItems.isEmpty()) {
                                                        startVerifyThreads(this, childItems, true);
                                                        return;
                                                    }
                                                    // Reached only if childItems was cleared before this
                                                    // post ran. The list is rebuilt from srcItems on a
                                                    // background thread, as confirmAndVerify does.
                                                    new Thread() {
                                                        @Override
                                                        public void run() {
                                                            if (srcItems != null) {
                                                                ArrayList<MainItem.ChildItem> items = new ArrayList<>();
                                                                int emptyLen = MainUtil.getDigitCount(srcItems.size());
                                                                tempDir = MainUtil.getTempDir(context);
                                                                if (!TextUtils.isEmpty(tempDir)) {
                                                                    String fileName = tempDir + "/" + zipBaseName + "_";
                                                                    String emptyName = MainUtil.getNumberFormat(emptyLen);
                                                                    int num = 1;
                                                                    for (Object srcItem : srcItems) {
                                                                        StringBuilder nameBuilder = new StringBuilder(fileName);
                                                                        if (!TextUtils.isEmpty(emptyName)) {
                                                                            nameBuilder.append(String.format(Locale.US, emptyName, num));
                                                                        } else {
                                                                            nameBuilder.append(num);
                                                                        }
                                                                        String ext = MainUtil.getFileExtension((String) srcItem);
                                                                        if ((!TextUtils.isEmpty(ext))) {
                                                                            nameBuilder.append(".").append(ext);
                                                                        }
                                                                        num++;
                                                                        MainItem.ChildItem childItem = new MainItem.ChildItem();
                                                                        childItem.url = (String) srcItem;
                                                                        childItem.referer = referer;
                                                                        childItem.path = nameBuilder.toString();
                                                                        items.add(childItem);
                                                                    }
                                                                    childItems = items;
                                                                    new File(tempDir).mkdir();
                                                                }
                                                            }

                                                            if (childItems != null && !childItems.isEmpty()) {
                                                                startVerifyThreads(DialogDownZip.this, childItems, false);
                                                            }
                                                        }
                                                    }.start();
                                                });
                                            }
                                        } else {
                                            // Nothing has been built yet, so the name and folder
                                            // are checked and the first pass starts.
                                            confirmAndVerify();
                                        }
                                    }
                                }
                            }
                            // Cleared once the chosen branch has posted or started its work, so
                            // the next click is accepted.
                            applyBusy = false;
                        });
                    });
            // After a download pass that left ChildItems, this re-downloads in retry mode. After a
            // zip, which clears childItems, it zips the collected paths again.
            retryView.setOnClickListener(view1 -> {
                if (childItems != null && !childItems.isEmpty()) {
                    if (applyView != null) {
                        applyView.post(() -> {
                            // Same pass setup as the apply button's retry path.
                            verify:
                            if (progressTotalText != null) {
                                if (childItems != null && !childItems.isEmpty()) {
                                    totalCount = childItems.size();
                                } else if (srcItems != null && !srcItems.isEmpty()) {
                                    totalCount = srcItems.size();
                                } else {
                                    break verify;
                                }
                                running = true;
                                doneCount = 0;
                                failCount = 0;
                                failedPaths = null;
                                showCancelState();
                                setCanceledOnTouchOutside(false);
                                scrollView.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.VISIBLE);
                                progressTitle.setText(R.string.verify_image);
                                progressTotalText.setText(MainUtil.getCountText(0, totalCount));
                                progressTotalSeek.setMax(totalCount);
                                progressTotalSeek.setProgress(0.0F);
                                progressFailText.setText("0");
                                progressFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                            }
                            if (childItems != null && !childItems.isEmpty()) {
                                startVerifyThreads(this, childItems, true);
                                return;
                            }
                            // Fallback for a missing childItems list. Unlike confirmAndVerify, it
                            // starts the rebuilt list in retry mode.
                            new Thread() {
                                @Override
                                public void run() {
                                    if (srcItems != null) {
                                        ArrayList<MainItem.ChildItem> items = new ArrayList<>();
                                        int emptyLen = MainUtil.getDigitCount(srcItems.size());
                                        tempDir = MainUtil.getTempDir(context);
                                        if (!TextUtils.isEmpty(tempDir)) {
                                            String fileName = tempDir + "/" + zipBaseName + "_";
                                            String emptyName = MainUtil.getNumberFormat(emptyLen);
                                            int num = 1;
                                            for (Object srcItem : srcItems) {
                                                StringBuilder nameBuilder = new StringBuilder(fileName);
                                                if (!TextUtils.isEmpty(emptyName)) {
                                                    nameBuilder.append(String.format(Locale.US, emptyName, num));
                                                } else {
                                                    nameBuilder.append(num);
                                                }
                                                String ext = MainUtil.getFileExtension((String) srcItem);
                                                if ((!TextUtils.isEmpty(ext))) {
                                                    nameBuilder.append(".").append(ext);
                                                }
                                                num++;
                                                MainItem.ChildItem childItem = new MainItem.ChildItem();
                                                childItem.url = (String) srcItem;
                                                childItem.referer = referer;
                                                childItem.path = nameBuilder.toString();
                                                items.add(childItem);
                                            }
                                            childItems = items;
                                            new File(tempDir).mkdir();
                                        }
                                    }

                                    if (childItems != null && !childItems.isEmpty()) {
                                        startVerifyThreads(DialogDownZip.this, childItems, true);
                                    }
                                }
                            }.start();
                        });
                    }
                    return;
                }
                if (failedPaths != null && !failedPaths.isEmpty()) {
                    startZipTask();
                }
            });
            // The dialog is shown before the preview image is requested.
            show();

            // The first source entry is the preview, passed to the posted loader through a field.
            imagePath = (String) list.get(0);
            iconView.post(() -> {
                String path = imagePath;
                imagePath = null;
                if (iconView == null) {
                    return;
                }
                // A placeholder icon fills the slot while Glide loads and stays if the load fails.
                iconView.setColorAndIcon(-460552,
                        R.drawable.outline_image_black_24);
                // The Glide request manager is created once, tied to the activity; dismiss clears
                // it.
                if (glideRequests == null) {
                    glideRequests = GlideApp.with(this.activity);
                }

                String fileName = MainUtil.getFileName(path, null, null);
                // SVG files load as PictureDrawable, and the view switches to a software layer
                // when one arrives; other files load as a plain Drawable.
                if (Compress.isSvg(fileName)) {
                    RequestListener<PictureDrawable> listener =
                            new RequestListener<PictureDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
                                    // Returning true marks the failure as handled, so Glide leaves
                                    // the target to this code. The layer type is reset to none and
                                    // the placeholder is shown again.
                                    if (iconView == null) {
                                        return true;
                                    }
                                    iconView.setLayerType(View.LAYER_TYPE_NONE, null);
                                    iconView.setColorAndIcon(-460552,
                                            R.drawable.outline_image_black_24);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // 소프트웨어 렌더링
                                    if (iconView != null) {
                                        iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    }
                                    // Returning false lets Glide put the drawable into the view as
                                    // usual.
                                    return false;
                                }
                            };
                    // Network URLs are wrapped by MainUtil.getGlideUrl together with the referer;
                    // local paths are loaded as they are.
                    if (URLUtil.isNetworkUrl(path)) {
                        glideRequests.as(PictureDrawable.class).load(MainUtil.getGlideUrl(path, referer)).
                                listener(listener).into(iconView);
                    } else {
                        glideRequests.as(PictureDrawable.class).load(path).listener(listener).into(iconView);
                    }
                } else {
                    RequestListener<Drawable> listener =
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (iconView == null) {
                                        return true;
                                    }
                                    iconView.setColorAndIcon(-460552,
                                            R.drawable.outline_image_black_24);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            };
                    // Same split between network and local paths for non-SVG images.
                    if (URLUtil.isNetworkUrl(path)) {
                        ((GlideRequest) glideRequests.load(MainUtil.getGlideUrl(path, referer))).
                                listener(listener).into(iconView);
                    } else {
                        ((GlideRequest) glideRequests.load(path)).listener(listener).into(iconView);
                    }
                }
            });
        });
    }

    /**
     * Routing cancel() through requestCancel means back presses and outside touches stop a running
     * zip before the dialog closes.
     */
    @Override
    public final void cancel() {
        requestCancel();
    }

    @Override
    public final void dismiss() {
        // dialogShown is cleared first. Because the fields are nulled below, the context check
        // turns any later call into a no-op.
        dialogShown = false;
        if (context == null) {
            return;
        }
        // Clearing running stops the download listener and the thread loops, and cancelZip stops
        // any zip before the views are released.
        running = false;
        cancelZip();
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }

        // The temp folder is taken and cleared here, then deleted on a background thread, so the
        // file work stays off the UI thread.
        final String tempPath = tempDir;
        tempDir = null;
        if (!TextUtils.isEmpty(tempPath)) {
            new Thread() {
                @Override
                public void run() {
                    MainUtil.deleteDir(tempPath);
                }
            }.start();
        }

        // The icon's Glide request is cleared before release, so a pending load cannot write into
        // a released view.
        if (glideRequests != null) {
            if (iconView != null) {
                glideRequests.clear(iconView);
            }
            glideRequests = null;
        }
        // Custom views are released and every view reference is nulled; handlers and posted
        // runnables check these for null to detect a closed dialog.
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (iconLayout != null) {
            iconLayout.release();
            iconLayout = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (noImageView != null) {
            noImageView.release();
            noImageView = null;
        }
        if (progressTotalSeek != null) {
            progressTotalSeek.release();
            progressTotalSeek = null;
        }
        if (retryView != null) {
            retryView.release();
            retryView = null;
        }

        activity = null;
        context = null;
        applyListener = null;
        referer = null;
        nameView = null;
        editView = null;
        existTitle = null;
        itemInfo = null;
        editTitle = null;
        pathView = null;
        pathTitle = null;
        pathInfo = null;
        scrollView = null;
        downView = null;
        downTotalText = null;
        downFailText = null;
        downSuccessText = null;
        compView = null;
        createTitle = null;
        compTotalText = null;
        compFailText = null;
        compSuccessText = null;
        progressView = null;
        progressTitle = null;
        progressTotalText = null;
        progressFailText = null;
        applyView = null;
        zipName = null;
        zipBaseName = null;
        createdZipPath = null;
        originalName = null;
        childItems = null;
        failedPaths = null;
        progressMonitor = null;
        zipPath = null;
        super.dismiss();
    }

    /**
     * Stops zip4j's work through the monitor, flags the task and drops the reference.
     * compressListener.isCancelled and its posted redraws check the resulting null zipTask.
     */
    public final void cancelZip() {
        if (progressMonitor != null) {
            progressMonitor.cancelAllTasks();
        }
        if (zipTask != null) {
            zipTask.cancelled = true;
        }
        zipTask = null;
    }

    /**
     * Any previous task is cancelled first, so only one ZipTask is tied to the dialog. The new one
     * is created in a post because its constructor touches the views.
     */
    public final void startZipTask() {
        cancelZip();
        if (applyView == null) {
            return;
        }
        applyView.post(() -> {
            zipTask = new ZipTask(this);
            zipTask.execute();
        });
    }

    public static void startVerifyThreads(final DialogDownZip dialog,
                                          final List childList, boolean retry) {
        // A null or empty list starts nothing and leaves running as the caller set it.
        if (childList == null || childList.isEmpty()) {
            return;
        }
        final int size = childList.size();
        int count;
        // A retry uses one thread; a first pass uses ten, or fewer when the list is shorter.
        if (retry) {
            count = 1;
        } else {
            count = 10;
        }
        if (count > size) {
            count = size;
        }

        // count_h is the ceiling of size divided by count. 25 items on 10 threads give div 2,
        // remainder 5 and count_h 3. Five items cap count at 5, giving count_h 1. A retry with 7
        // items gives count 1 and count_h 7.
        final int div = size / count;
        final int count_h;
        if ((size % count) == 0) {
            count_h = div;
        } else {
            count_h = div + 1;
        }

        // Every thread reports to this one listener, which recounts done and failed from the list
        // it is given on each update instead of keeping running totals.
        final MainDownSvc.DownListListener listListener = new MainDownSvc.DownListListener() {
            @Override
            public void onListUpdate(List items) {
                if (items == null) {
                    return;
                }
                int done = 0;
                int fail = 0;
                for (Object object : items) {
                    // Counting stops as soon as the pass is cancelled or dismissed.
                    if (!dialog.running) {
                        return;
                    }
                    MainItem.ChildItem childItem = (MainItem.ChildItem) object;
                    // Status 3 counts as done. Status 4, or a null entry, counts as both done and
                    // failed. Any other status is still pending.
                    if (childItem != null && childItem.status == 3) {
                        done++;
                    } else if (childItem == null || childItem.status == 4) {
                        done++;
                        fail++;
                    }
                }
                dialog.doneCount = done;
                dialog.failCount = fail;
                // Counts are clamped to totalCount so the bar stays within its max.
                if (dialog.totalCount < 0) {
                    dialog.totalCount = 0;
                }
                if (done > dialog.totalCount) {
                    dialog.doneCount = dialog.totalCount;
                }
                if (fail > dialog.totalCount) {
                    dialog.failCount = dialog.totalCount;
                }
                // Example: 10 items with 3 at status 3, 2 at status 4 and 5 pending give done 5
                // and fail 2, so only a progress redraw is posted.
                if (done < items.size()) {
                    // No new post is made while an earlier one has not run; that posted runnable
                    // draws the latest counts and then clears the flag.
                    if (dialog.updatingCount) {
                        return;
                    }
                    dialog.updatingCount = true;
                    if (dialog.progressTotalText == null) {
                        return;
                    }
                    dialog.progressTotalText.post(() -> {
                        if (dialog.running && dialog.progressTotalText != null) {
                            dialog.progressTotalText.setText(MainUtil.getCountText(dialog.doneCount, dialog.totalCount));
                            dialog.progressTotalSeek.setProgress(dialog.doneCount);
                            if (dialog.failCount > 0) {
                                dialog.progressFailText.setText(dialog.context.getString(R.string.not_loaded) + "    " + dialog.failCount);
                                dialog.progressFailText.setTextColor(-769226);
                            } else {
                                dialog.progressFailText.setText("0");
                                dialog.progressFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                            }
                        }
                        dialog.updatingCount = false;
                    });
                    return;
                }
                // Reached when every item is done. Setting running false makes reports that arrive
                // afterwards return at this check.
                if (!dialog.running) {
                    return;
                }

                dialog.running = false;
                // Paths are collected only when some item did not fail; with 8 of 10 at status 3
                // and 2 at status 4, failedPaths holds those 8 paths.
                if (dialog.totalCount > dialog.failCount) {
                    ArrayList failList = new ArrayList<>();
                    for (Object object : items) {
                        MainItem.ChildItem childItem = (MainItem.ChildItem) object;
                        if (childItem != null && childItem.status == 3) {
                            failList.add(childItem.path);
                        }
                    }
                    dialog.failedPaths = failList;
                }
                if (dialog.progressTotalText == null) {
                    return;
                }
                // The summary is drawn on the UI thread. showCancelState hides every section
                // first, and the needed ones are shown again here.
                dialog.progressTotalText.post(() -> {
                    if (dialog.downView == null) {
                        return;
                    }
                    dialog.showCancelState();
                    dialog.scrollView.setVisibility(View.VISIBLE);
                    dialog.downView.setVisibility(View.VISIBLE);
                    // successCount is the number of status-3 paths collected above, or zero if
                    // none were collected.
                    int successCount = dialog.failedPaths != null ? dialog.failedPaths.size() : 0;
                    dialog.downTotalText.setText(dialog.totalCount + "");
                    dialog.downSuccessText.setText(successCount + "");
                    if (dialog.failCount > 0) {
                        dialog.downFailText.setText(dialog.context.getString(R.string.not_loaded) + "    " + dialog.failCount);
                        dialog.downFailText.setTextColor(-769226);
                    } else {
                        dialog.downFailText.setText("0");
                        dialog.downFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                    }
                    // Four outcomes. Failures with nothing saved show retry. Failures with some
                    // saved show create zip plus the retry button. No failures and nothing saved
                    // show close (activated, so a click dismisses) and the no-image notice. No
                    // failures with saved files start the zip at once.
                    if (dialog.failCount > 0) {
                        if (successCount == 0) {
                            dialog.applyView.setActivated(false);
                            dialog.applyView.setText(R.string.retry);
                            dialog.applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
                        } else {
                            dialog.applyView.setActivated(false);
                            dialog.applyView.setText(R.string.create_zip);
                            dialog.applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
                            dialog.retryView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (successCount == 0) {
                            dialog.applyView.setActivated(true);
                            dialog.applyView.setText(R.string.close);
                            dialog.applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
                            dialog.noImageView.setVisibility(View.VISIBLE);
                            if (dialog.scrollView != null) {
                                dialog.scrollView.post(() -> {
                                    if (dialog.scrollView != null) {
                                        dialog.scrollView.fullScroll(View.FOCUS_DOWN);
                                    }
                                });
                            }
                        } else {
                            if (dialog.failedPaths != null && !dialog.failedPaths.isEmpty()) {
                                dialog.startZipTask();
                            }
                        }
                    }
                });
            }

            // Reports running to the download side.
            @Override
            public boolean isRunning() {
                return dialog.running;
            }
        };

        // A retry sets every item not at status 3 back to status 1 before the threads start, so
        // finished items keep their state.
        if (retry) {
            for (Object object : childList) {
                if (!dialog.running) {
                    return;
                }
                MainItem.ChildItem childItem = (MainItem.ChildItem) object;
                if (childItem != null && childItem.status != 3) {
                    childItem.status = 1;
                }
            }
        }

        // Each thread gets its index, the thread count and count_h, along with the shared item
        // list and the one listener.
        for (int i = 0; i < count; ++i) {
            if (!dialog.running) {
                return;
            }
            final int pos = i;
            final int div_t = count;
            new Thread() {
                @Override
                public void run() {
                    DownSaveZip.downList(dialog.context, childList, count_h, pos, div_t, listListener);
                }
            }.start();
        }
    }

    /**
     * Treats request code 18 as a folder choice and returns true to mark it consumed; any other
     * code returns false for the caller to handle.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                // A missing or unreadable URI shows invalid_path, but the result still counts as
                // handled.
                if (uri == null) {
                    MainUtil.showToast(context, R.string.invalid_path);
                    return true;
                }
                String altUri = MainUri.getUriString(uri);
                if (TextUtils.isEmpty(altUri)) {
                    MainUtil.showToast(context, R.string.invalid_path);
                    return true;
                }
                // A new folder is saved as mUriZip and the name and path row is redrawn; URI
                // permission is taken even when the folder matches the current one.
                if (!altUri.equals(PrefPath.mUriZip)) {
                    PrefPath.mUriZip = altUri;
                    PrefSet.saveString(6, context, "mUriZip", altUri);
                    refreshNameAndPath(null);
                }
                MainUtil.takeUriPermission(context, uri);
            }
            return true;
        }
        return false;
    }

    /**
     * Resets the dialog to its cancel-mode base: every section and the retry button hidden, and
     * the apply button activated with the cancel text, which the click handler treats as cancel.
     * Callers then show the sections they need, and several turn canceledOnTouchOutside back off.
     */
    public final void showCancelState() {
        if (iconLayout == null) {
            return;
        }
        setCanceledOnTouchOutside(true);
        iconLayout.setDrawLine(false);
        editView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        downView.setVisibility(View.GONE);
        compView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        applyView.setActivated(true);
        applyView.setText(R.string.cancel);
        applyView.setTextColor(MainApp.isDark ? -328966 : -16777216);
    }

    public final void requestCancel() {
        // With no layout there is nothing to wind down, so the dialog is dismissed at once.
        if (mainLayout == null) {
            dismiss();
            return;
        }
        // Clearing running stops any verify pass. A live zip task instead gets a canceling state
        // with the button disabled, and ZipTask.onCancelled dismisses the dialog when it runs.
        running = false;
        if (zipTask != null) {
            mainLayout.setProgressVisible(true);
            applyView.setEnabled(false);
            applyView.setActivated(true);
            applyView.setText(R.string.canceling);
            applyView.setTextColor(MainApp.isDark ? -8355712 : -2434342);
            cancelZip();
            return;
        }
        // No zip is running, so the dialog closes at once.
        dismiss();
    }

    /**
     * Redraws the name box and folder row. A non-empty name replaces zipName, while null keeps it,
     * as after a folder change.
     */
    public final void refreshNameAndPath(String name) {
        if (editText == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            zipName = name;
        }

        String newName;
        // Typed text takes priority once the user has edited the name; otherwise the stored
        // default is used.
        if (nameChanged) {
            newName = MainUtil.getEditText(editText, true);
        } else {
            newName = zipName;
        }
        newName = MainUtil.fixFileName(newName);
        // Without a folder, the row shows not_selected in the error color and the name is shown
        // without the .zip handling below.
        if (TextUtils.isEmpty(PrefPath.mUriZip)) {
            // originalName is set before setText in each branch, so the TextWatcher sees equal
            // text and does not flag a user edit.
            originalName = newName;
            editText.setText(newName);
            pathInfo.setText(R.string.not_selected);
            pathInfo.setTextColor(-769226);
            iconLayout.setDrawLine(true);
            existTitle.setVisibility(View.GONE);
            return;
        } else {
            pathInfo.setText(MainUri.getDisplayPath(context, PrefPath.mUriZip));
            pathInfo.setTextColor(MainApp.isDark ? -328966 : -16777216);
        }
        if (TextUtils.isEmpty(newName)) {
            originalName = newName;
            editText.setText(newName);
            iconLayout.setDrawLine(true);
            existTitle.setVisibility(View.GONE);
            return;
        }

        // The name gets .zip added and then goes through getFileTitle, and that result is what the
        // box shows.
        String title = MainUtil.addExtension(newName, ".zip");
        iconLayout.setDrawLine(true);
        existTitle.setVisibility(View.GONE);
        originalName = MainUtil.getFileTitle(title);
        editText.setText(originalName);
    }

    /**
     * Checks the folder and name, stores zipBaseName, then posts the first pass;
     * applyListener.onApply is called right away without waiting for the pass.
     */
    public final void confirmAndVerify() {
        if (context == null || editText == null) {
            return;
        }
        if (TextUtils.isEmpty(PrefPath.mUriZip)) {
            MainUtil.showToast(context, R.string.select_dir);
            return;
        }
        String edit = MainUtil.getEditText(editText, true);
        if (TextUtils.isEmpty(edit)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        // The limit is on encoded bytes in Android's default UTF-8, not on characters: 70
        // characters of three bytes each make 210 bytes and are rejected.
        byte[] mBytes = edit.getBytes();
        if (mBytes != null && mBytes.length > 200) {
            MainUtil.showToast(context, R.string.long_name);
            return;
        }

        // After .zip is added and the name fixed, zipBaseName is taken from it with getFileTitle,
        // so the temp files and the final archive share one base name.
        edit = MainUtil.addExtension(edit, ".zip");
        if (TextUtils.isEmpty(edit)) {
            MainUtil.showToast(context, R.string.input_name);
            return;
        }
        edit = MainUtil.fixFileName(edit);
        // Hides the keyboard before the progress views replace the name box.
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        zipBaseName = MainUtil.getFileTitle(edit);
        if (applyView != null) {
            applyView.post(() -> {
                // The labelled block only resets the UI. totalCount comes from childItems, else
                // from srcItems, and with neither the block breaks out and no progress is shown.
                verify:
                if (progressTotalText != null) {
                    if (childItems != null && !childItems.isEmpty()) {
                        totalCount = childItems.size();
                    } else if (srcItems != null && !srcItems.isEmpty()) {
                        totalCount = srcItems.size();
                    } else {
                        break verify;
                    }
                    // A new pass resets the counts and failedPaths, puts the button in cancel mode
                    // and shows the progress section with a bar of totalCount steps.
                    running = true;
                    doneCount = 0;
                    failCount = 0;
                    failedPaths = null;
                    showCancelState();
                    setCanceledOnTouchOutside(false);
                    scrollView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.VISIBLE);
                    progressTitle.setText(R.string.verify_image);
                    progressTotalText.setText(MainUtil.getCountText(0, totalCount));
                    progressTotalSeek.setMax(totalCount);
                    progressTotalSeek.setProgress(0.0F);
                    progressFailText.setText("0");
                    progressFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                }
                // Existing items are reused as they are; otherwise the list is built on a
                // background thread.
                if (childItems != null && !childItems.isEmpty()) {
                    startVerifyThreads(this, childItems, false);
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        if (srcItems != null) {
                            ArrayList<MainItem.ChildItem> items = new ArrayList<>();
                            // Each source becomes tempDir/zipBaseName_N.ext. N counts from 1 and
                            // is formatted with the pattern MainUtil.getNumberFormat gives for the
                            // digit count of the list size; when that pattern is empty, the plain
                            // number is used.
                            int emptyLen = MainUtil.getDigitCount(srcItems.size());
                            tempDir = MainUtil.getTempDir(context);
                            if (!TextUtils.isEmpty(tempDir)) {
                                String fileName = tempDir + "/" + zipBaseName + "_";
                                String emptyName = MainUtil.getNumberFormat(emptyLen);
                                int num = 1;
                                for (Object srcItem : srcItems) {
                                    StringBuilder nameBuilder = new StringBuilder(fileName);
                                    if (!TextUtils.isEmpty(emptyName)) {
                                        nameBuilder.append(String.format(Locale.US, emptyName, num));
                                    } else {
                                        nameBuilder.append(num);
                                    }
                                    // The extension comes from the source URL or path; a source
                                    // without one gets a temp name without an extension.
                                    String ext = MainUtil.getFileExtension((String) srcItem);
                                    if ((!TextUtils.isEmpty(ext))) {
                                        nameBuilder.append(".").append(ext);
                                    }
                                    num++;
                                    MainItem.ChildItem childItem = new MainItem.ChildItem();
                                    childItem.url = (String) srcItem;
                                    childItem.referer = referer;
                                    childItem.path = nameBuilder.toString();
                                    items.add(childItem);
                                }
                                // childItems is set only when a temp folder was found, and that
                                // folder is created after the list is built, with a single-level
                                // mkdir.
                                childItems = items;
                                new File(tempDir).mkdir();
                            }
                        }

                        // Threads start only if the build produced items.
                        if (childItems != null && !childItems.isEmpty()) {
                            startVerifyThreads(DialogDownZip.this, childItems, false);
                        }
                    }
                }.start();
            });
        }
        if (applyListener != null) {
            applyListener.onApply();
        }
    }

    /**
     * Runs the zip phase. The constructor, called in startZipTask's post, resets the counters and
     * shows progress; doInBackground writes and moves the archive; onPostExecute or onCancelled
     * report back. The dialog is held weakly, so a pending task does not keep a closed dialog
     * alive.
     */
    public static class ZipTask extends MyAsyncTask {
        private final WeakReference<DialogDownZip> zipRef;
        /**
         * The failedPaths reference taken at construction; this is the list the task zips.
         */
        private List paths;
        /**
         * Set by doInBackground when the archive was moved to the destination; onPostExecute
         * treats false as every file failed.
         */
        private boolean succeeded;

        /**
         * Instantiates a new Zip task.
         *
         * @param dialog the dialog
         */
        public ZipTask(DialogDownZip dialog) {
            zipRef = new WeakReference<>(dialog);
            DialogDownZip zipDialog = zipRef.get();
            if (zipDialog == null) {
                return;
            }
            paths = zipDialog.failedPaths;
            // Without views or paths the UI is left as it is; doInBackground then returns early if
            // paths is null or empty.
            if (zipDialog.downView == null || paths == null || paths.isEmpty()) {
                return;
            }
            zipDialog.zipTotal = zipDialog.failedPaths.size();
            zipDialog.zipCompleted = false;
            zipDialog.zipDone = 0;
            zipDialog.zipFailed = 0;
            zipDialog.progressMonitor = null;
            // Dropping childItems makes a later retry click zip failedPaths again instead of
            // downloading again.
            zipDialog.childItems = null;
            // showCancelState hides compView, so onPostExecute's visibility check passes for this
            // run.
            zipDialog.showCancelState();
            zipDialog.setCanceledOnTouchOutside(false);
            zipDialog.scrollView.setVisibility(View.VISIBLE);
            zipDialog.downView.setVisibility(View.VISIBLE);
            zipDialog.progressView.setVisibility(View.VISIBLE);
            if (zipDialog.scrollView != null) {
                zipDialog.scrollView.post(() -> {
                    if (zipDialog.scrollView != null) {
                        zipDialog.scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
            zipDialog.progressTitle.setText(R.string.create_zip);
            zipDialog.progressTotalText.setText(MainUtil.getCountText(0, zipDialog.zipTotal));
            zipDialog.progressTotalSeek.setMax(zipDialog.zipTotal);
            zipDialog.progressTotalSeek.setProgress(0.0F);
            zipDialog.progressFailText.setText("0");
            zipDialog.progressFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
        }

        /**
         * Writes the archive in the temp folder and moves it to the chosen folder, returning early
         * when cancelled or when the dialog is gone.
         */
        @Override
        public final void doInBackground() {
            if (zipRef == null) {
                return;
            }
            DialogDownZip dialog = zipRef.get();
            if (dialog == null || cancelled) {
                return;
            }

            List paths = this.paths;
            if (paths == null || paths.isEmpty()) {
                return;
            }
            // A previous archive from this dialog is deleted, with its DbCmp entry, before a new
            // one is made, so a re-zip replaces it.
            if (!TextUtils.isEmpty(dialog.createdZipPath)) {
                MainUtil.deleteFile(dialog.context, dialog.createdZipPath);
                DbCmp.deleteItem(dialog.context, dialog.createdZipPath);
            }
            ArrayList<File> fileList = new ArrayList<>();
            for (Object object : paths) {
                if (cancelled) {
                    return;
                }
                // A null path ends the task without zipping, and succeeded stays false.
                if (object == null) {
                    return;
                }
                fileList.add(new File((String) object));
            }
            // The archive is first written in the temp folder under a millisecond timestamp name,
            // after any file already there is removed.
            String zipPath = dialog.tempDir + "/" + System.currentTimeMillis();
            MainUtil.deleteFile(dialog.context, zipPath);
            CompressUtil.CompressListener compressListener = dialog.compressListener;
            try {
                ZipFile zipFile = new ZipFile(zipPath);
                zipFile.setFileNameCharset(MainConst.defaultCharset);
                dialog.progressMonitor = zipFile.getProgressMonitor();
                ZipParameters zipParameters = new ZipParameters();
                // Method 8 is the ZIP deflate method, used here at compression level 5.
                zipParameters.setCompressionMethod(8);
                zipParameters.setCompressionLevel(5);
                zipFile.addFiles(fileList, zipParameters);
            } catch (ZipException e) {
                e.printStackTrace();
            }
            if (compressListener != null) {
                ProgressMonitor progressMonitor = dialog.progressMonitor;
                // The listener is called once for the whole archive: it counts as success unless
                // the monitor is missing or its result equals 2.
                boolean isSuccess = (progressMonitor != null && progressMonitor.getResult() != 2);
                compressListener.onDone(null, isSuccess);
            }
            // createdZipPath is cleared before the destination entry is made, so a failed
            // createUriItem leaves nothing for the next run to delete.
            dialog.createdZipPath = null;
            // 경로 설정
            MainUri.UriItem uriItem = MainUri.createUriItem(dialog.context, PrefPath.mUriZip, null, dialog.zipBaseName + ".zip");
            // No destination entry could be made in the chosen folder, so the task stops with
            // succeeded false.
            if (uriItem == null) {
                return;
            }
            dialog.createdZipPath = uriItem.path;

            // Moves the temp archive to the destination. On success the entry is recorded in DbCmp
            // and its path becomes zipPath for the list button.
            succeeded = MainUri.moveUri(dialog.context, zipPath, dialog.createdZipPath, true, false);
            if (succeeded) {
                DbCmp.insertItem(dialog.context, uriItem);
                dialog.zipPath = uriItem.path;
            }
        }

        /**
         * Clears the task and monitor and closes the dialog, ending the cancel flow that
         * requestCancel started.
         */
        @Override
        public final void onCancelled() {
            if (zipRef == null) {
                return;
            }
            DialogDownZip dialog = zipRef.get();
            if (dialog == null) {
                return;
            }
            dialog.zipTask = null;
            dialog.progressMonitor = null;
            dialog.dismiss();
        }

        @Override
        public final void onPostExecute() {
            if (zipRef == null) {
                return;
            }
            DialogDownZip dialog = zipRef.get();
            if (dialog == null) {
                return;
            }
            // A failed move counts every file as failed: zipTotal 12 gives zipFailed 12 and
            // successCount 0, so the button offers retry.
            if (!succeeded) {
                dialog.zipFailed = dialog.zipTotal;
            }
            dialog.zipTask = null;
            dialog.progressMonitor = null;
            // Skips the summary if the dialog was dismissed or this result is already on screen.
            if (dialog.compView == null || dialog.compView.getVisibility() == View.VISIBLE) {
                return;
            }
            dialog.showCancelState();
            dialog.scrollView.setVisibility(View.VISIBLE);
            dialog.downView.setVisibility(View.VISIBLE);
            dialog.compView.setVisibility(View.VISIBLE);
            if (dialog.scrollView != null) {
                dialog.scrollView.post(() -> {
                    if (dialog.scrollView != null) {
                        dialog.scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
            // successCount is zipTotal minus zipFailed, floored at 0. With zipTotal 12 and one
            // failed onDone report it is 11, so zipCompleted becomes true, the button reads list
            // and retry is offered as well.
            int successCount = dialog.zipTotal - dialog.zipFailed;
            if (successCount < 0) {
                successCount = 0;
            }
            dialog.compTotalText.setText(dialog.zipTotal + "");
            dialog.compFailText.setText(dialog.zipFailed + "");
            dialog.compSuccessText.setText(successCount + "");
            if (dialog.zipFailed > 0) {
                if (successCount == 0) {
                    dialog.compFailText.setTextColor(-769226);
                    dialog.applyView.setActivated(false);
                    dialog.applyView.setText(R.string.retry);
                    dialog.applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
                } else {
                    dialog.zipCompleted = true;
                    dialog.compFailText.setTextColor(-769226);
                    dialog.applyView.setActivated(false);
                    dialog.applyView.setText(R.string.list);
                    dialog.applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
                    dialog.retryView.setVisibility(View.VISIBLE);
                }
            } else {
                // No failures, so only the list button is offered.
                dialog.zipCompleted = true;
                dialog.compFailText.setTextColor(MainApp.isDark ? -328966 : -16777216);
                dialog.applyView.setActivated(false);
                dialog.applyView.setText(R.string.list);
                dialog.applyView.setTextColor(MainApp.isDark ? -328966 : -14784824);
            }
        }
    }
}
