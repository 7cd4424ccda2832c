/*
 * Background thread that hides ad elements by injecting one CSS rule with display:none for a
 * comma-joined selector list, and may then start text to speech. It takes the mClean* fields set
 * by WebNestView$14$1 and clears them at once. When WebClean uses commands, selectors come from
 * the DbAdsCmd row for the host, or else from the WebClean host list. Otherwise the host, URL,
 * element and user lists of the filter are merged, plus stored document selectors when the doc key
 * check allows. bool3 records whether host-specific selectors were injected and triggers
 * onAdsHidden.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.media.Shorthands;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbAdsCmd;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

import java.util.List;

class WebNestView$14$1$1 extends Thread {
  public final WebNestView$14$1 callback;

  public WebNestView$14$1$1(WebNestView$14$1 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The fields are copied and then cleared, so this thread works on its own copy and the view's
    // fields start empty for the next request.
    String str1 = this.callback.task.view.mCleanUrl;
    String str2 = this.callback.task.view.mCleanExtra;
    String str3 = this.callback.task.view.mCleanHost;
    boolean bool1 = this.callback.task.view.mCleanRead;
    boolean bool2 = this.callback.task.view.mCleanAuto;
    this.callback.task.view.mCleanUrl = null;
    this.callback.task.view.mCleanExtra = null;
    this.callback.task.view.mCleanHost = null;
    this.callback.task.view.mCleanRead = false;
    this.callback.task.view.mCleanAuto = false;
    WebClean webClean = WebClean.getInstance();
    WebNestView webNestView = this.callback.task.view;
    // bool starts true only when a doc key is set; if the page URL yields its own key, bool
    // becomes whether the two keys match. For example, an empty mDocKey gives false, so stored
    // document selectors are added below.
    boolean bool = TextUtils.isEmpty(webNestView.mDocKey) ^ true;
    if (bool) {
      String str = webNestView.getDocKey(str1);
      if (!TextUtils.isEmpty(str))
        bool = webNestView.mDocKey.equals(str); 
    } 
    boolean bool3;
    // WebClean.mUseCmd picks the branch; without it, both a filter and a host are needed, else
    // nothing is hidden.
    if (webClean.mUseCmd) {
      if (!TextUtils.isEmpty(str3)) {
        // stored element and document selectors of this host
        Context context = webNestView.getContext();
        String str = null;
        if (context != null && !TextUtils.isEmpty(str3)) {
          String str4 = null;
          Cursor cursor = null;
          try {
            // Only the first row for the host is read; a failed query leaves both selectors null,
            // and the code falls through to the host list.
            cursor = DbUtil.query(DbAdsCmd.getInstance(context).getWritableDatabase(), "DbAdsCmd_table", new String[] {"_ele", "_doc"}, "_host=?", new String[] {str3}, null);
            if (cursor != null && cursor.moveToFirst()) {
              int i = cursor.getColumnIndex("_ele");
              int j = cursor.getColumnIndex("_doc");
              str4 = cursor.getString(i);
              str = cursor.getString(j);
            } 
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
          // The cursor is closed after the catch, so it is also closed when reading failed after
          // the query returned.
          if (cursor != null)
            cursor.close(); 
          // If only element selectors exist they are used alone; if both columns hold selectors,
          // they go to Shorthands.concat with a comma between them.
          if (!TextUtils.isEmpty(str4))
            if (TextUtils.isEmpty(str)) {
              str = str4;
            } else {
              str = Shorthands.concat(str4, ",", str);
            }  
        } 
        if (!TextUtils.isEmpty(str)) {
          // Stored selectors take priority over the host list; this style has no id, unlike the
          // one in the filter branch below.
          MainUtil.runJavascript(webNestView, "if(document.head){var ele=document.createElement('style');ele.innerText='" + str + "{display:none !important;}';document.head.appendChild(ele);}", true);
          bool3 = true;
        } else {
          // With nothing stored, the WebClean host list is joined with commas, skipping empty
          // entries.
          List<String> list = webClean.getHostList(str3);
          StringBuilder stringBuilder = null;
          if (list != null && !list.isEmpty())
            try {
              for (String str5 : list) {
                if (TextUtils.isEmpty(str5))
                  continue; 
                if (stringBuilder == null) {
                  stringBuilder = new StringBuilder();
                } else {
                  stringBuilder.append(",");
                } 
                stringBuilder.append(str5);
              } 
            } catch (Exception exception) {
              exception.printStackTrace();
            }  
          // bool3 is set before the fixed ad-slot selectors are appended, so those alone do not
          // count as hidden ads.
          bool3 = (stringBuilder != null);
          if (!TextUtils.isEmpty("ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"]")) {
            if (stringBuilder == null) {
              stringBuilder = new StringBuilder();
            } else {
              stringBuilder.append(",");
            } 
            stringBuilder.append("ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"]");
          } 
          if (stringBuilder != null) {
            // The tail is appended and the head inserted at index 0, which wraps a list such as
            // "a.x,b.y" into a script whose style text is "a.x,b.y{display:none !important;}".
            stringBuilder.append("{display:none !important;}';document.head.appendChild(ele);}");
            stringBuilder.insert(0, "if(document.head){var ele=document.createElement('style');ele.innerText='");
            MainUtil.runJavascript(webNestView, stringBuilder.toString(), true);
          } else {
            bool3 = false;
          } 
        } 
      } else {
        bool3 = false;
      } 
    } else if (webClean.mFilter != null && !TextUtils.isEmpty(str3)) {
      // selectors from the filter lists, joined into one hiding style
      List<String> list = webClean.getHostList(str3);
      StringBuilder stringBuilder = null;
      if (list != null && !list.isEmpty())
        try {
          for (String str5 : list) {
            if (!TextUtils.isEmpty(str5)) {
              if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
              } else {
                stringBuilder.append(",");
              } 
              stringBuilder.append(str5);
            } 
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        }  
      // URL rules depend on the full URL and its extra value, while the host, element and user
      // lists depend on the host alone.
      List<String> list1 = webClean.getUrlList(str1, str2);
      if (list1 != null && !list1.isEmpty())
        try {
          for (String str5 : list1) {
            if (TextUtils.isEmpty(str5))
              continue; 
            if (stringBuilder == null) {
              stringBuilder = new StringBuilder();
            } else {
              stringBuilder.append(",");
            } 
            stringBuilder.append(str5);
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        }  
      List<String> list2 = webClean.getElementList(str3);
      if (list2 != null && !list2.isEmpty())
        try {
          for (String str5 : list2) {
            if (TextUtils.isEmpty(str5))
              continue; 
            if (stringBuilder == null) {
              stringBuilder = new StringBuilder();
            } else {
              stringBuilder.append(",");
            } 
            stringBuilder.append(str5);
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        }  
      List<String> list3 = webClean.getUserList(str3);
      if (list3 != null && !list3.isEmpty())
        try {
          for (String str5 : list3) {
            if (TextUtils.isEmpty(str5))
              continue; 
            if (stringBuilder == null) {
              stringBuilder = new StringBuilder();
            } else {
              stringBuilder.append(",");
            } 
            stringBuilder.append(str5);
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        }  
      // Stored document selectors join only when bool is false, that is when no doc key is set or
      // the key differs from the page's own.
      if (!bool) {
        Context context = webNestView.getContext();
        String str = null;
        if (context != null && !TextUtils.isEmpty(str3)) {
          Cursor cursor = null;
          try {
            cursor = DbUtil.query(DbAdsCmd.getInstance(context).getWritableDatabase(), "DbAdsCmd_table", new String[] {"_doc"}, "_host=?", new String[] {str3}, null);
            if (cursor != null && cursor.moveToFirst())
              str = cursor.getString(cursor.getColumnIndex("_doc")); 
          } catch (Exception exception) {
            exception.printStackTrace();
            str = null;
          } 
          if (cursor != null)
            cursor.close(); 
        } 
        if (!TextUtils.isEmpty(str)) {
          if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
          } else {
            stringBuilder.append(",");
          } 
          stringBuilder.append(str);
        } 
      } 
      bool3 = (stringBuilder != null);
      if (!TextUtils.isEmpty("ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"]")) {
        if (stringBuilder == null) {
          stringBuilder = new StringBuilder();
        } else {
          stringBuilder.append(",");
        } 
        stringBuilder.append("ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"]");
      } 
      if (stringBuilder != null) {
        stringBuilder.append("{display:none !important;}';document.head.appendChild(ele);}");
        // This style carries the id sb_cln_style.
        stringBuilder.insert(0, "if(document.head){var ele=document.createElement('style');ele.id='sb_cln_style';ele.innerText='");
        MainUtil.runJavascript(webNestView, stringBuilder.toString(), true);
      } else {
        bool3 = false;
      } 
    } else {
      bool3 = false;
    } 
    // onAdsHidden fires only when host-specific selectors were injected.
    if (bool3 && this.callback.task.view.viewListener != null)
      this.callback.task.view.viewListener.onAdsHidden(); 
    // For hosts matched by MainUtil.isHeightHost, minimum heights are reset to 0px; the style id
    // keeps this rule from being added twice.
    if (MainUtil.isHeightHost(str3)) {
      webNestView = this.callback.task.view;
      MainUtil.runJavascript(webNestView, "if(document.head&&!document.getElementById('sb_hmg_style')){var ele=document.createElement('style');ele.id='sb_hmg_style';ele.innerText='*{min-height:0px !important;}';document.head.appendChild(ele);}", true);
    } 
    // Reading starts only after hiding, and only when it was requested and text to speech is on.
    if (bool1 && PrefTts.mTtsMode)
      WebNestView.startTts(this.callback.task.view, str1, str3, bool2); 
    // mCleanRunning is cleared last, after hiding and after any text to speech start.
    this.callback.task.view.mCleanRunning = false;
  }
}
