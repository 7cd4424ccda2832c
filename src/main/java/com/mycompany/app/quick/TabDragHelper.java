/*
 * Drives tab reordering and swiping for a RecyclerView through ItemTouchHelper and forwards moves,
 * drops, swipes and state changes to a TabDragListener. With a host view, moves go through
 * onMove() and the host is told the drag position. In fallback mode, onChildDraw() enlarges the
 * child under the dragged view's center and canDropOver() records its position;
 * onSelectedChanged() reports the drop once the gesture goes idle. A swipe position is held in
 * pendingPos while drawing, then moved to lastPos by clearView() or onSwiped() for reporting.
 */
package com.mycompany.app.quick;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarSubView;

/**
 * Callback for reordering and swiping tabs in one of three modes: tabView, tabBarView, or neither.
 * With neither (fallback), the drop target is found by hit testing and getBoundingBoxMargin() returns GAP_SIZE
 * instead of 0.
 */
public class TabDragHelper extends ItemTouchHelper.Callback
{
	public interface TabDragListener
	{
		void onStateChanged(int actionState);

		boolean onMove(int fromPos, int toPos);

		void onDrop(int fromPos, int toPos);

		void onSwiped(int toPos);

		void onSwiping(int fromPos);
	}

	public TabDragListener listener;
	public final boolean isTabMode;
	public boolean enabled;
	public TabSubView tabView;
	public WebTabBarSubView tabBarView;
	/**
	 * dropped skips drawing and the state report after a fallback drop; pendingPos and lastPos are
	 * set to -1 when a gesture starts and whenever no position is held.
	 */
	public boolean dropped;
	public int pendingPos, lastPos;

	public View dragView;
	/**
	 * In fallback mode these hold the drop source and target positions and dragView is the
	 * enlarged child under the drag.
	 */
	public int dragFromPos, dragToPos;
	public boolean isFallback;
	public int size;

	public final boolean isGridMode;

	/**
	 * tabView takes precedence when both views are given; fallback mode, with a GAP_SIZE
	 * bounding-box margin, starts only when both are null. Grid mode is fixed here from PrefZone.
	 */
	public TabDragHelper(TabSubView tabView, WebTabBarSubView tabBarView,
						 final boolean isTabMode, TabDragListener listener)
	{
		this.isTabMode = isTabMode;
		if (tabView != null)
		{
			this.tabView = tabView;
		}
		else if (tabBarView != null)
		{
			this.tabBarView = tabBarView;
		}
		else
		{
			isFallback = true;
			size = MainApp.GAP_SIZE;
		}
		isGridMode = PrefZone.mTabGrid && PrefZone.tabStyle == 0;

		enabled = true;
		this.listener = listener;
	}

	/**
	 * Resets per-gesture state. A swipe position left in pendingPos moves to lastPos so that onSwiped()
	 * can still report it.
	 */
	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		resetDragView();
		dragFromPos = -1;
		dragToPos = -1;
		dropped = false;
		if (pendingPos != -1)
		{
			lastPos = pendingPos;
			pendingPos = -1;
		}
		else
		{
			lastPos = -1;
		}
		super.clearView(recyclerView, viewHolder);
		viewHolder.itemView.setAlpha(1.0f);
		if (tabView != null)
		{
			tabView.mDragMoved = false;
			tabView.resetDrag();
			tabView.invalidate();
		}
		else if (tabBarView != null)
		{
			tabBarView.mDragMoved = false;
			tabBarView.resetDrag();
			tabBarView.invalidate();
		}
	}

	@Override
	public int getBoundingBoxMargin()
	{
		return size;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		// drag in all four directions (15), swipe flags: 1 = up, 2 = down, 12 = left | right
		if (isTabMode)
		{
			int flags = 0;
			if (enabled)
			{
				// In fallback tab mode each vertical swipe direction needs its pref to equal 38;
				// with a host view both directions are allowed.
				if (isFallback)
				{
					if (PrefWeb.mSwipeUp == 38)
					{
						flags |= 1;
					}
					if (PrefWeb.mSwipeDown == 38)
					{
						flags |= 2;
					}
				}
				else
				{
					flags |= 1 | 2;
				}
			}
			return ItemTouchHelper.Callback.makeMovementFlags(15, flags);
		}

		// Outside tab mode, swipes are horizontal, or up only in grid mode.
		return ItemTouchHelper.Callback.makeMovementFlags(15, !isGridMode ? 12 : 1);
	}

	@Override
	public boolean isItemViewSwipeEnabled()
	{
		// Outside tab mode the tabSwipe pref decides.
		if (!isTabMode)
		{
			return PrefZone.tabSwipe && enabled;
		}

		if (!isFallback)
		{
			return enabled;
		}
		// In fallback mode swiping is allowed only when a swipe pref equals 38, matching the flags
		// built in getMovementFlags().
		return enabled && (PrefWeb.mSwipeUp == 38 ||
				PrefWeb.mSwipeDown == 38);
	}

	/**
	 * A long press never starts a drag here; a drag begins only through an explicit startDrag() on
	 * the ItemTouchHelper.
	 */
	@Override
	public boolean isLongPressDragEnabled()
	{
		return false;
	}

	@Override
	public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
				  float dX, float dY, int actionState, boolean isCurrentlyActive)
	{
		// Once a drop has been reported, drawing is skipped until clearView() resets dropped.
		if (dropped)
		{
			return;
		}
		// Frames that are not user-driven, such as the settle animation after release, use the
		// default drawing.
		if (!isCurrentlyActive)
		{
			super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState,
					isCurrentlyActive);
			return;
		}

		if (actionState == 1)
		{
			if (isItemViewSwipeEnabled())
			{
				pendingPos = viewHolder.getAdapterPosition();
				// Alpha fades with swipe distance: a dX of -150 on a 600-wide item gives 1 -
				// 150/600 = 0.75, clamped at 0 beyond the full width.
				float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
				if (alpha < 0.0f)
				{
					alpha = 0.0f;
				}
				viewHolder.itemView.setAlpha(alpha);
				if (listener != null)
				{
					listener.onSwiping(pendingPos);
				}
			}
		}
		else if (actionState == 2 && isFallback)
		{
			// find the child under the center of the dragged view
			View selectView = null;
			View fromView = viewHolder.itemView;
			if (fromView != null)
			{
				int width = fromView.getWidth();
				int height = fromView.getHeight();
				int targetX = fromView.getLeft() + (int) dX + (width / 2);
				int targetY = fromView.getTop() + (int) dY + (height / 2);

				int childCount = recyclerView.getChildCount();
				childFor:
				for (int i = 0; i < childCount; ++i)
				{
					View childView = recyclerView.getChildAt(i);
					if (childView == null || childView.equals(fromView))
					{
						continue;
					}
					int left = childView.getLeft();
					int top = childView.getTop();
					// Each child is tested against the dragged view's own width and height with
					// strict bounds, so a center exactly on an edge matches nothing.
					if (targetX > left && targetX < left + width
							&& targetY > top && targetY < top + height)
					{
						// Outside tab mode, only WebTabHolder children of view type 0 can be
						// targets.
						if (!isTabMode)
						{
							Object obj = childView.getTag();
							if (obj == null || !(obj instanceof WebTabAdapter.WebTabHolder) ||
									((WebTabAdapter.WebTabHolder) obj).mViewType != 0)
							{
								continue;
							}
						}
						selectView = childView;
						break childFor;
					}
				}
			}

			// Moving onto another child restores the old one's scale and clears dragToPos, so
			// canDropOver() records the new target.
			if (selectView == null)
			{
				resetDragView();
				dragToPos = -1;
			}
			else if (dragView == null || !selectView.equals(dragView))
			{
				resetDragView();
				dragToPos = -1;
				dragView = selectView;
				dragView.setScaleX(1.1f);
				dragView.setScaleY(1.1f);
			}
		}
		super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
	}

	/**
	 * Reached only with a host view, because canDropOver() returns false in fallback mode. When
	 * the listener accepts the move, the target becomes the new drag source and the host's drag
	 * position follows it.
	 */
	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolderTarget)
	{
		if (listener != null)
		{
			int targetPos = viewHolderTarget.getAdapterPosition();
			if (listener.onMove(viewHolder.getAdapterPosition(), targetPos))
			{
				resetDragView();
				dragFromPos = targetPos;
				dragToPos = -1;
				dropped = false;
				if (tabView != null)
				{
					tabView.setDragPos(targetPos);
				}
				else if (tabBarView != null)
				{
					tabBarView.setDragPos(targetPos);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * ItemTouchHelper action states 1 and 2 are swipe and drag; both clear the swipe and drop
	 * state.
	 */
	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
	{
		if (actionState == 1)
		{
			pendingPos = -1;
			lastPos = -1;
			dropped = false;
		}
		else if (actionState == 2)
		{
			pendingPos = -1;
			lastPos = -1;
			dropped = false;
			// A host view receives the dragged view and its position, and a haptic tick is played.
			if (viewHolder != null)
			{
				dragFromPos = viewHolder.getAdapterPosition();
				View fromView = viewHolder.itemView;
				if (tabView != null)
				{
					if (fromView != null)
					{
						tabView.resetDrag();
						tabView.mDragView = fromView;
						tabView.mDragPos = dragFromPos;
						tabView.mDragStart = true;
						MainUtil.performHaptic(fromView);
					}
				}
				else if (tabBarView != null && fromView != null)
				{
					tabBarView.resetDrag();
					tabBarView.mDragView = fromView;
					tabBarView.mDragPos = dragFromPos;
					tabBarView.mDragStart = true;
					MainUtil.performHaptic(fromView);
				}
			}
		}
		else if (actionState == 0)
		{
			// On release in fallback mode, a highlighted target at a different position is
			// reported as a drop: from 2 to target 5 gives onDrop(2, 5), while target 2 reports
			// nothing. A reported drop also skips onStateChanged for this idle event.
			if (dragView != null)
			{
				resetDragView();
				if (dragFromPos != -1 && dragToPos != -1 && dragFromPos != dragToPos)
				{
					dropped = true;
					if (listener != null)
					{
						listener.onDrop(dragFromPos, dragToPos);
					}
				}
			}
			dragFromPos = -1;
			dragToPos = -1;
		}
		if (!dropped && listener != null)
		{
			listener.onStateChanged(actionState);
		}
	}

	/**
	 * The position comes from pendingPos set in onChildDraw(), or from lastPos if clearView()
	 * already moved it there; either way it is reported once and cleared.
	 */
	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
		if (pendingPos != -1)
		{
			lastPos = pendingPos;
			pendingPos = -1;
		}
		if (lastPos != -1)
		{
			if (listener != null)
			{
				listener.onSwiped(lastPos);
			}
			lastPos = -1;
		}
	}

	/**
	 * With a host view every target is allowed. In fallback mode this always returns false, so
	 * onMove() is never called; it only records the highlighted child's position once and ignores
	 * the source's own position.
	 */
	@Override
	public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder viewHolder)
	{
		if (!isFallback || dragToPos != -1)
		{
			return !isFallback;
		}
		if (dragView == null || viewHolder == null || !dragView.equals(viewHolder.itemView))
		{
			return false;
		}
		int position = viewHolder.getAdapterPosition();
		if (dragFromPos != position)
		{
			dragToPos = position;
		}
		return false;
	}

	/**
	 * Restores the highlighted child's scale to 1 and forgets it; does nothing when no child is
	 * highlighted.
	 */
	public final void resetDragView()
	{
		if (dragView == null)
		{
			return;
		}
		dragView.setScaleX(1.0f);
		dragView.setScaleY(1.0f);
		dragView = null;
	}

	/**
	 * Later callbacks then skip the listener and host-view updates; isFallback, enabled and the
	 * positions are left as they are.
	 */
	public final void release()
	{
		listener = null;
		tabView = null;
		tabBarView = null;
		dragView = null;
	}
}
