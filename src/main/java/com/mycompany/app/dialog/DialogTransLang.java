/*
 * Shows the supported translation target languages as one list, the saved one checked, and saves a
 * tapped language. secondLang picks which setting is read and written: PrefAlbum.transLang under
 * "mTransLang2", or PrefAlbum.mTransLang under "mTransLang". The constructor reuses an options
 * layout, hides its setting icon and apply button, and builds one SettingListAdapter row per
 * LANG_CODES entry, with the array index as the row id. A tap updates the in-memory preference,
 * persists it, then calls the listener; the callback itself doesn't close the sheet.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.setting.SettingListAdapter;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Bottom dialog listing the languages a page can be translated into, the one in use checked.
 * The pick is saved and handed to the listener.
 */
public class DialogTransLang extends MyDialogBottom {
    /**
     * Row ids are indexes into this array, so reordering it changes which id maps to which code.
     * Each entry is a language, or a language and region joined by '-'.
     */
    public static final String[] LANG_CODES = {"en", "ko", "ja", "zh-CN", "zh-TW", "es", "fr", "de", "it",
            "pt", "ru", "ar", "hi", "id", "th", "vi", "tr", "nl", "pl", "sv", "uk"};

    public Context context;
    public TransLangListener listener;

    public MyDialogLinear mainLayout;
    public MyRecyclerView listView;
    public SettingListAdapter adapter;

    public interface TransLangListener {
        void onLangSelected(String lang);
    }

    /**
     * The type of a listener other dialogs keep for translation notices.
     */
    public interface TransNotiListener {
    }

    public DialogTransLang(MainActivity activity, boolean secondLang, TransLangListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        // Read once here: the checked row reflects the setting at construction time, not later
        // changes.
        final String current = secondLang ? PrefAlbum.transLang : PrefAlbum.mTransLang;

        setBotView(R.layout.dialog_set_option, view -> {
            if (view == null || context == null) {
                return;
            }
            mainLayout = view.findViewById(R.id.main_layout);
            listView = view.findViewById(R.id.list_view);
            view.findViewById(R.id.icon_setting).setVisibility(View.GONE);
            view.findViewById(R.id.apply_view).setVisibility(View.GONE);
            listView.setBackgroundColor(MainApp.isDark ? 0xFF000000 : 0xFFF8F8F8);

            ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
            for (int i = 0; i < LANG_CODES.length; i++) {
                // The last argument checks the row whose code equals the saved value exactly; a
                // saved value outside LANG_CODES leaves every row unchecked.
                items.add(new SettingListAdapter.SettingItem(i, 0, getLangName(LANG_CODES[i]), null,
                        TextUtils.equals(current, LANG_CODES[i])));
            }
            androidx.recyclerview.widget.LinearLayoutManager layoutManager =
                    new androidx.recyclerview.widget.LinearLayoutManager(context);
            // The same layoutManager is handed to the adapter and set on the list below.
            adapter = new SettingListAdapter(items, true, layoutManager, (holder, id, value, subValue) -> {
                // Guards the id before indexing LANG_CODES; the rows built above carry ids 0 to
                // 20.
                if (id < 0 || id >= LANG_CODES.length) {
                    return;
                }
                String lang = LANG_CODES[id];
                // The in-memory field and the saved key change together, so the next dialog opens
                // with this language checked.
                if (secondLang) {
                    PrefAlbum.transLang = lang;
                    PrefSet.saveString(0, context, "mTransLang2", lang);
                } else {
                    PrefAlbum.mTransLang = lang;
                    PrefSet.saveString(0, context, "mTransLang", lang);
                }
                // Uses the field, not the constructor parameter, so once dismiss has nulled it the
                // notice is skipped.
                if (this.listener != null) {
                    this.listener.onLangSelected(lang);
                }
            });
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            show();
        });
    }

    /**
     * "zh-TW" gives the name of Chinese (Taiwan) in the device's language.
     */
    public static String getLangName(String code) {
        // "zh-CN" splits into language "zh" and country "CN"; a plain code such as "ko" yields a
        // language-only Locale. Only the first two parts are used.
        String[] parts = code.split("-");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Uses the default locale, so the names follow the device language.
        return locale.getDisplayName();
    }

    @Override
    public void dismiss() {
        dialogShown = false;
        // context is nulled at the end, so a repeated dismiss stops here.
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (listView != null) {
            listView.release();
            listView = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        context = null;
        listener = null;
        super.dismiss();
    }
}
