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
        // recentMode 0 empties the recent list outright.
        if (PrefZtwo.recentMode == 0) {
            DbBookRecent.clearRecent(this.activity.context);
            return;
        }
        DbBookRecent.trimRecent(this.activity.context, false);
        // With recentAll a second trim pass runs; otherwise deleteRecent is called instead.
        if (PrefZtwo.recentAll) {
            DbBookRecent.trimRecent(this.activity.context, true);
            return;
        }
        DbBookRecent.deleteRecent(this.activity.context, true);
    }
}
