/*
 * Listener that links scrolling in the greeting's web view to the dialog: it tells the greeting
 * whether the page sits at the top, and it fades and slides the footer out as the page scrolls
 * down and back in as it scrolls up. Only onScrollChanged does any work, and it uses the
 * greeting's scrollOffset and lastScrollY fields to keep state between calls.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebNestView;

class DialogGreeting$3 implements WebNestView.WebViewListener {
  public final DialogGreeting greeting;

  @Override
  public void onPageClose() {
  }
  
  @Override
  public void onPageEnd() {
  }
  
  @Override
  public void onPageStart() {
  }
  
  @Override
  public void onProgress(int progress) {}
  
  @Override
  public void onScrollChanged(int scrollY) {
    // A scrollY of 0 or less counts as being at the top.
    boolean bool = true;
    if (scrollY >= 1)
      bool = false; 
    this.greeting.setScrollTop(bool);
    // Fade out and slide down the footer while the page is scrolled down
    if (this.greeting.footView != null)
      if (this.greeting.footView.getVisibility() == 0) {
        int i = this.greeting.footView.getHeight();
        // A zero height is skipped because the alpha below divides by it.
        if (i != 0) {
          // Example: height 100, lastScrollY 40, scrollY 70 gives an offset of 30, so alpha is 0.7
          // and the footer moves down 30px; the offset is clamped to the range 0 to height.
          this.greeting.scrollOffset += scrollY - this.greeting.lastScrollY;
          if (this.greeting.scrollOffset > i) {
            this.greeting.scrollOffset = i;
          } else if (this.greeting.scrollOffset < 0) {
            this.greeting.scrollOffset = 0;
          } 
          this.greeting.footView.setAlpha(1.0F - (float) this.greeting.scrollOffset / i);
          this.greeting.footView.setTranslationY(this.greeting.scrollOffset);
        } 
      }  
    // This is updated even when no footer is shown, so the next delta starts from the current
    // position.
    this.greeting.lastScrollY = scrollY;
  }
  
  @Override
  public boolean onTouchMove(float x, float y, int action) {
    return false;
  }
  
  @Override
  public void onUrlChanged(String url) {}
  
  public DialogGreeting$3(DialogGreeting greeting) {
    this.greeting = greeting;
  }
}
