/*
 * Receives the view produced by an asynchronous layout inflation, casts it to MySizeFrame and
 * hands it to WebVideoFull.setSizeFrame. The cast assumes the inflated layout's root is a
 * MySizeFrame.
 */
package com.mycompany.app.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.view.MySizeFrame;

class WebVideoFull$2 implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$2(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onInflateFinished(View v, int resid, ViewGroup parent) {
		MySizeFrame vfull = (MySizeFrame) v;
		WebVideoFull.setSizeFrame(videoFull, vfull);
	}
}
