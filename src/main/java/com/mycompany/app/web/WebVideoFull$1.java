/*
 * Click listener with an empty body, so a click on its view has no effect.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$1 implements View.OnClickListener
{
	@Override
	public final void onClick(View view) {}
}
