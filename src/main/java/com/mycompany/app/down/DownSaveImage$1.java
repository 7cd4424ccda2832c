/*
 * Runs one image-save attempt on its own thread. It holds the arguments scheduleImageRetry gives
 * it, sleeps for delay, and then calls DownSaveImage.saveImage for the same list position with the
 * carried redirect and retry counts.
 */
package com.mycompany.app.down;

import android.content.Context;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.List;

class DownSaveImage$1 extends Thread
{
    public final long delay;
    public final MainDownSvc.DownImageListener listener;
    public final Context context;
    public final List list;
    public final String dir;
    public final int position;
    public final boolean isThumbnail;
    public final long tabId;
    public final int redirectCount;
    public final int retryCount;
    public DownSaveImage$1(long delayTime, MainDownSvc.DownImageListener downImageListener, Context appContext,
                           List itemList, String saveDir, int index, boolean isThumb, long bookId,
                           int redirectNum, int retryNum)
    {
        super();
        delay = delayTime;
        listener = downImageListener;
        context = appContext;
        list = itemList;
        dir = saveDir;
        position = index;
        isThumbnail = isThumb;
        tabId = bookId;
        redirectCount = redirectNum;
        retryCount = retryNum;
    }
    @Override
    public final void run()
    {
        // Only a delayed start rechecks listener.isRunning(). With delay 0, saveImage runs at once
        // and does its own checks, so a stop during the wait ends the chain without any callback.
        if (delay > 0){
            MainUtil.threadSleep(delay);
            if (!listener.isRunning())
            {
                return;
            }
        }
        DownSaveImage.saveImage(position, redirectCount, retryCount, tabId, context,
                listener, dir, list, isThumbnail);
    }
}
