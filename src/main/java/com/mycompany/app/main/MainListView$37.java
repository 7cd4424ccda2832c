/*
 * Finishes building the find bar after its layout has been inflated off the main thread. The bar
 * is built only while the list is still in find mode, has no find bar yet and has a header, and it
 * uses the inflated view or else inflates the layout here. It fills the find fields of the owning
 * MainListView, hands list data to the search holder by list type, wires the close, clear and text
 * listeners, adds the bar to the header and asks for the keyboard. After that it starts the list
 * load or clears the task query, whether or not the bar was built.
 */
package com.mycompany.app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.data.DataAlbum;
import com.mycompany.app.data.DataCast;
import com.mycompany.app.data.DataCmp;
import com.mycompany.app.data.DataPdf;
import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookAlbum;
import com.mycompany.app.data.book.DataBookBlock;
import com.mycompany.app.data.book.DataBookCmp;
import com.mycompany.app.data.book.DataBookDown;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.data.book.DataBookHistory;
import com.mycompany.app.data.book.DataBookJava;
import com.mycompany.app.data.book.DataBookLink;
import com.mycompany.app.data.book.DataBookPdf;
import com.mycompany.app.data.book.DataBookPms;
import com.mycompany.app.data.book.DataBookPop;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.data.book.DataBookTrans;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyRoundView;

class MainListView$37 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final MainListView listView;

    public MainListView$37(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        RelativeLayout layout;
        if (view != null) {
            layout = (RelativeLayout) view;
        } else {
            layout = null;
        }
        // Cleared before any check, so the pending flag resets even when the result is discarded
        // because find mode has ended in the meantime.
        this.listView.inflateProcessing = false;
        if (this.listView.inFindMode && this.listView.findLayout == null && this.listView.headerView != null) {
            if (layout != null) {
                this.listView.findLayout = layout;
            } else {
                // A null view from the async inflater falls back to inflating the same layout on
                // this thread.
                this.listView.findLayout = (RelativeLayout) View.inflate(this.listView.activity, R.layout.list_find_view, null);
            }
            // The layout must contain these four ids, and the casts assume their view classes.
            this.listView.findEdit = (EditText) this.listView.findLayout.findViewById(R.id.find_edit);
            this.listView.findBackButton = (MyButtonImage) this.listView.findLayout.findViewById(R.id.find_close);
            this.listView.findCancelButton = (MyButtonImage) this.listView.findLayout.findViewById(R.id.find_clear);
            this.listView.findBackView = (MyRoundView) this.listView.findLayout.findViewById(R.id.find_back);
            this.listView.updateFindTheme();
            // Each list type hands its loaded lists to the search holder when find mode opens; the
            // search reads them there, and exitFindMode takes them back. Types with no branch keep
            // their data.
            if (this.listView.listType == 1) {
                // Types 1, 2, 3 and 13 reset their own data holder instead of calling
                // saveToSearch.
                DataAlbum.getInstance().reset();
            } else if (this.listView.listType == 2) {
                DataPdf.getInstance().reset();
            } else if (this.listView.listType == 3) {
                DataCmp.getInstance().reset();
            } else if (this.listView.listType == 13) {
                DataCast.getInstance().reset();
            } else if (this.listView.listType == 14) {
                DataBookAlbum.getInstance().saveToSearch();
            } else if (this.listView.listType == 15) {
                DataBookPdf.getInstance().saveToSearch();
            } else if (this.listView.listType == 16) {
                DataBookCmp.getInstance().saveToSearch();
            } else if (this.listView.listType == 18) {
                DataBookHistory.getInstance().saveToSearch();
            } else if (this.listView.listType == 19) {
                DataBookAds.getInstance().saveToSearch();
            } else if (this.listView.listType == 20) {
                DataBookPop.getInstance().saveToSearch();
            } else if (this.listView.listType == 21) {
                DataBookLink.getInstance().saveToSearch();
            } else if (this.listView.listType == 22) {
                DataBookBlock.getInstance().saveToSearch();
            } else if (this.listView.listType == 23) {
                DataBookFilter.getInstance().saveToSearch();
            } else if (this.listView.listType == 25) {
                DataBookGesture.getInstance().saveToSearch();
            } else if (this.listView.listType == 26) {
                DataBookJava.getInstance().saveToSearch();
            } else if (this.listView.listType == 27) {
                DataBookTrans.getInstance().saveToSearch();
            } else if (this.listView.listType == 28) {
                DataBookPms.getInstance().saveToSearch();
            } else if (this.listView.listType == 29) {
                // Type 29 hands over the download data with no file-type filter (mBookDownType 0).
                // With a filter it drops the search list and map.
                if (PrefList.mBookDownType == 0) {
                    DataBookDown.getInstance().saveToSearch();
                } else {
                    DataBookSearch search = DataBookSearch.getInstance();
                    search.items = null;
                    search.keys = null;
                }
            }
            // A click listener that does nothing makes the bar clickable, so taps on it stay with
            // the bar and do not fall through to views beneath.
            this.listView.findLayout.setOnClickListener(new MainListView$38());
            this.listView.findBackButton.setOnClickListener(new MainListView$39(this.listView));
            this.listView.findCancelButton.setOnClickListener(new MainListView$40(this.listView));
            // Typing drives the list task's query through this text watcher, while the back and
            // clear buttons leave the search or empty it.
            this.listView.findEdit.addTextChangedListener(new MainListView$41(this.listView));
            this.listView.headerView.addView(this.listView.findLayout, -1, MainApp.barHeight);
            // Focusable in touch mode must be set before requestFocus, because a view in a
            // touch-mode window refuses focus without it.
            this.listView.findEdit.setFocusable(true);
            this.listView.findEdit.setFocusableInTouchMode(true);
            this.listView.findEdit.requestFocus();
            // The keyboard is asked for 200 ms after focus; the runnable checks findEdit for null
            // in case the bar is gone by then.
            this.listView.findEdit.postDelayed(new MainListView$42(this.listView), 200L);
        }
        // Runs even when no find bar was built: type 39 starts its list load, and other types drop
        // any query held by the list task.
        if (this.listView.listType == 39) {
            this.listView.startListLoad();
        } else if (this.listView.listTask != null) {
            this.listView.listTask.setQuery(null);
        }
    }
}
