/*
 * A tab's container: its pages stack both in pageList and as child views, and only the page at
 * pageIndex is visible. A page whose renderer died is taken out and destroyed, and the listener is
 * asked to put a new one at the same index. While loadAnimator runs and loadValue is above zero, a
 * bar two dp high is drawn over the pages. destroyFrame destroys every page and drops the listener
 * and the back item.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one tab's pages (web views), shows the loading bar of a link opened behind it, and keeps the
 * tab item of a closed tab until its undo snackbar is gone.
 */
public class WebNestFrame extends FrameLayout {

    public interface WebFrameListener {
        void onFrameAction(int type, boolean flag);

        void onViewReplaced(WebNestView view, int index);
    }

    public WebFrameListener listener;
    public final List<WebNestView> pageList = new ArrayList<>();
    public int pageIndex;
    public long tabUid;
    public boolean isShortcut;
    public boolean isActive;
    public boolean isDestroyed;
    public boolean hasBackup;
    public WebTabAdapter.WebTabItem backItem;
    public Object tabDialog;
    public float swipeOffset;

    // 뒤쪽 탭 로드 표시
    public ValueAnimator loadAnimator;
    public Paint loadPaint;
    public int loadSize;
    public int loadValue;

    public WebNestFrame(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public final void setListener(WebFrameListener listener) {
        this.listener = listener;
    }

    public final void setShortcut(boolean shortcut) {
        this.isShortcut = shortcut;
    }

    public final void setTabUid(long uid) {
        this.tabUid = uid;
    }

    public final void setTabDialog(Object dialog) {
        this.tabDialog = dialog;
    }

    // 페이지를 넣는다. 같은 자리의 페이지는 바뀐다
    public final void addPage(WebNestView view, int pageIndex, int index) {
        if (view == null) {
            return;
        }
        // A view that still has a parent cannot be added to another, so it is detached first.
        MainUtil.removeFromParent(view);
        // An index inside the list replaces that page in place; any other index, including -1,
        // appends.
        if (index >= 0 && index < this.pageList.size()) {
            View old = this.pageList.get(index);
            removeView(old);
            this.pageList.set(index, view);
        } else {
            this.pageList.add(view);
        }
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPageIndex(pageIndex);
    }

    public final WebNestView getPageView() {
        if (this.pageList.isEmpty()) {
            return null;
        }
        // An out-of-range index falls back to the last page. Example: 3 pages with pageIndex 5
        // return page 2.
        int index = this.pageIndex < 0 || this.pageIndex >= this.pageList.size() ? this.pageList.size() - 1 : this.pageIndex;
        return this.pageList.get(index);
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int index) {
        this.pageIndex = index;
        int size = this.pageList.size();
        for (int i = 0; i < size; i++) {
            WebNestView view = this.pageList.get(i);
            // An index past the end shows the last page, as getPageView does. A negative index
            // matches no page, so all pages are hidden.
            view.setVisibility(i == index || (index >= size && i == size - 1) ? View.VISIBLE : View.GONE);
        }
    }

    // 렌더러를 잃은 웹뷰를 같은 자리에서 새로 만들게 한다
    public final void replaceView(WebNestView view) {
        // Only views in this frame are handled. The dead view keeps its slot in pageList until
        // addPage puts a new view at that index.
        int index = this.pageList.indexOf(view);
        if (index == -1) {
            return;
        }
        removeView(view);
        MainUtil.destroyWebView(view);
        if (this.listener != null) {
            this.listener.onViewReplaced(view, index);
        }
    }

    public final void setActive(boolean active) {
        this.isActive = active;
    }

    public final void pauseFrame() {
        WebNestView view = getPageView();
        if (view != null) {
            view.onPause();
        }
    }

    public final void resumeFrame() {
        WebNestView view = getPageView();
        if (view != null) {
            view.resumeView();
        }
    }

    public final void reloadFrame() {
        WebNestView view = getPageView();
        if (view != null) {
            view.reloadPage();
        }
    }

    public final void refreshFrame() {
        requestLayout();
        invalidate();
    }

    public final void resetFrame() {
        this.swipeOffset = 0.0f;
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        setAlpha(1.0f);
        // hasBackup is cleared, but backItem is kept.
        this.hasBackup = false;
    }

    public final void setSwipeOffset(float offset) {
        this.swipeOffset = offset;
        setTranslationX(offset);
    }

    // 닫은 탭은 되돌리기까지 항목을 가진다
    public final void setBackItem(WebTabAdapter.WebTabItem item) {
        this.backItem = item;
        // hasBackup follows whether an item is held.
        this.hasBackup = item != null;
    }

    public final WebTabAdapter.WebTabItem getBackItem() {
        return this.backItem;
    }

    /**
     * Joins the address of each page that has one, one a line, in page order. Example: pages at a,
     * none and b give "a\nb". Returns null when no page has an address.
     */
    public final String getListToStr() {
        StringBuilder builder = null;
        for (WebNestView view : this.pageList) {
            String url = view.getUrl();
            if (url == null) {
                continue;
            }
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.append('\n');
            }
            builder.append(url);
        }
        return builder == null ? null : builder.toString();
    }

    public final void resetLoad() {
        if (this.loadAnimator != null) {
            this.loadAnimator.cancel();
            this.loadAnimator = null;
        }
        this.loadValue = 0;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.loadAnimator != null && this.loadPaint != null && this.loadValue > 0) {
            this.loadPaint.setColor(MainApp.isDark ? 0x66FFFFFF : 0x66000000);
            // Drawn after the children so it lies on top. The width is the loaded share of the
            // frame: 1080 wide with loadValue 50 and loadSize 100 draws 540. Math.max(loadSize, 1)
            // avoids dividing by zero.
            canvas.drawRect(0, 0, getWidth() * this.loadValue / (float) Math.max(this.loadSize, 1), MainApp.dp * 2, this.loadPaint);
        }
    }

    public final void destroyFrame() {
        // Marked first; then the bar is stopped and each page destroyed before the list and the
        // children are cleared.
        this.isDestroyed = true;
        resetLoad();
        for (WebNestView view : this.pageList) {
            MainUtil.destroyWebView(view);
        }
        this.pageList.clear();
        removeAllViews();
        this.listener = null;
        this.backItem = null;
    }
}
