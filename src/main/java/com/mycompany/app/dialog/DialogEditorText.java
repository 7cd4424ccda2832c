/*
 * Shows a bottom dialog where the user types a piece of text and picks its color, either from a
 * row of preset swatches or from a continuous palette, then reports both to a listener. The
 * constructor seeds the color state, then builds and wires every view inside the layout-created
 * callback, which also shows the dialog. Swatch clicks and palette changes both write textColor
 * and textPos and then call updateTextColor to sync the text and the checkmarks. Apply stores
 * changed color settings, reports, and dismisses; dismiss releases the views and clears every
 * reference.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mycompany.app.help.KeyHelper;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyKeypadDialog;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPaletteView;

public class DialogEditorText extends MyDialogBottom {

    /**
     * Swatch view ids, indexed in step with MainConst.paletteColors; the constructor reads
     * textColorIds[i] for each i below paletteColors.length, so this array must be at least that
     * long.
     */
    public static final int[] textColorIds = {
            R.id.text_color_00, R.id.text_color_01,
            R.id.text_color_02, R.id.text_color_03,
            R.id.text_color_04, R.id.text_color_05,
            R.id.text_color_06, R.id.text_color_07
    };

    /**
     * Checkmark drawable for each swatch, using the same index as textColorIds.
     */
    public static final int[] textColorIcons = {
            R.drawable.outline_done_black_24,
            R.drawable.outline_done_white_24,
            R.drawable.outline_done_white_24,
            R.drawable.outline_done_black_24,
            R.drawable.outline_done_black_24,
            R.drawable.outline_done_white_24,
            R.drawable.outline_done_white_24,
            R.drawable.outline_done_white_24
    };

    
    public Activity activity;
    public Context context;
    
    public FrameLayout editFrame;
    public MyKeypadDialog keypadDialog;
    public MyButtonCheck[] colorChecks;
    public MyPaletteView paletteView;
    public MyLineText applyView;
    public EditText editText;

    public EditorSetListener listener;
    public String text;
    public int textColor;
    /**
     * Position on the palette for textColor; -1.0f means no position is known, so the palette is
     * set from the color alone.
     */
    public float textPos;
    


    public interface EditorSetListener {
        void onTextSet(int textColor, String text);
    } 

    /**
     * A color of 0 means "use the saved settings": both PrefRead.mTextColor and mTextPos are
     * taken. Any other color is used as given, with textPos set to -1.0f.
     */
    public DialogEditorText(Activity activity, String text, int color, EditorSetListener listener) {
        super(activity);
        setDialogType(0);

        this.activity = activity;
        context = getContext();
        this.listener = listener;
        this.text = text;
        if (color == 0) {
            this.textColor = PrefRead.mTextColor;
            this.textPos = PrefRead.mTextPos;
        }

        else {
            this.textColor = color;
            this.textPos = -1.0f;
        }

        setBotView(R.layout.dialog_editor_text, new BotViewListener() {
            @Override
            public void onViewCreated(View botView) {
                // With no view there is nothing to wire, and show() at the end of this callback is
                // never reached, so the dialog stays hidden.
                if (botView == null) {
                    return;
                }

                keypadDialog = (MyKeypadDialog) botView;
                keypadDialog.setBackgroundColor(ContextCompat.getColor(context, R.color.view_nor));
                
                editFrame = keypadDialog.findViewById(R.id.edit_frame);
                editText = keypadDialog.findViewById(R.id.edit_text);
                paletteView = keypadDialog.findViewById(R.id.text_color_palette);
                applyView = keypadDialog.findViewById(R.id.apply_view);

                keypadDialog.keyActivity = DialogEditorText.this.activity;
                // Hiding the keyboard closes the whole dialog. The dismiss is posted to the view's
                // queue rather than called here, so the views are released after this listener
                // call returns.
                keypadDialog.keyListener = new KeyHelper.KeyHelperListener() {
                    @Override
                    public void onKeyboardShown() {}

                    @Override
                    public void onKeyboardHidden() {
                        if (keypadDialog == null)
                            return;
                        keypadDialog.post(() -> dismiss());
                    }

                    @Override
                    public void onKeyboardChanged() {}
                };
                
                // Tapping the frame refocuses the field and reopens the keyboard after 200 ms; the
                // delayed code checks for null because dismiss may have cleared the fields in the
                // meantime.
                editFrame.setOnClickListener(view -> {
                    if (editText == null)
                        return;
                    editText.requestFocus();
                    editText.postDelayed(() -> {
                        if (context != null && editText != null) {
                            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                });

                //Setup EditText and show keyboard
                if (!TextUtils.isEmpty(DialogEditorText.this.text))
                    editText.setText(DialogEditorText.this.text);
                // Selecting everything on focus lets the first keystroke replace any prefilled
                // text.
                editText.setSelectAllOnFocus(true);
                editText.requestFocus();
                editText.postDelayed(() -> {
                    if (context != null && editText != null) {
                        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);

                //Setup colors palette
                int colorLen = MainConst.paletteColors.length;
                // One swatch per palette color; each swatch i gets paletteColors[i] as its normal
                // and its checked background.
                colorChecks = new MyButtonCheck[colorLen];
                for (int i = 0; i < colorLen; i++) {
                    colorChecks[i] = keypadDialog.findViewById(textColorIds[i]);
                    colorChecks[i].setBgColor(MainConst.paletteColors[i], MainConst.paletteColors[i]);
                    colorChecks[i].setBgPreColor(MainApp.bgPressColor);
                    colorChecks[i].setCheckImage(textColorIcons[i], 0);

                    final int position = i;
                    final int max = colorLen;
                    colorChecks[i].setOnClickListener(view -> {
                        if (paletteView == null) {
                            return;
                        }

                        // Clamps the index to 0..max-1 before it is used in both palette arrays.
                        int newPos = position;
                        if (newPos < 0) {
                            newPos = 0;
                        } else if (newPos > max - 1) {
                            newPos = max - 1;
                        }
                        textColor = MainConst.paletteColors[newPos];
                        // paletteStops is read at the same index as paletteColors, giving the
                        // palette position that matches the swatch, so the palette view can jump
                        // to it.
                        textPos = MainConst.paletteStops[newPos];
                        updateTextColor();
                        paletteView.setColor(textPos, textColor);
                    });
                }
                paletteView.setListener(new MyPaletteView.PaletteListener() {
                    @Override
                    public void onColorChanged(float pos, int color) {
                        // A palette change only updates state and the checkmarks; it does not call
                        // setColor back on the palette.
                        textColor = color;
                        textPos = pos;
                        updateTextColor();
                    }
                });
                // Initial sync: a swatch is checked only if the starting color exactly equals one
                // of the palette colors.
                updateTextColor();
                // Takes the branch set by the constructor when the caller passed its own color,
                // since no palette position is known then.
                if (textPos == -1.0f) {
                    paletteView.setColor(textColor);
                }
                
                else {
                    paletteView.setColor(textPos, textColor);
                }
                paletteView.setBorder(0xFF3F3F3F);

                //Setup apply view
                applyView.setOnClickListener(view -> {
                    // These references are null once dismiss has run, so a late click does
                    // nothing.
                    if (DialogEditorText.this.listener == null || context == null || editText == null)
                        return;

                    String checkText = MainUtil.getEditText(editText, true);
                    if (TextUtils.isEmpty(checkText)) {
                        MainUtil.showToast(context, R.string.empty);
                        return;
                    }

                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //Save Prefs
                    if (PrefRead.mTextColor != textColor || Float.compare(PrefRead.mTextPos, textPos) != 0) {
                        PrefRead.mTextColor = textColor;
                        PrefRead.mTextPos = textPos;
                        PrefCore prefCore = PrefRead.getInstance(context, false);
                        prefCore.putInt(PrefRead.mTextColor, "mTextColor");
                        prefCore.putFloat(PrefRead.mTextPos, "mTextPos");
                        prefCore.requestSave();
                    }
                    // After the block above, PrefRead.mTextColor always equals textColor, whether
                    // or not it was written.
                    DialogEditorText.this.listener.onTextSet(PrefRead.mTextColor, checkText);
                    dismiss();
                });
                show();
            }
        });
    }
    
    @Override
    public final void dismiss() {
        // The flag is cleared first. A null context means dismiss already ran, so a repeat call,
        // such as the posted one from the keyboard listener after apply, returns before
        // super.dismiss.
        dialogShown = false;
        if (context == null)
            return;

        // Each swatch is released and its slot cleared before the array itself is dropped.
        if (colorChecks != null) {
            for (int i = 0, len = colorChecks.length; i < len; i++) {
                if (colorChecks[i] != null) {
                    colorChecks[i].release();
                    colorChecks[i] = null;
                }
            }
            colorChecks = null;
        }

        if (keypadDialog != null) {
            keypadDialog.release();
            keypadDialog = null;
        }

        if (paletteView != null) {
            paletteView.release();
            paletteView = null;
        }

        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        activity = null;
        context = null;
        listener = null;
        text = null;
        editFrame = null;
        editText = null;
        // The parent dismiss runs only after every view and listener reference here has been
        // released or cleared.
        super.dismiss();
    }

    /**
     * Colors the text and checks only the swatch whose color exactly equals textColor; a palette
     * color between stops matches none, which leaves every swatch unchecked. The guard makes calls
     * after dismiss do nothing.
     */
    public final void updateTextColor() {
        if (editText == null || colorChecks == null)
            return;
        editText.setTextColor(textColor);
        for (int i = 0, colorsLen = MainConst.paletteColors.length; i < colorsLen; i++) {
            if (textColor == MainConst.paletteColors[i]) {
                colorChecks[i].setChecked(true, true);
            } else {
                colorChecks[i].setChecked(false, true);
            }
        }
    }
}
