/*
 * Handles the read dialog's settings menu. Item 0 opens the font settings screen and item 1 opens
 * the speech settings dialog. Items 2 to 4 each flip and save one boolean preference, and any
 * other item is consumed without effect.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.setting.SettingFont;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

class DialogViewRead$39 implements PopupMenu.OnMenuItemClickListener {
   public final DialogViewRead owner;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      if (itemId != 0) {
         if (itemId != 1) {
            if (itemId != 2) {
               if (itemId != 3) {
                  if (itemId != 4) {
                     return true;
                  }

                  // Flips mAutoTrans and saves it; only when it becomes true does
                  // checkAutoTrans(true) run, and switching it off does nothing more.
                  boolean autoTrans = PrefRead.mAutoTrans ^ true;
                  PrefRead.mAutoTrans = autoTrans;
                  PrefSet.saveBoolean(8, this.owner.context, "mAutoTrans", autoTrans);
                  if (PrefRead.mAutoTrans) {
                     this.owner.checkAutoTrans(true);
                  }
               } else {
                  // mAutoSpeak is flipped and saved before any confirm dialog. So the preference
                  // is already on even when no activity exists or another dialog blocks the
                  // confirmation.
                  boolean autoSpeak = PrefRead.mAutoSpeak ^ true;
                  PrefRead.mAutoSpeak = autoSpeak;
                  PrefSet.saveBoolean(8, this.owner.context, "mAutoSpeak", autoSpeak);
                  if (PrefRead.mAutoSpeak) {
                     if (PrefRead.mSpeakConfirm) {
                        if (this.owner.activity == null) {
                           return true;
                        }

                        if (this.owner.isDialogShowing()) {
                           return true;
                        }

                        this.owner.dismissConfirmDialog();
                        // The confirm dialog uses the dialog_confirm layout, with
                        // DialogViewRead$52 for its view and DialogViewRead$53 for its dismissal.
                        this.owner.confirmDialog = new MyDialogBottom(this.owner.activity);
                        this.owner.confirmDialog.setBotView(R.layout.dialog_confirm, new DialogViewRead$52(this.owner));
                        this.owner.confirmDialog.setOnDismissListener(new DialogViewRead$53(this.owner));
                     }
                  }
               }
            } else {
               // If accent is on, clearAccent runs before it is switched off; switching it on
               // applies nothing here.
               if (PrefZtri.mReadAccent) {
                  this.owner.clearAccent();
               }

               boolean readAccent = PrefZtri.mReadAccent ^ true;
               PrefZtri.mReadAccent = readAccent;
               PrefSet.saveBoolean(17, this.owner.context, "mReadAccent", readAccent);
            }
         } else {
            if (this.owner.activity == null) {
               return true;
            }

            if (this.owner.isDialogShowing()) {
               return true;
            }

            // Any existing speech dialog is dismissed, and speaking in state 1 is paused, before
            // the new DialogSetTts opens.
            if (this.owner.ttsDialog != null) {
               this.owner.ttsDialog.dismiss();
               this.owner.ttsDialog = null;
            }

            if (this.owner.speakState == 1) {
               this.owner.pauseSpeak(true);
            }

            this.owner.ttsDialog = new DialogSetTts(this.owner.activity);
            this.owner.ttsDialog.setOnDismissListener(new DialogViewRead$51(this.owner));
         }
      } else {
         if (this.owner.activity == null) {
            return true;
         }

         // EXTRA_PAGE is passed as true to SettingFont, and the activity, not the context, starts
         // it.
         Intent intent = new Intent(this.owner.context, SettingFont.class);
         intent.putExtra("EXTRA_PAGE", true);
         this.owner.activity.startActivity(intent);
      }

      return true;
   }

   public DialogViewRead$39(DialogViewRead read) {
      this.owner = read;
   }
}
