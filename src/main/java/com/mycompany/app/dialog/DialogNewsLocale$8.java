/*
 * Receives events from the language adapter. An update redraws the search view for the current
 * mode. An item click records the chosen language in DbRecentLang and passes the position to the
 * dialog's listener.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.db.book.DbRecentLang;
import com.mycompany.app.main.MainLangAdapter;
import com.mycompany.app.main.MainUtil;

import java.util.List;

class DialogNewsLocale$8 implements MainLangAdapter.MainLangListener
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$8(DialogNewsLocale dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onUpdate() {
        DialogNewsLocale dialog = this.dialog;
        dialog.updateSearchView(dialog.searchMode);
    }

    @Override
    public final void onItemClick(final int n, final String s) {
        DialogNewsLocale dialog = this.dialog;
        if (dialog.listener == null) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        MainLangAdapter adapter = dialog.langAdapter;
        String curLang = null;
        if (adapter != null) {
            List searchList = adapter.searchList;
            // The adapter's current language is stored only when no search results are shown and
            // it differs from the picked one; otherwise null is passed.
            if ((searchList == null || searchList.isEmpty()) && !MainUtil.isSameText(adapter.curLang, s)) {
                curLang = adapter.curLang;
            }
        }
        DbRecentLang.insertLang(0, dialog.context, curLang, s);
        dialog.listener.onSelect(n);
    }
}
