/*
 * Completes typed text inline: setAutoComp, fed the text after each edit, appends the rest of the
 * first case-insensitive match from autoList and selects it. setAutoText sets text without
 * completing it. The completing flag guards both against the nested calls their own edits cause.
 * autoComp holds the last text the user typed, so only growth past it starts a completion. The
 * overridden listener setters also keep the last listener of each kind in a field.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.List;
import java.util.Locale;

/**
 * Address field that completes what is typed in place: the first suggestion starting with the
 * typed text is appended, selected, so typing on replaces it. The back key is reported to a
 * listener before the keyboard goes.
 */
public class MyEditAuto extends AppCompatAutoCompleteTextView {
    public List<String> autoList;
    public String autoText;
    /**
     * The last typed text without the appended completion; a shorter or equal new text, such as
     * deleting the selected suffix, does not complete again.
     */
    public String autoComp;
    public TextWatcher textListener;
    public TextView.OnEditorActionListener actionListener;
    public AdapterView.OnItemClickListener itemListener;
    public OnBackPressedListener backListener;
    public boolean completing;

    public interface OnBackPressedListener {
        void onBackPressed(boolean dismiss);
    }

    public MyEditAuto(Context context) {
        super(context);
    }

    public MyEditAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(OnBackPressedListener listener) {
        backListener = listener;
    }

    public void setAutoList(List<String> list) {
        autoList = list;
    }

    public void clearAutoList() {
        autoList = null;
    }

    /**
     * Called with the field's text after each change; completes it when the user added to it.
     */
    public void setAutoComp(Editable edit) {
        if (completing || edit == null) {
            return;
        }
        String typed = edit.toString();
        // Example: autoComp "goo" and the user types "g": "goog" is longer, so it completes;
        // deleting the selection back to "goo" is not longer, so it does not.
        boolean grown = autoComp != null && typed.length() > autoComp.length();
        autoComp = typed;
        autoText = typed;
        // No completion on the first change after construction (autoComp was null), on empty text,
        // or when the caret is not at the end.
        if (!grown || autoList == null || typed.isEmpty() || getSelectionEnd() != typed.length()) {
            return;
        }
        String lower = typed.toLowerCase(Locale.ROOT);
        for (String item : autoList) {
            // A match must be strictly longer than the typed text, so an exact match adds nothing;
            // the first match in list order wins.
            if (item == null || item.length() <= typed.length()
                    || !item.toLowerCase(Locale.ROOT).startsWith(lower)) {
                continue;
            }
            // append fires the text watchers again; the flag makes those nested calls return at
            // once.
            completing = true;
            try {
                edit.append(item.substring(typed.length()));
                // Selecting the appended part lets the next keystroke replace it; e.g. typed "goo"
                // and item "google.com" select 3 to 10.
                setSelection(typed.length(), edit.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            completing = false;
            autoText = edit.toString();
            return;
        }
    }

    public String getAutoText() {
        Editable text = getText();
        return text == null ? null : text.toString();
    }

    /**
     * Sets the text without completing it.
     */
    public void setAutoText(String text) {
        // Keeps the watcher's setAutoComp from acting while the text is replaced.
        completing = true;
        setText(text);
        if (text != null) {
            setSelection(text.length());
        }
        completing = false;
        // Stored as typed text, so only typing beyond it completes.
        autoComp = text;
        autoText = text;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        textListener = watcher;
        super.addTextChangedListener(watcher);
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        actionListener = listener;
        super.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemListener = listener;
        super.setOnItemClickListener(listener);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backListener != null) {
            // Passes true when no suggestion popup is open; the event then goes on to the normal
            // pre-IME handling.
            backListener.onBackPressed(!isPopupShowing());
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
