package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.dialog.DialogSetTts;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text to speech: on or off, the voice, rate and pitch, and reading pages aloud by themselves.
 */
public class SettingTts extends SettingActivity {

    public DialogSetTts ttsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.tts_mode);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefTts.mTtsMode = checked;
                    PrefSet.saveBoolean(12, context, "mTtsMode", checked);
                    if (!checked) {
                        MainApp mainApp = MainApp.getApp(context);
                        if (mainApp != null) {
                            mainApp.stopTts();
                        }
                    }
                    break;
                case 2:
                    if (ttsDialog != null) {
                        return;
                    }
                    ttsDialog = new DialogSetTts(this);
                    ttsDialog.setOnDismissListener(dialog -> ttsDialog = null);
                    break;
                case 3:
                    PrefRead.mAutoSpeak = checked;
                    PrefSet.saveBoolean(8, context, "mAutoSpeak", checked);
                    break;
            }
        });
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.tts_on, 0, 1, PrefTts.mTtsMode, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.tts_rate, 0, 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.auto_speak, R.string.auto_speak_guide, 2, PrefRead.mAutoSpeak, true));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing() && ttsDialog != null) {
            ttsDialog.dismiss();
            ttsDialog = null;
        }
    }
}
