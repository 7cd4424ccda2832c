/*
 * Shows a grid of quick-access entries as an overlay, loads them from DbBookQuick on a background
 * thread, and passes taps and long presses to a QuickSearchListener. init() must run once after
 * inflation. It finds the grid, builds the layout manager and adapter, and starts the first load;
 * before it runs, the other public methods do nothing. init(), show() and applyLayout() record
 * pref and theme values. show() compares those with the live values and rebuilds padding, colors,
 * column count and adapter state only when one differs. applyLayout() decides whether the grid is
 * visible and reports that through onListShown.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.web.WebTabGridItem;

import java.util.ArrayList;

public class QuickSearch extends FrameLayout
{
	public interface QuickSearchListener
	{
		void onClose();
		void onItemClick(int type, String url);
		void onListShown(boolean show);
		void onItemLongClick(int pos);
		void onItemOpen(int x, int y, int size, String title, int height);
	}

	/**
	 * Receives close requests, item clicks and visibility changes; every call site checks it for
	 * null, so it may stay unset.
	 */
	public QuickSearchListener listener;

	public Context mContext;
	public MyRecyclerView mRecyclerView;
	public GridLayoutManager mLayoutManager;
	public QuickAdapter mAdapter;

	/**
	 * This field and the ones down to mAppFlagS are snapshots of prefs and theme taken when last
	 * applied; show() compares them with the live values to decide whether to rebuild, and
	 * compares mEnabled on its own to decide whether to reload.
	 */
	public boolean mEnabled;
	public int mColumnPort;
	public int mColumnLand;
	public boolean mPdfFlag;
	public boolean mZtriFlag;

	public boolean mIsNight;
	public boolean mHasClip;
	public boolean mFullHeight;

	public boolean mWebFlagO;
	public boolean mWebFlagP;
	public boolean mAppFlagS;

	/**
	 * True while a load started by updateList() is running, so a second call does not start
	 * another thread.
	 */
	public boolean mLoading;

	public QuickSearch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	public final void init()
	{
		// A second init() returns here, so the grid is found and wired only once.
		if (mRecyclerView != null)
		{
			return;
		}
		mRecyclerView = findViewById(R.id.grid_view);
		// A column count of 0 is written back into the pref as 5, correcting the pref itself as
		// well as the local copy.
		if (PrefZtri.mQuickCol == 0)
		{
			PrefZtri.mQuickCol = 5;
		}
		if (PrefZtri.mQuickColLand == 0)
		{
			PrefZtri.mQuickColLand = 5;
		}
		mEnabled = PrefZtri.mQuickShow;
		mColumnPort = PrefZtri.mQuickCol;
		mColumnLand = PrefZtri.mQuickColLand;
		mPdfFlag = PrefPdf.mPdfQuick;
		mZtriFlag = PrefZtri.mQuickEmpty;
		mRecyclerView.setRoundSize(MainApp.cornerRadius);
		// This runs before mAdapter is created, so when empty lists are not shown the grid starts
		// hidden; updateList() applies the layout again after loading.
		applyLayout(mIsNight, false);

		// Taps that land on this frame rather than on a grid item ask the listener to close.
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onClose();
				}
			}
		});

		int columnSize = MainUtil.isLandscape(mContext) ? mColumnLand : mColumnPort;
		if (columnSize == 0)
		{
			columnSize = 5;
		}
		mLayoutManager = new GridLayoutManager(mContext, columnSize);
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize(int position)
			{
				if (mAdapter == null)
				{
					return 1;
				}
				boolean isFull = false;
				QuickAdapter.QuickItem quickItem = mAdapter.getItem(position);
				if (quickItem != null)
				{
					// item types 0 and 1 take one cell, all others take the whole row
					isFull = quickItem.mViewType != 0 && quickItem.mViewType != 1;
				}
				if (isFull)
				{
					if (mLayoutManager == null)
					{
						return 1;
					}
					// A full-row item spans the current span count, so it follows setSpanCount()
					// changes made in show().
					return mLayoutManager.getSpanCount();
				}
				return 1;
			}
		});

		// Of the callbacks, only onItemClick and onItemLongClick do anything.
		mAdapter = new QuickAdapter(mContext, 2, mIsNight,
				mFullHeight, null, mLayoutManager, new QuickAdapter.QuickListener()
		{
			@Override
			public void onItemSelect(QuickAdapter.QuickItem quickItem, boolean isBtn)
			{
			}

			@Override
			public void onRatioChanged(boolean isRatio)
			{
			}

			@Override
			public void onItemEdit(QuickAdapter.QuickItem quickItem)
			{
			}

			@Override
			public void onAddClick()
			{
			}

			@Override
			public void onItemClick(QuickAdapter.QuickHolder p_holder, int position)
			{
				if (mAdapter == null || listener == null)
				{
					return;
				}
				QuickAdapter.QuickItem quickItem = mAdapter.getItem(position);
				if (quickItem == null)
				{
					return;
				}
				// For icon items the icon center is sent: x relative to this view, y relative to
				// MainApp.statusBarHeight. Example: icon at screen x 300, width 100, this view at
				// screen x 20 gives iconX = 300 + 50 - 20 = 330.
				if (quickItem.isGroup)
				{
					int iconX = 0;
					int iconY = 0;
					int size = 0;
					int iconHeight = 0;
					if (p_holder != null && p_holder.iconView != null)
					{
						View iconView = p_holder.iconView;
						size = iconView.getWidth();
						iconHeight = iconView.getHeight();
						int iconPos[] = new int[2];
						iconView.getLocationOnScreen(iconPos);
						iconX = iconPos[0] + (size / 2);
						iconY = iconPos[1] + (iconHeight / 2);
						QuickSearch.this.getLocationOnScreen(iconPos);
						iconX -= iconPos[0];
						iconY -= MainApp.statusBarHeight;
						// In right-to-left layouts x is mirrored: with a view width of 1000, an
						// iconX of 330 becomes 670.
						if (MainUtil.isRtl(mContext))
						{
							iconX = getWidth() - iconX;
						}
					}
					else
					{
						// Without a holder or icon view, the center of this view is sent with a
						// size of five gaps.
						size = MainApp.GAP_SIZE * 5;
						iconX = getWidth() / 2;
						iconY = getHeight() / 2;
						iconHeight = size;
					}
					listener.onItemOpen(iconX, iconY, size, quickItem.url, iconHeight);
				}
				else
				{
					// Only types 0 and 1 are forwarded. Type 0 carries its URL passed through
					// getLoadUrl, type 1 a null URL, and other types do nothing.
					if (quickItem.mViewType == 0)
					{
						String result = MainUtil.getLoadUrl(null, quickItem.url);
						listener.onItemClick(quickItem.mViewType, result);
					}
					else if (quickItem.mViewType == 1)
					{
						listener.onItemClick(quickItem.mViewType, null);
					}
				}
			}

			@Override
			public void onListChanged()
			{
			}

			@Override
			public void onItemLongClick(QuickAdapter.QuickHolder p_holder, int position)
			{
				if (mAdapter == null || listener == null || mLayoutManager == null)
				{
					return;
				}
				QuickAdapter.QuickItem quickItem = mAdapter.getItem(position);
				if (quickItem == null)
				{
					return;
				}
				// Only type 0 items forward a long press, and they pass the adapter position
				// rather than the item.
				if (quickItem.mViewType == 0)
				{
					listener.onItemLongClick(position);
				}
			}
		});

		// Runs after mAdapter exists so the adapter receives the full-height flag and the
		// outside-click listener.
		updateLayoutParams();
		// The grid may not be laid out yet, so this height can be 0; in full-height mode the size
		// listener below sends the real height later.
		mAdapter.setFullHeight(mRecyclerView.getHeight(), mFullHeight);
		mRecyclerView.setSizeListener(new ImageSizeListener()
		{
			@Override
			public void onSizeChanged(View view, int width, int height)
			{
				if (!mFullHeight)
				{
					return;
				}
				if (mAdapter == null)
				{
					return;
				}
				mAdapter.setFullHeight(height, mFullHeight);
				mAdapter.notifyDataSetChanged();
			}
		});

		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
		updateList();
	}

	/**
	 * Reads the show pref again. When it is off, the adapter is cleared and the grid hidden.
	 * Otherwise the list is fetched off the main thread and the result is posted back, so
	 * setItemList() and applyLayout() run on the UI thread.
	 */
	public final void updateList()
	{
		if (mAdapter == null)
		{
			return;
		}
		// If the show pref changed while in full-height mode, the adapter gets the current grid
		// height again before the list changes.
		if (mFullHeight && mAdapter != null && mEnabled != PrefZtri.mQuickShow)
		{
			mAdapter.setFullHeight(mRecyclerView.getHeight(), true);
		}
		mEnabled = PrefZtri.mQuickShow;
		if (!mEnabled)
		{
			mLoading = false;
			if (mAdapter != null)
			{
				mAdapter.setItemList(null, false);
			}
			applyLayout(mIsNight, false);
			return;
		}

		// A call made while a load is in flight does nothing; the earlier load's result is applied
		// when it finishes.
		if (mLoading)
		{
			return;
		}
		mLoading = true;
		new Thread()
		{
			@Override
			public void run()
			{
				ArrayList list = DbBookQuick.getQuickList(mContext, false);
				// The flag is cleared before the post, so another updateList() can start a load
				// while this result is still queued.
				mLoading = false;
				if (mAdapter == null)
				{
					return;
				}
				post(new Runnable()
				{
					@Override
					public void run()
					{
						if (mAdapter != null)
						{
							mAdapter.setItemList(list, false);
						}
						// Runs again after the list arrives so the empty-list visibility rule sees
						// the new size.
						applyLayout(mIsNight, false);
					}
				});
			}
		}.start();
	}

	/**
	 * Stores the pref values used here so that show() can detect later changes. Padding, rounding
	 * and background depend on round mode and mFullHeight. The grid is hidden when quick show is
	 * off, or when PrefZtri.mQuickEmpty is off and the adapter is null or getListSize() returns 0.
	 */
	public final void applyLayout(boolean isNight, boolean refresh)
	{
		if (mRecyclerView == null)
		{
			return;
		}

		mIsNight = isNight;
		mWebFlagO = PrefWeb.mQuickLayout;
		mWebFlagP = PrefWeb.mQuickColor;
		mAppFlagS = MainApp.isDark;

		// Full-height mode drops the frame's bottom gap and all grid padding. Round mode puts
		// PADDING_LAND at the frame's sides and, when not full height, uses PADDING_LAND for the
		// grid's sides instead of PADDING_SIDE.
		boolean isLand = MainUtil.isRoundMode(mIsNight);
		if (isLand)
		{
			if (mFullHeight)
			{
				setPadding(MainApp.PADDING_LAND, 0, MainApp.PADDING_LAND, 0);
				mRecyclerView.setPadding(0, 0, 0, 0);
				// In round mode mHasClip inverts one of the two round-state flags; setHasClip()
				// repeats this choice when only the clip changes.
				mRecyclerView.setRoundState(true, !mHasClip);
			}
			else
			{
				setPadding(MainApp.PADDING_LAND, 0, MainApp.PADDING_LAND, MainApp.GAP_SIZE);
				mRecyclerView.setPadding(MainApp.PADDING_LAND, 0, MainApp.PADDING_LAND, 0);
				mRecyclerView.setRoundState(!mHasClip, true);
			}
		}
		else
		{
			if (mFullHeight)
			{
				setPadding(0, 0, 0, 0);
				mRecyclerView.setPadding(0, 0, 0, 0);
				mRecyclerView.setRoundState(true, false);
			}
			else
			{
				setPadding(0, 0, 0, MainApp.GAP_SIZE);
				mRecyclerView.setPadding(MainApp.PADDING_SIDE, 0, MainApp.PADDING_SIDE, 0);
				mRecyclerView.setRoundState(false, true);
			}
		}

		// The frame behind the grid is translucent black, with alpha 0x81 in dark or night mode
		// and 0x21 otherwise.
		if (MainApp.isDark || mIsNight)
		{
			setBackgroundColor(0x81000000);
		}
		else
		{
			setBackgroundColor(0x21000000);
		}

		boolean isTabBG = MainUtil.isDarkTheme(mIsNight);
		// In full-height mode the tab color goes to setRoundColor() and the plain background is
		// cleared; otherwise the round color is reset to 0 and the tab color becomes the
		// background.
		if (mFullHeight)
		{
			mRecyclerView.setBackground(null);
			int tabBg = Color.WHITE;
			if (isTabBG)
			{
				tabBg = 0xFF212121;
			}
			mRecyclerView.setRoundColor(tabBg, isLand && !mHasClip);
		}
		else
		{
			mRecyclerView.setRoundColor(0, false);
			int tabBg = Color.WHITE;
			if (isTabBG)
			{
				tabBg = 0xFF212121;
			}
			mRecyclerView.setBackgroundColor(tabBg);
		}

		boolean visible = true;
		if (!PrefZtri.mQuickShow)
		{
			visible = false;
		}
		else if (!PrefZtri.mQuickEmpty && (mAdapter == null || mAdapter.getListSize() == 0))
		{
			visible = false;
		}
		mRecyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (listener != null)
		{
			listener.onListShown(visible);
		}

		// With refresh set, the night flag is also pushed to the adapter and every item is
		// rebound.
		if (refresh && mAdapter != null)
		{
			mAdapter.mIsNight = mIsNight;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Syncs full-height mode to the adapter and to the grid's layout params. Full height makes the
	 * grid MATCH_PARENT at the bottom and gives the adapter a listener that closes on outside
	 * clicks; otherwise the grid wraps its content at the top.
	 */
	public final void updateLayoutParams()
	{
		if (mAdapter != null)
		{
			mAdapter.mIsFull = mFullHeight;
			if (mAdapter.mIsFull)
			{
				mAdapter.mGridListener = new WebTabGridItem.TabGridListener()
				{
					@Override
					public void onOutsideClick()
					{
						if (listener != null)
						{
							listener.onClose();
						}
					}
				};
			}
			else
			{
				mAdapter.mGridListener = null;
			}
		}

		if (mRecyclerView == null)
		{
			return;
		}
		LayoutParams params = (LayoutParams) mRecyclerView.getLayoutParams();
		if (params == null)
		{
			return;
		}

		int height = LayoutParams.WRAP_CONTENT;
		int gravity = Gravity.TOP;
		if (mFullHeight)
		{
			height = LayoutParams.MATCH_PARENT;
			gravity = Gravity.BOTTOM;
		}

		// When the params already match, requestLayout() is skipped and no layout pass is
		// triggered.
		if (params.height == height && params.gravity == gravity)
		{
			return;
		}
		params.height = height;
		params.gravity = gravity;
		mRecyclerView.requestLayout();
	}

	/**
	 * Switches only between VISIBLE and INVISIBLE, so the grid keeps its space and a grid that
	 * applyLayout() set to GONE stays GONE.
	 */
	public final void setContentHidden(boolean hidden, boolean hasClip)
	{
		if (mRecyclerView == null)
		{
			return;
		}
		setHasClip(hasClip);
		if (hidden)
		{
			if (mRecyclerView.getVisibility() == View.VISIBLE)
			{
				mRecyclerView.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			if (mRecyclerView.getVisibility() == View.INVISIBLE)
			{
				mRecyclerView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void show(boolean show, boolean isNight, boolean fullHeight, boolean hasClip)
	{
		if (mRecyclerView == null)
		{
			return;
		}
		// Content is always unhidden first, so a grid left INVISIBLE by setContentHidden() is
		// restored even when the whole view is being hidden.
		setContentHidden(false, hasClip);
		if (!show)
		{
			setVisibility(GONE);
			return;
		}

		if (mIsNight != isNight
				|| mHasClip != hasClip
				|| mWebFlagO != PrefWeb.mQuickLayout
				|| mWebFlagP != PrefWeb.mQuickColor
				|| mAppFlagS != MainApp.isDark
				|| mColumnPort != PrefZtri.mQuickCol
				|| mColumnLand != PrefZtri.mQuickColLand
				|| mPdfFlag != PrefPdf.mPdfQuick
				|| mZtriFlag != PrefZtri.mQuickEmpty
				|| mFullHeight != fullHeight)
		{
			if (PrefZtri.mQuickCol == 0)
			{
				PrefZtri.mQuickCol = 5;
			}
			if (PrefZtri.mQuickColLand == 0)
			{
				PrefZtri.mQuickColLand = 5;
			}
			// updateLayoutParams() reads mFullHeight, so the field is set before the call.
			if (mFullHeight != fullHeight)
			{
				mFullHeight = fullHeight;
				updateLayoutParams();
			}
			mIsNight = isNight;
			mHasClip = hasClip;
			mWebFlagO = PrefWeb.mQuickLayout;
			mWebFlagP = PrefWeb.mQuickColor;
			mAppFlagS = MainApp.isDark;
			mColumnPort = PrefZtri.mQuickCol;
			mColumnLand = PrefZtri.mQuickColLand;
			mPdfFlag = PrefPdf.mPdfQuick;
			mZtriFlag = PrefZtri.mQuickEmpty;
			applyLayout(isNight, false);

			boolean isLand = MainUtil.isLandscape(mContext);
			if (mLayoutManager != null)
			{
				int columnSize = isLand ? mColumnLand : mColumnPort;
				// Example: in portrait with mColumnPort 4 and a span count of 5, the count becomes
				// 4; a 0 is skipped.
				if (columnSize != 0 && mLayoutManager.getSpanCount() != columnSize)
				{
					mLayoutManager.setSpanCount(columnSize);
				}
			}

			if (mAdapter != null)
			{
				mAdapter.mIsNight = mIsNight;
				mAdapter.setFullHeight(mRecyclerView.getHeight(), mFullHeight);
				mAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetChanged();
			}
		}

		// mEnabled is not part of the check above; a changed show pref triggers updateList(),
		// which records the new value.
		if (mEnabled != PrefZtri.mQuickShow)
		{
			updateList();
		}

		setVisibility(VISIBLE);
	}

	/**
	 * Re-applies only the round state and round color that depend on the clip, repeating the
	 * choices in applyLayout(). Does nothing when the value is unchanged or before init().
	 */
	public void setHasClip(boolean hasClip)
	{
		if (mRecyclerView == null)
		{
			return;
		}
		if (mHasClip == hasClip)
		{
			return;
		}
		mHasClip = hasClip;

		boolean isLand = MainUtil.isRoundMode(mIsNight);
		if (isLand)
		{
			if (mFullHeight)
			{
				mRecyclerView.setRoundState(true, !mHasClip);
			}
			else
			{
				mRecyclerView.setRoundState(!mHasClip, true);
			}
		}
		if (mFullHeight)
		{
			boolean isTabBG = MainUtil.isDarkTheme(mIsNight);
			int color = Color.WHITE;
			if (isTabBG)
			{
				color = 0xFF212121;
			}
			mRecyclerView.setRoundColor(color, isLand && !mHasClip);
		}
	}
}
