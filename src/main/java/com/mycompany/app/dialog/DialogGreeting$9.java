/*
 * Callback that receives a script result from the web view. It unwraps the value with getJsValue
 * and, when the value is non-empty and differs from PrefAlbum.mTransCode, stores it in that static
 * field and in preferences under mTransCode.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class DialogGreeting$9 implements ValueCallback<String> {
  public final DialogGreeting greeting;
  
  @Override
  public void onReceiveValue(String value) {
    String str = MainUtil.getJsValue(value);
    if (TextUtils.isEmpty(str) || str.equals(PrefAlbum.mTransCode))
      return; 
    PrefAlbum.mTransCode = str;
    PrefSet.saveString(0, this.greeting.context, "mTransCode", str);
  }
  
  public DialogGreeting$9(DialogGreeting greeting) {
    this.greeting = greeting;
  }
}
