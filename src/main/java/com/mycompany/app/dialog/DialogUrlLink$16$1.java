/*
 * Posted to the content view by the MIME worker thread, so the pending image action is delivered
 * on the UI thread. It clears mPendingLoad first, so each request is reported at most once. It
 * then reports action 4 with the mMimeType the worker has just resolved.
 */
package com.mycompany.app.dialog;

class DialogUrlLink$16$1 implements Runnable {
    public final DialogUrlLink$16 owner;

    public DialogUrlLink$16$1(DialogUrlLink$16 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUrlLink link = this.owner.link;
        if (link.mPendingLoad) {
            link.mPendingLoad = false;
            // After dismiss() has cleared the content view or the listener, the report is dropped.
            if (link.mContentView == null) {
                return;
            }
            if (link.mListener == null) {
                return;
            }
            link.mListener.onLinkAction(4, 0, link.mImageUrl,
                    link.mPageUrl, link.mMimeType, link.mMediaOnly);
        }
    }
}
