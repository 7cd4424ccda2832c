/*
 * Watches the search box text. It turns the dialog's search view on or off depending on whether
 * text is present, trims the query and filters the language list. It keeps dialog.hasQuery so that
 * clearing the query triggers one more filter call.
 */
package com.mycompany.app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class DialogNewsLocale$3 implements TextWatcher
{
    public final DialogNewsLocale dialog;

    public DialogNewsLocale$3(DialogNewsLocale dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        DialogNewsLocale dialog = this.dialog;
        if (dialog.searchEdit == null) {
            return;
        }
        String string;
        // Null or empty text becomes a null string, so filterLang receives null when the box is
        // cleared.
        if (!TextUtils.isEmpty(editable)) {
            string = editable.toString();
        }
        else {
            string = null;
        }
        if (TextUtils.isEmpty(string)) {
            dialog.updateSearchView(false);
        }
        else {
            dialog.updateSearchView(true);
            // Trimming happens after the mode is chosen: input of only spaces keeps search mode
            // on, yet trims to empty, so hasText is false.
            string = string.trim();
        }
        final boolean hasText = !TextUtils.isEmpty(string);
        // filter again also when the query was just cleared
        if (hasText || dialog.hasQuery) {
            dialog.filterLang(string);
        }
        dialog.hasQuery = hasText;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
