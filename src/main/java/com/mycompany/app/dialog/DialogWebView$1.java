/*
 * Builds the dialog's UI once its content view exists. It stores the child views in fields of the
 * owning DialogWebView, hides controls according to openMode, applies dark or light colours, wires
 * the editor, button, scroll-bar and gesture listeners, and then shows the dialog. The listeners
 * created here receive the dialog itself and work through its fields. The web view is not built
 * here: after show(), DialogWebView$10 is posted to the content layout and creates it on a later
 * pass of the UI thread.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;
import com.mycompany.app.view.MyScrollNavi;

class DialogWebView$1 implements MyDialogBottom.BotViewListener {
	public final DialogWebView this$0;

	public DialogWebView$1(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onViewCreated(View v) {
		// With a null view nothing is assigned, and the dialog is neither shown nor given a web
		// view.
		DialogWebView dialog = this.this$0;
		if (v == null) {
			return;
		}
		// The cast assumes the root is a MyDialogRelative, and every findViewById below searches
		// inside it, so it must be assigned first.
		dialog.contentLayout = (MyDialogRelative) v;
		dialog.viewFrame = (FrameLayout) dialog.contentLayout.findViewById(R.id.view_frame);
		dialog.editTop = dialog.contentLayout.findViewById(R.id.edit_top);
		dialog.editBack = (MyRoundView) dialog.contentLayout.findViewById(R.id.edit_back);
		dialog.urlEdit = (EditText) dialog.contentLayout.findViewById(R.id.edit_text);
		dialog.refreshIcon = (MyButtonImage) dialog.contentLayout.findViewById(R.id.icon_refresh);
		dialog.stopIcon = (MyButtonImage) dialog.contentLayout.findViewById(R.id.icon_stop);
		dialog.webFrame = (FrameLayout) dialog.contentLayout.findViewById(R.id.web_frame);
		dialog.progressBar = (MyProgressBar) dialog.contentLayout.findViewById(R.id.progress_bar);
		dialog.naviLeft = (MyScrollNavi) dialog.contentLayout.findViewById(R.id.navi_left);
		dialog.naviRight = (MyScrollNavi) dialog.contentLayout.findViewById(R.id.navi_right);
		dialog.closeView = (MyLineText) dialog.contentLayout.findViewById(R.id.close_view);
		dialog.newView = (MyLineText) dialog.contentLayout.findViewById(R.id.new_view);
		dialog.moreIcon = (MyButtonImage) dialog.contentLayout.findViewById(R.id.icon_more);

		// translate button and its loading cover are set up only once
		if (dialog.transIcon == null && dialog.contentLayout != null) {
			// transIcon is null only until this block has run, so a later onViewCreated call keeps
			// the first click listener and cover instead of adding new ones.
			dialog.transIcon = (MyButtonImage) dialog.contentLayout.findViewById(R.id.icon_trans);
			dialog.coverView = (MyCoverView) dialog.contentLayout.findViewById(R.id.load_view);
			if (MainApp.isDark) {
				dialog.transIcon.setImageResource(R.drawable.outline_g_translate_dark_18);
				dialog.transIcon.setBgPreColor(-12632257);
			} else {
				dialog.transIcon.setImageResource(R.drawable.outline_g_translate_black_18);
				dialog.transIcon.setBgPreColor(-2039584);
			}
			dialog.coverView.setRadius(MainApp.cornerRadius + MainApp.extraRadius);
			// 0 is View.VISIBLE, so the translate button is shown only after its listener is about
			// to be attached.
			dialog.transIcon.setVisibility(0);
			dialog.transIcon.setOnClickListener(new DialogWebView$22(dialog));
		}

		// openMode decides which controls stay. Mode 2 hides the more button and drops the new
		// button's line. Mode 3 also hides the URL box background and the new button, leaving
		// close. Any other value keeps every control.
		int mode = dialog.openMode;
		if (mode == 2) {
			dialog.newView.setDrawLine(false);
			dialog.moreIcon.setVisibility(8);
		} else if (mode == 3) {
			dialog.editBack.setVisibility(8);
			dialog.closeView.setDrawLine(false);
			dialog.newView.setVisibility(8);
			dialog.moreIcon.setVisibility(8);
		}

		// Both branches style the same views, so neither theme leaves one of them unstyled.
		if (MainApp.isDark) {
			dialog.viewFrame.setBackgroundColor(-16777216);
			dialog.editTop.setBackgroundColor(-16777216);
			dialog.editBack.setBackColor(-14606047);
			dialog.urlEdit.setTextColor(-328966);
			dialog.refreshIcon.setImageResource(R.drawable.outline_refresh_dark_24);
			dialog.stopIcon.setImageResource(R.drawable.outline_close_dark_24);
			dialog.refreshIcon.setBgPreColor(-12632257);
			dialog.stopIcon.setBgPreColor(-12632257);
			dialog.progressBar.setColors(-8416779, -6381922);
			dialog.closeView.setBackgroundResource(R.drawable.selector_normal_dark);
			dialog.newView.setBackgroundResource(R.drawable.selector_normal_dark);
			dialog.closeView.setTextColor(-328966);
			dialog.newView.setTextColor(-328966);
			dialog.moreIcon.setImageResource(R.drawable.outline_more_vert_dark_24);
		} else {
			dialog.viewFrame.setBackgroundColor(-460552);
			dialog.editTop.setBackgroundColor(-460552);
			dialog.editBack.setBackColor(-1);
			dialog.urlEdit.setTextColor(-16777216);
			dialog.refreshIcon.setImageResource(R.drawable.outline_refresh_black_24);
			dialog.stopIcon.setImageResource(R.drawable.outline_close_black_24);
			dialog.refreshIcon.setBgPreColor(-2039584);
			dialog.stopIcon.setBgPreColor(-2039584);
			dialog.progressBar.setColors(-13022805, -460552);
			dialog.closeView.setBackgroundResource(R.drawable.selector_normal);
			dialog.newView.setBackgroundResource(R.drawable.selector_normal);
			dialog.closeView.setTextColor(-16777216);
			dialog.newView.setTextColor(-14784824);
			dialog.moreIcon.setImageResource(R.drawable.outline_more_vert_black_24);
		}
		// The web frame background shows behind the web view, which DialogWebView$10 adds later.
		if (MainApp.isDark) {
			dialog.webFrame.setBackgroundColor(-14606047);
		} else {
			dialog.webFrame.setBackgroundColor(-1);
		}

		boolean naviShown = dialog.naviShown;
		// Both navi views get the same shown flag and differ only in the boolean second argument,
		// which is true for naviLeft.
		dialog.naviLeft.setNavi(naviShown, true);
		dialog.naviRight.setNavi(naviShown, false);

		// In mode 3 the URL box is not focusable, shows a fixed string and gets no editor
		// listener, so nothing can be submitted. Other modes show pageUrl and submit through
		// DialogWebView$2.
		if (mode == 3) {
			dialog.urlEdit.setFocusable(false);
			dialog.urlEdit.setText(R.string.show_license);
		} else {
			dialog.urlEdit.setHint(R.string.web_edit_hint);
			dialog.urlEdit.setText(dialog.pageUrl);
			dialog.urlEdit.setOnEditorActionListener(new DialogWebView$2(dialog));
		}
		dialog.refreshIcon.setOnClickListener(new DialogWebView$3(dialog));
		dialog.stopIcon.setOnClickListener(new DialogWebView$4(dialog));

		// With scrollBarMode 0, scrollBar is not assigned here, and DialogWebView$10 turns on the
		// WebView's own vertical bar instead. Mode 1 passes true to setPosLeft, and any other
		// non-zero value passes false.
		if (PrefZone.scrollBarMode != 0) {
			MyScrollBar bar = (MyScrollBar) dialog.contentLayout.findViewById(R.id.scroll_bar);
			dialog.scrollBar = bar;
			if (MainApp.isDark) {
				bar.setPreColor(-12632257);
			} else {
				bar.setPreColor(-2434342);
			}
			dialog.scrollBar.setPosLeft(PrefZone.scrollBarMode == 1);
			dialog.scrollBar.setListener(new DialogWebView$5(dialog));
		}

		dialog.closeView.setOnClickListener(new DialogWebView$6(dialog));
		dialog.newView.setOnClickListener(new DialogWebView$7(dialog));
		dialog.moreIcon.setOnClickListener(new DialogWebView$8(dialog));
		dialog.gestureDetector = new GestureDetector(dialog.hostContext, new DialogWebView$9(dialog));

		Window window = dialog.getWindow();
		if (window != null) {
			// The dim amount is applied only when a window exists.
			window.setDimAmount(0.6F);
		}
		dialog.show();
		// Posting lets show() take effect before the WebNestView is built and added by
		// DialogWebView$10.
		dialog.contentLayout.post(new DialogWebView$10(dialog));
	}
}
