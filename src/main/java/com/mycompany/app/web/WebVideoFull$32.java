/*
 * Click listener with an empty body; attaching it still makes its view clickable.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$32 implements View.OnClickListener
{
	@Override
	public final void onClick(View view) {}
}
