/*
 * Background thread that starts or continues reading aloud. When pendingItems is set, it rebuilds
 * ttsItems from those items, splitting each item's text (transText in translate mode, text
 * otherwise) into chunks of at most min(engine limit, 160) characters and recording where each
 * chunk begins. When pendingItems is null, it advances to the next chunk. It then speaks the chunk
 * at ttsIndex with the engine queue flushed, and keeps ttsState and ttsBusy in step with the
 * result. An empty chunk, a refused speak call or an exception resets reading to state 0 with no
 * chunk list.
 */
package com.mycompany.app.dialog;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.mycompany.app.web.WebReadTask;

import java.util.ArrayList;
import java.util.List;

class DialogViewTrans$18 extends Thread {
    public final DialogViewTrans this$0;

    public DialogViewTrans$18(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        // pendingItems is taken and cleared up front, so each batch is built only once. A null
        // value means advance rather than rebuild.
        List<WebReadTask.ReadItem> readItems = this.this$0.pendingItems;
        this.this$0.pendingItems = null;
        this.this$0.stopSpeaking();
        // With no engine, nothing further happens and state is left as it was.
        if (this.this$0.tts != null) {
            // State 1 plus ttsBusy marks reading as starting. $2 ignores presses while ttsBusy is
            // set, and $19 skips its refresh.
            this.this$0.ttsState = 1;
            this.this$0.ttsBusy = true;
            try {
                if (readItems != null) {
                    this.this$0.ttsItems = new ArrayList();
                    this.this$0.ttsIndex = 0;
                    // 160 caps every chunk, even when the engine accepts longer input.
                    int maxLimit = Math.min(TextToSpeech.getMaxSpeechInputLength(), 160);
                    int size = readItems.size();
                    for (int i = 0; i < size; i++) {
                        WebReadTask.ReadItem readItem = readItems.get(i);
                        if (readItem != null) {
                            String text;
                            if (this.this$0.translateMode) {
                                text = readItem.transText;
                            } else {
                                text = readItem.text;
                            }
                            if (text != null) {
                                int length = text.length();
                                if (length != 0) {
                                    if (length > maxLimit) {
                                        // split long text into chunks the engine accepts
                                        int start = 0;
                                        while (true) {
                                            // For a 400-character text and a limit of 160, the
                                            // first window is 0..160 and the last window ends at
                                            // 400.
                                            int end = Math.min(start + maxLimit, length);
                                            if (start >= end) {
                                                break;
                                            }
                                            if (end < length) {
                                                // prefer a line break, then a sentence end, a comma, a space
                                                // within the second half of the chunk
                                                int half = start + ((end - start) / 2);
                                                int pos = text.lastIndexOf("\n", end - 1);
                                                // The cut must fall strictly before end, so a break
                                                // at the very end of the window is not used.
                                                if (pos > half && pos + 1 < end) {
                                                    pos = pos + 1;
                                                } else {
                                                    pos = text.lastIndexOf(". ", end - 1);
                                                    if (pos > half && pos + 2 < end) {
                                                        pos = pos + 2;
                                                    } else {
                                                        pos = text.lastIndexOf(", ", end - 1);
                                                        if (pos > half && pos + 2 < end) {
                                                            pos = pos + 2;
                                                        } else {
                                                            pos = text.lastIndexOf(" ", end - 1);
                                                            // When no break qualifies, pos becomes -1 and the
                                                            // chunk is cut hard at end.
                                                            if (pos <= half || pos + 1 >= end) {
                                                                pos = -1;
                                                            } else {
                                                                pos = pos + 1;
                                                            }
                                                        }
                                                    }
                                                }
                                                if (pos > start && pos < end) {
                                                    // skip spaces and line breaks after the cut
                                                    int next = pos;
                                                    // Spaces and line breaks right after the cut are
                                                    // pulled into the current chunk so the next chunk
                                                    // does not start with them. If that reaches end or
                                                    // beyond, the cut stays at pos.
                                                    while (text.startsWith(" ", next) || text.startsWith("\n", next)) {
                                                        next++;
                                                    }
                                                    if (next > start && next < end) {
                                                        end = next;
                                                    } else {
                                                        end = pos;
                                                    }
                                                }
                                            }
                                            String subText = text.substring(start, end);
                                            if (!TextUtils.isEmpty(subText)) {
                                                // Line breaks are removed before speaking. A chunk
                                                // that is then empty or only whitespace is dropped,
                                                // so no silent chunk is queued.
                                                subText = subText.replace("\n", "");
                                                if (!TextUtils.isEmpty(subText)) {
                                                    if (!TextUtils.isEmpty(subText.trim())) {
                                                        DialogViewRead.TtsItem ttsItem = new DialogViewRead.TtsItem();
                                                        ttsItem.pos = readItem.pos;
                                                        // The item's own offset counts only for the first
                                                        // chunk added and is zeroed afterwards (the caller's
                                                        // item is changed). So for an item with offset 5,
                                                        // the first chunk gets offset 5 and a later chunk
                                                        // starting at 160 gets offset 160.
                                                        ttsItem.offset = readItem.offset + start;
                                                        ttsItem.text = subText;
                                                        this.this$0.ttsItems.add(ttsItem);
                                                        readItem.offset = 0;
                                                    }
                                                }
                                            }
                                            // end is always greater than start at this point, so
                                            // start advances on every pass and the loop stops once
                                            // it reaches length.
                                            start = end;
                                        }
                                    } else {
                                        // Short text becomes a single chunk, with the same
                                        // line-break and whitespace rules as long text.
                                        text = text.replace("\n", "");
                                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                                            DialogViewRead.TtsItem item = new DialogViewRead.TtsItem();
                                            item.pos = readItem.pos;
                                            item.offset = readItem.offset;
                                            item.text = text;
                                            this.this$0.ttsItems.add(item);
                                            readItem.offset = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No new batch, so the next chunk is chosen. Stepping past the last chunk
                    // falls into the empty-chunk reset below.
                    this.this$0.ttsIndex++;
                }
                int index = this.this$0.ttsIndex;
                DialogViewRead.TtsItem item2 = null;
                if (!(this.this$0.ttsItems == null || index < 0 || index >= this.this$0.ttsItems.size())) {
                    item2 = (DialogViewRead.TtsItem) this.this$0.ttsItems.get(index);
                }
                // A missing or empty chunk ends reading and clears the chunk list and index.
                if (TextUtils.isEmpty(item2 == null ? null : item2.text)) {
                    this.this$0.ttsState = 0;
                    this.this$0.ttsBusy = false;
                    this.this$0.ttsItems = null;
                    this.this$0.ttsIndex = 0;
                    this.this$0.setTtsState(0, false);
                    return;
                }
                if (this.this$0.tts.isSpeaking()) {
                    this.this$0.tts.stop();
                }
                // If ttsState is no longer 1 after initTts, nothing is spoken and state is left as
                // found.
                this.this$0.initTts();
                if (this.this$0.ttsState != 1) {
                    return;
                }
                // Queue mode 0 (QUEUE_FLUSH) replaces anything already queued. A SUCCESS (0)
                // return leads to setTtsState(1, true), and any other return drops back to state
                // 0.
                if (this.this$0.tts.speak(item2.text, 0, null, "0") == 0) {
                    this.this$0.setTtsState(1, true);
                } else {
                    this.this$0.ttsState = 0;
                    this.this$0.ttsBusy = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.this$0.ttsState = 0;
                this.this$0.ttsBusy = false;
            }
            // Every failed path that reaches this point clears the chunk list, so the next start
            // rebuilds it from new items.
            if (this.this$0.ttsState == 0) {
                this.this$0.ttsItems = null;
                this.this$0.ttsIndex = 0;
                this.this$0.setTtsState(0, false);
            }
        }
    }
}
