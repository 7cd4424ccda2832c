/*
 * Edits one floating icon's colour, transparency and toolbar slot. The constructor copies the
 * saved values into paletteColor, paletteStop and alphaValue through loadColor, and then the
 * layout callback builds the swatch row, seek bar and position label from them. Later edits change
 * only those fields and the preview. Nothing reaches PrefEditor until saveColor, which writes both
 * PrefEditor's in-memory fields and the stored keys, disables Apply and calls the listener. After
 * dismiss, context, listener and the views are null, so every handler that checks them does
 * nothing.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefEditor;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPaletteView;

/**
 * Bottom dialog for the colour of one floating icon (iconType: 0 icon, 1 read aloud, 2 zoom,
 * 3 screen filter, 4 tab, 5 news, 6 one hand, 7 password, 8 translate; PrefEditor keeps each),
 * its transparency and where on the toolbar it sits. Apply saves the colour and tells the
 * listener, which reads toolbarPosition.
 */
public class DialogEditIcon extends MyDialogBottom {
    /**
     * Key prefixes indexed by iconType. saveColor appends "Color", "Pos" and "Alpha" to them, so
     * type 2 writes mZoomColor, mZoomPos and mZoomAlpha.
     */
    public static final String[] KEY_NAMES = {"mIcon", "mTts", "mZoom", "mScrFil", "mTab", "mNews", "mHand", "mPass", "mTrns"};

    public Context context;
    public DialogSetFull.DialogApplyListener listener;
    public final int iconType;
    /**
     * After construction it is changed only by DialogEditIcon$15. updatePosition shows a title
     * only while it is a valid index into MainConst.toolbarPositionTitleIds.
     */
    public int toolbarPosition;
    /**
     * paletteColor and paletteStop are the pair passed to paletteView.setColor.
     */
    public int paletteColor;
    public float paletteStop;
    /**
     * Runs over the seek bar's range of 0..90. PrefEditor.colorWithAlpha combines it with
     * paletteColor both for the preview and for the saved argb.
     */
    public int alphaValue;

    public MyDialogLinear mainLayout;
    public View contentView;
    public View previewView;
    public MyPaletteView paletteView;
    public SeekBar seekBar;
    public TextView menuAnchorView;
    public MyLineText applyView;
    /**
     * Cleared by DialogEditIcon$16 when the menu closes and by dismiss. DialogEditIcon$17 shows
     * the menu only while this is non-null.
     */
    public PopupMenu popupMenu;

    public DialogEditIcon(MainActivity activity, int iconType, int toolbarPosition,
                          DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        this.iconType = iconType;
        this.toolbarPosition = toolbarPosition;
        this.listener = listener;
        // Runs before setBotView, so the colour fields are already filled when the view callback
        // reads them.
        loadColor();

        setBotView(R.layout.dialog_edit_icon, view -> {
            // The callback can arrive after dismiss has nulled context. In that case nothing is
            // wired and the dialog is not shown.
            if (view == null || context == null) {
                return;
            }
            contentView = view;
            mainLayout = (MyDialogLinear) view;
            previewView = view.findViewById(R.id.preview_view);
            paletteView = view.findViewById(R.id.palette_view);
            seekBar = view.findViewById(R.id.seek_seek);
            menuAnchorView = view.findViewById(R.id.position_view);
            applyView = view.findViewById(R.id.apply_view);
            if (MainApp.isDark) {
                menuAnchorView.setTextColor(-328966);
                applyView.setBackgroundResource(R.drawable.selector_normal_dark);
                applyView.setTextColor(-328966);
            }
            paletteView.setColor(paletteStop, paletteColor);
            LinearLayout colorView = view.findViewById(R.id.color_view);
            // The screen filter (type 3) gets the cool swatches; every other type gets the warm
            // ones.
            int[] colors = this.iconType == 3 ? MainConst.coolColors : MainConst.warmColors;
            for (int i = 0; i < colors.length; i++) {
                View colorButton = new View(context);
                colorButton.setBackgroundColor(colors[i]);
                colorButton.setOnClickListener(new DialogEditIcon$9(this, i, colors.length));
                // A width of 0 with weight 1 gives every swatch an equal share of the row; for
                // example, 8 colours get an eighth each.
                colorView.addView(colorButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            final DialogEditIcon$7 seekListener = new DialogEditIcon$7(this);
            // Progress is set before the listener is attached, and the listener passes on only
            // fromUser changes. Loading the saved value therefore never counts as an edit.
            seekBar.setMax(90);
            seekBar.setProgress(alphaValue);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Only drags go to DialogEditIcon$7. The setProgress call in applyProgress
                        // also lands here, but with fromUser false, so it does not loop back.
                        seekListener.onVolumeChanged(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            updatePosition();
            menuAnchorView.setOnClickListener(new DialogEditIcon$8(this));
            applyView.setText(R.string.apply);
            applyView.setOnClickListener(v -> saveColor());
            updateApplyState(false);
            // refreshColor paints the preview from the loaded values and ends with
            // updateApplyState(true), so Apply is enabled once the dialog appears.
            refreshColor();
            // The dialog is shown only after every view is wired, so no tap can reach a null
            // field.
            show();
        });
    }

    /**
     * Copies the stored colour triple for iconType into the working fields. Any type outside 1..8,
     * including 0, reads the generic icon values.
     */
    public void loadColor() {
        switch (iconType) {
            case 1:
                setColor(PrefEditor.ttsColor, PrefEditor.ttsPos, PrefEditor.ttsAlpha);
                break;
            case 2:
                setColor(PrefEditor.zoomColor, PrefEditor.zoomPos, PrefEditor.zoomAlpha);
                break;
            case 3:
                setColor(PrefEditor.scrFilColor, PrefEditor.scrFilPos, PrefEditor.scrFilAlpha);
                break;
            case 4:
                setColor(PrefEditor.tabColor, PrefEditor.tabPos, PrefEditor.tabAlpha);
                break;
            case 5:
                setColor(PrefEditor.newsColor, PrefEditor.newsPos, PrefEditor.newsAlpha);
                break;
            case 6:
                setColor(PrefEditor.handColor, PrefEditor.handPos, PrefEditor.handAlpha);
                break;
            case 7:
                setColor(PrefEditor.passColor, PrefEditor.passPos, PrefEditor.passAlpha);
                break;
            case 8:
                setColor(PrefEditor.trnsColor, PrefEditor.trnsPos, PrefEditor.trnsAlpha);
                break;
            default:
                setColor(PrefEditor.iconColor, PrefEditor.iconPos, PrefEditor.iconAlpha);
                break;
        }
    }

    /**
     * Sets only the working fields and redraws nothing. refreshColor reads these fields for the
     * preview.
     */
    public void setColor(int color, float pos, int alpha) {
        paletteColor = color;
        paletteStop = pos;
        alphaValue = alpha;
    }

    /**
     * Writes the colour into PrefEditor's fields of the type and saves them.
     */
    public void saveColor() {
        // The alpha is folded in once here and stored in the ...Argb field of whichever type the
        // switch picks.
        int argb = PrefEditor.colorWithAlpha(paletteColor, alphaValue);
        // PrefEditor's static fields are updated first, so code reading them sees the new colour
        // independently of the stored write below.
        switch (iconType) {
            case 1:
                PrefEditor.ttsColor = paletteColor;
                PrefEditor.ttsPos = paletteStop;
                PrefEditor.ttsAlpha = alphaValue;
                PrefEditor.ttsArgb = argb;
                break;
            case 2:
                PrefEditor.zoomColor = paletteColor;
                PrefEditor.zoomPos = paletteStop;
                PrefEditor.zoomAlpha = alphaValue;
                PrefEditor.zoomArgb = argb;
                break;
            case 3:
                PrefEditor.scrFilColor = paletteColor;
                PrefEditor.scrFilPos = paletteStop;
                PrefEditor.scrFilAlpha = alphaValue;
                PrefEditor.scrFilArgb = argb;
                break;
            case 4:
                PrefEditor.tabColor = paletteColor;
                PrefEditor.tabPos = paletteStop;
                PrefEditor.tabAlpha = alphaValue;
                PrefEditor.tabArgb = argb;
                break;
            case 5:
                PrefEditor.newsColor = paletteColor;
                PrefEditor.newsPos = paletteStop;
                PrefEditor.newsAlpha = alphaValue;
                PrefEditor.newsArgb = argb;
                break;
            case 6:
                PrefEditor.handColor = paletteColor;
                PrefEditor.handPos = paletteStop;
                PrefEditor.handAlpha = alphaValue;
                PrefEditor.handArgb = argb;
                break;
            case 7:
                PrefEditor.passColor = paletteColor;
                PrefEditor.passPos = paletteStop;
                PrefEditor.passAlpha = alphaValue;
                PrefEditor.passArgb = argb;
                break;
            case 8:
                PrefEditor.trnsColor = paletteColor;
                PrefEditor.trnsPos = paletteStop;
                PrefEditor.trnsAlpha = alphaValue;
                PrefEditor.trnsArgb = argb;
                break;
            default:
                PrefEditor.iconColor = paletteColor;
                PrefEditor.iconPos = paletteStop;
                PrefEditor.iconAlpha = alphaValue;
                PrefEditor.iconArgb = argb;
                break;
        }
        // An out-of-range type falls back to index 0, matching the default branch above. For
        // example, iconType 9 both updates iconColor and writes mIconColor, so the fields and keys
        // stay on the same icon.
        String key = KEY_NAMES[iconType >= 0 && iconType < KEY_NAMES.length ? iconType : 0];
        PrefCore prefCore = PrefEditor.getInstance(context, false);
        // PrefCore's putters take the value first and the key second. requestSave is called once,
        // after all three puts.
        prefCore.putInt(paletteColor, key + "Color");
        prefCore.putFloat(paletteStop, key + "Pos");
        prefCore.putInt(alphaValue, key + "Alpha");
        prefCore.requestSave();
        // Apply stays disabled until an edit calls refreshColor or DialogEditIcon$15 enables it
        // again.
        updateApplyState(false);
        if (listener != null) {
            listener.onApply();
        }
    }

    /**
     * The transparency (0 opaque .. 90) picked on the seek bar.
     */
    public void applyProgress(int progress, boolean byUser) {
        alphaValue = progress;
        // When byUser is false the change came from code, so the bar is moved to match. After a
        // drag the bar already shows the value.
        if (!byUser && seekBar != null) {
            seekBar.setProgress(progress);
        }
        refreshColor();
    }

    /**
     * Any colour or alpha change counts as an edit, so this always enables Apply, even if the new
     * value equals the saved one.
     */
    public void refreshColor() {
        if (previewView != null) {
            previewView.setBackgroundColor(PrefEditor.colorWithAlpha(paletteColor, alphaValue));
        }
        updateApplyState(true);
    }

    /**
     * Does nothing before the layout callback or after dismiss, when applyView is null. When
     * disabled, Apply is also dimmed to 30% opacity.
     */
    public void updateApplyState(boolean enabled) {
        if (applyView != null) {
            applyView.setEnabled(enabled);
            applyView.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    public void updatePosition() {
        // The bounds check keeps an unknown position from throwing. In that case the label keeps
        // its previous text.
        if (menuAnchorView != null && toolbarPosition >= 0 && toolbarPosition < MainConst.toolbarPositionTitleIds.length) {
            menuAnchorView.setText(MainConst.toolbarPositionTitleIds[toolbarPosition]);
        }
    }

    @Override
    public void dismiss() {
        // dialogShown is cleared first. A repeat call then finds context null and returns,
        // skipping the releases and super.dismiss.
        dialogShown = false;
        if (context == null) {
            return;
        }
        // Any open menu is closed first so it cannot stay on screen over a released dialog.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (mainLayout != null) {
            mainLayout.release();
            mainLayout = null;
        }
        if (paletteView != null) {
            paletteView.release();
            paletteView = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }
        context = null;
        // With listener null, no onApply can follow the dismiss.
        listener = null;
        contentView = null;
        previewView = null;
        seekBar = null;
        menuAnchorView = null;
        super.dismiss();
    }
}
