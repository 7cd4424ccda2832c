/*
 * Activity that lists files of the kind given by the EXTRA_TYPE intent value and returns the
 * chosen path through its listener. onCreate builds a MainListView from a config and starts a
 * search at EXTRA_PATH. The lifecycle callbacks then forward pause, resume, back, configuration
 * and touch events to that view, and onDestroy releases it and clears the fields the listener
 * reads.
 */
package com.mycompany.app.main.list;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.setting.CastActivity;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyStatusRelative;

public class MainListImage extends CastActivity {

	/**
	 * True from onCreate until the first onResume, so that the first resume can be told apart from
	 * later returns.
	 */
	public boolean mIsFirstLaunch;

	public MyStatusRelative mStatusView;
	public MainListView mListView;
	public int mListType;
	/**
	 * Path passed in by the caller; the listener compares tapped entries against it.
	 */
	public String mPath;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsFirstLaunch = true;
		MainUtil.initActivity(this);
		// Defaults to type 1 when the extra is missing.
		mListType = getIntent().getIntExtra("EXTRA_TYPE", 1);
		mPath = getIntent().getStringExtra("EXTRA_PATH");
		setContentView(R.layout.main_list_image);
		mStatusView = findViewById(R.id.main_layout);
		mStatusView.setWindow(getWindow());
		initMainScreenOn(mStatusView);
		
		MainListView.ListViewConfig config = new MainListView.ListViewConfig();
		// Type 12 uses the view type of type 1, but mListType keeps 12 so the listener can treat
		// it differently. PrefList.mViewType gets the same mapped value.
		config.type = mListType == 12 ? 1 : mListType;
		PrefList.mViewType = config.type;
		config.hasSortBar = true;
		config.rootLayout = mStatusView;
		// The title defaults to the album string; types 2 and 3 use the pdf and zip strings
		// instead.
		int resId = R.string.album;
		if (mListType == 2) {
			resId = R.string.pdf;
		} else if (mListType == 3) {
			resId = R.string.zip;
		}
		config.titleRes = resId;
		config.iconTint = MainApp.isDark;
		config.syncBar = true;
		config.useLongClick = false;
		config.dragMode = false;

		mListView = new MainListView(this, appContext, config, new MainListImage$1(this));
		ListTask listTask = mListView.listTask;
		if (listTask != null) {
			// Starts the first listing from the caller's path. This is skipped if the view created
			// no task.
			listTask.onSearchResult(mPath, false, false);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (mListView != null) {
			mListView.release();
			mListView = null;
		}
		mPath = null;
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
		super.onPause();
		if (mListView != null) {
			// isFinishing tells the list whether the screen is going away for good or only
			// pausing.
			mListView.closeList(isFinishing());
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The first resume passes false for both flags, and every later resume passes true.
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
		// The window color is reset only when applyConfiguration reports a change, with a dark or
		// light value chosen by MainApp.isDark.
		if (mListView.applyConfiguration(newConfig)) {
			if (mStatusView != null) {
				mStatusView.setWindowColor(getWindow(), MainApp.isDark ? -16777216 : -460552);
			}
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		if (mListView == null) {
			// Once onDestroy has cleared mListView, touches are refused rather than dispatched.
			return false;
		}
		mListView.onTouchEnd(event);
		return super.dispatchTouchEvent(event);
	}
}
