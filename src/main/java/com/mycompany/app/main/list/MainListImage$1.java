/*
 * Listener for the image list screen that turns a tapped entry into the activity's result. It
 * checks that the path still exists, and it closes without a result when the screen's own path is
 * picked again, unless the list type is 12. Otherwise it disables the expanded view, moves focus
 * to the tapped position, and returns the path and index to the caller before finishing.
 */
package com.mycompany.app.main.list;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListAdapter;
import com.mycompany.app.main.MainListListener;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class MainListImage$1 extends MainListListener {
	public final MainListImage activity;

	public MainListImage$1(MainListImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int type, MainItem.ChildItem item, boolean longClick) {
		final MainListImage activity = this.activity;
		// Clicks that arrive after onDestroy has cleared the list view, or that carry no item, are
		// ignored.
		if (activity.mListView == null || item == null) {
			return;
		}
		// 유효성 검사한다.
		if (!MainUri.isExist(activity.appContext, item.path)) {
			// 해당 파일이 존재하지 않는다.
			MainUtil.showToast(activity, R.string.invalid_path);
			return;
		} else if (activity.mListType != 12 && item.path.equals(activity.mPath)) {
			View view = activity.mListView.expandView;
			if (view != null) {
				// The expanded view is disabled here and below so that further taps do nothing
				// while the activity finishes.
				view.setEnabled(false);
			}
			activity.finish();
			return;
		}
		View view = activity.mListView.expandView;
		if (view != null) {
			view.setEnabled(false);
		}
		MainListView listView = activity.mListView;
		MainListAdapter listAdapter = listView.listAdapter;
		// The group header is redrawn only when setFocusPosition reports a change.
		if (listAdapter != null && listAdapter.setFocusPosition(type, false)) {
			listView.refreshGroupHeader(false);
		}
		Intent intent = new Intent();
		intent.putExtra("EXTRA_PATH", item.path);
		// The caller reads the chosen path from EXTRA_PATH and the value passed as type from
		// EXTRA_INDEX.
		intent.putExtra("EXTRA_INDEX", type);
		activity.setResult(MainListImage.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public final void onListLoaded(ListTask.ListTaskConfig config) {
	}
}
