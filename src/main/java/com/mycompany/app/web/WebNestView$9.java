/*
 * Applies animValue as the view's vertical translation when run.
 */
package com.mycompany.app.web;

/**
 * Applies the animated offset to the view once no touch or fling holds it.
 */
class WebNestView$9 implements Runnable {
    public final WebNestView view;

    public WebNestView$9(WebNestView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // If onAnimDone has already cleared valueAnimator by the time this runs, the view is not
        // moved.
        if (this.view.valueAnimator == null) {
            return;
        }
        this.view.setTranslationY(this.view.animValue);
    }
}
