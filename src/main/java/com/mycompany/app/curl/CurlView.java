/*
 * Draws paged content with a page-turning effect. setPages keeps at most three meshes (the current
 * page and its neighbours), reusing loaded ones and asking the listener to load the rest, whose
 * bitmaps arrive through setPageBitmap. A turn is described by curlProgress and curlDir and is
 * started either by a drag in onTouchEvent or by startCurl. animateCurl carries the turn to its
 * end, and endCurl then moves pageIndex through setPages. onDraw paints the target page, then the
 * current page clipped to its unturned part, then the back strip and the shadow.
 */
package com.mycompany.app.curl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages turned like paper: the page under the finger folds over (its back in backPaint, a
 * shadow under the fold) and shows the next or previous page beneath. Holds the current page and
 * its neighbours as CurlMeshes; the listener loads their bitmaps and hears of page changes.
 */
public class CurlView extends View {
    /**
     * The time for a full turn; animateCurl scales it by the distance left to go.
     */
    public static final long CURL_DURATION = 300L;

    public interface CurlListener {
        void onPageRequest(CurlMesh mesh);

        void onPageChanged(CurlMesh mesh, int pageIndex);

        void onPageLoaded(CurlMesh mesh, int pageIndex);

        void onPageDrawn(CurlMesh mesh);

        void onCurlEnd();
    }

    public CurlListener listener;
    /**
     * Holds at most three meshes: the current page and the pages on either side of it.
     */
    public final List<CurlMesh> pageList = new ArrayList<>();
    public int pageCount;
    public int pageIndex;
    /**
     * Flips which swipe direction means the next page and which side the fold starts from.
     */
    public boolean reverse;
    public boolean prepared;
    public boolean touchEnabled = true;
    public Paint backPaint = new Paint();
    public final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint shadowPaint = new Paint();
    public final RectF drawRect = new RectF();
    public ValueAnimator animator;
    /**
     * How far the page is turned, as a fraction of the view's width from 0 to 1.
     */
    public float curlProgress;
    /**
     * 1 while turning to the next page, -1 while turning to the previous one, 0 when no turn is in
     * progress.
     */
    public int curlDir;
    public float downX;
    public boolean dragging;
    /**
     * The last mesh reported through onPageDrawn, so that each page is reported once, after it
     * first appears.
     */
    public CurlMesh drawnMesh;

    public CurlView(Context context) {
        super(context);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(CurlListener listener) {
        this.listener = listener;
    }

    public final List<CurlMesh> getPageList() {
        return pageList;
    }

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
        invalidate();
    }

    public final boolean isCurling() {
        return dragging || (animator != null && animator.isRunning());
    }

    /**
     * Shows page index of count; the meshes of it and its neighbours are asked for.
     */
    public final void setPages(int count, int index) {
        // Any turn in progress is dropped, because it was relative to the old page index.
        cancelCurl();
        pageCount = count;
        // Clamps the index into range: 10 pages with index 12 gives 9, and no pages gives 0.
        pageIndex = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        List<CurlMesh> old = new ArrayList<>(pageList);
        pageList.clear();
        prepared = false;
        drawnMesh = null;
        if (count > 0) {
            for (int i = pageIndex - 1; i <= pageIndex + 1; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                CurlMesh mesh = null;
                // Only loaded meshes carry over. An unloaded mesh for the same page is replaced
                // and requested again, and meshes outside the new window are dropped.
                for (CurlMesh item : old) {
                    if (item.pageIndex == i && item.isLoaded()) {
                        mesh = item;
                        break;
                    }
                }
                if (mesh == null) {
                    mesh = new CurlMesh(i);
                    pageList.add(mesh);
                    if (listener != null) {
                        // The listener is expected to set viewItem and later deliver the bitmap
                        // through setPageBitmap, which matches meshes by that item.
                        listener.onPageRequest(mesh);
                    }
                } else {
                    pageList.add(mesh);
                }
            }
        }
        if (listener != null) {
            CurlMesh current = getMesh(pageIndex);
            listener.onPageChanged(current != null && current.isLoaded() ? current : null, pageIndex);
        }
        invalidate();
    }

    public final CurlMesh getMesh(int index) {
        for (CurlMesh mesh : pageList) {
            if (mesh.pageIndex == index) {
                return mesh;
            }
        }
        return null;
    }

    /**
     * The bitmap of a page arrived (null: it failed).
     */
    public final void setPageBitmap(MainItem.ViewItem item, Bitmap bitmap) {
        for (CurlMesh mesh : pageList) {
            // Meshes are matched by identity, so a bitmap for an item no longer in pageList is
            // ignored; a null bitmap leaves the mesh unloaded.
            if (mesh.viewItem == item) {
                mesh.bitmap = bitmap;
                if (mesh.pageIndex == pageIndex && listener != null) {
                    listener.onPageLoaded(mesh, pageIndex);
                }
                invalidate();
                return;
            }
        }
    }

    public final void nextPage() {
        startCurl(1);
    }

    public final void prevPage() {
        startCurl(-1);
    }

    /**
     * dir 1 turns to the next page, -1 to the previous; nothing past either end.
     */
    public final void startCurl(int dir) {
        int target = pageIndex + dir;
        // Ignored while a drag or animation is running, so taps during a turn do not stack.
        if (target < 0 || target >= pageCount || isCurling()) {
            return;
        }
        curlDir = dir;
        animateCurl(curlProgress, 1.0f);
    }

    private void animateCurl(float from, float to) {
        animator = ValueAnimator.ofFloat(from, to);
        // The duration is proportional to the distance: going from 0.4 to 1 takes 180 + 1 = 181
        // ms, and the extra millisecond keeps a zero-distance run from having zero duration.
        animator.setDuration((long) (CURL_DURATION * Math.abs(to - from)) + 1);
        animator.addUpdateListener(animation -> {
            curlProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each animation captures its own to, so only a run towards 1 turns the page; a
                // run back to 0 just resets.
                endCurl(to >= 1.0f);
            }
        });
        animator.start();
        // end() runs onAnimationEnd at once, so the turn completes immediately.
        if (getWidth() == 0) {
            // not laid out: no frames will come
            animator.end();
        }
    }

    private void endCurl(boolean turned) {
        // Cleared first so that isCurling is already false when the listener runs and when
        // setPages starts.
        animator = null;
        // The direction is saved because it is reset before it is used.
        int dir = curlDir;
        curlProgress = 0;
        curlDir = 0;
        if (listener != null) {
            listener.onCurlEnd();
        }
        if (turned && dir != 0) {
            setPages(pageCount, pageIndex + dir);
        }
        invalidate();
    }

    public final void cancelCurl() {
        if (animator != null) {
            ValueAnimator old = animator;
            animator = null;
            // Listeners are removed before cancel, so onAnimationEnd does not run endCurl and turn
            // the page.
            old.removeAllListeners();
            old.cancel();
        }
        curlProgress = 0;
        curlDir = 0;
        dragging = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || pageCount == 0 || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // A touch that arrives during an animation is not taken; the animation
                    // finishes on its own.
                    return false;
                }
                downX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging) {
                    // A move shorter than a twentieth of the width is not yet a drag: on a 1080 px
                    // view that is 54 px.
                    if (Math.abs(dx) < getWidth() / 20f) {
                        return true;
                    }
                    // Without reverse, a swipe to the left (dx < 0) turns to the next page and a
                    // swipe to the right turns to the previous one.
                    int dir = (dx < 0) != reverse ? 1 : -1;
                    int target = pageIndex + dir;
                    // Past either end the gesture is kept, but no turn starts.
                    if (target < 0 || target >= pageCount) {
                        return true;
                    }
                    dragging = true;
                    curlDir = dir;
                    // Keeps scrolling parents from taking over the gesture once the page is being
                    // turned.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Progress is the drag distance over the width: a 540 px drag on a 1080 px view
                // gives 0.5.
                curlProgress = Math.max(0, Math.min(1, Math.abs(dx) / getWidth()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Released past a quarter of the width, the turn completes; shorter drags and
                    // ACTION_CANCEL spring back to 0.
                    animateCurl(curlProgress, curlProgress > 0.25f && event.getActionMasked() == MotionEvent.ACTION_UP ? 1.0f : 0.0f);
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        CurlMesh current = getMesh(pageIndex);
        // With no turn in progress, only the current page is drawn.
        if (curlDir == 0 || curlProgress <= 0) {
            drawPage(canvas, current, width, height);
            if (current != null && current.isLoaded() && drawnMesh != current) {
                drawnMesh = current;
                if (listener != null) {
                    listener.onPageDrawn(current);
                }
            }
            return;
        }
        // the page under the turning one, then what is left of the turning one with its back
        CurlMesh target = getMesh(pageIndex + curlDir);
        // True when the fold starts at the right edge: turning forward without reverse, or
        // backward with it.
        boolean fromRight = (curlDir > 0) != reverse;
        // Example with width 1000 and progress 0.4: fold is 400, the target page is drawn whole,
        // the current page is clipped to 0..600, the back strip covers 400..600, and the shadow,
        // min(200, 50) + 1 = 51 wide, covers 600..651.
        float fold = width * curlProgress;
        drawPage(canvas, target, width, height);
        canvas.save();
        if (fromRight) {
            canvas.clipRect(0, 0, width - fold, height);
        } else {
            canvas.clipRect(fold, 0, width, height);
        }
        drawPage(canvas, current, width, height);
        canvas.restore();
        float back = fold / 2;
        float edge = fromRight ? width - fold : fold;
        float backStart = fromRight ? edge - back : edge;
        canvas.drawRect(backStart, 0, backStart + back, height, backPaint);
        // The shadow is at most a twentieth of the width; the +1 keeps the gradient from having
        // zero length.
        float shadow = Math.min(back, width / 20f) + 1;
        float shadowStart = fromRight ? edge : edge - shadow;
        // Darkest at the fold edge and fading away from it; a new gradient is built for every
        // frame.
        shadowPaint.setShader(new LinearGradient(shadowStart, 0, shadowStart + shadow, 0,
                fromRight ? 0x60000000 : Color.TRANSPARENT, fromRight ? Color.TRANSPARENT : 0x60000000,
                Shader.TileMode.CLAMP));
        canvas.drawRect(shadowStart, 0, shadowStart + shadow, height, shadowPaint);
    }

    /**
     * The page fit inside the view, centred.
     */
    public final RectF getPageRect(CurlMesh mesh, int width, int height) {
        // Null when nothing loaded is there to draw or the view has no size; drawPage then draws
        // nothing.
        if (mesh == null || !mesh.isLoaded() || width == 0 || height == 0) {
            return null;
        }
        // The smaller ratio is used so that the whole page fits: an 800x600 bitmap in a 1000x1600
        // view scales by 1.25 to 1000x750 and is placed starting at y 425.
        float scale = Math.min((float) width / mesh.bitmap.getWidth(), (float) height / mesh.bitmap.getHeight());
        float w = mesh.bitmap.getWidth() * scale;
        float h = mesh.bitmap.getHeight() * scale;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    private void drawPage(Canvas canvas, CurlMesh mesh, int width, int height) {
        RectF rect = getPageRect(mesh, width, height);
        if (rect == null) {
            return;
        }
        drawRect.set(rect);
        // A null source rect draws the whole bitmap, scaled into drawRect.
        canvas.drawBitmap(mesh.bitmap, null, drawRect, pagePaint);
    }
}
