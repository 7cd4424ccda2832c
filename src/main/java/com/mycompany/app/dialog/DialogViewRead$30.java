/*
 * Background thread that builds the list of speakable chunks and starts speaking the current one.
 * When readItems is set, it takes and clears it, cuts each item's original or translated text into
 * chunks within the length cap, and restarts ttsIndex at 0. When readItems is null, it keeps the
 * existing ttsItems and moves ttsIndex one step forward. The chunk at ttsIndex is then spoken with
 * queue mode 0 (QUEUE_FLUSH), and any failure resets speakState, ttsItems and ttsIndex.
 */
package com.mycompany.app.dialog;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.mycompany.app.web.WebReadTask;

import java.util.ArrayList;
import java.util.List;

class DialogViewRead$30 extends Thread {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      List items = this.owner.readItems;
      // readItems is cleared as it is taken, so a later run without new items steps through the
      // chunks built here instead of rebuilding them.
      this.owner.readItems = null;
      this.owner.prepareTts();
      // If prepareTts leaves no engine, the thread does nothing more and the speak state stays as
      // it was.
      if (this.owner.textToSpeech != null) {
         this.owner.speakState = 1;
         this.owner.speakStarted = true;

         try {
            if (items != null) {
               this.owner.ttsItems = new ArrayList<>();
               this.owner.ttsIndex = 0;
               // The cap is the smaller of the engine limit and 160, so no chunk exceeds 160
               // characters even if the engine accepts more.
               int maxLength = Math.min(TextToSpeech.getMaxSpeechInputLength(), 160);
               int size = items.size();

               for (int i = 0; i < size; ++i) {
                  WebReadTask.ReadItem item = (WebReadTask.ReadItem)items.get(i);
                  if (item == null) {
                     continue;
                  }

                  String text;
                  // In translated mode transText is used; an item with null or empty text is
                  // skipped.
                  if (this.owner.isTranslated) {
                     text = item.transText;
                  } else {
                     text = item.text;
                  }

                  if (text == null) {
                     continue;
                  }

                  int length = text.length();
                  if (length == 0) {
                     continue;
                  }

                  if (length > maxLength) {
                     // split long text into chunks, breaking at a line, sentence, comma or word in the chunk's second half
                     int start = 0;

                     while(true) {
                        int end = Math.min(start + maxLength, length);
                        if (start >= end) {
                           break;
                        }

                        // Only a chunk that stops short of the end of the text gets shortened.
                        // Example: with cap 160 and a 400-character text, the first window is
                        // 0..160, last is 159 and half is 80. If no newline lies past 80 and the
                        // last ". " is at 120, split becomes 122, so the chunk is 0..122 and the
                        // next window is 122..282. If no break lies past half, split is -1 and the
                        // chunk is cut at exactly 160.
                        if (end < length) {
                           int split;
                           label138: {
                              int last = end - 1;
                              int half = start + (end - start) / 2;
                              split = text.lastIndexOf("\n", last);
                              if (split > half) {
                                 ++split;
                                 if (split < end) {
                                    break label138;
                                 }
                              }

                              split = text.lastIndexOf(". ", last);
                              if (split > half) {
                                 split += 2;
                                 if (split < end) {
                                    break label138;
                                 }
                              }

                              split = text.lastIndexOf(", ", last);
                              if (split > half) {
                                 split += 2;
                                 if (split < end) {
                                    break label138;
                                 }
                              }

                              split = text.lastIndexOf(" ", last);
                              if (split > half) {
                                 ++split;
                                 if (split < end) {
                                    break label138;
                                 }
                              }

                              split = -1;
                           }

                           if (split > start && split < end) {
                              int next = split;
                              // Spaces and newlines after the break go into the current chunk so
                              // the next one does not begin with them; if that would reach end,
                              // the break point itself is used.
                              while (text.startsWith(" ", next) || text.startsWith("\n", next)) {
                                 ++next;
                              }

                              if (next > start && next < end) {
                                 end = next;
                              } else {
                                 end = split;
                              }
                           }
                        }

                        String chunk = text.substring(start, end);
                        if (!TextUtils.isEmpty(chunk)) {
                           // Newlines are removed before speaking; a chunk that is empty or only
                           // whitespace is dropped but still advances start.
                           String speak = chunk.replace("\n", "");
                           if (!TextUtils.isEmpty(speak) && !TextUtils.isEmpty(speak.trim())) {
                              DialogViewRead.TtsItem ttsItem = new DialogViewRead.TtsItem();
                              ttsItem.pos = item.pos;
                              // Only the first chunk kept from an item carries the item's own
                              // offset; the shared ReadItem's offset is then set to 0, so later
                              // chunks record just their start within the text.
                              ttsItem.offset = item.offset + start;
                              ttsItem.text = speak;
                              this.owner.ttsItems.add(ttsItem);
                              item.offset = 0;
                           }
                        }

                        start = end;
                     }
                  } else {
                     String speak = text.replace("\n", "");
                     if (!TextUtils.isEmpty(speak) && !TextUtils.isEmpty(speak.trim())) {
                        DialogViewRead.TtsItem ttsItem = new DialogViewRead.TtsItem();
                        ttsItem.pos = item.pos;
                        ttsItem.offset = item.offset;
                        ttsItem.text = speak;
                        this.owner.ttsItems.add(ttsItem);
                        item.offset = 0;
                     }
                  }
               }
            } else {
               ++this.owner.ttsIndex;
            }

            int index = this.owner.ttsIndex;
            ArrayList list = this.owner.ttsItems;
            DialogViewRead.TtsItem ttsItem;
            // An index outside the list, or a chunk with empty text, ends speaking and clears the
            // chunk state.
            if (list != null && index >= 0 && index < list.size()) {
               ttsItem = (DialogViewRead.TtsItem)this.owner.ttsItems.get(index);
            } else {
               ttsItem = null;
            }

            String speak;
            if (ttsItem == null) {
               speak = null;
            } else {
               speak = ttsItem.text;
            }

            if (TextUtils.isEmpty(speak)) {
               this.owner.speakState = 0;
               this.owner.speakStarted = false;
               this.owner.ttsItems = null;
               this.owner.ttsIndex = 0;
               this.owner.setSpeakState(0, false);
               return;
            }

            if (this.owner.textToSpeech.isSpeaking()) {
               this.owner.textToSpeech.stop();
            }

            this.owner.prepareSpeak();
            // If speakState is no longer 1 after prepareSpeak, the method returns without speaking
            // and without the reset at the end.
            if (this.owner.speakState != 1) {
               return;
            }

            // A return of 0 (SUCCESS) marks speaking as started; each run queues exactly one
            // chunk, always under utterance id "0".
            if (this.owner.textToSpeech.speak(speak, 0, null, "0") == 0) {
               this.owner.setSpeakState(1, true);
            } else {
               this.owner.speakState = 0;
               this.owner.speakStarted = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            this.owner.speakState = 0;
            this.owner.speakStarted = false;
         }

         // Every failure path, including an exception, leaves speakState at 0, so the chunk list
         // and index are cleared and the state goes through setSpeakState.
         if (this.owner.speakState == 0) {
            this.owner.ttsItems = null;
            this.owner.ttsIndex = 0;
            this.owner.setSpeakState(0, false);
         }
      }
   }

   public DialogViewRead$30(DialogViewRead read) {
      this.owner = read;
   }
}
