/*
 * Resumes paused download items on a background thread, once each time the mNeedResume flag is
 * set. Under service.mLock it counts the items in state 1, then walks mDownList in order and
 * restarts state 2 items until that count reaches mDownLimit. A limit of zero or less means there
 * is no cap. Each restarted item has its sizes written through DbBookDown and its new state sent
 * through sendResult before startDown runs.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.db.book.DbBookDown;

import java.util.ArrayList;

class MainDownSvc$24$1 extends Thread {
	public final MainDownSvc$24 runnable;

	public MainDownSvc$24$1(MainDownSvc$24 runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		Context context = this.runnable.service.getApplicationContext();
		if (context == null) {
			return;
		}

		MainDownSvc service = this.runnable.service;
		if (!service.mNeedResume) {
			return;
		}

		service.mNeedResume = false;
		synchronized (service.mLock) {
			ArrayList downList = service.mDownList;
			if (downList == null || downList.isEmpty()) {
				return;
			}

			// resume paused items until the running limit is reached
			int running = 0;
			for (MainDownSvc.DownItem item : (ArrayList<MainDownSvc.DownItem>) downList) {
				if (item != null && item.state == 1) {
					++running;
				}
			}
			int maxDown = service.mDownLimit;
			// Example: with a limit of 3 and 1 item running, the next two paused items in the list
			// are resumed and then the loop breaks.
			boolean full = maxDown > 0 && running >= maxDown;
			for (MainDownSvc.DownItem item : (ArrayList<MainDownSvc.DownItem>) downList) {
				if (item == null) {
					continue;
				}

				boolean resumed = false;
				if (item.state == 2 && !full) {
					item.resuming = true;
					item.state = 1;
					item.stopped = false;
					DbBookDown.updateSize(context, item.id, item.totalSize, item.downSize, false);
					service.sendResult(item.state, item.id, false);
					service.startDown(item);
					resumed = true;
				}

				// Items already running were counted above; the one just resumed counts as well,
				// and items after the break stay paused.
				if (resumed && item.state == 1) {
					++running;
					if (maxDown > 0 && running >= maxDown) {
						full = true;
					}
				}

				item.resuming = false;
				if (full) {
					break;
				}
			}
		}
	}
}
