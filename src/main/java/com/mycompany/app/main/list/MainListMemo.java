/*
 * Activity for the memo list (type 34) with an add button, long-click and drag enabled. onCreate
 * builds a MainListView2 and loads it at once. The lifecycle callbacks forward back, pause,
 * resume, configuration and touch events to the list. The single open memo dialog is tracked in
 * mMemoDialog: the listeners set and clear it, and onPause dismisses it when the activity is
 * finishing.
 */
package com.mycompany.app.main.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainListView2;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyStatusRelative;

public class MainListMemo extends CastActivity {

	public static final int RESULT_NONE = 0;

	/**
	 * True until the first onResume, which lets later resumes be told apart from the first.
	 */
	public boolean mIsFirstLaunch;

	public MyStatusRelative mStatusView;
	public MainListView2 mListView;
	/**
	 * Non-null only while an edit dialog is open; at most one exists at a time.
	 */
	public DialogEditMemo mMemoDialog;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsFirstLaunch = true;
		MainUtil.initActivity(this);
		setContentView(R.layout.main_list_memo);
		mStatusView = findViewById(R.id.main_layout);
		mStatusView.setWindow(getWindow());
		initMainScreenOn(mStatusView);
		
		MainListView.ListViewConfig config = new MainListView.ListViewConfig();
		config.type = 34;
		config.showAddButton = true;
		config.rootLayout = mStatusView;
		config.titleRes = R.string.memo_title;
		config.iconTint = MainApp.isDark;
		config.syncBar = true;
		config.hasSortBar = true;
		config.useLongClick = true;
		config.dragMode = true;

		mListView = new MainListView2(this, appContext, config, new MainListMemo$1(this));
		// Loads right away with null arguments, unlike the image screen, which starts a search
		// from a path.
		mListView.loadList(null, null);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (mListView != null) {
			mListView.release();
			mListView = null;
		}
		mStatusView = null;
	}

	@Override
	public final void onBackPressed() {
		if (mListView != null && mListView.handleBackPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public final void onPause() {
		// Read before super.onPause, so the same value drives both the list close and the dialog
		// cleanup.
		boolean isFinishing = isFinishing();
		super.onPause();
		if (mListView != null) {
			mListView.closeList(isFinishing);
		}
		// The dialog is dismissed only when the activity is finishing; a plain pause leaves it
		// open.
		if (isFinishing) {
			if (mMemoDialog != null) {
				mMemoDialog.dismiss();
				mMemoDialog = null;
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The first resume passes false for both flags; later resumes pass true.
		boolean isResume = !mIsFirstLaunch;
		mIsFirstLaunch = false;
		if (mListView != null) {
			mListView.setLoadState(isResume, isResume);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mListView == null) {
			return;
		}
		if (mListView.applyConfiguration(newConfig)) {
			if (mStatusView != null) {
				// A dark or light window color is chosen by MainApp.isDark and applied only when
				// the list reports that the configuration changed.
				mStatusView.setWindowColor(getWindow(), MainApp.isDark ? -16777216 : -460552);
			}
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		if (mListView == null) {
			return false;
		}
		if (event != null && mListView.scrollBar != null) {
			int action = event.getActionMasked();
			// When a touch ends or is cancelled, the scroll bar is set to hide after a delay. The
			// event still goes on to normal dispatch.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mListView.scrollBar.hideDelayed();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
