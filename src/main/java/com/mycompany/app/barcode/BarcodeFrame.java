/*
 * Draws the scanning overlay. The area outside a square scan window is dimmed, and the window gets
 * a translucent outline, white corner marks and guide text below it. onSizeChanged works out the
 * window bounds and the text layout, and tells the listener how much room is left below. onDraw
 * only reads those values. The screen stays on while the view is visible.
 */
package com.mycompany.app.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

public class BarcodeFrame extends View
{
    // constant
    public float mCornerInset = MainApp.TEXT_SIZE / 8f;
    public float mCornerLength = MainApp.TEXT_SIZE;

    // view
    public Paint mStrokePaint;
    public Paint mFillPaint;
    public StaticLayout mGuideLayout;
    public BarcodeListener mListener;

    // value
    public float mFrameLeft;
    public float mFrameRight;
    public float mFrameTop;
    public float mFrameBottom;

    public interface BarcodeListener
    {
        void onBottomMarginChanged(int margin);
    }

    /**
     * 뷰 생성
     */
    public BarcodeFrame(Context context, AttributeSet set)
    {
        super(context, set);
        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(0x70000000);

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mCornerLength / 4f);
    }

    /**
     * 그리기
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        // The activity nulls these paints in onDestroy, so drawing stops from then on.
        if (mFillPaint == null || mStrokePaint == null)
        {
            return;
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 프래임에서 바깥은 어두운 배경으로 채운다
        canvas.drawRect(0, 0, viewWidth, mFrameTop, mFillPaint);
        canvas.drawRect(0, mFrameBottom, viewWidth, viewHeight, mFillPaint);
        canvas.drawRect(0, mFrameTop, mFrameLeft, mFrameBottom, mFillPaint);
        canvas.drawRect(mFrameRight, mFrameTop, viewWidth, mFrameBottom, mFillPaint);

        // 프레임 안쪽에 반투명 테두리를 그린다
        float left = mFrameLeft + mCornerInset;
        float top = mFrameTop + mCornerInset;
        float right = mFrameRight - mCornerInset;
        float bottom = mFrameBottom - mCornerInset;

        mStrokePaint.setColor(0x70FFFFFF);
        canvas.drawLine(left, top, right, top, mStrokePaint);
        canvas.drawLine(left, bottom, right, bottom, mStrokePaint);
        canvas.drawLine(left, top, left, bottom, mStrokePaint);
        canvas.drawLine(right, top, right, bottom, mStrokePaint);

        // 프레임의 4개의 코너를 그린다
        mStrokePaint.setColor(Color.WHITE);
        // top-left
        canvas.drawLine(left, top - mCornerInset, left, top + mCornerLength, mStrokePaint);
        canvas.drawLine(left - mCornerInset, top, left + mCornerLength, top, mStrokePaint);
        // top-right
        canvas.drawLine(right, top - mCornerInset, right, top + mCornerLength, mStrokePaint);
        canvas.drawLine(right + mCornerInset, top, right - mCornerLength, top, mStrokePaint);
        // bottom-left
        canvas.drawLine(left, bottom + mCornerInset, left, bottom - mCornerLength, mStrokePaint);
        canvas.drawLine(left - mCornerInset, bottom, left + mCornerLength, bottom, mStrokePaint);
        // bottom-right
        canvas.drawLine(right, bottom + mCornerInset, right, bottom - mCornerLength, mStrokePaint);
        canvas.drawLine(right + mCornerInset, bottom, right - mCornerLength, bottom, mStrokePaint);

        // 안내 문자
        if (mGuideLayout != null)
        {
            // The translate centres the text and places it PADDING_TEXT below the inner bottom
            // edge. It is left in place because nothing is drawn after the text.
            canvas.translate((viewWidth - mGuideLayout.getWidth()) / 2f, bottom + MainApp.PADDING_TEXT);
            mGuideLayout.draw(canvas);
        }
    }

    /**
     * 뷰 크기 변경시 호출
     */
    @Override
    public void onSizeChanged(int viewWidth, int viewHeight, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight);
        // 프레임 생성 (사각형)
        int frameWidth = Math.min(viewWidth, viewHeight) - MainApp.PADDING * 2;
        float halfWidth = viewWidth / 2f;
        float halfHeight = viewHeight / 2f;
        float halfFrame = frameWidth / 2f;
        mFrameLeft = halfWidth - halfFrame;
        mFrameRight = halfWidth + halfFrame;
        mFrameTop = halfHeight - halfFrame - halfFrame / 2f;
        mFrameBottom = halfHeight + halfFrame - halfFrame / 2f;

        // 안내 문자
        if (frameWidth > 0)
        {
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(MainApp.TEXT_SIZE);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            mGuideLayout = MainUtil.getStaticLayout(getResources().getString(
                    R.string.barcode_guide), textPaint, frameWidth, Layout.Alignment.ALIGN_CENTER);
        }

        // 여분의 공간을 이용해 마진 설정
        if (mListener != null)
        {
            // The margin is half of the space left below the window after PADDING. In the example
            // above it is (1920-1210-40)/2=335.
            float halfMargin = (viewHeight - mFrameBottom - MainApp.PADDING) / 2f;
            mListener.onBottomMarginChanged((int)halfMargin);
        }
    }

    /**
     * 노출 상태 갱신
     */
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // The screen is kept awake exactly while the overlay, and so the scanner, is visible.
        setKeepScreenOn(visibility == View.VISIBLE);
    }

    // 리스너 설정
    public void setListener(BarcodeListener listener)
    {
        mListener = listener;
    }
}
