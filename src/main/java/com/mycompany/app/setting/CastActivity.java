/*
 * Base activity that gives its subclasses Cast support: it gets the shared CastContext, listens
 * for cast state and session changes while resumed, and inflates a route button and a mini control
 * into an icon frame and a control frame. onResume registers the listeners and decides whether to
 * attach the views, and onPause removes the listeners again. State and session callbacks then
 * re-run attachCastViews or hideCastViews. While a list dialog is set, the views are handed to its
 * list view instead of the frames. When casting is off or secret mode is on, cast setup is skipped
 * and the views are torn down.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.mycompany.app.cast.CastLocal;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.video.VideoControl;
import com.mycompany.app.wview.WebCastView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CastActivity extends MainActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Optional view searched for the two cast frames instead of the activity layout; set by
     * setupCastContext.
     */
    public View videoControl;
    /**
     * Receives onCastReady after a session starts or resumes, once the views have been attached.
     */
    public MyCastListener castListener;

    public ExecutorService executor;
    public CastContext castContext;
    /**
     * Session seen most recently: re-read on each resume, set by the session listener, and cleared
     * on pause or when that session ends.
     */
    public CastSession castSession;

    /**
     * Null means not registered, which is how onResume avoids adding a second listener.
     */
    public MyStateListener stateListener;
    public MySessionListener sessionListener;

    public FrameLayout iconFrame;
    public WebCastView castView;
    public MediaRouteButton routeButton;
    public FrameLayout controlFrame;
    public View miniControl;
    /**
     * Overlay built by CastActivity$3; attachCastViews removes any earlier one before posting a
     * new build, and the dismiss listener nulls it.
     */
    public IntroductoryOverlay introOverlay;
    /**
     * True once the views sit in the two frames. It stops repeated attach calls from re-adding
     * them, and it is cleared when the views go to the list dialog or are hidden.
     */
    public boolean attached;

    /**
     * When non-null, attachCastViews passes the cast views to its list view and leaves the frames
     * empty.
     */
    public DialogListBook listBook;

    public Context appContext;
    /**
     * Mode 1 gives a translucent icon background, icon-sized height, white tint and video
     * brightness, and skips cast setup in onCreate. Mode 0 gives themed colors and bar height. Any
     * other value gets mode 0's background and height but a white tint.
     */
    public int mode;


    /**
     * Callback run after a session starts or resumes, once attachCastViews has run.
     */
    public interface MyCastListener
    {
        void onCastReady();
    }

    /**
     * 캐스트 컨텍스트 설정
     */
    public final void setupCastContext(VideoControl control, MyCastListener listener)
    {
        // Stored before the preference check, so the frames can still be found here if casting is
        // enabled later.
        videoControl = control;
        castListener = listener;

        if (! PrefMain.castOn || PrefSync.secretMode) return;

        try
        {
            if(executor == null)
            {
                executor = Executors.newSingleThreadExecutor();
            }
            // Any failure is only logged and castContext keeps its old value; onResume retries
            // while it is null.
            castContext = CastContext.getSharedInstance(appContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 라우트 버튼 클릭을 예약한다.
     */
    public final void clickCastButton()
    {
        if(routeButton == null)
        {
            return;
        }
        // The click runs later on the UI thread; CastActivity$2 checks the field again at that
        // point.
        routeButton.post(new CastActivity$2(this));
    }

    public final void detachCastListeners()
    {
        // Listeners are only added once a context exists, so with none there is nothing to remove.
        if(castContext == null)
        {
            return;
        }
        if (stateListener != null)
        {
            try
            {
                castContext.removeCastStateListener(stateListener);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Cleared even if removal threw, so the next onResume registers a new listener.
            stateListener = null;
        }
        if (sessionListener != null)
        {
            try
            {
                castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            sessionListener = null;
        }
        // Dropped here; onResume reads it again from the session manager.
        castSession = null;
    }

    public final void hideCastViews()
    {
        // The list dialog may hold the cast views instead of the frames, so it is cleared first.
        if (listBook != null)
        {
            if (listBook.mListView != null)
            {
                listBook.mListView.clearCastViews();
            }
        }

        attached = false;
        if (iconFrame != null)
        {
            try
            {
                // removeAllViewsInLayout does not request a layout pass itself, hence the
                // requestLayout below.
                iconFrame.removeAllViewsInLayout();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            iconFrame.setVisibility(View.INVISIBLE);
            iconFrame.requestLayout();
            // With iconFrame null, the next attachCastViews looks up the frames again and inflates
            // new views.
            iconFrame = null;
        }
        if(controlFrame != null)
        {
            try
            {
                controlFrame.removeAllViewsInLayout();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            controlFrame.setVisibility(View.GONE);
            controlFrame = null;
        }

        // All three go together; attachCastViews treats a null in any of them as a failed setup.
        castView = null;
        routeButton = null;
        miniControl = null;

        try
        {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller);
            if (fragment != null)
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                // commitAllowingStateLoss lets this removal go through even after the activity
                // state has been saved.
                transaction.commitAllowingStateLoss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void attachCastViews()
    {
        // Turning casting off or entering secret mode resets anything attached.
        if(! PrefMain.castOn || PrefSync.secretMode)
        {
            hideCastViews();
            return;
        }
        // A null iconFrame means a first call or a call after hideCastViews, so views are
        // inflated; otherwise the existing views are reused.
        if (iconFrame == null)
        {
            try
            {
                // Any fragment under the mini controller id is removed before new views are
                // inflated.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller);
                if (fragment != null)
                {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                if(videoControl != null)
                {
                    iconFrame = videoControl.findViewById(R.id.cast_frame_icon);
                    controlFrame = videoControl.findViewById(R.id.cast_frame_ctrl);
                }
                else
                {
                    iconFrame = findViewById(R.id.cast_frame_icon);
                    controlFrame = findViewById(R.id.cast_frame_ctrl);
                }
                // With attachToRoot false the inflated views have no parent yet; they are added to
                // the frames or given to the list below.
                castView = (WebCastView) getLayoutInflater()
                        .inflate(R.layout.cast_icon_layout, iconFrame, false);
                routeButton = castView.findViewById(R.id.media_route_button);
                miniControl = getLayoutInflater()
                        .inflate(R.layout.cast_mini_control, controlFrame, false);
            }
            catch (Exception e)
            {
                // A failed lookup or inflation resets all cast state through hideCastViews.
                e.printStackTrace();
                hideCastViews();
                return;
            }
        }
        // For example, an icon layout that lacks media_route_button leaves routeButton null and
        // ends here.
        if (castView == null || routeButton == null || miniControl == null)
        {
            hideCastViews();
            return;
        }

        // 리스트 다이얼로그가 열려 있으면 캐스트 뷰를 리스트에 넘긴다
        if(listBook != null)
        {
            // Clearing attached lets a later call with listBook null, such as through
            // setListBook(null), move the views back into the frames.
            attached = false;
            if (listBook.mListView != null)
            {
                listBook.mListView.setCastViews(castView, routeButton, miniControl);
            }

            if (introOverlay != null)
            {
                // At most one overlay is tracked: the old one goes before CastActivity$3 builds
                // another.
                introOverlay.remove();
                introOverlay = null;
            }
            if(routeButton != null)
            {
                routeButton.post(new CastActivity$3(this));
            }
            return;
        }

        // Views are already in the frames, so repeated state or session callbacks stop here.
        if (attached)
        {
            return;
        }
        attached = true;
        try
        {
            int index;
            // This is the view height: iconSize in mode 1 and barHeight otherwise; the width is
            // always iconSize.
            if(mode == 1)
            {
                index = MainApp.iconSize;
            }
            else
            {
                index = MainApp.barHeight;
            }

            // Each view leaves any earlier parent first, because adding a view that still has a
            // parent throws.
            MainUtil.removeFromParent(castView);
            iconFrame.removeAllViewsInLayout();
            iconFrame.addView(castView, MainApp.iconSize, index);
            iconFrame.setVisibility(View.VISIBLE);
            MainUtil.removeFromParent(miniControl);
            controlFrame.removeAllViewsInLayout();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            controlFrame.addView(miniControl, -1, -2);
            controlFrame.setVisibility(View.VISIBLE);
            updateButtonColors();

            if (routeButton != null)
            {
                try
                {
                    // Binds the button to the cast framework's route selection; a failure is
                    // logged and the remaining steps still run.
                    CastButtonFactory.setUpMediaRouteButton(appContext, routeButton);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // After setup the tint is applied again from a posted runnable.
                routeButton.post(new CastActivity$1(this));
            }

            if (introOverlay != null)
            {
                introOverlay.remove();
                introOverlay = null;
            }
            if(routeButton != null)
            {
                // Posted, because CastActivity$3 builds nothing while the button is still
                // zero-sized.
                routeButton.post(new CastActivity$3(this));
            }
        }
        catch (Exception e)
        {
            // Any failure while placing views, such as a frame that was not found, resets
            // everything.
            e.printStackTrace();
            hideCastViews();
        }
    }

    public final void updateButtonColors()
    {
        // Nothing can be colored until attachCastViews has found a frame and a button.
        if (iconFrame == null || routeButton == null)
        {
            return;
        }
        if(mode == 1)
        {
            // The background is set in ARGB: mode 1 gets translucent black, and other modes get
            // opaque black or light gray by theme.
            iconFrame.setBackgroundColor(0xa1000000);
        }
        else
        {
            iconFrame.setBackgroundColor(MainApp.isDark ? 0xff000000 : 0xfff8f8f8);
        }

        int tintColor;
        // Only mode 0 follows the theme; every other mode gets a white tint.
        if (mode == 0)
        {
            tintColor = MainApp.isDark ? 0xfffafafa : 0xff000000;
        }
        else
        {
            tintColor = 0xffffffff;
        }
        MainUtil.setRouteButtonColor(tintColor, appContext, routeButton);
    }

    public final void setListBook(DialogListBook book)
    {
        listBook = book;
        // If views already exist they are moved between the list and the frames now; otherwise the
        // next attach call picks up the book.
        if (routeButton != null)
        {
            attachCastViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The application context is used for every cast and button call in this class.
        appContext = getApplicationContext();

        if(MainConst.isApi28OrNewer && PrefSync.secretMode
                && PrefSync.useSecretPrefs && !MainApp.resLoaded
                && getIntent().getBooleanExtra("EXTRA_PREF", false))
        {
            // Loaded only when all four conditions hold, and only once, because resLoaded guards
            // it.
            MainApp.loadResources(appContext, getResources());
        }

        // Mode 1 skips setup here, but onResume still creates the context when casting is allowed.
        if(mode != 1)
        {
            // 캐스트 컨텍스트 설정
            setupCastContext(null, null);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // onPause has already removed the listeners, so only references are dropped here.
        appContext = null;
        videoControl = null;
        castListener = null;

        executor = null;
        castContext = null;
        castSession = null;

        iconFrame = null;
        castView = null;
        routeButton = null;
        controlFrame = null;
        miniControl = null;
        introOverlay = null;
        listBook = null;
    }

    @Override
    public void onResume()
    {
        // This is the same gate used by setupCastContext and attachCastViews.
        if(PrefMain.castOn && !PrefSync.secretMode)
        {
            // Retries creation when onCreate skipped it in mode 1 or an earlier attempt failed.
            if(castContext == null)
            {
                try
                {
                    if(executor == null)
                    {
                        executor = Executors.newSingleThreadExecutor();
                    }
                    castContext = CastContext.getSharedInstance(appContext);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if(castContext != null)
            {
                // Added only when null; onPause removes and nulls them, so each resume registers
                // one pair.
                if (stateListener == null)
                {
                    try
                    {
                        stateListener = new MyStateListener();
                        castContext.addCastStateListener(stateListener);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // Reset to null so the next resume tries the registration again.
                        stateListener = null;
                    }
                }
                if (sessionListener == null)
                {
                    try
                    {
                        sessionListener = new MySessionListener();
                        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        sessionListener = null;
                    }
                }
                try
                {
                    // Picks up a session that started or ended while paused, when no session
                    // listener was registered.
                    castSession = castContext.getSessionManager().getCurrentCastSession();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // 기기가 없으면 연결된 세션이 있을 때만 뷰를 붙인다
                if (castContext.getCastState() == 1)
                {
                    // Under state 1 views attach only for a connected session, and this branch
                    // never hides views that are already attached.
                    if (castSession != null && castSession.isConnected())
                    {
                        attachCastViews();
                    }
                }
                else
                {
                    attachCastViews();
                }
                // Runs on every resume where the views sit in the frames, repeating the button
                // setup and tint. It is skipped while the views belong to the list dialog, since
                // attached is then false.
                if (attached && routeButton != null)
                {
                    try
                    {
                        CastButtonFactory.setUpMediaRouteButton(appContext, routeButton);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    routeButton.post(new CastActivity$1(this));
                }
            }
        }
        else
        {
            // Casting turned off in preferences takes effect here on the next resume.
            detachCastListeners();
            hideCastViews();
        }
        super.onResume();

        // Window brightness uses the video preferences in mode 1 and the PDF ones otherwise, after
        // super.onResume.
        if(mode == 1)
        {
            MainUtil.setBrightness(getWindow(), PrefVideo.bright3, PrefVideo.userBright);
        }
        else
        {
            MainUtil.setBrightness(getWindow(), PrefPdf.bright, PrefPdf.userBright);
        }
    }

    @Override
    public void onPause()
    {
        // Listeners are removed on every pause and re-added in onResume, so callbacks arrive only
        // while resumed.
        detachCastListeners();
        super.onPause();

        if (isFinishing())
        {
            // The current activity reference is cleared only when finishing, not on an ordinary
            // pause.
            MainUtil.currentActivity = null;
        }
    }

    public class MyStateListener implements CastStateListener
    {
        @Override
        public final void onCastStateChanged(int state)
        {
            switch (state)
            {
                // State 1 hides the views and resets CastLocal; every other state tries to attach
                // them.
                case 1:
                    hideCastViews();
                    CastLocal.getInstance().reset();
                    break;
                default:
                    // When the views are already attached this returns early, so repeated state
                    // changes do little.
                    attachCastViews();
                    break;
            }
        }
    }

    public class MySessionListener implements SessionManagerListener<CastSession> {
        @Override
        public final void onSessionEnded(CastSession session, int i) {
            // Only the tracked session is cleared; an end event for another session leaves
            // castSession as it is.
            if (castSession == session)
            {
                castSession = null;
            }
        }

        @Override
        public final void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            // Views are attached before onCastReady runs, so the listener finds the button and
            // mini control in place.
            attachCastViews();
            if(castListener != null)
            {
                castListener.onCastReady();
            }
        }

        @Override
        public final void onSessionResumed(CastSession session, boolean wasSuspended)
        {
            castSession = session;
            // A resumed session is handled like a new one: it is tracked, the views are attached,
            // and the listener is notified.
            attachCastViews();
            if(castListener != null)
            {
                castListener.onCastReady();
            }
        }

        /**
         * Resume failures and the other session events below are ignored; view visibility follows
         * MyStateListener and the start and resume callbacks.
         */
        @Override
        public final void onSessionResumeFailed(CastSession session, int i)
        {
        }

        @Override
        public final void onSessionResuming(CastSession session, String sessionId)
        {
        }

        @Override
        public final void onSessionStartFailed(CastSession session, int i)
        {
        }

        @Override
        public final void onSessionSuspended(CastSession session, int i)
        {
        }

        @Override
        public final void onSessionStarting(CastSession session)
        {
        }

        @Override
        public final void onSessionEnding(CastSession session)
        {
        }
    }
}
