/*
 * Builds the text list for page reading on this thread, then posts DialogViewRead$44$1 onto the
 * main layout's queue so that the follow-up work runs on the UI thread. It reads dialog.speakList
 * and dialog.fullText and writes dialog.pageText.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.web.WebReadTask;

import java.util.ArrayList;
import java.util.List;

class DialogViewRead$44 extends Thread {
    public final DialogViewRead dialog;

    public DialogViewRead$44(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void run() {
        DialogViewRead dialog = this.dialog;
        List<WebReadTask.ReadItem> list = dialog.speakList;
        // A null or empty speakList leaves pageText as null, not as an empty list.
        ArrayList arrayList = (list == null || list.isEmpty()) ? null : new ArrayList();
        if (arrayList != null) {
            for (WebReadTask.ReadItem readItem : list) {
                if (readItem == null) {
                    continue;
                } else {
                    // Each kept string is followed by a "\n" entry, so items "A", "", "B" give
                    // ["A", "\n", "B", "\n"]. Null items and empty strings are skipped.
                    String str = dialog.fullText ? readItem.fullText : readItem.text;
                    if (!TextUtils.isEmpty(str)) {
                        arrayList.add(str);
                        arrayList.add("\n");
                    }
                }
            }
        }
        dialog.pageText = arrayList;
        View view = dialog.mMainLayout;
        if (view == null) {
            return;
        }
        view.post(new DialogViewRead$44$1(this));
    }
}
