/*
 * Shows a bottom dialog for choosing the image viewer's background colour, with a preview of that
 * colour behind the sample bitmap or behind an error icon. The constructor copies the saved colour
 * and palette position from PrefImage and passes setBotView a callback whose onViewCreated binds
 * the views, wires the grayscale check buttons and the palette, then shows the dialog. Both
 * pickers write mBackColor and mBackPos and call refreshView, which syncs the check marks, the
 * icon variant and the frame colour. Apply saves any changed values, and dismiss releases the
 * custom views and clears every reference.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mycompany.app.image.ImageViewActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonRelative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPaletteView;

public class DialogImageBack extends MyDialogBottom
{
    /**
     * Taken from the dialog at construction. dismiss sets it to null, and a null value makes any
     * later dismiss return early.
     */
    public Context mContext = getContext();
    public DialogSetImage.ChangedListener mListener;

    /**
     * This is a working copy of the colour. It changes as the user picks, and it reaches PrefImage
     * only when the apply view is clicked.
     */
    public int mBackColor;
    public float mBackPos;

    public LinearLayout mBodyLayout;
    public MyDialogLinear mMainLayout;
    public MyButtonRelative mImageFrame;
    public ImageView mImageView;
    /**
     * Stays 0 while the real bitmap is shown. A nonzero value tells refreshView that an error icon
     * is displayed and may need its variant swapped.
     */
    public int mImageResId;

    /**
     * Entry i is found by mColorIds[i] and shows MainConst.grayscaleColors[i].
     */
    public MyButtonCheck[] mColorChecks;
    public MyPaletteView mPaletteView;
    public MyLineText mApplyView;

    /**
     * Held only until onViewCreated moves it into a local and clears the field.
     */
    public Bitmap mBitmap;

    public static final int[] mColorIds = new int[]{
            R.id.color_00,
            R.id.color_01,
            R.id.color_02,
            R.id.color_03,
            R.id.color_04,
            R.id.color_05
    };

    public DialogImageBack(ImageViewActivity activity, Bitmap bitmap, DialogSetImage.ChangedListener listener)
    {
        super(activity);

        mListener = listener;
        mBackColor = PrefImage.mBackColor;
        mBackPos = PrefImage.mBackPos;
        mBitmap = bitmap;
        setBotView(R.layout.dialog_image_back, new MyDialogBottom.BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                Bitmap bitmap = mBitmap;
                mBitmap = null;

                // With no view the callback returns before show(), so the dialog never appears.
                if (view == null)
                    return;

                mBodyLayout = view.findViewById(R.id.body_layout);
                mMainLayout = view.findViewById(R.id.main_layout);
                mImageFrame = view.findViewById(R.id.image_frame);
                mImageView = view.findViewById(R.id.image_view);
                mPaletteView = view.findViewById(R.id.color_palette);
                mApplyView = view.findViewById(R.id.apply_view);

                if (MainApp.isDark) {
                    mApplyView.setBackgroundResource(R.drawable.selector_normal_dark);
                    mApplyView.setTextColor(-328966);
                }

                //샘플 이미지
                if (mImageView != null) {
                    if (MainUtil.isValidBitmap(bitmap)) {
                        mImageView.setImageBitmap(bitmap);
                    } else {
                        // Positions above 0.2 pick the dark icon variant. For example, a saved
                        // position of 0.5 selects outline_error_dark_web_48, and 0.1 selects the
                        // black one.
                        if (mBackPos > 0.2f) {
                            mImageResId = R.drawable.outline_error_dark_web_48;
                        } else {
                            mImageResId = R.drawable.outline_error_black_web_48;
                        }
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mImageView.setImageResource(mImageResId);
                    }
                }

                //외부 클릭 시 닫기, 내부 클릭 무시
                mBodyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking the body area outside the main panel closes the dialog without
                        // saving.
                        dismiss();
                    }
                });
                // The empty listener consumes clicks inside the panel, so they do not reach the
                // body layout and close the dialog.
                mMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                //이미지 틀
                mImageFrame.setBgNorColor(mBackColor);
                // An empty listener here too, so clicks on the preview frame do nothing.
                mImageFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                //회색조 색상 선택
                mColorChecks = new MyButtonCheck[mColorIds.length];
                for (int i = 0; i < mColorIds.length; ++i) {
                    final int index = i;
                    // Each listener captures its own final index and colour.
                    final int color = MainConst.grayscaleColors[index];

                    mColorChecks[index] = view.findViewById(mColorIds[index]);
                    mColorChecks[index].setBgColor(color, color);
                    mColorChecks[index].setCheckColor(MainApp.checkColor);
                    // Indices 0 and 1 use the black check image, and every later index uses the
                    // white one.
                    if (index <= 1) {
                        mColorChecks[index].setCheckImage(R.drawable.outline_done_black_24, 0);
                    } else {
                        mColorChecks[index].setCheckImage(R.drawable.outline_done_white_24, 0);
                    }
                    // A check starts selected only on an exact colour match. A colour set from the
                    // palette that equals no grayscale entry leaves all checks cleared.
                    if (mBackColor == color) {
                        mColorChecks[index].setChecked(true, false);
                    } else {
                        mColorChecks[index].setChecked(false, false);
                    }
                    mColorChecks[index].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPaletteView == null)
                                return;

                            // Clamps the captured index into the bounds of mColorIds before it is
                            // used to look up colours and stops.
                            int pos = index;
                            if (pos < 0) {
                                pos = 0;
                            } else if (pos > mColorIds.length - 1) {
                                pos = mColorIds.length - 1;
                            }

                            int newColor = MainConst.grayscaleColors[pos];
                            // The stop is the palette position that goes with the grayscale
                            // colour. When both colour and position already match, the click is a
                            // no-op.
                            float newPos = MainConst.grayscaleStops[pos];
                            if (mBackColor == newColor && Float.compare(mBackPos, newPos) == 0)
                                return;

                            mBackColor = newColor;
                            mBackPos = newPos;
                            refreshView(DialogImageBack.this);
                            // Moves the palette marker to match the chosen grayscale entry after
                            // the checks and frame have been refreshed.
                            mPaletteView.setColor(mBackPos, mBackColor);
                        }
                    });
                }

                //색상 선택
                mPaletteView.setType(3);
                // Changes from the palette update the state and refresh the checks, but do not
                // call setColor back on the palette.
                mPaletteView.setListener(new MyPaletteView.PaletteListener() {
                    @Override
                    public void onColorChanged(float pos, int color) {
                        if (mBackColor == color && Float.compare(mBackPos, pos) == 0)
                            return;

                        mBackColor = color;
                        mBackPos = pos;
                        refreshView(DialogImageBack.this);
                    }
                });
                // Places the palette at the initial colour and position copied from PrefImage.
                mPaletteView.setColor(mBackPos, mBackColor);

                //적용
                mApplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a colour change counts as changed. A change to the position alone
                        // is still saved, but the listener is not notified.
                        boolean changed = (PrefImage.mBackColor != mBackColor);
                        if (changed || (Float.compare(PrefImage.mBackPos, mBackPos) != 0)) {
                            PrefImage.mBackColor = mBackColor;
                            PrefImage.mBackPos = mBackPos;
                            PrefCore prefCore = PrefImage.getInstance(mContext, false);
                            prefCore.putInt(PrefImage.mBackColor, "mBackColor");
                            prefCore.putFloat(PrefImage.mBackPos, "mBackPos");
                            // Both values are stored before requestSave is called. The static
                            // PrefImage fields already hold the new values for any code that reads
                            // them.
                            prefCore.requestSave();
                            if (changed && mListener != null) {
                                mListener.onChanged();
                            }
                        }
                        dismiss();
                    }
                });

                show();
            }
        });
    }

    @Override
    public final void dismiss()
    {
        // Cleared before the early return, so the flag is reset even on a repeat dismiss.
        dialogShown = false;
        if (mContext == null)
            return;

        // Each custom view is released and then nulled. This leaves mColorChecks null, which stops
        // any late refreshView call.
        if (mMainLayout != null)
        {
            mMainLayout.release();
            mMainLayout = null;
        }
        if (mImageFrame != null)
        {
            mImageFrame.release();
            mImageFrame = null;
        }
        if (mColorChecks != null)
        {
            int length = mColorChecks.length;
            for (int i = 0; i < length; ++i)
            {
                if (mColorChecks[i] != null)
                {
                    mColorChecks[i].release();
                    mColorChecks[i] = null;
                }
            }
            mColorChecks = null;
        }
        if (mPaletteView != null)
        {
            mPaletteView.release();
            mPaletteView = null;
        }
        if (mApplyView != null)
        {
            mApplyView.release();
            mApplyView = null;
        }
        // Cleared after the releases, because a null context here marks cleanup as already done.
        mContext = null;
        mListener = null;

        mBodyLayout = null;
        mImageView = null;
        // The base dismiss runs only on the first call, after cleanup.
        super.dismiss();
    }

    /**
     * Static helper that redraws the selection state from the dialog's mBackColor and mBackPos. It
     * returns at once when the checks were never created or have been released.
     */
    public static void refreshView(DialogImageBack back)
    {
        if (back.mColorChecks == null)
            return;

        int length = MainConst.grayscaleColors.length;
        for (int i = 0; i < length; ++i)
        {
            // Exactly the checks whose colour equals mBackColor get selected. A palette colour
            // between the grayscale entries selects none.
            if (back.mBackColor == MainConst.grayscaleColors[i])
            {
                back.mColorChecks[i].setChecked(true, true);
            }
            else
            {
                back.mColorChecks[i].setChecked(false, true);
            }
        }

        //이미지
        if (back.mImageResId != 0) {
            // Runs only while an error icon is shown. A move from 0.1 to 0.6 swaps the black icon
            // for the dark one, and the stored id prevents setting the same resource again.
            int resId;
            if (back.mBackPos > 0.2f) {
                resId = R.drawable.outline_error_dark_web_48;
            } else {
                resId = R.drawable.outline_error_black_web_48;
            }
            if (back.mImageResId != resId) {
                back.mImageResId = resId;
                back.mImageView.setImageResource(resId);
            }
        }

        // The frame background follows every colour change, so it acts as the live preview.
        back.mImageFrame.setBgNorColor(back.mBackColor);
    }
}
