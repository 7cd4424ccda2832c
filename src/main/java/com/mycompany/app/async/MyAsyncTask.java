/*
 * Runs a task in three phases, much like Android's AsyncTask. onPreExecute runs on the main
 * thread, then doInBackground runs on a new thread, then onPostExecute or onCancelled runs on the
 * main thread. execute posts the first phase, which starts the background thread, and that thread
 * posts the final phase. The cancelled flag and the handler are shared by all three phases. Once
 * the final phase runs, the handler is null, so execute, startBackgroundThread and publishProgress
 * do nothing after that.
 */
package com.mycompany.app.async;

import android.os.Handler;
import android.os.Looper;

public abstract class MyAsyncTask
{
    /**
     * Every post goes to the main looper, so all callbacks except doInBackground run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean cancelled;

    public void doInBackground()
    {
    }

    public void onPreExecute()
    {
    }

    public void onProgressUpdate()
    {
    }

    public void onPostExecute()
    {
    }

    public void onCancelled()
    {
    }

    public final void execute()
    {
        final MyAsyncTask task = MyAsyncTask.this;
        if (handler == null)
        {
            return;
        }
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (!task.cancelled)
                {
                    task.onPreExecute();
                }
                // The thread starts even when the task is cancelled, so onCancelled still gets
                // delivered through the final post.
                task.startBackgroundThread();
            }
        });
    }

    public final void startBackgroundThread()
    {
        if (handler == null)
        {
            return;
        }

        final MyAsyncTask task = MyAsyncTask.this;
        new Thread()
        {
            @Override
            public final void run()
            {
                try
                {
                    if (!task.cancelled)
                    {
                        task.doInBackground();
                    }
                }
                catch (Throwable e)
                {
                    // A throw from doInBackground is turned into cancellation, and it is reported
                    // through onCancelled rather than onPostExecute.
                    task.cancelled = true;
                }

                if (handler == null)
                {
                    return;
                }

                handler.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        // Nulling the handler before the callback makes any later publishProgress
                        // from the subclass a no-op.
                        handler = null;
                        if (task.cancelled)
                        {
                            task.onCancelled();
                        }
                        else
                        {
                            task.onPostExecute();
                        }
                    }
                });
            }
        }.start();
    }

    public final void publishProgress()
    {
        if (cancelled)
        {
            return;
        }

        if (handler == null)
        {
            return;
        }

        final MyAsyncTask task = MyAsyncTask.this;
        // The cancel and handler checks run again on the main thread, because either one may have
        // changed between posting and running.
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (task.cancelled)
                {
                    return;
                }

                if (task.handler == null)
                {
                    return;
                }

                task.onProgressUpdate();
            }
        });
    }
}
