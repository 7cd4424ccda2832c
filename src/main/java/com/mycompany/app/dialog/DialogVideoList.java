/*
 * Bottom-sheet dialog listing video or download items, with an optional native ad slot. The
 * constructor stores its inputs and registers DialogVideoList$1 to build the views. Ad placement
 * goes through updateAdView and setLayoutVisible, which both return early without an ad frame.
 * dismiss releases every view and the adapter's references and nulls the dialog's fields, so later
 * callbacks find nulls and return. hasAd is always false here, so the shown setup never looks up
 * the ad frame.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyAdNative;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyRoundFrame;
import com.mycompany.app.view.MyRoundLinear;
import com.mycompany.app.web.WebViewActivity;

import java.util.List;

public class DialogVideoList extends MyDialogBottom {
   public static final int DEFAULT_MODE = 0;
   public MyDialogLinear rootView;
   public MyRoundFrame adFrame;
   public MyAdNative adNative;
   public MyRoundLinear listFrame;
   public MyLineText titleView;
   public MyRecyclerView listView;
   public MainDownAdapter adapter;
   public MainActivity activity;
   public Context context;
   public VideoListListener listener;
   public List items;
   public String path;
   public final boolean isPlayer;
   public final boolean hasAd;
   public final int type;

   public DialogVideoList(WebViewActivity activity, String path, List items, int type, boolean isPlayer, VideoListListener listener) {
      super(activity);
      this.activity = activity;
      this.context = this.getContext();
      this.listener = listener;
      this.items = items;
      this.path = path;
      this.isPlayer = isPlayer;
      this.hasAd = false;
      this.type = type;
      // View setup is deferred: DialogVideoList$1 receives the inflated layout in onViewCreated
      // and only then shows the dialog.
      this.setBotView(R.layout.dialog_video_list, new DialogVideoList$1(this));
   }

   @Override
   public final void dismiss() {
      // dialogShown is cleared before the context check. A second dismiss, after context has been
      // nulled, therefore returns without calling super.dismiss again.
      this.dialogShown = false;
      if (this.context == null) {
         return;
      }

      MyRoundFrame frame = this.adFrame;
      if (frame != null) {
         // Removing the frame's children is guarded; a failure is only logged and cleanup
         // continues.
         try {
            frame.removeAllViewsInLayout();
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.adFrame = null;
      }

      MyAdNative adView = this.adNative;
      if (adView != null) {
         // Only a detached ad view is set to GONE; the reference is dropped either way.
         if (adView.getParent() == null) {
            this.adNative.setVisibility(8);
         }

         this.adNative = null;
      }

      MyDialogLinear linear = this.rootView;
      if (linear != null) {
         linear.release();
         this.rootView = null;
      }

      MyLineText text = this.titleView;
      if (text != null) {
         text.release();
         this.titleView = null;
      }

      MyRoundLinear roundLinear = this.listFrame;
      if (roundLinear != null) {
         roundLinear.release();
         this.listFrame = null;
      }

      MyRecyclerView recyclerView = this.listView;
      if (recyclerView != null) {
         recyclerView.release();
         this.listView = null;
      }

      MainDownAdapter downAdapter = this.adapter;
      // Nulling the adapter's references leaves it holding no activity, context, items, path,
      // listener or inflater after dismiss.
      if (downAdapter != null) {
         downAdapter.activity = null;
         downAdapter.context = null;
         downAdapter.items = null;
         downAdapter.path = null;
         downAdapter.listener = null;
         downAdapter.inflater = null;
         this.adapter = null;
      }

      this.activity = null;
      this.context = null;
      this.listener = null;
      this.items = null;
      this.path = null;
      super.dismiss();
   }

   /**
    * request decides whether a reload asks for a new ad. DialogVideoList$1$1 passes true, while
    * the ad callbacks pass false so that ready or failed events do not start another request.
    */
   public final void updateAdView(boolean request) {
      if (this.adFrame == null) {
         return;
      }

      MyAdNative adView = this.adNative;
      if (adView != null && adView.canLoad()) {
         // While a reload is needed, only visibility is updated and, if requested, a new ad is
         // asked for. Placing the view waits for a later call.
         if (this.adNative.needsReload()) {
            this.setLayoutVisible(this.isFullScreen());
            if (request) {
               this.adNative.requestAd();
            }
            return;
         }

         try {
            ViewParent parent = this.adNative.getParent();
            // The ad view is moved in only when the frame is not already its parent. It is
            // detached from any old parent, the frame is cleared, and the view is added full
            // width, wrap-content height, centred vertically.
            if (parent == null || !parent.equals(this.adFrame)) {
               MainUtil.removeFromParent(this.adNative);
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
               params.gravity = 16;
               this.adFrame.removeAllViewsInLayout();
               this.adFrame.addView(this.adNative, params);
            }

            if (MainApp.isDark) {
               this.rootView.setBackgroundColor(-14606047);
            } else {
               this.rootView.setBackgroundColor(-1);
            }

            this.adNative.setDarkMode(true);
            this.setLayoutVisible(this.isFullScreen());
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }

      // An absent ad view, or one that cannot load, still gets the frame's visibility updated.
      this.setLayoutVisible(this.isFullScreen());
   }

   public final void setLayoutVisible(boolean fullScreen) {
      if (this.adFrame == null) {
         return;
      }

      // Full screen in landscape hides both the ad view and its frame. Otherwise the frame is
      // shown, and the ad view is visible only while shouldRequest returns true.
      if (fullScreen && MainUtil.isLandscape(this.context)) {
         MyAdNative adView = this.adNative;
         if (adView != null) {
            adView.setVisibility(8);
         }

         this.adFrame.setVisibility(8);
         return;
      }

      MyAdNative adView = this.adNative;
      if (adView != null) {
         if (adView.shouldRequest()) {
            this.adNative.setVisibility(0);
         } else {
            this.adNative.setVisibility(8);
         }
      }

      this.adFrame.setVisibility(0);
   }

   /**
    * Implemented by the caller. DialogVideoList$2 calls onPlay with a null name, onDownload with
    * the built file name, and onDelete with the item url.
    */
   public interface VideoListListener {
      void onPlay(String url, String name, boolean stream, boolean player);

      void onDelete(String url);

      void onDownload(String url, String name, boolean stream);
   }
}
