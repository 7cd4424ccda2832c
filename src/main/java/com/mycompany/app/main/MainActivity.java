/*
 * Base activity that keeps the screen awake through one chosen view and that maps integer request
 * codes to activity-result launchers. Touches, key presses, resume, pause and the delayed handler
 * message all go through updateScreenOn, which reads PrefPdf.mScreenOnMode to set or clear that
 * view's keep-screen-on flag. In the timed mode it posts a delayed message that later clears the
 * flag. swapScreenOnView and setViewScreenOn stash and restore the tracked view, so their calls
 * must come in selected/unselected or dimmed/undimmed pairs. launchRequest registers a launcher
 * for a code when given a null intent and starts it when given an intent, and every result is
 * routed to onRequestResult. checkBarHeight measures the status and navigation bar heights once
 * and saves them to preferences.
 */
package com.mycompany.app.main;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefWeb;

import java.lang.ref.WeakReference;

public class MainActivity extends AppCompatActivity
{

	/**
	 * One launcher per request code 0 to 39. Each stays null until launchRequest is called with
	 * that code and a null intent, and launching through a null field does nothing.
	 */
	public ActivityResultLauncher requestLauncher0;
	public ActivityResultLauncher requestLauncher1;
	public ActivityResultLauncher requestLauncher2;
	public ActivityResultLauncher requestLauncher3;
	public ActivityResultLauncher requestLauncher4;
	public ActivityResultLauncher requestLauncher5;
	public ActivityResultLauncher requestLauncher6;
	public ActivityResultLauncher requestLauncher7;
	public ActivityResultLauncher requestLauncher8;
	public ActivityResultLauncher requestLauncher9;
	public ActivityResultLauncher requestLauncher10;
	public ActivityResultLauncher requestLauncher11;
	public ActivityResultLauncher requestLauncher12;
	public ActivityResultLauncher requestLauncher13;
	public ActivityResultLauncher requestLauncher14;
	public ActivityResultLauncher requestLauncher15;
	public ActivityResultLauncher requestLauncher16;
	public ActivityResultLauncher requestLauncher17;
	public ActivityResultLauncher requestLauncher18;
	public ActivityResultLauncher requestLauncher19;
	public ActivityResultLauncher requestLauncher20;
	public ActivityResultLauncher requestLauncher21;
	public ActivityResultLauncher requestLauncher22;
	public ActivityResultLauncher requestLauncher23;
	public ActivityResultLauncher requestLauncher24;
	public ActivityResultLauncher requestLauncher25;
	public ActivityResultLauncher requestLauncher26;
	public ActivityResultLauncher requestLauncher27;
	public ActivityResultLauncher requestLauncher28;
	public ActivityResultLauncher requestLauncher29;
	public ActivityResultLauncher requestLauncher30;
	public ActivityResultLauncher requestLauncher31;
	public ActivityResultLauncher requestLauncher32;
	public ActivityResultLauncher requestLauncher33;
	public ActivityResultLauncher requestLauncher34;
	public ActivityResultLauncher requestLauncher35;
	public ActivityResultLauncher requestLauncher36;
	public ActivityResultLauncher requestLauncher37;
	public ActivityResultLauncher requestLauncher38;
	public ActivityResultLauncher requestLauncher39;


	/**
	 * Delegates to MainUtil, the same check that checkBarHeight uses to skip measuring.
	 */
	public final boolean isMultiWindow()
	{
		return MainUtil.isMultiWindow(this);
	}

	/**
	 * Receives every result delivered by the launchers, with the request code fixed by the
	 * launchers' callbacks. It is empty here, so results are dropped unless a subclass overrides
	 * it.
	 */
	public void onRequestResult(int requestCode, int resultCode,
								   Intent data)
	{
	}

	/**
	 * Handler whose only handled message, 0, ends the timed keep-screen-on period by calling
	 * updateScreenOn(false).
	 */
	public static class EventHandler extends Handler
	{
		/**
		 * The activity is held weakly, so a delayed message still queued after the activity is
		 * gone finds null and is ignored.
		 */
		public final WeakReference activityRef;

		public EventHandler(MainActivity activity)
		{
			// Bound to the main looper, so handleMessage runs on the UI thread where the view
			// flags are changed.
			super(Looper.getMainLooper());
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public final void handleMessage(Message msg)
		{
			MainActivity activity = (MainActivity) activityRef.get();
			if (activity == null)
				return;
			// Only message 0 is acted on, and any other code falls through the switch and is
			// ignored.
			switch (msg.what)
			{
				case 0:
					activity.updateScreenOn(false);
					break;
			}
		}
	}


	/**
	 * View whose keep-screen-on flag updateScreenOn controls. While it is null, updateScreenOn
	 * returns at once and touches and keys have no effect.
	 */
	public View mScreenOnView;
	/**
	 * Holds the previous tracked view while swapScreenOnView has substituted another one, and is
	 * restored on the unselected call.
	 */
	public View mSaveScreenOn;
	/**
	 * Holds the tracked view while setViewScreenOn has handed keep-on to a dimmed view, and is
	 * restored on the undimmed call.
	 */
	public View mHiddenScreenOn;
	/**
	 * Created lazily in the timed mode (mode 1) and reused while the mode stays 1. updateScreenOn
	 * drops it in any other mode.
	 */
	public EventHandler mScreenOffHandler;
	/**
	 * When true, the next timed update re-reads the system timeout into mScreenOnTime. It is set
	 * on resume, after a view swap and after undimming.
	 */
	public boolean mUpdateTimeout;
	/**
	 * Cached result of MainUtil.getScreenTimeout, subtracted from the one-hour constant to get the
	 * delay before the flag is cleared.
	 */
	public int mScreenOnTime;


	/**
	 * This measures and stores the status and navigation bar heights once, while both bars are
	 * shown and the window fills the display. Later calls return early once both stored values
	 * are positive.
	 */
	public final void checkBarHeight()
	{
		// Both heights are stored as static fields, so once one measurement succeeds, every later
		// call in the process stops here.
		if (PrefMain.mStatusHeight > 0 && PrefMain.mNaviHeight2 > 0)
			return;
		// The measurement only applies when both bars are shown. With either bar hidden, the
		// visible frame would not match these heights.
		if (PrefWeb.mHideStatus || PrefWeb.mHideNavi)
			return;
		// A split or floating window does not fill the display, so the display height minus the
		// frame bottom would not equal the navigation bar height.
		if (MainUtil.isMultiWindow(this))
			return;

		Window window = getWindow();
		if (window == null)
			return;

		try
		{
			Rect visibleRect = new Rect();

			View decorView = window.getDecorView();
			// The visible frame excludes system bars. Its top is the status bar height and its
			// bottom is where the navigation bar starts.
			decorView.getWindowVisibleDisplayFrame(visibleRect);

			int statusHeight = visibleRect.top;
			int visibleHeight = visibleRect.bottom;
			// A zero top or bottom means the frame has not been laid out yet, so the method
			// returns without storing anything and a later call can retry.
			if (statusHeight <= 0 || visibleHeight <= 0)
				return;

			// Example: a display height of 2400 with a frame of top 63 and bottom 2274 gives a
			// status height of 63 and a navigation height of 2400 - 2274 = 126.
			Point point = MainUtil.getDisplaySize(this);
			int decorHeight = point == null ? 0 : point.y;
			// If the display size is unavailable, decorHeight is 0, naviHeight becomes negative
			// and the method returns early.
			int naviHeight = decorHeight - visibleHeight;
			if (naviHeight <= 0)
				return;

			// Heights of 70 dp or more for the status bar, or 140 dp or more for the navigation
			// bar, are rejected as not being bar sizes, and nothing is stored. At density 2.75 the
			// caps are 192 and 385 px, so the 63 and 126 example is accepted.
			int maxStatus = (int) MainUtil.dpToPx(this, 70.0f);
			if (statusHeight < maxStatus && naviHeight < (int) MainUtil.dpToPx(this, 140.0f))
			{
				// The static fields are set before saving, so later calls in the same process
				// return early even before the save completes.
				PrefMain.mStatusHeight = statusHeight;
				PrefMain.mNaviHeight2 = naviHeight;

				PrefCore prefCore = PrefMain.getInstance(this, false);
				prefCore.putInt(PrefMain.mStatusHeight, "mStatusHeight");
				prefCore.putInt(PrefMain.mNaviHeight2, "mNaviHeight2");
				// Both values are written under their keys and then saved in one request.
				prefCore.requestSave();
			}
		}
		catch (Exception e)
		{
			// Any failure is logged and swallowed, and the heights stay unset so a later call can
			// measure again.
			e.printStackTrace();
		}
	}

	/**
	 * With dimmed true, keep-on moves from the tracked view to the given view and no timer applies
	 * to it. With dimmed false, the tracked view is restored and the timer restarts.
	 */
	public final void setViewScreenOn(View view, boolean dimmed)
	{
		if (mScreenOffHandler != null)
		{
			// Cancels any pending timer message so it cannot clear the flag during the switch.
			mScreenOffHandler.removeMessages(0);
		}
		if (dimmed)
		{
			// the given view keeps the screen on instead of the main view
			mHiddenScreenOn = mScreenOnView;
			mScreenOnView = null;
			if (view != null)
			{
				// Set without checking the screen-on mode, so the dimmed view stays awake until
				// the undimmed call.
				view.setKeepScreenOn(true);
			}
		}
		else
		{
			if (view != null)
			{
				view.setKeepScreenOn(false);
			}
			// Must run before updateScreenOn, which returns early while mScreenOnView is null.
			mScreenOnView = mHiddenScreenOn;
			mHiddenScreenOn = null;
			// Forces the system timeout to be read again before the timer is restarted.
			mUpdateTimeout = true;
			updateScreenOn(true);
		}
	}

	/**
	 * Delegates to launchRequest. It is not final, so a subclass can intercept requests.
	 */
	public void startRequest(int requestCode, Intent data)
	{
		launchRequest(requestCode, data);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Nothing is done while no view is tracked, and the event is always passed on to the
		// superclass.
		if (mScreenOnView != null)
		{
			switch (ev.getActionMasked())
			{
				// Only the end of a gesture restarts the timer, not each move event, so a long
				// drag counts once.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					updateScreenOn(true);
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void initMainScreenOn(View view)
	{
		// Only stores the view. Its flag is first applied at the next updateScreenOn, for example
		// from onResume or a touch.
		mScreenOnView = view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mScreenOffHandler != null)
		{
			// Removes a pending timer message so it is not delivered after destruction. The view
			// references are then dropped.
			mScreenOffHandler.removeMessages(0);
			mScreenOffHandler = null;
		}
		mScreenOnView = null;
		mSaveScreenOn = null;
		mHiddenScreenOn = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key press restarts the timed keep-on period before normal key handling.
		updateScreenOn(true);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// With checkTime false, timed mode (1) and mode 0 clear the flag, while mode 2 still sets
		// it. The pending message is removed first, so no timer fires while paused.
		updateScreenOn(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The system timeout may have changed while paused, so it is re-read before the timer
		// restarts.
		mUpdateTimeout = true;
		updateScreenOn(true);
	}


	// a null intent registers the launcher, otherwise the registered launcher is started
	public final void launchRequest(int requestCode, Intent data)
	{
		// Codes 0 to 39 each have their own launcher field and callback, and the callback passes
		// its own code to onRequestResult. Each case follows the same pattern as case 0.
		switch (requestCode)
		{
			// AndroidX only allows registerForActivityResult before the activity reaches STARTED,
			// so the null-intent call for a code must happen during early creation, and later
			// launches need that launcher.
			case 0:
			{
				if (data != null)
				{
					// If the code was never registered, the intent is silently dropped, with no
					// fallback to startActivity.
					if (requestLauncher0 != null)
					{
						requestLauncher0.launch(data);
					}
				}
				else
				{
					// Registering again for the same code replaces the field with a new launcher.
					requestLauncher0 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							// A null result is skipped, so onRequestResult is only called with a
							// real result code and the returned intent, which may itself be null.
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								// The request code here is a constant matching this case, so
								// results reach onRequestResult under the code used to register.
								MainActivity.this.onRequestResult(0, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 1:
			{
				if (data != null)
				{
					if (requestLauncher1 != null)
					{
						requestLauncher1.launch(data);
					}
				}
				else
				{
					requestLauncher1 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(1, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 2:
			{
				if (data != null)
				{
					if (requestLauncher2 != null)
					{
						requestLauncher2.launch(data);
					}
				}
				else
				{
					requestLauncher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(2, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 3:
			{
				if (data != null)
				{
					if (requestLauncher3 != null)
					{
						requestLauncher3.launch(data);
					}
				}
				else
				{
					requestLauncher3 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(3, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 4:
			{
				if (data != null)
				{
					if (requestLauncher4 != null)
					{
						requestLauncher4.launch(data);
					}
				}
				else
				{
					requestLauncher4 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(4, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 5:
			{
				if (data != null)
				{
					if (requestLauncher5 != null)
					{
						requestLauncher5.launch(data);
					}
				}
				else
				{
					requestLauncher5 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(5, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 6:
			{
				if (data != null)
				{
					if (requestLauncher6 != null)
					{
						requestLauncher6.launch(data);
					}
				}
				else
				{
					requestLauncher6 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(6, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 7:
			{
				if (data != null)
				{
					if (requestLauncher7 != null)
					{
						requestLauncher7.launch(data);
					}
				}
				else
				{
					requestLauncher7 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(7, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 8:
			{
				if (data != null)
				{
					if (requestLauncher8 != null)
					{
						requestLauncher8.launch(data);
					}
				}
				else
				{
					requestLauncher8 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(8, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 9:
			{
				if (data != null)
				{
					if (requestLauncher9 != null)
					{
						requestLauncher9.launch(data);
					}
				}
				else
				{
					requestLauncher9 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(9, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 10:
			{
				if (data != null)
				{
					if (requestLauncher10 != null)
					{
						requestLauncher10.launch(data);
					}
				}
				else
				{
					requestLauncher10 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(10, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 11:
			{
				if (data != null)
				{
					if (requestLauncher11 != null)
					{
						requestLauncher11.launch(data);
					}
				}
				else
				{
					requestLauncher11 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(11, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 12:
			{
				if (data != null)
				{
					if (requestLauncher12 != null)
					{
						requestLauncher12.launch(data);
					}
				}
				else
				{
					requestLauncher12 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(12, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 13:
			{
				if (data != null)
				{
					if (requestLauncher13 != null)
					{
						requestLauncher13.launch(data);
					}
				}
				else
				{
					requestLauncher13 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(13, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 14:
			{
				if (data != null)
				{
					if (requestLauncher14 != null)
					{
						requestLauncher14.launch(data);
					}
				}
				else
				{
					requestLauncher14 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(14, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 15:
			{
				if (data != null)
				{
					if (requestLauncher15 != null)
					{
						requestLauncher15.launch(data);
					}
				}
				else
				{
					requestLauncher15 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(15, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 16:
			{
				if (data != null)
				{
					if (requestLauncher16 != null)
					{
						requestLauncher16.launch(data);
					}
				}
				else
				{
					requestLauncher16 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(16, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 17:
			{
				if (data != null)
				{
					if (requestLauncher17 != null)
					{
						requestLauncher17.launch(data);
					}
				}
				else
				{
					requestLauncher17 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(17, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 18:
			{
				if (data != null)
				{
					if (requestLauncher18 != null)
					{
						requestLauncher18.launch(data);
					}
				}
				else
				{
					requestLauncher18 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(18, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 19:
			{
				if (data != null)
				{
					if (requestLauncher19 != null)
					{
						requestLauncher19.launch(data);
					}
				}
				else
				{
					requestLauncher19 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(19, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 20:
			{
				if (data != null)
				{
					if (requestLauncher20 != null)
					{
						requestLauncher20.launch(data);
					}
				}
				else
				{
					requestLauncher20 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(20, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 21:
			{
				if (data != null)
				{
					if (requestLauncher21 != null)
					{
						requestLauncher21.launch(data);
					}
				}
				else
				{
					requestLauncher21 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(21, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 22:
			{
				if (data != null)
				{
					if (requestLauncher22 != null)
					{
						requestLauncher22.launch(data);
					}
				}
				else
				{
					requestLauncher22 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(22, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 23:
			{
				if (data != null)
				{
					if (requestLauncher23 != null)
					{
						requestLauncher23.launch(data);
					}
				}
				else
				{
					requestLauncher23 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(23, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 24:
			{
				if (data != null)
				{
					if (requestLauncher24 != null)
					{
						requestLauncher24.launch(data);
					}
				}
				else
				{
					requestLauncher24 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(24, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 25:
			{
				if (data != null)
				{
					if (requestLauncher25 != null)
					{
						requestLauncher25.launch(data);
					}
				}
				else
				{
					requestLauncher25 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(25, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 26:
			{
				if (data != null)
				{
					if (requestLauncher26 != null)
					{
						requestLauncher26.launch(data);
					}
				}
				else
				{
					requestLauncher26 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(26, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 27:
			{
				if (data != null)
				{
					if (requestLauncher27 != null)
					{
						requestLauncher27.launch(data);
					}
				}
				else
				{
					requestLauncher27 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(27, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 28:
			{
				if (data != null)
				{
					if (requestLauncher28 != null)
					{
						requestLauncher28.launch(data);
					}
				}
				else
				{
					requestLauncher28 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(28, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 29:
			{
				if (data != null)
				{
					if (requestLauncher29 != null)
					{
						requestLauncher29.launch(data);
					}
				}
				else
				{
					requestLauncher29 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(29, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 30:
			{
				if (data != null)
				{
					if (requestLauncher30 != null)
					{
						requestLauncher30.launch(data);
					}
				}
				else
				{
					requestLauncher30 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(30, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 31:
			{
				if (data != null)
				{
					if (requestLauncher31 != null)
					{
						requestLauncher31.launch(data);
					}
				}
				else
				{
					requestLauncher31 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(31, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 32:
			{
				if (data != null)
				{
					if (requestLauncher32 != null)
					{
						requestLauncher32.launch(data);
					}
				}
				else
				{
					requestLauncher32 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(32, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 33:
			{
				if (data != null)
				{
					if (requestLauncher33 != null)
					{
						requestLauncher33.launch(data);
					}
				}
				else
				{
					requestLauncher33 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(33, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 34:
			{
				if (data != null)
				{
					if (requestLauncher34 != null)
					{
						requestLauncher34.launch(data);
					}
				}
				else
				{
					requestLauncher34 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(34, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 35:
			{
				if (data != null)
				{
					if (requestLauncher35 != null)
					{
						requestLauncher35.launch(data);
					}
				}
				else
				{
					requestLauncher35 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(35, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 36:
			{
				if (data != null)
				{
					if (requestLauncher36 != null)
					{
						requestLauncher36.launch(data);
					}
				}
				else
				{
					requestLauncher36 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(36, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 37:
			{
				if (data != null)
				{
					if (requestLauncher37 != null)
					{
						requestLauncher37.launch(data);
					}
				}
				else
				{
					requestLauncher37 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(37, resultCode, data);
							}
						}
					});
				}
				break;
			}
			case 38:
			{
				if (data != null)
				{
					if (requestLauncher38 != null)
					{
						requestLauncher38.launch(data);
					}
				}
				else
				{
					requestLauncher38 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(38, resultCode, data);
							}
						}
					});
				}
				break;
			}
			// This is the highest code with a launcher, stored in requestLauncher39.
			case 39:
			{
				if (data != null)
				{
					if (requestLauncher39 != null)
					{
						requestLauncher39.launch(data);
					}
				}
				else
				{
					requestLauncher39 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
					{
						@Override
						public final void onActivityResult(ActivityResult result)
						{
							if (result != null)
							{
								int resultCode = result.getResultCode();
								Intent data = result.getData();
								MainActivity.this.onRequestResult(39, resultCode, data);
							}
						}
					});
				}
				break;
			}
			// Codes outside 0 to 39 have no launcher. A non-null intent is started directly with
			// no result routed to onRequestResult, and a null intent does nothing.
			default:
			{
				if (data != null)
				{
					startActivity(data);
				}
				break;
			}
		}
	}

	/**
	 * A selected call makes the given layout the tracked view and saves the previous one. An
	 * unselected call restores it. Each call re-reads the system timeout and restarts the timer.
	 */
	public final void swapScreenOnView(RelativeLayout screenOnView, boolean selected)
	{
		if (selected)
		{
			// Two selected calls in a row would overwrite the saved view with the substitute, so
			// calls must alternate.
			mSaveScreenOn = mScreenOnView;
			mScreenOnView = screenOnView;
		}
		else
		{
			mScreenOnView = mSaveScreenOn;
			mSaveScreenOn = null;
		}
		// Forces a fresh timeout read so the new tracked view starts a full timed period.
		mUpdateTimeout = true;
		updateScreenOn(true);
	}

	// screen-on mode: 0 off, 1 limited time, 2 always
	public final void updateScreenOn(boolean checkTime)
	{
		// No tracked view means no flag to manage, which happens before initMainScreenOn, while
		// dimmed and after onDestroy.
		if (mScreenOnView == null)
			return;
		if (mScreenOffHandler != null)
		{
			// Every call first cancels the pending timer, so at most one message 0 is ever queued.
			mScreenOffHandler.removeMessages(0);
			// Outside the timed mode no timer is needed, so the handler is discarded, and it is
			// recreated if mode 1 returns.
			if (PrefPdf.mScreenOnMode != 1)
			{
				mScreenOffHandler = null;
			}
		}

		// Always-on mode sets the flag regardless of checkTime, so even onPause and the timer
		// message keep the screen on.
		if (PrefPdf.mScreenOnMode == 2)
		{
			// The flag is only written when it differs, which avoids redundant view updates on
			// every touch.
			if (!mScreenOnView.getKeepScreenOn())
			{
				mScreenOnView.setKeepScreenOn(true);
			}
		}
		else if (checkTime && PrefPdf.mScreenOnMode != 0)
		{
			if (mUpdateTimeout)
			{
				// The timeout is read once per resume, swap or undim rather than on every touch.
				mUpdateTimeout = false;
				mScreenOnTime = MainUtil.getScreenTimeout(getApplicationContext());
			}
			// one hour in milliseconds
			int remainTime = 3600000 - mScreenOnTime;
			// If the system timeout is already one hour or more, no timer is needed and the system
			// timeout alone applies.
			if (remainTime <= 0)
			{
				if (mScreenOnView.getKeepScreenOn())
				{
					mScreenOnView.setKeepScreenOn(false);
				}
				return;
			}
			if (mScreenOffHandler == null)
			{
				// Created on first use in the timed mode. Later calls reuse it because the removal
				// step above keeps it while the mode is 1.
				mScreenOffHandler = new EventHandler(this);
			}
			// When this message fires, the handler calls updateScreenOn(false), which clears the
			// flag through the last branch.
			mScreenOffHandler.sendEmptyMessageDelayed(0, remainTime);
			if (!mScreenOnView.getKeepScreenOn())
			{
				mScreenOnView.setKeepScreenOn(true);
			}
		}
		else if (mScreenOnView.getKeepScreenOn())
		{
			mScreenOnView.setKeepScreenOn(false);
		}
	}

}
