/*
 * Runs a delayed retry of DownSaveAudio.saveAudio on a new thread. It carries the url, counts and
 * listener that scheduleAudioRetry picked, and passes isRetry true so bytes already counted in
 * item.downSize are not added again.
 */
package com.mycompany.app.down;

import android.content.Context;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

class DownSaveAudio$1 extends Thread
{
    public final long delay;
    public final MainDownSvc.DownItem item;
    public final Context context;
    public final String saveUrl;
    public final int retryCount;
    public final int totalCount;
    public final MainDownSvc.DownSaveListener listener;
    public DownSaveAudio$1(long delayTime, MainDownSvc.DownItem downItem, Context appContext, String url,
                           int retryNum, int totalNum, MainDownSvc.DownSaveListener downSaveListener)
    {
        super();
        delay = delayTime;
        item = downItem;
        context = appContext;
        saveUrl = url;
        retryCount = retryNum;
        totalCount = totalNum;
        listener = downSaveListener;
    }
    @Override
    public final void run()
    {
        if (delay > 0){
            MainUtil.threadSleep(delay);
            // After a wait, the attempt is dropped unless item.state is still 1; a zero delay
            // skips both the sleep and this check.
            if (item.state != 1)
            {
                return;
            }
        }
        DownSaveAudio.saveAudio(context, item, saveUrl, retryCount, totalCount, true,
                listener);
    }
}
