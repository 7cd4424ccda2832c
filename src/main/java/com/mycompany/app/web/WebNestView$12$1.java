/*
 * Callback for the head probe run by WebNestView$12: on a result of "1" it builds one script and
 * runs it in the view in one call. The script joins page, ad-blocking, extra, PDF, site, font,
 * theme, long-press and slide-detection pieces. Which pieces join depends on MainUtil.isAppHost
 * for the host and on the Pref* flags. The block, extra and PDF scripts are cached in MainUtil
 * static fields, built on first need and dropped when their feature is off. For two hosts it also
 * posts WebNestView$12$1$1 to run site script again after 800 ms.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;

class WebNestView$12$1 implements ValueCallback<String> {
  public final WebNestView$12 task;

  public WebNestView$12$1(WebNestView$12 task) {
    this.task = task;
  }

  @Override
  public final void onReceiveValue(String paramString) {
    String str;
    // The style pass is marked done before any branch, so every early return below leaves the flag
    // cleared.
    this.task.view.mStyleRunning = false;
    int i = this.task.view.mStyleIndex;
    WebNestView.WebStyleListener webStyleListener = this.task.view.mStyleListener;
    // Any result other than "1", meaning the page has no document.head yet, goes back to
    // applyStyle with false and the same index and listener.
    if (!"1".equals(paramString)) {
      this.task.view.applyStyle(false, i, webStyleListener);
      return;
    } 
    WebNestView webNestView = this.task.view;
    if (!webNestView.mAlive)
      return; 
    if (webStyleListener != null)
      webStyleListener.onStyleStart(); 
    String str1 = webNestView.getUrl();
    String str2 = MainUtil.getHostName(str1, true);
    if (webNestView != null) {
      webNestView.checkPageUrl(str1);
      // The shortcut page gets no script, though checkPageUrl above still runs for it.
      if (!"file:///android_asset/shortcut.html".equals(str1)) {
        boolean bool = MainUtil.isAppHost(str2);
        StringBuilder stringBuilder = new StringBuilder();
        str = MainUtil.getPageJs(str1, str2, MainApp.isDark, false);
        if (!TextUtils.isEmpty(str))
          stringBuilder.append(str); 
        if (bool) {
          if (PrefWeb.blockAds) {
            if (TextUtils.isEmpty(MainUtil.mBlockJs))
              MainUtil.mBlockJs = MainUtil.getBlockJs(); 
            if (!TextUtils.isEmpty(MainUtil.mBlockJs))
              stringBuilder.append(MainUtil.mBlockJs); 
          } else {
            MainUtil.mBlockJs = null;
          } 
          // mExtraMode counts when bit 1 is set: mode 3 gives 3 & 2 = 2 and passes, while mode 1
          // gives 0 and does not.
          if (PrefZtwo.mExtraOn || PrefZtwo.mExtraAlt || (PrefZtwo.mExtraMode & 0x2) == 2) {
            if (TextUtils.isEmpty(MainUtil.mExtraJs))
              MainUtil.mExtraJs = MainUtil.getExtraJs(); 
            if (!TextUtils.isEmpty(MainUtil.mExtraJs))
              stringBuilder.append(MainUtil.mExtraJs); 
          } else {
            MainUtil.mExtraJs = null;
          } 
        } else {
          // Off app hosts the block and extra caches are dropped, so they are built again on the
          // next app host.
          MainUtil.mBlockJs = null;
          MainUtil.mExtraJs = null;
          if (PrefPdf.mPdfOn) {
            if (MainUtil.isPdfUrl(str1))
              stringBuilder = MainUtil.appendPdfJs(stringBuilder); 
          } else {
            MainUtil.mPdfJs = null;
          } 
        } 
        stringBuilder = MainUtil.appendSiteJs(stringBuilder, webNestView, str1);
        boolean bool3 = PrefZone.mUserFont;
        boolean bool4 = PrefZone.mBoldFont;
        if (bool3 || bool4) {
          boolean bool6 = true;
          boolean bool5 = bool6;
          if (!bool3)
            if (bool4) {
              bool5 = bool6;
            } else {
              bool5 = false;
            }  
          if (bool5) {
            // The style id keeps a later run from adding the font rule twice; the selector leaves
            // ion-icon elements and elements whose class holds "icon" or starts with "fa"
            // unchanged.
            stringBuilder.append("if(document.head&&!document.getElementById('sb_font_style')){var ele=document.createElement('style');ele.id='sb_font_style';ele.innerText='");
            if (bool3)
              stringBuilder.append("@font-face{font-family:soul_user_font;src:url(\"soul_user_font.ttf\")}"); 
            if (!TextUtils.isEmpty(str2) && str2.endsWith("facebook.com")) {
              stringBuilder.append("*:not([class*=\"icon\"],[class^=\"fa\"],ion-icon,span[class=\"f3\"],span[class=\"f5\"]){");
            } else {
              stringBuilder.append("*:not([class*=\"icon\"],[class^=\"fa\"],ion-icon){");
            } 
            if (bool3)
              stringBuilder.append("font-family:soul_user_font !important;"); 
            if (bool4)
              stringBuilder.append("font-weight:bold !important;"); 
            stringBuilder.append("}';document.head.appendChild(ele);}");
          } 
        } 
        // With theme mode 1 and a valid index, the page reports its theme-color meta content, or
        // null, to android.onThemeDet; app hosts and no-theme URLs report the fixed value 'btc'
        // instead.
        if (PrefWeb.mThemeMode == 1 && i != -1)
          if (!bool && !MainUtil.isNoThemeUrl(str1)) {
            stringBuilder.append("if(document.head){var tema=document.querySelector(\"meta[name=theme-color]\");if(tema){android.onThemeDet('");
            stringBuilder.append(i);
            stringBuilder.append("',tema.content);}else{android.onThemeDet('");
            stringBuilder.append(i);
            stringBuilder.append("',null);}}");
          } else {
            stringBuilder.append("android.onThemeDet('");
            stringBuilder.append(i);
            stringBuilder.append("','btc');");
          }  
        if (!TextUtils.isEmpty(str2)) {
          if (str2.endsWith("facebook.com")) {
            // A long press sends the innerHTML of the target's grandparent to
            // android.onLongPressed on one host, and of its parent everywhere else.
            stringBuilder.append("document.addEventListener(\"contextmenu\",function(evt){var ele=evt.target||evt.srcElement;if(ele){var par=ele.parentNode.parentNode;if(par){android.onLongPressed(par.innerHTML);}}});");
          } else {
            stringBuilder.append("document.addEventListener(\"contextmenu\",function(evt){var ele=evt.target||evt.srcElement;if(ele){var par=ele.parentNode;if(par){android.onLongPressed(par.innerHTML);}}});");
            if (!TextUtils.isEmpty(str1) && str1.equals("https://m.naver.com/")) {
              // bottom margin for the floating button, from the visible bars
              i = 0;
              if (!PrefWeb.mHideTop)
                i += MainUtil.getTopBarHeight(); 
              int j = i;
              if (!PrefWeb.mHideBottom)
                j = i + MainUtil.getBottomBarHeight(); 
              // For example, a top bar of 48 and a bottom bar of 56 give j = 104, which goes
              // through getPxValue before it enters the CSS; with both bars hidden j is 0 and no
              // style is added.
              if (j != 0) {
                Context context = webNestView.getContext();
                stringBuilder.append("if(document.head&&!document.getElementById('sb_pin_style')){var pin=document.createElement('style');pin.id='sb_pin_style';pin.innerText='button[id*=\"MM_GREENDOT\"]{margin-bottom:");
                stringBuilder.append(MainUtil.getPxValue(context, j));
                stringBuilder.append("px !important;}';document.head.appendChild(pin);}");
              } 
            } 
            if (str2.endsWith("meeco.kr"))
              stringBuilder.append("if(document.head){var mece=document.createElement('style');mece.innerText='div[style*=\"position:absolute;z-index:\"]{display:none !important;}div[class*=\"xe_content\"]{opacity:1 !important;}';document.head.appendChild(mece);}"); 
          } 
        } 
        // Unless slide mode is 2, each element with an inline translate style reports touchstart
        // to android.onSlideDet.
        if (PrefZone.mSlideMode != 2)
          stringBuilder.append("var elw=document.querySelectorAll(\"*[style*='translate']\");if(elw&&(elw.length>0)){for(var i=0;i<elw.length;i++){elw[i].addEventListener(\"touchstart\",function(){android.onSlideDet();});}}"); 
        String str3 = stringBuilder.toString();
        if (!TextUtils.isEmpty(str3))
          MainUtil.runJavascript(webNestView, str3, true); 
      } 
    } 
    // The delayed re-run uses the host taken at the start of this callback and is posted after the
    // main script has run.
    if (!TextUtils.isEmpty(str2) && (str2.endsWith("facebook.com") || str2.endsWith("namu.wiki")))
      webNestView.postDelayed(new WebNestView$12$1$1(this), 800L); 
  }
}
