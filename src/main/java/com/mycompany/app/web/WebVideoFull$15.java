/*
 * Click listener that leaves full-screen video by calling exitFull with true.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$15 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$15(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View view) {
		videoFull.exitFull(true);
	}
}
