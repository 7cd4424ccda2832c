/*
 * Shows a bottom-sheet dialog where the user names a captured image and picks a storage folder
 * before saving it as a JPEG. The constructor inflates the layout. Its view callback wires the
 * name field, the folder menu, the preview button and the save button, then shows the dialog. The
 * chosen folder lives in the static PrefPath.mUriDown, which the popup menu and handleUriResult
 * update and persist before calling setFileName to refresh the name and path text. The keyboard
 * action and the save button both post startDownload, which checks the name, builds the target URI
 * item on a worker thread, reports to the listener on the UI thread and then dismisses.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.mediation.NewApiCalls;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;

public class DialogDownEdit extends MyDialogBottom {

    /**
     * Item id of the first saved folder in the path popup menu. Later folders take consecutive
     * ids, and the direct-select entry takes the id after the last folder.
     */
    private static final int DEFAULT_INDEX = 0;

    public MainActivity activity;
    public Context context;
    public DialogDownPage.DownPageListener listener;
    public Bitmap initBitmap;
    public String initName;

    public MyLineFrame iconFrame;
    public MyRoundImage iconView;
    public TextView nameView;
    public MyRoundImage imageView;

    public MyLineLinear editFrame;
    public TextView existTitle;
    public MyEditText editText;
    public TextView pathInfo;
    public TextView applyView;

    public MyLineRelative pathView;
    public MyButtonImage playButton;

    /**
     * Saved folder URI strings shown in the path menu; a menu item's id is its index into this
     * list.
     */
    public ArrayList<String> uriList;
    /**
     * Non-null only while the folder popup is open; its dismiss listener resets it so the next tap
     * can build a new menu.
     */
    public PopupMenu pathMenu;
    /**
     * Non-null while an image preview is open; its dismiss listener clears it so another preview
     * can be opened.
     */
    public DialogPreview preview;

    /**
     * Hands the checked file name from startDownload to its worker thread, which reads it and
     * clears it.
     */
    public String saveName;
    /**
     * Result of MainUri.createUriItem, written on the worker thread and then read and cleared on
     * the UI thread.
     */
    public MainUri.UriItem uriItem;
    /**
     * Set while a posted startDownload is pending, so repeated taps or editor actions queue only
     * one. It clears as soon as startDownload returns, which is once the worker thread has
     * started, not when it finishes.
     */
    public boolean busy;
    /**
     * Becomes true the first time the field text differs from fileName and is never reset here;
     * once true, setFileName keeps the typed text instead of baseName.
     */
    public boolean nameChanged;
    /**
     * Proposed name set at startup; calls to setFileName(null) fall back to it while the user has
     * not edited the field.
     */
    public String baseName;
    /**
     * Last name setFileName wrote into the field; the text watcher compares user input against it.
     */
    public String fileName;
    /**
     * Assigned only when the passed image is a valid bitmap, so the preview button refuses to open
     * otherwise.
     */
    public Bitmap bitmap;

    public DialogDownEdit(MainActivity mainActivity, String name, Bitmap image,
                          DialogDownPage.DownPageListener downPageListener) {
        super(mainActivity);
        activity = mainActivity;
        context = getContext();
        listener = downPageListener;
        initName = name;
        initBitmap = image;

        // The layout's views exist only inside this callback, so all wiring happens here and the
        // dialog shows itself at the end.
        setBotView(R.layout.dialog_down_url, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                String addName = initName;
                Bitmap addBitmap = initBitmap;
                // The constructor arguments move into locals and are cleared, so the dialog fields
                // stop holding the name and image once setup starts.
                initName = null;
                initBitmap = null;

                // With no view, nothing is wired and show is never called.
                if (view == null) {
                    return;
                }

                /**
                 * ---------------------------------------------------------------------------------
                 * 기본 설정
                 * ---------------------------------------------------------------------------------
                 */
                TextView pathTitle = view.findViewById(R.id.path_title);
                iconFrame = view.findViewById(R.id.icon_frame);
                iconView = view.findViewById(R.id.icon_view);
                nameView = view.findViewById(R.id.name_view);
                imageView = view.findViewById(R.id.image_view);
                editFrame = view.findViewById(R.id.edit_frame);
                existTitle = view.findViewById(R.id.exist_title);
                editText = view.findViewById(R.id.edit_text);
                pathView = view.findViewById(R.id.path_view);
                pathInfo = view.findViewById(R.id.path_info);
                applyView = view.findViewById(R.id.apply_view);

                View itemFrame = view.findViewById(R.id.item_frame);
                itemFrame.setVisibility(View.VISIBLE);
                playButton = view.findViewById(R.id.item_play);
                playButton.setVisibility(View.VISIBLE);

                if (MainApp.isDark) {
                    TextView editTitle = view.findViewById(R.id.edit_title);
                    editTitle.setTextColor(0xffa1a1a1);
                    pathTitle.setTextColor(0xffa1a1a1);
                    existTitle.setBackgroundColor(0xff3f3f3f);
                    existTitle.setTextColor(0xffdadada);
                    nameView.setTextColor(0xfffafafa);
                    editText.setTextColor(0xfffafafa);
                    pathInfo.setTextColor(0xfffafafa);
                    pathView.setBackgroundResource(R.drawable.selector_normal_dark);
                    playButton.setImageResource(R.drawable.baseline_play_arrow_dark_24);
                    playButton.setBgNorColor(0xff505050);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(0xfffafafa);
                } else {
                    TextView editTitle = view.findViewById(R.id.edit_title);
                    editTitle.setTextColor(0xff616161);
                    pathTitle.setTextColor(0xff616161);
                    existTitle.setBackgroundColor(0xfff8f8f8);
                    existTitle.setTextColor(ContextCompat.getColor(context, R.color.text_sub));
                    nameView.setTextColor(0xff000000);
                    editText.setTextColor(0xff000000);
                    pathInfo.setTextColor(0xff000000);
                    pathView.setBackgroundResource(R.drawable.selector_normal);
                    playButton.setImageResource(R.drawable.baseline_play_arrow_black_24);
                    playButton.setBgNorColor(0xfff8f8f8);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(0xff1e66c8);
                }

                pathTitle.setText(R.string.save_location);
                applyView.setText(R.string.save);

                // A valid bitmap replaces the icon and name text with the image itself. Otherwise
                // a placeholder icon is drawn and nameView keeps showing the name.
                if (iconView != null) {
                    if (MainUtil.isValidBitmap(addBitmap)) {
                        bitmap = addBitmap;
                        imageView.setImageBitmap(addBitmap);
                        imageView.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.GONE);
                        nameView.setVisibility(View.GONE);
                    } else {
                        iconView.setColorAndIcon(0xfff8f8f8,
                                R.drawable.outline_image_black_24);
                    }
                }
                nameView.setText(addName);

                // Rebuilds the saved directory list and reconciles the current save path against
                // it before the first setFileName call, which depends on PrefPath.mUriDown.
                uriList = MainUri.getUriList(context);
                PrefPath.mUriDown = MainUri.checkUriPath(context, PrefPath.mUriDown, uriList);
                // nameChanged is still false here, so this generated title becomes baseName and
                // fills the field.
                setFileName(MainUtil.getFileTitle(186, addName, "Capture") + ".jpg");

                MainUtil.initEditText(editText, false);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        // ignore
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // ignore
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // setFileName assigns this.fileName before calling setText, so its own
                        // updates compare equal and leave the flag alone; only user edits that
                        // differ set it.
                        if (!nameChanged && editable != null && !MainUtil.isEqualText(fileName,
                                editable.toString())) {
                            nameChanged = true;
                        }
                    }
                });
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // After dismiss editText is null; the action is still consumed but nothing
                        // runs.
                        if (editText == null) {
                            return true;
                        }
                        // Returning true consumes the editor action, so the keyboard's default
                        // handling does not run even when a save is already pending.
                        if (busy) {
                            return true;
                        }
                        busy = true;
                        // Posting defers the save until the current input event has finished.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                startDownload(DialogDownEdit.this);
                                busy = false;
                            }
                        });
                        return true;
                    }
                });

                pathView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no saved folders there is nothing to list, so the system directory
                        // picker opens directly, starting at the current path.
                        if (uriList == null || uriList.isEmpty()) {
                            MainUtil.selectDirectory(activity, PrefPath.mUriDown);
                            return;
                        }
                        // A menu is already open, so a second tap is ignored.
                        if (pathMenu != null) {
                            return;
                        }
                        if (pathMenu != null) {
                            pathMenu.dismiss();
                            pathMenu = null;
                        }
                        if (activity == null || view == null) {
                            return;
                        }
                        if (MainApp.isDark) {
                            pathMenu = new PopupMenu(new ContextThemeWrapper(activity,
                                    R.style.MenuThemeDark), view);
                        } else {
                            pathMenu = new PopupMenu(activity, view);
                        }
                        // Menu icons are forced on only from API 23 (M) and only when the app
                        // setting allows them.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MainUtil.useMenuIcon(context)) {
                            NewApiCalls.forceShowIcons(pathMenu);
                        }
                        Menu menu = pathMenu.getMenu();
                        int index = DEFAULT_INDEX;
                        // Ids follow list order: with two saved folders the items get ids 0 and 1,
                        // and "direct select" below gets id 2.
                        for (String uriVal : uriList) {
                            menu.add(Menu.NONE, index, Menu.NONE,
                                    MainUri.getDisplayPath(context, uriVal));
                            index += 1;
                        }
                        menu.add(Menu.NONE, index, Menu.NONE, R.string.direct_select);
                        pathMenu.setOnMenuItemClickListener(
                                new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        int index = item.getItemId();
                                        // An id equal to the list size is the direct-select entry,
                                        // so it opens the directory picker instead of reading the
                                        // list.
                                        if (uriList == null || index >= uriList.size()) {
                                            MainUtil.selectDirectory(activity, PrefPath.mUriDown);
                                            return true;
                                        }
                                        String value = uriList.get(index);
                                        if (TextUtils.isEmpty(value)) {
                                            return true;
                                        }
                                        // Picking the current folder does nothing. A different one
                                        // is stored in the static field, persisted, and the name
                                        // and path text are refreshed with the current baseName.
                                        if (!value.equals(PrefPath.mUriDown)) {
                                            PrefPath.mUriDown = value;
                                            PrefSet.saveString(6, context,
                                                    "mUriDown", value);
                                            setFileName(null);
                                        }
                                        return true;
                                    }
                                });
                        pathMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                            @Override
                            public void onDismiss(PopupMenu menu) {
                                // Clearing the reference on dismiss is what lets the next tap on
                                // the path row build a fresh menu.
                                if (pathMenu != null) {
                                    pathMenu.dismiss();
                                    pathMenu = null;
                                }
                            }
                        });

                        if (mainView != null) {
                            // Showing is posted to the dialog's main view so the menu opens after
                            // the click has been handled.
                            mainView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (pathMenu != null) {
                                        pathMenu.show();
                                    }
                                }
                            });
                        }
                    }
                });

                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity == null) {
                            return;
                        }
                        // A preview is already open, so the tap is ignored.
                        if (preview != null) {
                            return;
                        }
                        if (preview != null) {
                            preview.dismiss();
                            preview = null;
                        }
                        if (!MainUtil.isValidBitmap(bitmap)) {
                            MainUtil.showToast(context, R.string.image_fail);
                            return;
                        }
                        preview = new DialogPreview(activity, null, null,
                                bitmap, "image/*", null);
                        preview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (preview != null) {
                                    preview.dismiss();
                                    preview = null;
                                }
                            }
                        });
                    }
                });

                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null after dismiss, so late clicks do nothing.
                        if (applyView == null) {
                            return;
                        }
                        if (busy) {
                            return;
                        }
                        busy = true;
                        applyView.post(new Runnable() {
                            @Override
                            public void run() {
                                startDownload(DialogDownEdit.this);
                                busy = false;
                            }
                        });
                    }
                });

                // Sets the icon area for the current orientation before the first show.
                updateVisibility(MainUtil.isLandscape(getContext()));
                show();
            }
        });
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 다운로드 시작
     * ---------------------------------------------------------------------------------------------
     */
    public static void startDownload(DialogDownEdit dialog) {
        // Static and reads everything through the dialog. It returns silently after dismiss,
        // because dismiss nulls context and editText.
        if (dialog.context == null || dialog.editText == null) {
            return;
        }
        // A missing folder is reported before the name is checked, so the user picks a location
        // first.
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            MainUtil.showToast(dialog.context, R.string.select_dir);
            return;
        }
        String name = MainUtil.getEditText(dialog.editText, true);
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(dialog.context, R.string.input_name);
            return;
        }
        // The limit counts bytes in the default charset (UTF-8 on Android), not characters: 200
        // ASCII letters pass, but 70 three-byte characters make 210 bytes and are rejected.
        byte[] bytes = name.getBytes();
        if (bytes != null && bytes.length > 200) {
            MainUtil.showToast(dialog.context, R.string.long_name);
            return;
        }
        // The extension is added before fixFileName cleans the name, and the empty check repeats
        // in case addExtension yields nothing.
        name = MainUtil.addExtension(name, ".jpg");
        if (TextUtils.isEmpty(name)) {
            MainUtil.showToast(dialog.context, R.string.input_name);
            return;
        }
        String fileName = MainUtil.fixFileName(name);
        // The keyboard is hidden before the worker starts, while editText is known to be non-null.
        InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        dialog.saveName = fileName;
        // createUriItem runs on a worker thread, off the UI thread.
        new Thread() {
            @Override
            public void run() {
                String download = dialog.saveName;
                dialog.saveName = null;
                // The item is created only when a listener exists, since the listener is its only
                // consumer.
                if (dialog.listener != null) {
                    dialog.uriItem = MainUri.createUriItem(dialog.context,
                            PrefPath.mUriDown, null, download);
                }
                // If the dialog was dismissed meanwhile, editText is null, so there is no callback
                // and no second dismiss.
                View view = dialog.editText;
                if (view == null) {
                    return;
                }
                // Posting through the edit field's view moves the result back to the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        MainUri.UriItem uriItem = dialog.uriItem;
                        dialog.uriItem = null;
                        // The listener receives the item's path, or null when createUriItem
                        // returned nothing; the first argument is always null here.
                        if (dialog.listener != null) {
                            if (uriItem != null) {
                                dialog.listener.onDownload(null, uriItem.path);
                            } else {
                                dialog.listener.onDownload(null, null);
                            }
                        }
                        // Dismissing after the callback clears the listener and views, so a later
                        // posted run finds nothing to act on.
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 종료
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    public final void dismiss() {
        // Cleared first, even when the dialog was already torn down.
        dialogShown = false;
        // A null context means teardown already ran, so a repeated dismiss skips the releases and
        // super.dismiss.
        if (context == null) {
            return;
        }
        // Child popups close before the views they are anchored to are released.
        if (preview != null) {
            preview.dismiss();
            preview = null;
        }
        if (pathMenu != null) {
            pathMenu.dismiss();
            pathMenu = null;
        }
        // Each custom view is released and its field nulled; the handlers above check these fields
        // for null after dismiss.
        if (iconFrame != null) {
            iconFrame.release();
            iconFrame = null;
        }
        if (iconView != null) {
            iconView.release();
            iconView = null;
        }
        if (imageView != null) {
            imageView.release();
            imageView = null;
        }
        if (editFrame != null) {
            editFrame.release();
            editFrame = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (pathView != null) {
            pathView.release();
            pathView = null;
        }
        if (playButton != null) {
            playButton.release();
            playButton = null;
        }
        // Plain references are dropped as well, so late callbacks see null and return early.
        activity = null;
        context = null;
        nameView = null;
        existTitle = null;
        pathInfo = null;
        applyView = null;
        listener = null;
        baseName = null;
        fileName = null;
        bitmap = null;
        uriList = null;
        super.dismiss();
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 저장 경로 및 파일명 설정
     * ---------------------------------------------------------------------------------------------
     */
    public final boolean handleUriResult(int reqCode, int resCode, Intent data) {
        // Only request code 18 is handled. The method returns true for it whatever the result
        // code, and false for any other code so the caller can route that result elsewhere.
        if (reqCode == 18) {
            if (resCode == Activity.RESULT_OK && data != null) {
                Uri treeUri = data.getData();
                // A cancelled picker does nothing, but an OK result without a usable URI string
                // shows invalid_path.
                if (treeUri == null) {
                    MainUtil.showToast(context, R.string.invalid_path);
                    return true;
                }
                String pathUri = MainUri.getUriString(treeUri);
                if (TextUtils.isEmpty(pathUri)) {
                    MainUtil.showToast(context, R.string.invalid_path);
                    return true;
                }
                // Same update as picking from the menu: the static field, the stored preference
                // and the displayed name and path.
                if (!pathUri.equals(PrefPath.mUriDown)) {
                    PrefPath.mUriDown = pathUri;
                    PrefSet.saveString(6, context, "mUriDown", pathUri);
                    setFileName(null);
                }
                // Permission is taken for the returned tree even when the folder did not change.
                MainUtil.takeUriPermission(context, treeUri);
            }
            return true;
        }
        return false;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 아이콘 영역 표시 여부
     * ---------------------------------------------------------------------------------------------
     */
    public final void updateVisibility(boolean isLand) {
        // In landscape the icon area hides only when MainUtil.isSmallHeight reports a small
        // height; in portrait it is always shown. The same flag is forwarded to an open preview.
        if (isLand) {
            isLand = MainUtil.isSmallHeight(context);
        }
        if (iconFrame != null) {
            iconFrame.setVisibility(isLand ? View.GONE : View.VISIBLE);
        }
        if (preview != null) {
            preview.updateVisibility(isLand);
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 파일명 변경
     * ---------------------------------------------------------------------------------------------
     */
    public final void setFileName(String baseName) {
        // Does nothing before the views are bound or after dismiss.
        if (editText == null) {
            return;
        }
        // A null or empty argument keeps the stored baseName, which is how folder changes refresh
        // the text without replacing the proposed name.
        if (!TextUtils.isEmpty(baseName)) {
            this.baseName = baseName;
        }
        // If the user typed "holiday", nameChanged is true, so switching folders keeps "holiday"
        // rather than restoring baseName.
        String fileName = nameChanged ? MainUtil.getEditText(editText, true) : this.baseName;
        fileName = MainUtil.fixFileName(fileName);

        // Without a folder the name is shown cleaned but without the extension, and the path line
        // shows not_selected in red.
        if (TextUtils.isEmpty(PrefPath.mUriDown)) {
            this.fileName = fileName;
            editText.setText(fileName);
            pathInfo.setText(R.string.not_selected);
            pathInfo.setTextColor(0xfff44336);
            editFrame.setDrawLine(true);
            existTitle.setVisibility(View.GONE);
            return;
        }
        pathInfo.setText(MainUri.getDisplayPath(context, PrefPath.mUriDown));
        pathInfo.setTextColor(MainApp.isDark ? 0xfffafafa : 0xff000000);
        // An empty name after cleaning leaves the field empty and adds no extension.
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = fileName;
            editText.setText(fileName);
            editFrame.setDrawLine(true);
            existTitle.setVisibility(View.GONE);
            return;
        }
        // Otherwise ".jpg" goes through addExtension. Every branch hides existTitle and draws the
        // edit frame line, and fileName is stored before setText so the watcher stays quiet.
        fileName = MainUtil.addExtension(fileName, ".jpg");

        editFrame.setDrawLine(true);
        existTitle.setVisibility(View.GONE);
        this.fileName = fileName;
        editText.setText(fileName);
    }
}
