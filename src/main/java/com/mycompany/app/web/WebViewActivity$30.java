/*
 * Prunes the recent-books store on a background thread, following the current recentLimit and
 * recentAll preferences.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$30 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$30(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A limit of zero clears every recent entry and skips trimming entirely.
        if (PrefZtwo.recentLimit == 0) {
            DbBookRecent.deleteAll(this.activity.context);
            return;
        }
        DbBookRecent.trim(this.activity.context, false);
        // With recentAll set, a second trim with true runs; otherwise deleteAll with true runs
        // instead.
        if (PrefZtwo.recentAll) {
            DbBookRecent.trim(this.activity.context, true);
            return;
        }
        DbBookRecent.deleteAll(this.activity.context, true);
    }
}
