/*
 * Shows a bottom dialog where the user names a page download and picks where to save it, then
 * passes the page URL and a cleaned file name to a listener. The constructor stores the URL,
 * title, icon and listener, and the view-created callback binds and themes the layout, shows an
 * icon, checks the stored download location against the known list and fills the name field
 * through updateView. The keyboard action and the save button both run the static save, posted to
 * the UI queue and guarded by isActionPending. The location row opens a PopupMenu of saved
 * locations plus a direct-select entry, which updates PrefPath.mUriDown. dismiss releases views
 * and the loader and clears every reference.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPath;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;
import java.util.Iterator;

// 페이지 다운로드 대화상자
public class DialogDownPage extends MyDialogBottom {

    /**
     * Tag set on iconView just before the async icon load is enqueued.
     */
    public static final int DEFAULT_INDEX = 0;
    public MainActivity activity;
    public Context context;

    public MyRoundImage iconView;
    public TextView nameView;
    public MyLineLinear editFrame;
    public TextView existTitle;
    public MyEditText editText;
    public TextView pathInfo;
    public TextView applyView;
    public PopupMenu popupMenu;
    /**
     * Page URL, passed unchanged to the listener and used to look up an icon when no valid bitmap
     * was supplied.
     */
    public String url;
    public String title;
    /**
     * Held only until the view is created, then handed to a local and cleared.
     */
    public Bitmap icon;
    /**
     * Fallback name that updateView uses while the user has not edited the field; it is replaced
     * only by a non-empty argument.
     */
    public String defaultName;
    /**
     * Text that updateView last wrote into editText; afterTextChanged compares against it to tell
     * user typing from programmatic setText.
     */
    public String lastName;
    /**
     * Becomes true on the first user edit and is not reset by the code shown, so later updateView
     * calls keep the user's text.
     */
    public boolean edited;

    /**
     * True from the moment a save is posted until it has run, so repeated taps or enter presses in
     * between are ignored.
     */
    public boolean isActionPending;

    /**
     * Created only when neither the supplied bitmap nor the synchronous lookup gives a usable
     * icon; reset in dismiss.
     */
    public MainListLoader listLoader;
    public MyLineRelative pathView;
    /**
     * Receives the page URL and the final file name once save passes every check.
     */
    public interface DownPageListener {
        void onDownload(String url, String name);
    }

    public DialogDownPage.DownPageListener listener;
    /**
     * Saved download locations, loaded when the view is created; its order fixes the popup item
     * ids.
     */
    public ArrayList<String> uriList;

    /**
     * Every field is assigned before setBotView because the view-created callback reads url,
     * title, icon and listener.
     */
    public DialogDownPage(MainActivity main, String url, String title, Bitmap bitmap, DialogDownPage.DownPageListener listener) {
        super(main);
        this.activity = main;
        this.context = this.getContext();
        this.url = url;
        this.title = title;
        this.listener = listener;
        this.icon = bitmap;
        this.setBotView(R.layout.dialog_down_url, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                // The bitmap moves into a local and the field is cleared, so after binding the
                // dialog holds it only through iconView.
                Bitmap bitmap = DialogDownPage.this.icon;
                DialogDownPage.this.icon = null;
                // With a null view nothing is bound and show is never called.
                if (view != null) {
                    TextView pathTitle = (TextView)view.findViewById(R.id.path_title);
                    DialogDownPage.this.iconView = (MyRoundImage)view.findViewById(R.id.icon_view);
                    DialogDownPage.this.nameView = (TextView)view.findViewById(R.id.name_view);
                    DialogDownPage.this.editFrame = (MyLineLinear)view.findViewById(R.id.edit_frame);
                    DialogDownPage.this.existTitle = (TextView)view.findViewById(R.id.exist_title);
                    DialogDownPage.this.editText = (MyEditText)view.findViewById(R.id.edit_text);
                    DialogDownPage.this.pathView = (MyLineRelative)view.findViewById(R.id.path_view);
                    DialogDownPage.this.pathInfo = (TextView)view.findViewById(R.id.path_info);
                    DialogDownPage.this.applyView = (TextView)view.findViewById(R.id.apply_view);
                    // Colors and selectors are chosen by the global dark-mode flag; both branches
                    // style the same set of views.
                    if (MainApp.isDark) {
                        ((TextView)view.findViewById(R.id.edit_title)).setTextColor(-6184543);
                        pathTitle.setTextColor(-6184543);
                        DialogDownPage.this.existTitle.setBackgroundColor(-12632257);
                        DialogDownPage.this.existTitle.setTextColor(-2434342);
                        DialogDownPage.this.nameView.setTextColor(-328966);
                        DialogDownPage.this.editText.setTextColor(-328966);
                        DialogDownPage.this.pathInfo.setTextColor(-328966);
                        DialogDownPage.this.pathView.setBackgroundResource(R.drawable.selector_normal_dark);
                        DialogDownPage.this.applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                        DialogDownPage.this.applyView.setTextColor(-328966);
                    } else {
                        ((TextView)view.findViewById(R.id.edit_title)).setTextColor(-10395295);
                        pathTitle.setTextColor(-10395295);
                        DialogDownPage.this.existTitle.setBackgroundColor(-460552);
                        DialogDownPage.this.existTitle.setTextColor(ContextCompat.getColor(DialogDownPage.this.context, R.color.text_sub));
                        DialogDownPage.this.nameView.setTextColor(-16777216);
                        DialogDownPage.this.editText.setTextColor(-16777216);
                        DialogDownPage.this.pathInfo.setTextColor(-16777216);
                        DialogDownPage.this.pathView.setBackgroundResource(R.drawable.selector_normal);
                        DialogDownPage.this.applyView.setBackgroundResource(R.drawable.selector_normal);
                        DialogDownPage.this.applyView.setTextColor(-14784824);
                    }

                    pathTitle.setText(R.string.save_location);
                    DialogDownPage.this.applyView.setText(R.string.save);
                    // Icon resolution order: a valid supplied bitmap; otherwise, with no URL, a
                    // text placeholder built from the title; otherwise a synchronous item bitmap
                    // for the URL; and only then an async load through MainListLoader.
                    if (DialogDownPage.this.iconView != null) {
                        if (MainUtil.isValidBitmap(bitmap)) {
                            DialogDownPage.this.iconView.setIconSmall(true);
                            DialogDownPage.this.iconView.setImageBitmap(bitmap);
                        } else if (TextUtils.isEmpty(DialogDownPage.this.url)) {
                            DialogDownPage.this.iconView.setTextWithColor(-460552, R.drawable.outline_public_black_24, DialogDownPage.this.title);
                        } else {
                            // A ChildItem carrying the page URL as its path serves both the
                            // synchronous lookup and the async enqueue.
                            MainItem.ChildItem item = new MainItem.ChildItem();
                            item.listType = 18;
                            item.fileType = 11;
                            item.path = DialogDownPage.this.url;
                            bitmap = MainListLoader.getItemBitmap(DialogDownPage.this.context, item);
                            if (MainUtil.isValidBitmap(bitmap)) {
                                DialogDownPage.this.iconView.setIconSmall(true);
                                DialogDownPage.this.iconView.setImageBitmap(bitmap);
                            } else {
                                DialogDownPage.this.listLoader = new MainListLoader(DialogDownPage.this.context, false, new MainListLoader.ListLoadListener() {
                                    @Override
                                    public void onLoadFailed(View loadView, MainItem.ChildItem childItem) {
                                        // iconView is rechecked because the load can finish after
                                        // dismiss has released and cleared it.
                                        if (DialogDownPage.this.iconView != null) {
                                            DialogDownPage.this.iconView.setTextWithColor(-460552, R.drawable.outline_public_black_24, DialogDownPage.this.title);
                                        }
                                    }

                                    @Override
                                    public void onLoadSucceeded(MainItem.ChildItem childItem, View loadView, Bitmap loaded) {
                                        if (DialogDownPage.this.iconView != null) {
                                            if (MainUtil.isValidBitmap(loaded)) {
                                                DialogDownPage.this.iconView.setIconSmall(true);
                                                DialogDownPage.this.iconView.setImageBitmap(loaded);
                                            } else {
                                                DialogDownPage.this.iconView.setTextWithColor(-460552, R.drawable.outline_public_black_24, DialogDownPage.this.title);
                                            }

                                        }
                                    }
                                });
                                // The tag is set before enqueueing so the loader sees it on the
                                // view it loads into.
                                DialogDownPage.this.iconView.setTag(DialogDownPage.DEFAULT_INDEX);
                                DialogDownPage.this.listLoader.enqueue(DialogDownPage.this.iconView, item);
                            }
                        }
                    }

                    DialogDownPage.this.nameView.setText(DialogDownPage.this.title);
                    // The location list must be loaded before updateView, because checkUriPath
                    // checks mUriDown against it and updateView shows that value.
                    DialogDownPage.this.uriList = MainUri.getUriList(DialogDownPage.this.context);
                    PrefPath.mUriDown = MainUri.checkUriPath(DialogDownPage.this.context, PrefPath.mUriDown, DialogDownPage.this.uriList);
                    // The first updateView call gets a non-empty default title, which becomes
                    // defaultName and fills the field while edited is still false.
                    DialogDownPage.this.updateView(MainUtil.getFileTitle(186, DialogDownPage.this.title, "Downpage"));
                    MainUtil.initEditText(DialogDownPage.this.editText, false);
                    DialogDownPage.this.editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // updateView sets lastName before setText, so its own writes match
                            // lastName and leave edited false; e.g. after it writes the name plus
                            // ".mht", an identical callback changes nothing, but typing one extra
                            // character makes the text differ and sets edited.
                            if (!DialogDownPage.this.edited && editable != null && !MainUtil.isEqualText(DialogDownPage.this.lastName, editable.toString())) {
                                DialogDownPage.this.edited = true;
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                        }
                    });
                    DialogDownPage.this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                            // Returning true in every branch consumes the editor action, so the
                            // keyboard never handles it further.
                            if (DialogDownPage.this.editText == null) {
                                return true;
                            } else if (DialogDownPage.this.isActionPending) {
                                return true;
                            } else {
                                DialogDownPage.this.isActionPending = true;
                                // save runs in a posted Runnable after this event returns; the
                                // flag stays set until it finishes, so a second enter press in
                                // between is dropped.
                                DialogDownPage.this.editText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogDownPage.save(DialogDownPage.this);
                                        DialogDownPage.this.isActionPending = false;
                                    }
                                });
                                return true;
                            }
                        }
                    });
                    DialogDownPage.this.pathView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View clicked) {
                            // With no saved locations the row goes straight to the directory
                            // picker; otherwise it builds a popup only if none is already open.
                            if (DialogDownPage.this.uriList != null && !DialogDownPage.this.uriList.isEmpty()) {
                                if (DialogDownPage.this.popupMenu == null) {
                                    if (DialogDownPage.this.popupMenu != null) {
                                        DialogDownPage.this.popupMenu.dismiss();
                                        DialogDownPage.this.popupMenu = null;
                                    }

                                    if (DialogDownPage.this.activity != null && clicked != null) {
                                        if (MainApp.isDark) {
                                            DialogDownPage.this.popupMenu = new PopupMenu(new ContextThemeWrapper(DialogDownPage.this.activity, R.style.MenuThemeDark), clicked);
                                        } else {
                                            DialogDownPage.this.popupMenu = new PopupMenu(DialogDownPage.this.activity, clicked);
                                        }

                                        // Menu icons are forced on only for API 23 and up, and
                                        // only when the app setting allows them.
                                        if (Build.VERSION.SDK_INT >= 23 && MainUtil.useMenuIcon(DialogDownPage.this.context)) {
                                            NewApiCalls.forceShowIcons(DialogDownPage.this.popupMenu);
                                        }

                                        Menu menu = DialogDownPage.this.popupMenu.getMenu();
                                        Iterator<String> iterator = DialogDownPage.this.uriList.iterator();

                                        // one item per saved location, then the direct-select entry
                                        int index;
                                        // Item ids follow list order, so ids 0 to n-1 match
                                        // uriList indices and the direct-select entry gets n; with
                                        // two saved locations the ids are 0, 1 and 2.
                                        for(index = 0; iterator.hasNext(); ++index) {
                                            menu.add(0, index, 0, MainUri.getDisplayPath(DialogDownPage.this.context, (String)iterator.next()));
                                        }

                                        menu.add(0, index, 0, R.string.direct_select);
                                        DialogDownPage.this.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem menuItem) {
                                                int itemId = menuItem.getItemId();
                                                // Any id not below the list size, which covers the
                                                // direct-select entry, opens the directory picker
                                                // starting from the current location.
                                                if (DialogDownPage.this.uriList != null && itemId < DialogDownPage.this.uriList.size()) {
                                                    String uri = (String)DialogDownPage.this.uriList.get(itemId);
                                                    if (TextUtils.isEmpty(uri)) {
                                                        return true;
                                                    } else {
                                                        // Only a change is stored in PrefPath and
                                                        // preferences; updateView(null) keeps defaultName
                                                        // and refreshes the shown path and name.
                                                        if (!uri.equals(PrefPath.mUriDown)) {
                                                            PrefPath.mUriDown = uri;
                                                            PrefSet.saveString(6, DialogDownPage.this.context, "mUriDown", uri);
                                                            DialogDownPage.this.updateView((String)null);
                                                        }

                                                        return true;
                                                    }
                                                } else {
                                                    MainUtil.selectDirectory(DialogDownPage.this.activity, PrefPath.mUriDown);
                                                    return true;
                                                }
                                            }
                                        });
                                        // Clearing the field on dismiss lets the next click build
                                        // a fresh menu, since one is built only when popupMenu is
                                        // null.
                                        DialogDownPage.this.popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                                            @Override
                                            public void onDismiss(PopupMenu dismissed) {
                                                if (DialogDownPage.this.popupMenu != null) {
                                                    DialogDownPage.this.popupMenu.dismiss();
                                                    DialogDownPage.this.popupMenu = null;
                                                }
                                            }
                                        });
                                        // Showing is posted to the dialog's main view, and the
                                        // runnable checks popupMenu in case the menu was cleared
                                        // before it runs.
                                        if (DialogDownPage.this.mainView != null) {
                                            DialogDownPage.this.mainView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (DialogDownPage.this.popupMenu != null) {
                                                        DialogDownPage.this.popupMenu.show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                MainUtil.selectDirectory(DialogDownPage.this.activity, PrefPath.mUriDown);
                            }
                        }
                    });
                    DialogDownPage.this.applyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            // A null applyView means the dialog has been dismissed, so the click
                            // does nothing; a pending save also makes it do nothing.
                            if (DialogDownPage.this.applyView == null) {
                            } else if (DialogDownPage.this.isActionPending) {
                            } else {
                                DialogDownPage.this.isActionPending = true;
                                // Same posted, flag-guarded save path as the keyboard action, so
                                // both triggers share isActionPending.
                                DialogDownPage.this.applyView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogDownPage.save(DialogDownPage.this);
                                        DialogDownPage.this.isActionPending = false;
                                    }
                                });
                            }
                        }
                    });
                    // The dialog is shown only after every view is bound and filled.
                    DialogDownPage.this.show();
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: no save location, empty
     * name, name over 200 bytes, empty after adding ".mht". Only a name that passes all of them
     * reaches the listener, and the dialog is then dismissed.
     */
    public static void save(DialogDownPage page) {
        // A dismissed page has null context and editText, so a save posted just before dismiss
        // does nothing.
        if (page.context != null && page.editText != null) {
            if (TextUtils.isEmpty(PrefPath.mUriDown)) {
                MainUtil.showToast(page.context, R.string.select_dir);
            } else {
                String name = MainUtil.getEditText(page.editText, true);
                if (TextUtils.isEmpty(name)) {
                    MainUtil.showToast(page.context, R.string.input_name);
                } else {
                    // The limit counts bytes in the platform charset, not characters, and runs
                    // before the extension is added; on Android's UTF-8, 80 characters of three
                    // bytes each give 240 bytes and are rejected.
                    byte[] bytes = name.getBytes();
                    if (bytes != null && bytes.length > 200) {
                        MainUtil.showToast(page.context, R.string.long_name);
                    } else {
                        name = MainUtil.addExtension(name, ".mht");
                        if (TextUtils.isEmpty(name)) {
                            MainUtil.showToast(page.context, R.string.input_name);
                        } else {
                            // The name handed to the listener is the fixFileName result of the
                            // name with the extension.
                            String fileName = MainUtil.fixFileName(name);
                            ((InputMethodManager)page.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(page.editText.getWindowToken(), 2);
                            if (page.listener != null) {
                                page.listener.onDownload(page.url, fileName);
                            }

                            // Dismissed only after the listener returns, and dismiss nulls the
                            // listener, url and every view.
                            page.dismiss();
                        }
                    }
                }

            }
        }
    }

    /**
     * dialogShown is cleared on every call, but release and super.dismiss run only while context
     * is set; since context is cleared at the end, a second call skips both.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (this.context != null) {
            // The popup and loader are stopped before the views are released, and the loader
            // callbacks check iconView, so a late load result finds it null.
            if (this.popupMenu != null) {
                this.popupMenu.dismiss();
                this.popupMenu = null;
            }

            if (this.listLoader != null) {
                this.listLoader.reset();
                this.listLoader = null;
            }

            if (this.iconView != null) {
                this.iconView.release();
                this.iconView = null;
            }

            if (this.editFrame != null) {
                this.editFrame.release();
                this.editFrame = null;
            }

            if (this.editText != null) {
                this.editText.release();
                this.editText = null;
            }

            if (this.pathView != null) {
                this.pathView.release();
                this.pathView = null;
            }

            // Every reference is cleared so no view, listener or bitmap holder outlives the dialog
            // through this object.
            this.activity = null;
            this.context = null;
            this.nameView = null;
            this.existTitle = null;
            this.pathInfo = null;
            this.applyView = null;
            this.url = null;
            this.title = null;
            this.listener = null;
            this.defaultName = null;
            this.lastName = null;
            this.uriList = null;
            super.dismiss();
        }
    }

    /**
     * A non-empty name replaces defaultName; null, as passed after a location change, keeps it.
     * The source is the field's current text once edited is set, otherwise defaultName, and it is
     * passed through fixFileName before use.
     */
    public final void updateView(String name) {
        if (this.editText != null) {
            // Only a non-empty name replaces defaultName, so calls made after a location change
            // keep the first default.
            if (!TextUtils.isEmpty(name)) {
                this.defaultName = name;
            }

            String source;
            // After a user edit the field's own text is reread, so changing the location does not
            // overwrite what was typed.
            if (this.edited) {
                source = MainUtil.getEditText(this.editText, true);
            } else {
                source = this.defaultName;
            }

            name = MainUtil.fixFileName(source);
            // With no location selected, the name is shown without adding an extension and the
            // path row shows the not-selected text in a separate color.
            if (TextUtils.isEmpty(PrefPath.mUriDown)) {
                this.lastName = name;
                this.editText.setText(name);
                this.pathInfo.setText(R.string.not_selected);
                this.pathInfo.setTextColor(-769226);
                // The edit frame line is turned on and existTitle hidden in every branch, so
                // nothing shown here makes existTitle visible.
                this.editFrame.setDrawLine(true);
                this.existTitle.setVisibility(8);
            } else {
                // With a location set, the row shows its display form in the normal text color for
                // the current theme.
                this.pathInfo.setText(MainUri.getDisplayPath(this.context, PrefPath.mUriDown));
                int color;
                if (MainApp.isDark) {
                    color = -328966;
                } else {
                    color = -16777216;
                }

                this.pathInfo.setTextColor(color);
                // An empty name is written back as it is, with no extension, so save later stops
                // at its input-name toast.
                if (TextUtils.isEmpty(name)) {
                    this.lastName = name;
                    this.editText.setText(name);
                    this.editFrame.setDrawLine(true);
                    this.existTitle.setVisibility(8);
                } else {
                    // A non-empty name gets ".mht" through addExtension, and lastName takes that
                    // exact text before setText so the watcher does not count it as an edit.
                    name = MainUtil.addExtension(name, ".mht");
                    this.editFrame.setDrawLine(true);
                    this.existTitle.setVisibility(8);
                    this.lastName = name;
                    this.editText.setText(name);
                }
            }

        }
    }
}
