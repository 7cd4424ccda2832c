package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

class WebNestView$11 implements Runnable {
  public final WebNestView view;

  public WebNestView$11(WebNestView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    // A fixed agent always resets to MainUtil.getUserAgent; otherwise the saved
    // PrefZtwo.userAgentType is applied.
    if (this.view.mAgentFixed) {
      this.view.getSettings().setUserAgentString(MainUtil.getUserAgent(this.view.getContext()));
      return;
    } 
    this.view.setUserAgent(PrefZtwo.userAgentType, this.view.getContext());
  }
}
