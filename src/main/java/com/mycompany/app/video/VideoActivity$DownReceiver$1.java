/*
 * Resolves a download's origin off the main thread and posts it to the activity as
 * VideoActivity$22, with the type, id and path. Type 2 needs no lookup and passes null. Type 3
 * uses the stored save path. Other types use the download URL, which type 4 replaces with "live"
 * when MainDownSvc.isLiveUrl accepts it.
 */
package com.mycompany.app.video;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainDownSvc;

class VideoActivity$DownReceiver$1 extends Thread
{
public final String path;
public final long time;
public final int type;
public final VideoActivity.DownReceiver receiver;

public VideoActivity$DownReceiver$1(final VideoActivity.DownReceiver receiver,
                                    final int type, final long time, final boolean flag, final String path)
{
this.receiver = receiver;
this.type = type;
this.time = time;
this.path = path;
}

@Override
public void run() {
    if (receiver.this$0.mainLayout == null) {
        return;
    }
    String originDir = null;
    if (type != 2) {
        if (type == 3) {
            originDir = DbBookDown.getSavePath(receiver.this$0.context, time);
        } else {
            originDir = DbBookDown.getDownUrl(receiver.this$0.context, time);
            if (type == 4
                    && MainDownSvc.isLiveUrl(originDir)) {
                originDir = "live";
            }
        }
    }
    final long mid = time;
    final String mdir = originDir;
    final String mpath = path;
    // mainLayout is checked again because the database lookups run between the two checks.
    if (receiver.this$0.mainLayout != null) {
        receiver.this$0.mainLayout.post(new VideoActivity$22(type, mid,
                receiver.this$0, mdir, mpath));
    }
}

}
