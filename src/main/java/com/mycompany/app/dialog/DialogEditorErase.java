/*
 * Lets the user pick an eraser size from 1 to 40 in a bottom dialog and stores it in
 * PrefRead.mEraseSize when it is applied. The constructor first clamps the stored size, and the
 * bot-view callback then wires the views. A seek bar covers progress 0..39, which maps to size
 * progress+1. The minus and plus buttons move the seek bar one step, and its change listener
 * routes every change through updateSize(). updateSize() keeps the preview, the label and
 * eraseSize in step. Apply saves the size if it changed, notifies the listener with a null text
 * and dismisses, and dismiss() releases the views and clears every reference.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mycompany.app.editor.EditorActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCircleView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineText;

public class DialogEditorErase extends MyDialogBottom {

    /**
     * Default index.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Context
     */
    public Context context;

    /**
     * View
     */
    public DialogEditorText.EditorSetListener listener;
    public MyDialogLinear mainLayout;
    public MyLineFrame sizeFrame;
    public MyCircleView sizePreview;
    public TextView sizeTitle;
    public TextView sizeText;
    public SeekBar sizeSeek;
    public MyButtonImage sizeMinus;
    public MyButtonImage sizePlus;
    public MyLineText applyView;

    /**
     * Values
     */
    public int eraseSize;
    /**
     * Set while a size change is waiting for the next posted frame; any updateSize() call that
     * arrives in that time is ignored.
     */
    public boolean pending;

    /**
     * <p>Constructor</p>
     * @param activity Parent Activity
     * @param listener Set listener
     */
    public DialogEditorErase(EditorActivity activity,
                             DialogEditorText.EditorSetListener listener) {
        super(activity);
        this.setDialogType(DEFAULT_INDEX);

        this.context = getContext();
        this.listener = listener;
        // A stored value outside 1..40 is reset to 10 before use, so the seek bar and preview
        // always start from a valid size.
        if (PrefRead.mEraseSize < 1
                || PrefRead.mEraseSize > 40) {
            PrefRead.mEraseSize = 10;
        }
        eraseSize = PrefRead.mEraseSize;
        setBotView(R.layout.dialog_set_size, new BotViewListener() {
            @Override
            public void onViewCreated(View view) {
                if (view == null) {
                    return;
                }
                mainLayout = view.findViewById(R.id.main_layout);
                sizeFrame = view.findViewById(R.id.size_frame);
                sizePreview = view.findViewById(R.id.size_preview);
                sizeTitle = view.findViewById(R.id.size_title);
                sizeText = view.findViewById(R.id.size_text);
                sizeSeek = view.findViewById(R.id.size_seek);
                sizeMinus = view.findViewById(R.id.size_minus);
                sizePlus = view.findViewById(R.id.size_plus);
                applyView = view.findViewById(R.id.apply_view);

                int colorBack = ContextCompat.getColor(context, R.color.view_nor);
                int colorPress = ContextCompat.getColor(context, R.color.view_pre);
                mainLayout.setBackgroundColor(colorBack);

                int colorWhite = Color.WHITE;
                sizeTitle.setTextColor(colorWhite);
                sizeText.setTextColor(colorWhite);
                sizeMinus.setImageResource(R.drawable.outline_remove_white_24);
                sizePlus.setImageResource(R.drawable.outline_add_white_24);
                sizeMinus.setBgPreColor(colorPress);
                sizePlus.setBgPreColor(colorPress);

                sizeSeek.setProgressDrawable(
                        MainUtil.getDrawable(context, R.drawable.seek_progress_w));
                sizeSeek.setThumb(MainUtil.getDrawable(context, R.drawable.seek_thumb_w));
                applyView.setBackgroundResource(R.drawable.selector_view);
                applyView.setTextColor(colorWhite);

                // Keeps the seek bar track drawn as one piece under the thumb instead of leaving a
                // gap around it.
                sizeSeek.setSplitTrack(false);

                sizeFrame.setVisibility(View.VISIBLE);
                sizeTitle.setText(R.string.color_size);
                sizePreview.setCircle(Color.TRANSPARENT, Color.TRANSPARENT, eraseSize,
                        false);
                sizeText.setText(eraseSize + "");
                // The maximum of 39 and the offset of one keep the range at 1..40. For example,
                // size 10 sets progress 9 and size 40 sets progress 39.
                sizeSeek.setMax(39);
                sizeSeek.setProgress(eraseSize - 1);
                sizeSeek.setOnSeekBarChangeListener(
                        new SeekBar.OnSeekBarChangeListener() {
                            // All three seek callbacks read the bar's current progress rather than
                            // the progress argument, so each one passes the same value
                            // updateSize() would see.
                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                updateSize(DialogEditorErase.this,
                                        seekBar.getProgress());
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                updateSize(DialogEditorErase.this,
                                        seekBar.getProgress());
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                updateSize(DialogEditorErase.this,
                                        seekBar.getProgress());
                            }
                        });
                sizeMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sizeSeek == null) {
                            return;
                        }
                        int progress = sizeSeek.getProgress() - 1;
                        // Progress 0 already means size 1, so a further decrease is dropped.
                        if (progress < 0) {
                            return;
                        }
                        sizeSeek.setProgress(progress);
                    }
                });
                sizePlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sizeSeek == null) {
                            return;
                        }
                        int progress = sizeSeek.getProgress() + 1;
                        // At the maximum of 39, meaning size 40, a further increase is dropped.
                        if (progress > sizeSeek.getMax()) {
                            return;
                        }
                        sizeSeek.setProgress(progress);
                    }
                });
                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preference is written only when the size has actually changed, so
                        // pressing apply without a change saves nothing.
                        if (PrefRead.mEraseSize != eraseSize) {
                            PrefRead.mEraseSize = eraseSize;
                            PrefSet.saveInt(context, 8,
                                    PrefRead.mEraseSize, "mEraseSize");
                        }
                        if (DialogEditorErase.this.listener != null) {
                            // The null text tells the listener that only the stored erase size was
                            // updated.
                            DialogEditorErase.this.listener.onTextSet(DEFAULT_INDEX, null);
                        }
                        dismiss();
                    }
                });
                show();
            }
        });
    }

    /**
     * Applies seek position posValue as size posValue+1. The call returns early if the views are
     * gone, the size is unchanged or an update is pending. Otherwise it sets pending, updates the
     * preview and label, and posts a rerun. The rerun clears pending and calls again with the same
     * posValue, which returns at once because eraseSize already matches. Example: progress 9 sets
     * size 10, and the posted call sees 10 and stops. Moves made while pending was set are not
     * replayed, but a later callback such as onStopTrackingTouch passes the bar's current progress
     * again.
     */
    public static void updateSize(DialogEditorErase curDialog, int posValue) {
        if (curDialog.sizeText == null
                || curDialog.eraseSize == posValue + 1 || curDialog.pending) {
            return;
        }
        curDialog.pending = true;

        curDialog.eraseSize = posValue + 1;
        curDialog.sizePreview.setSize(curDialog.eraseSize);
        curDialog.sizeText.setText(curDialog.eraseSize + "");
        curDialog.sizeText.post(new Runnable() {
            @Override
            public void run() {
                curDialog.pending = false;
                updateSize(curDialog, posValue);
            }
        });
    }

    @Override
    public final void dismiss() {
        dialogShown = false;
        // A null context marks an earlier dismiss, so a repeated call only resets dialogShown and
        // skips the cleanup and super.dismiss().
        if (context == null) {
            return;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (sizeFrame != null) {
            sizeFrame.release();
            sizeFrame = null;
        }
        if (sizePreview != null) {
            // The preview has no release() call here, so its ready flag, paints, rectangle and
            // path are cleared field by field.
            sizePreview.ready = false;
            sizePreview.paint = null;
            sizePreview.backPaint = null;
            sizePreview.linePaint = null;
            sizePreview.circleRect = null;
            sizePreview.linePath = null;
            sizePreview = null;
        }
        if (sizeMinus != null) {
            sizeMinus.release();
            sizeMinus = null;
        }
        if (sizePlus != null) {
            sizePlus.release();
            sizePlus = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        listener = null;
        sizeTitle = null;
        sizeText = null;
        sizeSeek = null;
        super.dismiss();
    }
}
