/*
 * Bottom-sheet dialog that collects a news search query and hands it to the listener passed to the
 * constructor, URL-encoded as UTF-8. The constructor's view callback sets theme colors for dark or
 * light mode and wires three triggers: the keyboard editor action, a suggestion pick and the apply
 * button. It then shows the dialog and, in a posted runnable, attaches a WebSearchAdapter for
 * suggestions. Each trigger sets the shared inProgress flag, posts applySearch and clears the flag
 * after it returns. dismiss releases the layout, apply button and adapter and nulls the views and
 * references, so callbacks that run later check for null first.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyWebCoord;
import com.mycompany.app.web.WebSearchAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.net.URLEncoder;

public class DialogNewsSearch extends MyDialogBottom
{
    public static final int DEFAULT_VALUE;
    /**
     * Comes from getContext() at construction and is cleared by dismiss. Because dismiss returns
     * early on a null context, a repeated dismiss does not release anything twice.
     */
    public Context context;
    /**
     * Receives the encoded query from applySearch. Nothing is sent once dismiss has cleared it.
     */
    public DialogEditText.EditTextListener listener;
    /**
     * Reference view for getListOffset, which measures the dialog layout's vertical position
     * against it.
     */
    public View coordView;
    
    // guards against running a search twice before the posted one finishes
    public boolean inProgress;
    public MyDialogLinear dialogLayout;
    public WebSearchAdapter searchAdapter;
    public TextView titleView;
    public AutoCompleteTextView searchEdit;
    public View editLine;
    public MyLineText applyView;
    
    static {
        DEFAULT_VALUE = 0;
    }


    public DialogNewsSearch(final WebViewActivity activity, final MyWebCoord coordLayout, DialogEditText.EditTextListener listener) {
        super(activity);
        context = getContext();
        this.listener = listener;
        coordView = coordLayout;
        // All view lookups, listeners and the show call happen inside onViewCreated, so the view
        // fields stay null until setBotView delivers the view.
        this.setBotView(R.layout.dialog_news_search, new MyDialogBottom.BotViewListener() {
            @Override
            public final void onViewCreated(View view) {
                // With a null view the dialog is never shown and every view field stays null.
                if (view == null) {
                    return;
                }
                dialogLayout = (MyDialogLinear)view;
                titleView = (TextView) dialogLayout.findViewById(R.id.edit_title);
                searchEdit = (AutoCompleteTextView) dialogLayout.findViewById(R.id.edit_text);
                editLine = dialogLayout.findViewById(R.id.edit_line);
                applyView = (MyLineText)dialogLayout.findViewById(R.id.apply_view);
                // MainApp.isDark picks the colors for the title, field text, underline and apply
                // button.
                if (MainApp.isDark) {
                    titleView.setTextColor(-6184543);
                    searchEdit.setTextColor(-328966);
                    editLine.setBackgroundColor(-328966);
                    applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    applyView.setTextColor(-328966);
                }
                else {
                    titleView.setTextColor(-10395295);
                    searchEdit.setTextColor(-16777216);
                    editLine.setBackgroundColor(-14784824);
                    applyView.setBackgroundResource(R.drawable.selector_normal);
                    applyView.setTextColor(-14784824);
                }
                // Only in dark mode is the underline height forced to 1 dp, converted to pixels
                // and rounded. The light theme keeps the layout's own height.
                if (MainApp.isDark) {
                    final ViewGroup.LayoutParams layoutParams = editLine.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = Math.round(MainUtil.dpToPx(DialogNewsSearch.this.context, 1.0f));
                    }
                }
                DialogNewsSearch.this.titleView.setText(R.string.news_title);
                DialogNewsSearch.this.applyView.setText(R.string.search_url);
                // A threshold of 1 starts suggestion filtering after the first typed character.
                // The drop-down is anchored to the edit_view container rather than to the field
                // itself.
                DialogNewsSearch.this.searchEdit.setThreshold(1);
                DialogNewsSearch.this.searchEdit.setDropDownAnchor(R.id.edit_view);
                DialogNewsSearch.this.searchEdit.setDropDownBackgroundDrawable(new ColorDrawable(16777216));
                DialogNewsSearch.this.searchEdit.setInputType(161);
                MainUtil.initEditText(DialogNewsSearch.this.searchEdit, false);
                DialogNewsSearch.this.searchEdit.setSelectAllOnFocus(true);
                DialogNewsSearch.this.searchEdit.requestFocus();
                // The keyboard is requested 200 ms after focus is requested. The runnable rechecks
                // context and field because dismiss may have cleared them in the meantime.
                DialogNewsSearch.this.searchEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Context w = DialogNewsSearch.this.context;
                        if (w != null && null != DialogNewsSearch.this.searchEdit) {
                            ((InputMethodManager)w.getSystemService("input_method")).showSoftInput(DialogNewsSearch.this.searchEdit, 1);
                        }
                    }
                }, 200L);
                // Any editor action runs a text search, whatever its action code. Returning true
                // consumes the action even when the search is skipped.
                DialogNewsSearch.this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
                        if (DialogNewsSearch.this.searchEdit == null) {
                            return true;
                        }
                        if (DialogNewsSearch.this.inProgress) {
                            return true;
                        }
                        DialogNewsSearch.this.inProgress = true;
                        // Posting runs applySearch on a later pass of the UI thread. inProgress is
                        // cleared only after it returns, so repeated triggers before then are
                        // dropped.
                        DialogNewsSearch.this.searchEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogNewsSearch.applySearch(DialogNewsSearch.this, false, 0);
                                DialogNewsSearch.this.inProgress = false;
                            }
                        });
                        return true;
                    }
                });
                // Picking a suggestion searches with the adapter item at position n instead of the
                // field text.
                DialogNewsSearch.this.searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                        if (DialogNewsSearch.this.searchEdit == null) {
                            return;
                        }
                        if (DialogNewsSearch.this.inProgress) {
                            return;
                        }
                        DialogNewsSearch.this.inProgress = true;
                        DialogNewsSearch.this.searchEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogNewsSearch.applySearch(DialogNewsSearch.this, true, n);
                                DialogNewsSearch.this.inProgress = false;
                            }
                        });
                    }
                });
                // The apply button runs the same text search as the editor action, posted on the
                // button instead of the field.
                DialogNewsSearch.this.applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (DialogNewsSearch.this.applyView == null) {
                            return;
                        }
                        if (DialogNewsSearch.this.inProgress) {
                            return;
                        }
                        DialogNewsSearch.this.inProgress = true;
                        DialogNewsSearch.this.applyView.post(new Runnable() {
                            @Override
                            public void run() {
                                DialogNewsSearch.applySearch(DialogNewsSearch.this, false, 0);
                                DialogNewsSearch.this.inProgress = false;
                            }
                        });
                    }
                });
                // The dialog is shown before the adapter exists. Suggestions only start once the
                // posted runnable below has attached it.
                DialogNewsSearch.this.show();
                DialogNewsSearch.this.dialogLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == DialogNewsSearch.this.searchEdit) {
                            return;
                        }
                        // The adapter's callbacks route back into this dialog's field and layout.
                        // isFindEnabled always answers false.
                        DialogNewsSearch.this.searchAdapter = new WebSearchAdapter(DialogNewsSearch.this.context, R.layout.web_search_item, null, null, null, null, false, true, false, new WebSearchAdapter.WebSearchListener() {
                            @Override
                            public boolean isFindEnabled() {
                                return false;
                            }
                            
                            @Override
                            public void onListShow(final int n, final boolean b) {
                                // Negative positions are ignored. A valid one is applied to the
                                // drop-down on a posted pass, with a fresh null check because the
                                // dialog may have been dismissed by then.
                                if (n < 0) {
                                    return;
                                }
                                if (DialogNewsSearch.this.searchEdit == null) {
                                    return;
                                }
                                DialogNewsSearch.this.searchEdit.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == DialogNewsSearch.this.searchEdit) {
                                            return;
                                        }
                                        DialogNewsSearch.this.searchEdit.setListSelection(n);
                                    }
                                });
                            }
                            
                            @Override
                            public void onSetText(final int selection, final String text) {
                                if (DialogNewsSearch.this.searchEdit == null) {
                                    return;
                                }
                                // setSelection throws when selection lies beyond the new text's
                                // length. The exception is caught and logged, so the new text
                                // stays in place.
                                DialogNewsSearch.this.searchEdit.setText(text);
                                try {
                                    DialogNewsSearch.this.searchEdit.setSelection(selection);
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            
                            @Override
                            public int getListOffset() {
                                if (null == DialogNewsSearch.this.dialogLayout) {
                                    return 0;
                                }
                                // The offset is the difference between MainUtil.getViewY for the
                                // dialog layout and for coordView: positions 1200 and 100 give
                                // 1100. After dismiss it is 0.
                                final int coordTop = MainUtil.getViewY(DialogNewsSearch.this.coordView);
                                return MainUtil.getViewY(DialogNewsSearch.this.dialogLayout) - coordTop;
                            }
                        });
                        DialogNewsSearch.this.searchEdit.setAdapter(DialogNewsSearch.this.searchAdapter);
                    }
                });
            }
        });
    }
    
    /**
     * Clears dialogShown first, then releases the layout, apply button and adapter and drops every
     * reference, so posted runnables and listeners see null and return. A second call stops at the
     * null context and skips super.dismiss.
     */
    @Override
    public final void dismiss() {
        dialogShown = false;
        if (this.context == null) {
            return;
        }
        final MyDialogLinear dialogLayout = this.dialogLayout;
        if (dialogLayout != null) {
            dialogLayout.release();
            this.dialogLayout = null;
        }
        final MyLineText applyView = this.applyView;
        if (applyView != null) {
            applyView.release();
            this.applyView = null;
        }
        final WebSearchAdapter searchAdapter = this.searchAdapter;
        if (searchAdapter != null) {
            searchAdapter.release();
            this.searchAdapter = null;
        }
        this.context = null;
        this.listener = null;
        this.coordView = null;
        this.titleView = null;
        this.searchEdit = null;
        this.editLine = null;
        super.dismiss();
    }
    
    /**
     * b chooses the source: true takes the title of adapter item n, false takes the field text via
     * MainUtil.getEditText. A suggestion whose viewType is not 0 is ignored silently. An empty
     * query shows the empty toast and stops. The text is URL-encoded as UTF-8, so "world news"
     * becomes "world+news". If encoding throws, the raw text is passed on after the stack trace is
     * logged.
     */
    public static void applySearch(final DialogNewsSearch dialogNewsSearch, final boolean b, final int n) {
        // Returns quietly after dismiss, because dismiss nulls both searchEdit and listener.
        if (dialogNewsSearch.searchEdit == null) {
            return;
        }
        if (dialogNewsSearch.listener == null) {
            return;
        }
        String s;
        if (b) {
            if (dialogNewsSearch.searchAdapter == null) {
                return;
            }
            final WebSearchAdapter.SearchItem item = dialogNewsSearch.searchAdapter.getItem(n);
            if (item == null) {
                return;
            }
            if (item.viewType != 0) {
                return;
            }
            s = item.title;
        }
        else {
            s = MainUtil.getEditText(dialogNewsSearch.searchEdit, true);
        }
        if (TextUtils.isEmpty(s)) {
            MainUtil.showToast(dialogNewsSearch.context, R.string.empty);
            return;
        }
        try {
            s = URLEncoder.encode(s, "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        dialogNewsSearch.listener.onApply(s);
    }
}
