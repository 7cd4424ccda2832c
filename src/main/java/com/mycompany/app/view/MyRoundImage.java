/*
 * Draws one of several exclusive contents inside an ImageView clipped to a rounded rectangle: a
 * plain bitmap or drawable with an optional fade, a filled center circle with a centered icon or
 * text, or a 2x2 grid of up to four slots built from QuickSubItem entries. Most content setters
 * clear the fields of the other modes before setting their own, so the latest one decides what
 * onDraw paints. Grid bitmaps come from the MainListLoader cache or from a background thread; that
 * thread checks m_loadId and m_active before publishing, then posts prepareRects to redraw on the
 * UI thread. onDraw paints in this order: back color, then grid, then ImageView drawable, then
 * circle with text or icon. After release, the view ignores invalidate, prepareRects and
 * postRelayout, and onDraw draws nothing.
 */
package com.mycompany.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

public class MyRoundImage extends ImageView
{
    public static final int initialValue = 0;

    /**
     * Kept so drawables and icons can be loaded later; the setters that load resources return
     * early while it is null.
     */
    public Context m_context;

    /**
     * Cleared only by release and never set back to true; loader threads, posted runnables,
     * invalidate, prepareRects, postRelayout and onDraw all check it.
     */
    public boolean m_active = true;
    /**
     * Radius for the clipping outline and for the text back rect, taken from the rectRadius
     * attribute or else MainApp.cornerRadius.
     */
    public int m_cornerRadius;
    /**
     * Per-view dark flag from setDarkColor, combined with the global MainApp.isDark in isDarkMode.
     */
    public boolean m_darkMode;
    public String m_url;
    public String m_path;

    // non circle draw
    public boolean m_fadeOnSet;
    /**
     * Current fade, set by fadeIn and by the image setters, and cleared by cancelFade or by the
     * end listener in fadeIn.
     */
    public AlphaAnimation m_fadeAnimation;
    /**
     * These two animators are only cancelled here, in release; while either is non-null, onDraw
     * scales the center icon by m_animScale.
     */
    public ValueAnimator m_pressAnimator;
    public ValueAnimator m_releaseAnimator;
    /**
     * Filled over the whole canvas at the start of onDraw when non-zero; most content setters
     * reset it to 0.
     */
    public int m_backColor;
    public float m_animScale;

    // center circle
    public float m_centerX;
    /**
     * Midpoint of the view, written by onSizeChanged; it is the center of the circle and the text,
     * and the pivot for icon scaling.
     */
    public float m_centerY;
    /**
     * From the circleRadius attribute or setCircleRadius; it is also the default size of the
     * center text.
     */
    public float m_circleRadius;
    public int m_circleColor;
    public Paint m_circlePaint;

    /**
     * Id of the loaded m_imageDrawable, compared so an unchanged icon is not loaded again.
     */
    public int m_imageResId;
    public Drawable m_imageDrawable;
    /**
     * Tells onDraw to recenter the icon; set when the icon changes and when the size changes.
     */
    public boolean m_boundsDirty;
    public String m_centerText;
    public Paint m_centerTextPaint;
    /**
     * Non-null only after setTextOrIcon; its presence makes onDraw paint a white rounded back
     * behind the center text.
     */
    public RectF m_textBackRect;

    // merge
    public int m_loadId;
    /**
     * Grid mode is on while m_subItems is non-null; m_loadId is the generation token that
     * background loads compare against to drop results from an older list.
     */
    public List<QuickAdapter.QuickSubItem> m_subItems;
    /**
     * Passed to both MainListLoader cache calls for every slot of the current list.
     */
    public boolean m_useCache;
    public int m_padding;
    /**
     * Reusable rects created by prepareRects and nulled by clearSlots; the drawSlot methods draw
     * nothing while they are null.
     */
    public Rect m_srcRect;
    public RectF m_dstRect;
    /**
     * One bitmap field per grid position 0 to 3; a non-null bitmap is drawn instead of that slot's
     * text.
     */
    public Bitmap m_slotBitmap0;
    public Bitmap m_slotBitmap1;
    public Bitmap m_slotBitmap2;
    public Bitmap m_slotBitmap3;
    /**
     * Background paint, text paint and text for each slot, created by setSlotText and nulled by
     * clearSlot or clearSlots.
     */
    public Paint m_slotBackPaint0;
    public Paint m_slotBackPaint1;
    public Paint m_slotBackPaint2;
    public Paint m_slotBackPaint3;
    public Paint m_slotTextPaint0;
    public Paint m_slotTextPaint1;
    public Paint m_slotTextPaint2;
    public Paint m_slotTextPaint3;
    public String m_slotText0;
    public String m_slotText1;
    public String m_slotText2;
    public String m_slotText3;

    // icon small draw
    public int m_iconSize;

    // callback
    public ImageSizeListener m_listener;


    /**
     * Reads the corner radius, circle radius, circle color and icon resource from the MyRoundImage
     * styled attributes, with MainApp.cornerRadius and zeros as defaults. It builds the circle
     * paint and the icon drawable only when those values are non-zero.
     */
    public MyRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        m_cornerRadius = MainApp.cornerRadius;
        if (attrs != null) {
            TypedArray typed = context.obtainStyledAttributes(attrs,
                    R.styleable.MyRoundImage);
            m_cornerRadius = typed.getDimensionPixelSize(
                    R.styleable.MyRoundImage_rectRadius, m_cornerRadius);
            m_circleRadius = typed.getDimensionPixelSize(
                    R.styleable.MyRoundImage_circleRadius, 0);
            m_circleColor = typed.getColor(
                    R.styleable.MyRoundImage_circleColor, 0);
            m_imageResId = typed.getResourceId(
                    R.styleable.MyRoundImage_imageRes, 0);
            // The TypedArray must be recycled once the last value is read; no reads may follow
            // this call.
            typed.recycle();
        }
        // The color goes through applyDarkColor before the paint is built, so in dark mode the
        // value -460552 is swapped and every other color is kept.
        if (m_circleColor != 0) {
            m_circleColor = applyDarkColor(m_circleColor);
            m_circlePaint = new Paint();
            m_circlePaint.setAntiAlias(true);
            m_circlePaint.setStyle(Paint.Style.FILL);
            m_circlePaint.setColor(m_circleColor);
        }
        if (m_imageResId != 0) {
            // The dark variant is chosen once, here; a later dark-mode change swaps the icon only
            // when setCircleImage or setColorAndIcon is called again.
            m_imageResId = toDarkIcon(m_imageResId);
            m_imageDrawable = MainUtil.getDrawable(m_context, m_imageResId);
        }
        // Makes the first onDraw compute the icon bounds, since the view has no size yet.
        m_boundsDirty = true;

        // The outline is the whole view with m_cornerRadius corners; it reads the current width
        // and height each time the framework asks for it.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (outline == null) {
                    return;
                }
                outline.setRoundRect(0, 0,
                        MyRoundImage.this.getWidth(),
                        MyRoundImage.this.getHeight(), m_cornerRadius);
            }
        });
        // With clipping on, everything onDraw paints, the back color and the grid included, is cut
        // to the rounded outline.
        setClipToOutline(true);
    }

    /**
     * Writes one of four fixed fields; any pos outside 0 to 3 is ignored, and loadSlot only ever
     * asks for positions 0 to 3.
     */
    public final void setSlotBitmap(Bitmap bitmap, int pos) {
        if (pos == 0) {
            m_slotBitmap0 = bitmap;
        } else if (pos == 1) {
            m_slotBitmap1 = bitmap;
        } else if (pos == 2) {
            m_slotBitmap2 = bitmap;
        } else if (pos == 3) {
            m_slotBitmap3 = bitmap;
        }
    }

    /**
     * Switches the view into grid mode for a list of sub items. A zero loadId or an empty list
     * clears the grid; otherwise the other modes are cleared and slots 0 to 3 are loaded, and a
     * redraw is requested when anything changed at once.
     */
    public final void setItems(int loadId, int backColor, List<QuickAdapter.QuickSubItem> subItems, boolean useCache) {
        m_loadId = loadId;
        m_subItems = subItems;
        m_useCache = useCache;
        // Any of these cases empties the grid, with m_subItems set to null, and returns without a
        // redraw.
        if (m_loadId == 0 || m_subItems == null || m_subItems.isEmpty()) {
            clearSlots();
            return;
        }

        // Clears the path, circle, icon and center text state; the ImageView drawable is left in
        // place, but onDraw paints the grid before it and returns.
        m_path = null;
        m_circlePaint = null;
        m_imageResId = 0;
        m_imageDrawable = null;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        cancelFade();

        // Spacing unit taken from the screen size. With screenSize 20, m_padding is 5, so onDraw
        // shrinks each cell by 15 and the drawSlot methods keep 10 from the edges.
        int padding = MainApp.screenSize / 4;
        m_padding = padding;

        // reset records whether anything visible changed: a new back color, or any slot whose
        // content was ready without waiting.
        boolean reset = false;
        if (m_backColor != backColor) {
            reset = true;
            m_backColor = backColor;
        }
        // loadSlot is the first operand in each condition, so it runs for every position even
        // after reset is true; swapping the operands would let short-circuit evaluation skip
        // loading the later slots.
        if (loadSlot(0) || reset) {
            reset = true;
        }
        if (loadSlot(1) || reset) {
            reset = true;
        }
        if (loadSlot(2) || reset) {
            reset = true;
        }
        if (loadSlot(3) || reset) {
            reset = true;
        }
        // When the color is unchanged and no slot loaded at once, no redraw happens here; each
        // background load that finishes posts its own prepareRects.
        if (!reset) {
            return;
        }
        prepareRects();
    }

    /**
     * 비트맵 페이드 취소
     */
    public final void cancelFade() {
        // Stops a fade started by fadeIn, setImageBitmap, setImageDrawable or setBitmapWithColor,
        // then clears the view animation. With no stored fade it returns at once, so an animation
        // started some other way keeps running.
        if (m_fadeAnimation == null) {
            return;
        }
        m_fadeAnimation.cancel();
        m_fadeAnimation = null;
        clearAnimation();
    }

    /**
     * 이미지 그리기
     *
     * @param canvas 캔버스
     * @param width 캔버스 너비
     * @param height 캔버스 높이
     * @param infoWidth 그림 너비
     * @param infoHeight 그림 높이
     * @param bitmap 그림
     * @param index 위치
     */
    public final void drawSlotBitmap(Canvas canvas, int width, int height,
                                int infoWidth, int infoHeight, Bitmap bitmap, int index) {
        // Draws nothing before layout, for an unusable bitmap, or while prepareRects has not yet
        // made the reusable rects.
        if (width == 0 || height == 0) {
            return;
        }
        if (!MainUtil.isValidBitmap(bitmap)) {
            return;
        }
        if (m_srcRect == null || m_dstRect == null) {
            return;
        }
        // Puts the cell in a corner, pad2 from the outer edges. Example: a 200x200 view with
        // m_padding 5 and infoWidth 85 from onDraw; index 1 gives left 200-85-10 = 105 and top 10,
        // so the cell spans 105 to 190, with a 10 px gap to cell 0 at 10 to 95. Any index other
        // than 0 to 2 takes the bottom-right branch.
        int left = 0;
        int top = 0;
        int pad2 = m_padding * 2;
        if (index == 0) { // 좌상단
            left = pad2;
            top = pad2;
        } else if (index == 1) { // 우상단
            left = width - infoWidth - pad2;
            top = pad2;
        } else if (index == 2) { // 좌하단
            left = pad2;
            top = height - infoHeight - pad2;
        } else { // 우하단
            left = width - infoWidth - pad2;
            top = height - infoHeight - pad2;
        }
        // The whole bitmap is stretched into the cell without keeping its aspect ratio; the null
        // paint draws with default settings.
        m_srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m_dstRect.set(left, top, left + infoWidth, top + infoHeight);
        canvas.drawBitmap(bitmap, m_srcRect, m_dstRect, null);
    }

    /**
     * 텍스트 그리기
     */
    public final void drawSlotText(Canvas canvas, int width, int height,
                              int infoWidth, int infoHeight, String text,
                              Paint backPaint, Paint textPaint, int index) {
        // Needs text, both paints from setSlotText and m_dstRect; m_srcRect is not checked because
        // only the destination rect is used.
        if (width == 0 || height == 0) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (backPaint == null || textPaint == null) {
            return;
        }
        if (m_dstRect == null) {
            return;
        }
        // Same corner placement as drawSlotBitmap, so a text badge fills exactly the cell a bitmap
        // would.
        int left = 0;
        int top = 0;
        int pad2 = m_padding * 2;
        if (index == 0) { // 좌상단
            left = pad2;
            top = pad2;
        } else if (index == 1) { // 우상단
            left = width - infoWidth - pad2;
            top = pad2;
        } else if (index == 2) { // 좌하단
            left = pad2;
            top = height - infoHeight - pad2;
        } else { // 우하단
            left = width - infoWidth - pad2;
            top = height - infoHeight - pad2;
        }
        m_dstRect.set(left, top, left + infoWidth, top + infoHeight);
        // Radii of half the cell width and height make the background a pill or ellipse that fills
        // the cell.
        canvas.drawRoundRect(m_dstRect, infoWidth / 2f, infoHeight / 2f, backPaint);

        // Text size is half the cell width, set at draw time so it follows the size: an 85 px cell
        // gives 42.5.
        textPaint.setTextSize(infoWidth / 2f);
        // ascent is negative and descent positive, so half their sum is a negative offset, and
        // subtracting it moves the baseline down to center the glyphs. For ascent -40 and descent
        // 10, the offset is -15 and the baseline sits 15 below the center point.
        float offset = (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, left + infoWidth / 2f,
                top + infoWidth / 2f - offset, textPaint);
    }

    /**
     * 다크모드 색상
     *
     * @param color 색상
     * @return 색상
     */
    public final int applyDarkColor(int color) {
        // Only the single value -460552 is remapped, and only in dark mode; every other color, and
        // any color in light mode, comes back unchanged.
        if (isDarkMode() && color == -460552) {
            return -11513776;
        }
        return color;
    }

    /**
     * 다크모드 아이콘
     *
     * @param resId 아이콘
     * @return 아이콘
     */
    public final int toDarkIcon(int resId) {
        // In light mode the id is returned unchanged. In dark mode each listed black_24 drawable
        // becomes its dark_24 counterpart, and an id not in the list passes through, so a new icon
        // needs a branch here to get a dark version.
        if (!isDarkMode()) {
            return resId;
        }
        if (resId == R.drawable.outline_note_black_24) {
            return R.drawable.outline_note_dark_24;
        } else if (resId == R.drawable.outline_image_black_24) {
            return R.drawable.outline_image_dark_24;
        } else if (resId == R.drawable.baseline_play_arrow_black_24) {
            return R.drawable.baseline_play_arrow_dark_24;
        } else if (resId == R.drawable.baseline_music_note_black_24) {
            return R.drawable.baseline_music_note_dark_24;
        } else if (resId == R.drawable.outline_note_zip_black_24) {
            return R.drawable.outline_note_zip_dark_24;
        } else if (resId == R.drawable.outline_verified_user_black_24) {
            return R.drawable.outline_verified_user_dark_24;
        } else if (resId == R.drawable.outline_local_library_black_24) {
            return R.drawable.outline_local_library_dark_24;
        } else if (resId == R.drawable.outline_note_pdf_black_24) {
            return R.drawable.outline_note_pdf_dark_24;
        } else if (resId == R.drawable.outline_description_black_24) {
            return R.drawable.outline_description_dark_24;
        } else if (resId == R.drawable.outline_public_black_24) {
            return R.drawable.outline_public_dark_24;
        } else if (resId == R.drawable.outline_android_black_24) {
            return R.drawable.outline_android_dark_24;
        } else if (resId == R.drawable.outline_search_black_24) {
            return R.drawable.outline_search_dark_24;
        } else if (resId == R.drawable.outline_find_in_page_black_24) {
            return R.drawable.outline_find_in_page_dark_24;
        } else if (resId == R.drawable.outline_text_snippet_black_24) {
            return R.drawable.outline_text_snippet_dark_24;
        } else if (resId == R.drawable.outline_home_black_24) {
            return R.drawable.outline_home_dark_24;
        } else if (resId == R.drawable.outline_offline_pin_black_24) {
            return R.drawable.outline_offline_pin_dark_24;
        } else if (resId == R.drawable.outline_shift_2_black_24) {
            return R.drawable.outline_shift_2_dark_24;
        } else if (resId == R.drawable.outline_folder_black_24) {
            return R.drawable.outline_folder_dark_24;
        }
        return resId;
    }

    /**
     * Creates the two reusable rects once, so onDraw does not allocate on every frame, then
     * requests a redraw. After release it does nothing, so late loader callbacks cannot bring the
     * grid back.
     */
    public final void prepareRects() {
        if (!m_active) {
            return;
        }
        if (m_srcRect == null) {
            m_srcRect = new Rect();
        }
        if (m_dstRect == null) {
            m_dstRect = new RectF();
        }
        invalidate();
    }

    /**
     * Fills one grid slot and returns true only when the slot has content right now. A missing
     * item leaves the slot empty and returns false. An item with no path, or with a real color,
     * becomes a text badge if it has text. Otherwise a cached bitmap is used when present; if none
     * is cached, a thread loads the icon and the method returns false.
     */
    public final boolean loadSlot(int position) {
        if (m_subItems == null || position < 0 || position >= m_subItems.size()) {
            setSlotBitmap(null, position);
            clearSlot(position);
            return false;
        }
        QuickAdapter.QuickSubItem data = m_subItems.get(position);
        if (data == null) {
            setSlotBitmap(null, position);
            clearSlot(position);
            return false;
        }
        // An item without a path can only be shown as text.
        if (TextUtils.isEmpty(data.path)) {
            String text = MainUtil.getSafeText(data.text);
            if (TextUtils.isEmpty(text)) {
                setSlotBitmap(null, position);
                clearSlot(position);
                return false;
            }
            setSlotText(data.color, position, text);
            return true;
        }
        // A color other than 0 and -460552 means a text badge even when a path exists; those two
        // values count as no color, and the path is loaded.
        if (data.color != 0 && data.color != -460552) {
            String text = MainUtil.getSafeText(data.text);
            if (TextUtils.isEmpty(text)) {
                setSlotBitmap(null, position);
                clearSlot(position);
                return false;
            }
            setSlotText(data.color, position, text);
            return true;
        }
        // Drops any earlier text badge for this slot before looking for a bitmap.
        clearSlot(position);
        Bitmap bitmap = MainListLoader.getCachedBitmap(data.path, m_useCache);
        if (MainUtil.isValidBitmap(bitmap)) {
            setSlotBitmap(bitmap, position);
            return true;
        }
        // The values the thread needs are copied into finals. requestId captures the current
        // generation, so if setItems runs again with another loadId, this thread's result is
        // thrown away.
        final long requestId = m_loadId;
        final String path = data.path;
        final String text = MainUtil.getSafeText(data.text);
        final int color = data.color;
        new Thread() {
            @Override
            public void run() {
                // The checks run both before and after the blocking loadIcon call, because release
                // or a new setItems can happen while the icon loads.
                if (!m_active) {
                    return;
                }
                if (requestId != m_loadId) {
                    return;
                }
                Bitmap bitmap = MainUtil.loadIcon(m_context, path);
                if (!m_active || requestId != m_loadId) {
                    return;
                }
                boolean finish = false;
                if (MainUtil.isValidBitmap(bitmap)) {
                    finish = true;
                    // The bitmap is handed to putCachedBitmap before the active state is checked
                    // again, so it reaches the cache even if the view is released in the meantime.
                    MainListLoader.putCachedBitmap(path, bitmap, m_useCache);
                    if (!m_active) {
                        return;
                    }
                    setSlotBitmap(bitmap, position);
                }
                else if (!TextUtils.isEmpty(text)) {
                    finish = true;
                    setSlotText(color, position, text);
                }
                if (finish) {
                    // The redraw is posted because invalidate has to run on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            prepareRects();
                        }
                    });
                }
            }
        }.start();
        // False here means the slot is still pending; setItems then relies on the redraw posted
        // when the load finishes.
        return false;
    }

    public String getPath() {
        return m_path;
    }

    public String getUrl() {
        return m_url;
    }

    /**
     * Makes a slot show text on a filled background; a zero color becomes Color.RED. The slot
     * bitmap is dropped because onDraw would draw a bitmap instead of the text. The paints are
     * created once per slot and reused, only their colors are updated here, and drawSlotText sets
     * the text size.
     */
    public final void setSlotText(int color, int position, String text) {
        if (color == 0) {
            color = Color.RED;
        }
        setSlotBitmap(null, position);
        if (position == 0) {
            m_slotText0 = text;
            if (m_slotBackPaint0 == null) {
                m_slotBackPaint0 = new Paint();
                m_slotBackPaint0.setAntiAlias(true);
                m_slotBackPaint0.setStyle(Paint.Style.FILL);
            }
            m_slotBackPaint0.setColor(color);
            if (m_slotTextPaint0 == null) {
                m_slotTextPaint0 = new Paint();
                m_slotTextPaint0.setAntiAlias(true);
                m_slotTextPaint0.setStyle(Paint.Style.FILL);
                m_slotTextPaint0.setTextAlign(Paint.Align.CENTER);
                m_slotTextPaint0.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
            m_slotTextPaint0.setColor(Color.WHITE);
        }
        else if (position == 1) {
            m_slotText1 = text;
            if (m_slotBackPaint1 == null) {
                m_slotBackPaint1 = new Paint();
                m_slotBackPaint1.setAntiAlias(true);
                m_slotBackPaint1.setStyle(Paint.Style.FILL);
            }
            m_slotBackPaint1.setColor(color);
            if (m_slotTextPaint1 == null) {
                m_slotTextPaint1 = new Paint();
                m_slotTextPaint1.setAntiAlias(true);
                m_slotTextPaint1.setStyle(Paint.Style.FILL);
                m_slotTextPaint1.setTextAlign(Paint.Align.CENTER);
                m_slotTextPaint1.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
            m_slotTextPaint1.setColor(Color.WHITE);
        }
        else if (position == 2) {
            m_slotText2 = text;
            if (m_slotBackPaint2 == null) {
                m_slotBackPaint2 = new Paint();
                m_slotBackPaint2.setAntiAlias(true);
                m_slotBackPaint2.setStyle(Paint.Style.FILL);
            }
            m_slotBackPaint2.setColor(color);
            if (m_slotTextPaint2 == null) {
                m_slotTextPaint2 = new Paint();
                m_slotTextPaint2.setAntiAlias(true);
                m_slotTextPaint2.setStyle(Paint.Style.FILL);
                m_slotTextPaint2.setTextAlign(Paint.Align.CENTER);
                m_slotTextPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
            m_slotTextPaint2.setColor(Color.WHITE);
        }
        else if (position == 3) {
            m_slotText3 = text;
            if (m_slotBackPaint3 == null) {
                m_slotBackPaint3 = new Paint();
                m_slotBackPaint3.setAntiAlias(true);
                m_slotBackPaint3.setStyle(Paint.Style.FILL);
            }
            m_slotBackPaint3.setColor(color);
            if (m_slotTextPaint3 == null) {
                m_slotTextPaint3 = new Paint();
                m_slotTextPaint3.setAntiAlias(true);
                m_slotTextPaint3.setStyle(Paint.Style.FILL);
                m_slotTextPaint3.setTextAlign(Paint.Align.CENTER);
                m_slotTextPaint3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
            m_slotTextPaint3.setColor(Color.WHITE);
        }
    }

    /**
     * True when either the global MainApp.isDark or this view's own flag is set; either one alone
     * switches to the dark colors and icons.
     */
    public final boolean isDarkMode() {
        return MainApp.isDark || m_darkMode;
    }

    @Override
    public final void invalidate() {
        // Drops redraw requests after release.
        if (!m_active) {
            return;
        }
        super.invalidate();
    }

    /**
     * post 상태로 requestLayout 호출
     */
    public final void postRelayout() {
        // Checked when posting and again when the runnable runs, because release may happen in
        // between.
        if (!m_active) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!m_active) {
                    return;
                }
                requestLayout();
            }
        });
    }

    public final void release() {
        // Cleared first, so pending loader threads, posted runnables, invalidate and onDraw stop.
        // The fade and the press animators are then cancelled, and the slots, listener, paints,
        // text and url are dropped.
        m_active = false;
        cancelFade();
        clearSlots();

        if (m_pressAnimator != null) {
            m_pressAnimator.cancel();
            m_pressAnimator = null;
        }
        if (m_releaseAnimator != null) {
            m_releaseAnimator.cancel();
            m_releaseAnimator = null;
        }
        // Only read in onDraw while an animator exists, and both are gone now.
        m_animScale = 0.0f;
        m_listener = null;

        m_circlePaint = null;
        m_imageDrawable = null;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        m_url = null;
        m_path = null;
    }

    /**
     * Leaves grid mode: with m_subItems null, onDraw skips the grid, and with both rects null, the
     * drawSlot methods return early until prepareRects runs again.
     */
    public final void clearSlots() {
        m_subItems = null;
        m_srcRect = null;
        m_dstRect = null;
        m_slotBitmap0 = null;
        m_slotBitmap1 = null;
        m_slotBitmap2 = null;
        m_slotBitmap3 = null;
        m_slotBackPaint0 = null;
        m_slotBackPaint1 = null;
        m_slotBackPaint2 = null;
        m_slotBackPaint3 = null;
        m_slotTextPaint0 = null;
        m_slotTextPaint1 = null;
        m_slotTextPaint2 = null;
        m_slotTextPaint3 = null;
        m_slotText0 = null;
        m_slotText1 = null;
        m_slotText2 = null;
        m_slotText3 = null;
    }

    /**
     * Clears only the text state of one slot and keeps its bitmap, so callers that need an empty
     * slot also call setSlotBitmap with null.
     */
    public final void clearSlot(int position) {
        if (position == 0) {
            m_slotText0 = null;
            m_slotBackPaint0 = null;
            m_slotTextPaint0 = null;
        }
        else if (position == 1) {
            m_slotText1 = null;
            m_slotBackPaint1 = null;
            m_slotTextPaint1 = null;
        }
        else if (position == 2) {
            m_slotText2 = null;
            m_slotBackPaint2 = null;
            m_slotTextPaint2 = null;
        }
        else if (position == 3) {
            m_slotText3 = null;
            m_slotBackPaint3 = null;
            m_slotTextPaint3 = null;
        }
    }

    /**
     * Shows a circle with a centered icon, both adjusted for dark mode, after leaving the bitmap,
     * text and grid modes. It redraws only when something visible changed: text was showing, the
     * circle changed, the icon changed, or bounds were still dirty.
     */
    public final void setColorAndIcon(int circleColor, int imageId) {
        if (m_context == null) {
            return;
        }
        // If center text was showing, removing it needs a redraw even when the circle and icon
        // stay the same.
        boolean invalidate = (m_centerTextPaint != null);
        m_path = null;
        m_backColor = 0;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        // Calls the superclass directly, so the drawable is removed without running this class's
        // override, which would repeat the clearing above.
        super.setImageDrawable(null);

        // 다크 모드 변경
        if (circleColor == -460552) {
            // Here -460552 removes the circle, because setCirclePaint drops the paint for color 0,
            // instead of being mapped to a dark color.
            circleColor = 0;
        } else {
            circleColor = applyDarkColor(circleColor);
        }
        imageId = toDarkIcon(imageId);

        // 원 색상 적용
        if (setCirclePaint(circleColor)) {
            invalidate = true;
        }
        // 이미지 없음
        if (imageId == 0 && m_imageDrawable != null) {
            invalidate = true;
            m_imageResId = 0;
            m_imageDrawable = null;
            m_boundsDirty = true;
        }
        // 이미지 변경
        else if (m_imageResId != imageId) {
            // A new id loads its drawable, and m_boundsDirty makes onDraw center it at its
            // intrinsic size.
            invalidate = true;
            m_imageResId = imageId;
            if (imageId == 0) {
                m_imageDrawable = null;
            } else {
                m_imageDrawable = MainUtil.getDrawable(m_context, imageId);
            }
            m_boundsDirty = true;
        }
        // m_boundsDirty may still be set from an earlier size change, which also needs a redraw.
        if (invalidate || m_boundsDirty) {
            invalidate();
        }
    }

    /**
     * 다크 모드 반영, 텍스트, invalidate 있음
     *
     * @param circleColor 원 배경 색상
     * @param imageId 이미지 ID
     */
    public final void setTextWithColor(int circleColor, int imageId, String text) {
        // Shows text centered over an optional circle. Empty text, after getSafeText, falls back
        // to setColorAndIcon with no circle, so imageId is used only on that path.
        text = MainUtil.getSafeText(text);
        if (TextUtils.isEmpty(text)) {
            setColorAndIcon(0, imageId);
            return;
        }

        // 텍스트 출력
        boolean invalidate = false;
        m_path = null;
        m_backColor = 0;
        m_imageResId = 0;
        m_imageDrawable = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        // 다크 모드 변경
        if (circleColor == -460552) {
            circleColor = 0;
        } else {
            circleColor = applyDarkColor(circleColor);
        }

        if (setCirclePaint(circleColor)) {
            invalidate = true;
        }
        // The paint is created only once; later calls reuse it, and the block below syncs its size
        // and color again.
        if (!text.equals(m_centerText)) {
            m_centerText = text;
            invalidate = true;
            if (m_centerTextPaint == null) {
                m_centerTextPaint = new Paint();
                m_centerTextPaint.setAntiAlias(true);
                m_centerTextPaint.setStyle(Paint.Style.FILL);
                m_centerTextPaint.setTextAlign(Paint.Align.CENTER);
                // Size rule: with no circle and a radius below MainApp.minTextSize, use
                // minTextSize; otherwise use the radius. With radius 10 and minTextSize 12, no
                // circle gives 12, and a circle gives 10.
                if (circleColor == 0 && m_circleRadius < MainApp.minTextSize) {
                    m_centerTextPaint.setTextSize(MainApp.minTextSize);
                } else {
                    m_centerTextPaint.setTextSize(m_circleRadius);
                }
                m_centerTextPaint.setColor(isDarkMode() ? -328966 : Color.BLACK);
                m_centerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        }
        // The size and color rules are applied again on every call, since the radius or dark mode
        // may have changed after the paint was made; Float.compare avoids a redraw when the size
        // already matches.
        if (m_centerTextPaint != null) {
            float textSize = m_centerTextPaint.getTextSize();
            if (circleColor == 0 && m_circleRadius < MainApp.minTextSize) {
                if (Float.compare(textSize, MainApp.minTextSize) != 0) {
                    m_centerTextPaint.setTextSize(MainApp.minTextSize);
                    invalidate = true;
                }
            } else {
                if (Float.compare(textSize, m_circleRadius) != 0) {
                    m_centerTextPaint.setTextSize(m_circleRadius);
                    invalidate = true;
                }
            }
            int color = m_centerTextPaint.getColor();
            int textColor = isDarkMode() ? -328966 : Color.BLACK;
            if (color != textColor) {
                m_centerTextPaint.setColor(textColor);
                invalidate = true;
            }
        }
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * 원 색상 적용
     *
     * @param color 원 배경 색상
     * @return 변경 여부
     */
    public final boolean setCirclePaint(int color) {
        // Returns true when the circle's visible state changes. A non-zero color makes sure a
        // paint exists, and zero removes it; m_circleColor is then compared. For example, with a
        // paint already present, m_circleColor 5 and color 7, the first block does nothing and the
        // second recolors the paint and returns true; the same color again returns false.
        boolean invalidate = false;
        if (color != 0) {
            if (m_circlePaint == null) {
                invalidate = true;
                m_circlePaint = new Paint();
                m_circlePaint.setAntiAlias(true);
                m_circlePaint.setStyle(Paint.Style.FILL);
                m_circlePaint.setColor(color);
            }
        } else if (m_circlePaint != null) {
            invalidate = true;
            m_circlePaint = null;
        }

        // This compare is separate from the paint check because setItems, release, setTextOrIcon
        // and setBitmapWithColor drop the paint while m_circleColor keeps its old value.
        if (m_circleColor != color) {
            invalidate = true;
            m_circleColor = color;
            if (m_circleColor != 0) {
                if (m_circlePaint == null) {
                    m_circlePaint = new Paint();
                    m_circlePaint.setAntiAlias(true);
                    m_circlePaint.setStyle(Paint.Style.FILL);
                }
                m_circlePaint.setColor(m_circleColor);
            }
        }

        return invalidate;
    }

    /**
     * Decides whether the next setImageBitmap, setImageDrawable or setBitmapWithColor fades in:
     * only when animation is requested and the path differs from the current non-empty one.
     * Setting the same path again turns the fade off and cancels a running one, so it has to come
     * before the image setter to matter.
     */
    public final void setPath(String path, boolean animation) {
        if (!TextUtils.isEmpty(m_path) && m_path.equals(path)) {
            m_fadeOnSet = false;
        } else {
            m_fadeOnSet = animation;
        }
        m_path = path;
        if (!m_fadeOnSet) {
            cancelFade();
        }
    }

    /**
     * 애니메이션 실행
     */
    public final void fadeIn() {
        // Clears the path and back color, then runs an alpha animation from 1 to 0 over 400 ms
        // with deceleration. The view is visible while it runs; when it ends, the view stays
        // visible only if it is activated and otherwise becomes INVISIBLE.
        m_path = null;
        m_backColor = 0;
        cancelFade();
        m_fadeAnimation = new AlphaAnimation(1, 0);
        m_fadeAnimation.setDuration(400L);
        m_fadeAnimation.setInterpolator(new DecelerateInterpolator());
        m_fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                m_fadeAnimation = null;
                clearAnimation();
                setVisibility(isActivated() ? VISIBLE : INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Set before starting, since setVisibility with VISIBLE leaves the fade alone, while any
        // other value cancels it.
        setVisibility(VISIBLE);
        startAnimation(m_fadeAnimation);
    }

    /**
     * Shows a resource image over the back color 1358954496 passed through applyDarkColor, and
     * clears center text and grid state; a running fade is not cancelled.
     */
    public final void setIconImage(int pressId) {
        // clearAnimation 금지
        m_path = null;
        m_backColor = applyDarkColor(1358954496);
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        clearSlots();
        super.setImageResource(pressId);
    }

    /**
     * Only stores the color; onDraw fills it before anything else, but no redraw is requested
     * here.
     */
    public void setBackColor(int color) {
        m_backColor = applyDarkColor(color);
    }

    /**
     * Leaves the bitmap, path and grid modes and sets a circle color adjusted for dark mode.
     * Center text and the icon are kept and still draw over the circle; a redraw happens only when
     * setCirclePaint reports a change.
     */
    public void setCircleColor(int color) {
        boolean invalidate = false;
        m_path = null;
        m_backColor = 0;
        cancelFade();
        clearSlots();
        color = applyDarkColor(color);
        if (setCirclePaint(color)) {
            invalidate = true;
        }
        super.setImageDrawable(null);
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Like setColorAndIcon but without touching the circle: it clears text, path, grid and the
     * ImageView drawable, swaps in the dark-mode icon, and redraws when bounds are dirty, whether
     * from this icon change or from an earlier resize.
     */
    public void setCircleImage(int imageId) {
        if (m_context == null) {
            return;
        }
        m_path = null;
        m_backColor = 0;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        imageId = toDarkIcon(imageId);
        // 이미지 없음
        if (imageId == 0 && m_imageDrawable != null) {
            m_boundsDirty = true;
            m_imageResId = 0;
            m_imageDrawable = null;
        }
        // 이미지 변경
        else if (m_imageResId != imageId) {
            m_boundsDirty = true;
            m_imageResId = imageId;
            if (imageId == 0) {
                m_imageDrawable = null;
            } else {
                m_imageDrawable = MainUtil.getDrawable(m_context, imageId);
            }
        }

        if (m_boundsDirty) {
            invalidate();
        }
    }

    public void setCircleRadius(float radius) {
        // Only stored; onDraw uses it for the circle, and the text setters read it for the text
        // size, but no redraw is requested.
        m_circleRadius = radius;
    }

    public void setDarkColor(boolean darkMode) {
        // Affects only later color and icon choices; paints and icons already made keep their
        // colors.
        m_darkMode = darkMode;
    }

    public void setIconSmall(boolean small) {
        // A non-zero m_iconSize makes onDraw scale the ImageView drawable about the center:
        // iconUnit 16 gives 48, and in a 96 px wide view the scale is 0.5. Zero turns the scaling
        // off.
        if (small) {
            m_iconSize = MainApp.iconUnit * 3;
        } else {
            m_iconSize = 0;
        }
    }

    @Override
    public void setImageBitmap(Bitmap pressBit) {
        // Switches to plain bitmap mode; an invalid bitmap clears the image, path and back color
        // instead. When setPath turned m_fadeOnSet on and the view is visible, the bitmap fades
        // from 0 to 1 over 400 ms, and cancelFade has already stopped any earlier fade.
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        if (!MainUtil.isValidBitmap(pressBit)) {
            m_path = null;
            m_backColor = 0;
            super.setImageDrawable(null);
            return;
        }
        super.setImageBitmap(pressBit);
        if (m_fadeOnSet && getVisibility() == VISIBLE) {
            m_fadeAnimation = new AlphaAnimation(0, 1);
            m_fadeAnimation.setDuration(400L);
            m_fadeAnimation.setInterpolator(new DecelerateInterpolator());
            startAnimation(m_fadeAnimation);
        }
    }

    @Override
    public void setImageDrawable(Drawable pressDraw) {
        // Same flow as setImageBitmap, for drawables; a null drawable clears the path and back
        // color.
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        if (pressDraw == null) {
            m_path = null;
            m_backColor = 0;
            super.setImageDrawable(null);
            return;
        }
        super.setImageDrawable(pressDraw);
        if (m_fadeOnSet && getVisibility() == VISIBLE) {
            m_fadeAnimation = new AlphaAnimation(0, 1);
            m_fadeAnimation.setDuration(400L);
            m_fadeAnimation.setInterpolator(new DecelerateInterpolator());
            startAnimation(m_fadeAnimation);
        }
    }

    @Override
    public void setImageResource(int pressId) {
        // clearAnimation 금지
        m_path = null;
        // Clears the text and grid state and hands the resource to ImageView.
        m_backColor = 0;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        clearSlots();
        super.setImageResource(pressId);
    }

    public void setListener(ImageSizeListener listener) {
        m_listener = listener;
    }

    public void setUrl(String url) {
        m_url = url;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE stops the fade. The end listener in fadeIn also calls this,
        // after m_fadeAnimation is already null, so cancelFade returns at once there.
        if (visibility != VISIBLE) {
            cancelFade();
        }
        super.setVisibility(visibility);
    }

    /**
     * 다크 모드 반영, 텍스트, invalidate 있음
     *
     * @param circleColor 원 배경 색상
     * @param text 텍스트
     */
    public final void setTextOnly(int circleColor, String text) {
        // 다크 모드 변경
        if (circleColor == 0) {
            // A zero color gets a default circle: -460552 in light mode or -14606047 in dark mode,
            // and -460552 passed in dark mode also becomes -14606047. So this method always ends
            // up with a circle paint, unlike setTextWithColor.
            if (!isDarkMode()) {
                circleColor = -460552;
            } else {
                circleColor = -14606047;
            }
        } else if (isDarkMode() && circleColor == -460552) {
            circleColor = -14606047;
        }

        text = MainUtil.getSafeText(text);
        // Empty text becomes "" so it can be compared with m_centerText; onDraw skips empty text,
        // so only the circle shows.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // 텍스트 출력
        boolean invalidate = false;
        m_path = null;
        m_backColor = 0;
        m_imageResId = 0;
        m_imageDrawable = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        if (setCirclePaint(circleColor)) {
            invalidate = true;
        }
        if (!text.equals(m_centerText)) {
            m_centerText = text;
            invalidate = true;
            if (m_centerTextPaint == null) {
                m_centerTextPaint = new Paint();
                m_centerTextPaint.setAntiAlias(true);
                m_centerTextPaint.setStyle(Paint.Style.FILL);
                m_centerTextPaint.setTextAlign(Paint.Align.CENTER);
                m_centerTextPaint.setTextSize(m_circleRadius);
                m_centerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        }
        // Text color: dark or black on the four default circle values listed, white on any other
        // circle; it is set again on every call.
        if (m_centerTextPaint != null) {
            if (circleColor == 0 || circleColor == -460552
                    || circleColor == -11513776 || circleColor == -14606047) {
                m_centerTextPaint.setColor(isDarkMode() ? -328966 : Color.BLACK);
            } else {
                m_centerTextPaint.setColor(Color.WHITE);
            }
        }
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * 다크 모드 반영, 텍스트, invalidate 있음
     *
     * @param circleColor 원 배경 색상
     * @param text 텍스트
     */
    public final void setTextForTheme(String text, int circleColor, boolean preferDark) {
        // Same steps as setTextOnly, except that dark mode also counts when
        // MainUtil.isDarkTheme(preferDark) says so, and the text on a default circle uses -5197648
        // instead of -328966 in dark mode.
        boolean darkMode = isDarkMode() || MainUtil.isDarkTheme(preferDark);
        // 다크 모드 변경
        if (circleColor == 0) {
            if (!darkMode) {
                circleColor = -460552;
            } else {
                circleColor = -14606047;
            }
        } else if (darkMode && circleColor == -460552) {
            circleColor = -14606047;
        }

        text = MainUtil.getSafeText(text);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // 텍스트 출력
        boolean invalidate = false;
        m_path = null;
        m_backColor = 0;
        m_imageResId = 0;
        m_imageDrawable = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        if (setCirclePaint(circleColor)) {
            invalidate = true;
        }
        if (!text.equals(m_centerText)) {
            m_centerText = text;
            if (m_centerTextPaint == null) {
                m_centerTextPaint = new Paint();
                m_centerTextPaint.setAntiAlias(true);
                m_centerTextPaint.setStyle(Paint.Style.FILL);
                m_centerTextPaint.setTextAlign(Paint.Align.CENTER);
                m_centerTextPaint.setTextSize(m_circleRadius);
                m_centerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
            invalidate = true;
        }
        if (m_centerTextPaint != null) {
            if (circleColor == 0 || circleColor == -460552
                    || circleColor == -11513776 || circleColor == -14606047) {
                m_centerTextPaint.setColor(darkMode ? -5197648 : Color.BLACK);
            } else {
                m_centerTextPaint.setColor(Color.WHITE);
            }
        }
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * 다크 모드 반영, icon, color, invalidate 있음
     *
     * @param fileBit 이미지
     * @param circleColor 원 배경 색상
     */
    public final void setBitmapWithColor(Bitmap fileBit, int circleColor) {
        // A valid bitmap replaces the circle and may fade in; an invalid one shows only the circle
        // color, adjusted for dark mode. Center text and grid are cleared in both cases.
        boolean invalidate = false;
        m_backColor = 0;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        // 다크 모드 변경
        circleColor = applyDarkColor(circleColor);
        cancelFade();
        clearSlots();
        if (!MainUtil.isValidBitmap(fileBit)) {
            m_path = null;
            // 원 색상 적용
            if (setCirclePaint(circleColor)) {
                invalidate = true;
            }
            super.setImageDrawable(null);
            if (invalidate) {
                invalidate();
            }
            return;
        }
        // The paint is dropped but m_circleColor is kept, so a later setCirclePaint with the same
        // color creates a new paint and reports a change.
        m_circlePaint = null;
        super.setImageBitmap(fileBit);
        if (m_fadeOnSet && getVisibility() == VISIBLE) {
            m_fadeAnimation = new AlphaAnimation(0, 1);
            m_fadeAnimation.setDuration(400L);
            m_fadeAnimation.setInterpolator(new DecelerateInterpolator());
            startAnimation(m_fadeAnimation);
        }
    }

    /**
     * 다크 모드 반영, icon, color, invalidate 있음
     *
     * @param imageId 아이콘
     * @param circleColor 원 배경 색상
     */
    public final void setImageResourceAndColor(int imageId, int circleColor) {
        // Sets both a circle paint and an ImageView resource; onDraw draws the circle only when
        // the ImageView holds no drawable. The grid is cleared, but a running fade is not.
        m_path = null;
        m_backColor = 0;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        clearSlots();
        // 원 색상 적용
        setCirclePaint(applyDarkColor(circleColor));
        super.setImageResource(imageId);
    }

    /**
     * Same steps as setColorAndIcon, but the color and icon are used as given: no dark-mode
     * mapping and no special case for -460552.
     */
    public final void setIconAndColor(int color, int imageId) {
        if (m_context == null) {
            return;
        }
        boolean invalidate = m_centerTextPaint != null;
        m_path = null;
        m_backColor = 0;
        m_centerText = null;
        m_centerTextPaint = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        // 원 색상 적용
        if (setCirclePaint(color)) {
            invalidate = true;
        }
        // 이미지 없음
        if (imageId == 0 && m_imageDrawable != null) {
            invalidate = true;
            m_imageResId = 0;
            m_imageDrawable = null;
            m_boundsDirty = true;
        }
        // 이미지 변경
        else if (m_imageResId != imageId) {
            invalidate = true;
            m_imageResId = imageId;
            if (imageId == 0) {
                m_imageDrawable = null;
            } else {
                m_imageDrawable = MainUtil.getDrawable(m_context, imageId);
            }
            m_boundsDirty = true;
        }
        if (invalidate || m_boundsDirty) {
            invalidate();
        }
    }

    /**
     * Empty text shows the resource through setImageResource. Otherwise the text is shown without
     * a circle, on a white rounded rect filling the view. Text equal to the current one returns
     * after the clearing steps without a redraw. The paint gets no color here, because onDraw sets
     * it on every frame.
     */
    public final void setTextOrIcon(int resId, String text) {
        text = MainUtil.getSafeText(text);
        if (TextUtils.isEmpty(text)) {
            setImageResource(resId);
            return;
        }
        m_path = null;
        m_backColor = 0;
        m_circlePaint = null;
        m_imageResId = 0;
        m_imageDrawable = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        if (text.equals(m_centerText)) {
            return;
        }
        m_centerText = text;
        if (m_centerTextPaint == null) {
            m_centerTextPaint = new Paint();
            m_centerTextPaint.setAntiAlias(true);
            m_centerTextPaint.setStyle(Paint.Style.FILL);
            m_centerTextPaint.setTextAlign(Paint.Align.CENTER);
            m_centerTextPaint.setTextSize(m_circleRadius);
            m_centerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        if (m_textBackRect == null) {
            // Sized from the current view size; if it is made at 0x0 before layout, onSizeChanged
            // replaces it because it is non-null.
            m_textBackRect = new RectF(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * 다크 모드 반영, 텍스트, invalidate 있음
     *
     * @param circleColor 원 배경 색상
     * @param imageId 이미지 ID
     * @param text 텍스트
     */
    public final void setTextWithFallback(int circleColor, int imageId, String text) {
        // Empty text drops the circle and shows imageId through setImageResource. Otherwise the
        // circle color is used as given, with no dark mapping. With a circle, the text is white at
        // the circle radius; without one, it uses MainApp.minTextSize in -5197648 (dark) or
        // -10395295 (light).
        text = MainUtil.getSafeText(text);
        if (TextUtils.isEmpty(text)) {
            m_circlePaint = null;
            setImageResource(imageId);
            return;
        }

        // 텍스트 출력
        boolean invalidate = false;
        m_path = null;
        m_backColor = 0;
        m_imageResId = 0;
        m_imageDrawable = null;
        m_textBackRect = null;
        cancelFade();
        clearSlots();
        super.setImageDrawable(null);

        if (setCirclePaint(circleColor)) {
            invalidate = true;
        }
        if (!text.equals(m_centerText)) {
            m_centerText = text;
            invalidate = true;
            if (m_centerTextPaint == null) {
                m_centerTextPaint = new Paint();
                m_centerTextPaint.setAntiAlias(true);
                m_centerTextPaint.setStyle(Paint.Style.FILL);
                m_centerTextPaint.setTextAlign(Paint.Align.CENTER);
                if (circleColor != 0) {
                    m_centerTextPaint.setTextSize(m_circleRadius);
                    m_centerTextPaint.setColor(Color.WHITE);
                } else {
                    m_centerTextPaint.setTextSize(MainApp.minTextSize);
                    m_centerTextPaint.setColor(isDarkMode() ? -5197648 : -10395295);
                }
                m_centerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        }
        // The size and color are synced on every call, so a change of circle, radius or dark mode
        // updates the existing paint.
        if (m_centerTextPaint != null) {
            float textSize = m_centerTextPaint.getTextSize();
            int color = m_centerTextPaint.getColor();
            float curTextSize;
            int matchColor;
            if (circleColor != 0) {
                curTextSize = m_circleRadius;
                matchColor = Color.WHITE;
            } else {
                curTextSize = MainApp.minTextSize;
                matchColor = isDarkMode() ? -5197648 : -10395295;
            }
            if (Float.compare(textSize, curTextSize) != 0) {
                m_centerTextPaint.setTextSize(curTextSize);
                invalidate = true;
            }
            if (color != matchColor) {
                m_centerTextPaint.setColor(matchColor);
                invalidate = true;
            }
        }
        if (invalidate) {
            invalidate();
        }
    }

    // 애니메이션 중지
    @Override
    public final void onDetachedFromWindow() {
        // Stops the fade so it does not keep running on a detached view.
        cancelFade();
        super.onDetachedFromWindow();
    }

    /**
     * 캔버스에 그리기
     *
     * @param canvas 캔버스
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn after release. Precedence: back color first, then the grid, then the
        // ImageView drawable, then the circle with either text or icon; each of the first three
        // content kinds returns, so later ones are not drawn.
        if (!m_active) {
            return;
        }
        if (m_backColor != 0) {
            canvas.drawColor(m_backColor);
        }

        if (m_subItems != null) {
            // Each cell is half the view minus three paddings. For a 200x200 view with m_padding
            // 5, infoWidth and infoHeight are 85; with the 10 px edge offset in the drawSlot
            // methods, the cells cover 10 to 95 and 105 to 190.
            int partPad = m_padding * 3;
            int width = getWidth();
            int height = getHeight();
            int infoWidth = width / 2 - partPad;
            int infoHeight = height / 2 - partPad;

            // Each slot draws its bitmap if one is set, otherwise its text badge; a slot with no
            // text draws nothing.
            if (m_slotBitmap0 != null) {
                drawSlotBitmap(canvas, width, height, infoWidth, infoHeight, m_slotBitmap0, 0);
            }
            else {
                drawSlotText(canvas, width, height, infoWidth, infoHeight, m_slotText0,
                        m_slotBackPaint0, m_slotTextPaint0, 0);
            }
            if (m_slotBitmap1 != null) {
                drawSlotBitmap(canvas, width, height, infoWidth, infoHeight, m_slotBitmap1, 1);
            }
            else {
                drawSlotText(canvas, width, height, infoWidth, infoHeight, m_slotText1,
                        m_slotBackPaint1, m_slotTextPaint1, 1);
            }
            if (m_slotBitmap2 != null) {
                drawSlotBitmap(canvas, width, height, infoWidth, infoHeight, m_slotBitmap2, 2);
            }
            else {
                drawSlotText(canvas, width, height, infoWidth, infoHeight, m_slotText2,
                        m_slotBackPaint2, m_slotTextPaint2, 2);
            }
            if (m_slotBitmap3 != null) {
                drawSlotBitmap(canvas, width, height, infoWidth, infoHeight, m_slotBitmap3, 3);
            }
            else {
                drawSlotText(canvas, width, height, infoWidth, infoHeight, m_slotText3,
                        m_slotBackPaint3, m_slotTextPaint3, 3);
            }
            return;
        }
        // 이미지, 이미지 있으면 원, 텍스트는 무시
        Drawable imageDrawable = getDrawable();
        if (imageDrawable != null) {
            // Small icon mode scales the whole canvas about the center before ImageView draws.
            if (m_iconSize != 0) {
                float scale = (float)m_iconSize / getWidth();
                canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            }
            // 그리기
            if (imageDrawable instanceof BitmapDrawable) {
                // A BitmapDrawable whose bitmap is not valid is skipped, so ImageView never draws
                // it; other drawable types are drawn directly.
                Bitmap bitmap = ((BitmapDrawable)imageDrawable).getBitmap();
                if (MainUtil.isValidBitmap(bitmap)) {
                    super.onDraw(canvas);
                }
            } else {
                super.onDraw(canvas);
            }
            return;
        }
        // 원
        if (m_circlePaint != null) {
            // m_centerX and m_centerY come from onSizeChanged.
            canvas.drawCircle(m_centerX, m_centerY, m_circleRadius, m_circlePaint);
        }
        // 텍스트
        if (!TextUtils.isEmpty(m_centerText)) {
            if (m_centerTextPaint != null) {
                // With a back rect, the same paint first draws a white rounded rect and is then
                // recolored to -9807617 for the text, so its color is overwritten on every frame.
                if (m_textBackRect != null) {
                    m_centerTextPaint.setColor(Color.WHITE);
                    canvas.drawRoundRect(m_textBackRect, m_cornerRadius, m_cornerRadius, m_centerTextPaint);
                    float offset = (m_centerTextPaint.ascent() + m_centerTextPaint.descent()) / 2;
                    m_centerTextPaint.setColor(-9807617);
                    canvas.drawText(m_centerText, m_centerX, m_centerY - offset, m_centerTextPaint);
                } else {
                    // The baseline is shifted by half of ascent plus descent, so the text is
                    // centered vertically on m_centerY.
                    float offset = (m_centerTextPaint.ascent() + m_centerTextPaint.descent()) / 2;
                    canvas.drawText(m_centerText, m_centerX, m_centerY - offset, m_centerTextPaint);
                }
            }
            return;
        }
        // 이미지
        if (m_imageDrawable != null) {
            // 위치 변경
            if (m_boundsDirty) {
                // Bounds are recomputed once per dirty flag, centering the icon at its intrinsic
                // size: a 24x24 icon in a 96x96 view gets bounds from 36 to 60 on both axes.
                m_boundsDirty = false;
                if (m_imageDrawable != null) {
                    int iconWidth = m_imageDrawable.getIntrinsicWidth();
                    int iconHeight = m_imageDrawable.getIntrinsicHeight();
                    int iconLeft = (getWidth() - iconWidth) / 2;
                    int iconTop = (getHeight() - iconHeight) / 2;
                    m_imageDrawable.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
                }
            }
            // 그리기
            if (m_pressAnimator != null || m_releaseAnimator != null) {
                canvas.scale(m_animScale, m_animScale, m_centerX, m_centerY);
            }
            m_imageDrawable.draw(canvas);
            return;
        }
    }

    /**
     * 크기 변경시 호출됨
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        // Notifies the listener, marks the icon bounds for recomputation and moves the center to
        // the new midpoint, for example 48,48 for a 96x96 view. The text back rect is resized only
        // if setTextOrIcon created one.
        super.onSizeChanged(width, height, oldw, oldh);
        if (m_listener != null) {
            m_listener.onSizeChanged(this, width, height);
        }
        m_boundsDirty = true;
        m_centerX = width / 2f;
        m_centerY = height / 2f;
        if (m_textBackRect != null) {
            m_textBackRect = new RectF(0, 0, width, height);
        }
    }
}
