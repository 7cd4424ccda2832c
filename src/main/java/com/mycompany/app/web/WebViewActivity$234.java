/*
 * The code argument is not read; the language comes from PrefAlbum.mTransLang, so the dialog must
 * have saved the choice before it calls back.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.pref.PrefAlbum;

/**
 * Takes the language picked in the translation language dialog and translates the page into it.
 */
class WebViewActivity$234 implements DialogTransLang.TransLangListener {
    public final WebViewActivity activity;

    public WebViewActivity$234(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLangSelected(String code) {
        this.activity.dismissLangDialog();
        // Kept in targetLang as well, so restartTrans repeats the same target later.
        String lang = PrefAlbum.mTransLang;
        this.activity.targetLang = lang;
        WebViewActivity.translatePage(this.activity, lang);
    }
}
