/*
 * Click handler for the speak button. It does nothing while ttsBusy is set, and it refuses with a
 * retry toast while checkBusy(false) reports work. Paused reading (state 2) resumes inside the
 * current chunk from the last reported range start. Idle reading (state 0) either translates the
 * page first (in translate mode, before the first translation) or starts reading at once. It then
 * refreshes the controls and, unless an inflate is already running, starts an AsyncLayoutInflater
 * inflate of the playback controls, which $23 finishes.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainTransText;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

class DialogViewTrans$2 implements View.OnClickListener {
    public final DialogViewTrans this$0;

    public DialogViewTrans$2(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onClick(View v) {
        if (!this.this$0.ttsBusy) {
            if (this.this$0.checkBusy(false)) {
                MainUtil.showToast(this.this$0.context, R.string.wait_retry);
                return;
            }
            // State 2 is a paused reading, so speech restarts mid-chunk rather than at the start
            // of the chunk.
            if (this.this$0.ttsState == 2) {
                int index;
                DialogViewRead.TtsItem ttsItem;
                this.this$0.stopSpeaking();
                if (this.this$0.tts != null) {
                    this.this$0.ttsState = 1;
                    this.this$0.ttsBusy = true;
                    // set once the reading has already been reset
                    boolean stopped = false;
                    try {
                        index = this.this$0.ttsIndex;
                        ttsItem = null;
                        if (!(this.this$0.ttsItems == null || index < 0 || index >= this.this$0.ttsItems.size())) {
                            ttsItem = (DialogViewRead.TtsItem) this.this$0.ttsItems.get(index);
                        }
                        // A missing or empty chunk ends reading instead of resuming.
                        if (TextUtils.isEmpty(ttsItem == null ? null : ttsItem.text)) {
                            this.this$0.ttsState = 0;
                            this.this$0.ttsBusy = false;
                            this.this$0.ttsItems = null;
                            this.this$0.ttsIndex = 0;
                            this.this$0.setTtsState(0, false);
                            stopped = true;
                        } else {
                            // resume from where the paused utterance stopped
                            this.this$0.ttsCharOffset = this.this$0.ttsCharOffset + this.this$0.ttsRangeStart;
                            String text = ttsItem.text;
                            // Paused at range start 30 of a chunk first spoken from 0:
                            // ttsCharOffset becomes 30 and speech resumes at character 30. A
                            // second pause at range 10 moves it to 40, because range starts count
                            // from the resumed text.
                            text = text.substring(this.this$0.ttsCharOffset);
                            if (TextUtils.isEmpty(text)) {
                                this.this$0.ttsState = 0;
                                this.this$0.ttsBusy = false;
                                this.this$0.ttsItems = null;
                                this.this$0.ttsIndex = 0;
                                this.this$0.setTtsState(0, false);
                                stopped = true;
                            } else {
                                if (this.this$0.tts.isSpeaking()) {
                                    this.this$0.tts.stop();
                                }
                                this.this$0.initTts();
                                // The text is spoken with the queue flushed (0), and only a
                                // SUCCESS (0) return keeps reading in state 1.
                                if (this.this$0.tts.speak(text, 0, null, "0") == 0) {
                                    this.this$0.setTtsState(1, true);
                                } else {
                                    this.this$0.ttsState = 0;
                                    this.this$0.ttsBusy = false;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.this$0.ttsState = 0;
                        this.this$0.ttsBusy = false;
                    }
                    // stopped prevents a second reset when a branch above has already reset
                    // reading.
                    if (!stopped && this.this$0.ttsState == 0) {
                        this.this$0.ttsItems = null;
                        this.this$0.ttsIndex = 0;
                        this.this$0.setTtsState(0, false);
                    }
                }
            } else if (this.this$0.ttsState == 0) {
                // In translate mode the page is translated once before the first reading. After
                // $20 sets translated, later presses go straight to startReading.
                if (this.this$0.translateMode && !this.this$0.translated) {
                    if (this.this$0.contentView != null) {
                        // An existing transTask means a translation is already under way, so a
                        // second one is refused.
                        if (this.this$0.transTask != null) {
                            MainUtil.showToast(this.this$0.context, R.string.wait_retry);
                        } else {
                            // ttsBusy makes further presses do nothing while the translation runs.
                            this.this$0.ttsBusy = true;
                            MyButtonImage myButtonImage;
                            DialogViewTrans dialogViewTrans;
                            int dp;
                            if (this.this$0.loadingButton != null) {
                                myButtonImage = this.this$0.loadingButton;
                                int i = MainApp.isDark ? -328966 : -16777216;
                                myButtonImage.setLoadColor(i, true);
                            }
                            dialogViewTrans = this.this$0;
                            // The 240 dp value is converted to pixels for MainTransText. When the
                            // translation finishes, its callback $20 starts reading.
                            dp = (int) MainUtil.dpToPx(this.this$0.context, 240.0f);
                            dialogViewTrans.transTask = new MainTransText(this.this$0.context, this.this$0.contentView, this.this$0.sourceLang, dp, this.this$0.transOption, new DialogViewTrans$20(this.this$0));
                        }
                    }
                } else {
                    this.this$0.startReading(true);
                }
            }
            // The controls need an activity and an anchor view, and they are not built while the
            // language dialog is open.
            if (!(this.this$0.activity == null || this.this$0.anchorView == null || this.this$0.langDialog != null)) {
                this.this$0.refreshControl();
                // inflating stops rapid presses from starting a second inflate. $23 clears it when
                // inflation finishes.
                if (!this.this$0.inflating) {
                    this.this$0.inflating = true;
                    new AsyncLayoutInflater(this.this$0.context).inflate(R.layout.dialog_tts_control, null, new DialogViewTrans$23(this.this$0));
                }
            }
        }
    }
}
