/*
 * Lets the user add one quick access link from a small edit dialog. The name and address fields
 * start with the intent's EXTRA_NAME and EXTRA_PATH, and the apply button runs addItem. The
 * address is normalized and checked against existing links, and the title comes from the address
 * when left blank. The row is then inserted into DbBookQuick_table behind the current links, and
 * the activity finishes with RESULT_OK. On an empty or duplicate address a toast is shown and the
 * dialog stays open with no result set.
 */
package com.mycompany.app.quick;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

/**
 * Adds a quick access link (address and title; EXTRA_PATH and EXTRA_NAME fill them in) at the end
 * of the start page's links, then answers RESULT_OK.
 */
public class QuickAdd extends MainActivity {
    public TextView nameText;
    public TextView urlText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_book_edit);
        nameText = findViewById(R.id.name_text);
        urlText = findViewById(R.id.url_text);
        // The shared edit layout has a path row that is not used here.
        findViewById(R.id.path_view).setVisibility(View.GONE);
        TextView applyView = findViewById(R.id.apply_view);
        // The dark colors are set only when MainApp.isDark is true; otherwise the layout's own
        // colors stay.
        if (MainApp.isDark) {
            getWindow().getDecorView().setBackgroundColor(-14606047);
            this.<TextView>findViewById(R.id.edit_title).setTextColor(-6184543);
            this.<TextView>findViewById(R.id.url_title).setTextColor(-6184543);
            nameText.setTextColor(-328966);
            urlText.setTextColor(-328966);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(-328966);
        }
        nameText.setText(getIntent().getStringExtra("EXTRA_NAME"));
        urlText.setText(getIntent().getStringExtra("EXTRA_PATH"));
        applyView.setText(R.string.add);
        applyView.setOnClickListener(v -> addItem());
    }

    public final void addItem() {
        String url = MainUtil.getEditText(urlText, true);
        if (TextUtils.isEmpty(url)) {
            MainUtil.showToast(this, R.string.input_url);
            return;
        }
        // The address is normalized before the duplicate check, so two spellings that normalize
        // the same are treated as one link.
        url = MainUtil.getLoadUrl(this, url);
        if (DbBookQuick.hasPath(this, url)) {
            MainUtil.showToast(this, R.string.exist_url);
            return;
        }
        String title = MainUtil.getEditText(nameText, true);
        if (TextUtils.isEmpty(title)) {
            // A blank name is replaced by a title derived from the address.
            title = MainUtil.getUrlTitle(url, false);
        }
        android.database.sqlite.SQLiteDatabase db = DbBookQuick.getInstance(this).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_path", url);
        values.put("_title", title);
        // The order is the current row count, so with 5 rows the new link gets order 5 and sorts
        // after them, provided the existing orders run from 0 to 4.
        values.put("_order", DbUtil.getCount(db, "DbBookQuick_table", null, null, null));
        values.put("_time", System.currentTimeMillis());
        // The row is tagged with the current secret mode, 1 or 0.
        values.put("_secret", PrefSync.secretMode ? 1 : 0);
        values.put("_rsv4", DbBookQuick.getIconColor());
        DbUtil.insert(db, "DbBookQuick_table", values);
        MainUtil.showToast(this, R.string.added);
        // RESULT_OK is set only after a successful insert; the early returns leave the result
        // unset.
        setResult(RESULT_OK);
        finish();
    }
}
