/*
 * Listener for batch image downloads that feeds each result list into the service's image counters
 * and notification. Each call recounts the done and failed items in the list and adds them to
 * imageDoneBase and imageFailBase. While items remain, the progress notification is refreshed at
 * most every 500 ms and the download list every 2000 ms. Once every item in the list is done, it
 * takes the next queued batch under imageLock or stops the image run. It returns early whenever
 * isImageRun is found false.
 */
package com.mycompany.app.main;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import com.mycompany.app.soulbrowser.R;

import java.util.List;

class MainDownSvc$22 implements MainDownSvc.DownImageListener {
    public final MainDownSvc svc;

    public MainDownSvc$22(MainDownSvc svc) {
        this.svc = svc;
    }

    @Override
    public final boolean isRunning() {
        return this.svc.isImageRun;
    }

    @Override
    public final void onImageResult(List list, boolean isLast) {
        if (list == null) {
            return;
        }
        int doneCount = 0;
        int failCount = 0;
        // state 3 is a finished image, state 4 (or a missing item) a failed one
        for (MainParceImage.ImageItem item : (List<MainParceImage.ImageItem>) list) {
            if (!this.svc.isImageRun) {
                return;
            }
            if (item != null) {
                int state = item.state;
                if (state == 3) {
                    ++doneCount;
                    continue;
                }
                if (state != 4) {
                    continue;
                }
            }
            // A null entry or an entry in state 4 counts as both done and failed. Any other state
            // is still pending and counts toward neither.
            ++doneCount;
            ++failCount;
        }

        MainDownSvc svc = this.svc;
        svc.imageDone = svc.imageDoneBase + doneCount;
        svc.imageFail = svc.imageFailBase + failCount;
        // Example: 10 items with 6 in state 3 and 2 in state 4 give doneCount 8, which is below
        // 10, so the batch is still running. With imageDoneBase 20, imageDone becomes 28.
        if (doneCount < list.size()) {
            if (svc.isImageRun) {
                int done = svc.imageDone;
                int total = svc.imageTotal;
                if (done < total) {
                    NotificationCompat.Builder builder = svc.imageBuilder;
                    if (builder != null) {
                        if (total < 0) {
                            svc.imageTotal = 0;
                        }
                        int max = svc.imageTotal;
                        // imageDone and imageFail are capped at imageTotal before they are shown.
                        if (done > max) {
                            svc.imageDone = max;
                        }
                        if (svc.imageFail > max) {
                            svc.imageFail = max;
                        }

                        long now = System.currentTimeMillis();
                        if (now - svc.notiTime >= 500L) {
                            svc.notiTime = now;
                            int curDone = svc.imageDone;
                            int curTotal = svc.imageTotal;
                            String title = svc.getString(R.string.down_image);
                            // The success figure is imageDone minus imageFail, so 28 done with 2
                            // failed shows 26 beside the success label and 2 beside the fail
                            // label.
                            StringBuilder text = new StringBuilder().append(svc.getString(R.string.success))
                                    .append(" (").append(svc.imageDone - svc.imageFail).append(")  ").append(svc.getString(R.string.fail))
                                    .append(" (").append(svc.imageFail).append(")");
                            builder.setProgress(svc.imageTotal, svc.imageDone, false);
                            builder.setContentTitle(curDone + " / " + curTotal + " - " + title);
                            builder.setContentText(text.toString());
                            Notification notification = builder.build();
                            MainDownSvc.setNotiFlag(1, notification);
                            NotificationManager manager = (NotificationManager) svc.getSystemService("notification");
                            if (manager != null) {
                                // The fixed id makes each update replace the same notification.
                                manager.notify(2147483644, notification);
                            }
                        }
                    }
                }
            }

            long now = System.currentTimeMillis();
            if (now - svc.refreshTime > 2000L) {
                svc.refreshTime = now;
                svc.refreshList(true);
            }
            return;
        }

        // isImageRun is checked again, and imageQueue is read and cleared, inside imageLock, so
        // the swap is atomic against other code that holds the same lock.
        synchronized (svc.imageLock) {
            if (!svc.isImageRun) {
                return;
            }

            List queue = svc.imageQueue;
            if (queue != null && !queue.isEmpty()) {
                List next = svc.imageQueue;
                // The queued list is detached before downImages so it is handed over only once,
                // and this call's isLast is passed through.
                svc.imageQueue = null;
                svc.downImages(next, isLast);
            } else {
                svc.stopImages(svc.getApplicationContext());
            }
        }
    }
}
