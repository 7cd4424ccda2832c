/*
 * Worker thread that saves one stripe of a split download's parts. Each part path from list goes
 * to DownSaveSplit.saveSplit, which is given the shared listener. When the loop ends while the
 * item's state is still 1, this thread calls the listener's onDownDone. Nothing happens if the
 * item or the listener is null.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.down.DownSaveSplit;

import java.util.List;

class MainDownSvc$10 extends Thread {
    public final MainDownSvc svc;
    public final List list;
    public final int count;
    public final MainDownSvc.DownItem item;
    public final int offset;
    public final int total;
    public final MainDownSvc.DownSaveListener listener;

    public MainDownSvc$10(MainDownSvc svc, MainDownSvc.DownItem item, List list, int count, int offset, int total,
            MainDownSvc.DownSaveListener listener) {
        this.svc = svc;
        this.item = item;
        this.list = list;
        this.count = count;
        this.offset = offset;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.svc.getApplicationContext();
        int total = this.total;
        MainDownSvc.DownItem item = this.item;
        if (item != null) {
            if (this.listener != null) {
                List list = this.list;
                int size = list.size();

                // each thread handles every threadCount-th part, starting at its offset
                for (int i = 0; i < this.count && item.state == 1; ++i) {
                    // Example: threadCount 3 and offset 1 give indices 1, 4 and 7. The loop stops
                    // early at the first index past the end of the list, or once item.state is no
                    // longer 1.
                    int index = i * item.threadCount + this.offset;
                    if (index >= size) {
                        break;
                    }

                    // Parts from index videoCount onward are treated as audio. For downType 10,
                    // the first video part (index 0) and the first audio part (index videoCount)
                    // are flagged as first.
                    boolean isAudio = index >= item.videoCount;
                    boolean isFirst = item.downType == 10 && (index == 0 || index == item.videoCount);
                    DownSaveSplit.saveSplit(context, item, (String) list.get(index), index, total, isAudio, isFirst, 0, 0, false, this.listener);
                }

                // Every worker thread runs this check, so onDownDone can be called once by each
                // worker that finishes its loop while the state is 1.
                if (item.state == 1) {
                    this.listener.onDownDone(item);
                }
            }
        }
    }
}
