/*
 * Tests turning the VPN on and off from the settings screen and from the browser's VPN dialog,
 * refusing consent, and turning it off in the middle of a start. Each test creates VpnSvc through
 * Robolectric and registers its binder as the answer to bindService for VpnSvc, so the app's start
 * and bind reach this one object. Started-service intents are delivered by hand with startCommand.
 * ShadowVpnBuilder lets establish succeed without a system VPN interface and, through hold, can
 * park the thread that calls it. settle polls the main looper until a condition on mState,
 * mAdapter or a dialog holds.
 */
package com.mycompany.app.vpn;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.setting.SettingVpn;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTest.ShadowVpnBuilder.class)
public class VpnTest {

    // 호스트 대역: Robolectric 에 없는 VPN 인터페이스를 파이프로 연다
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        /**
         * The builder being intercepted. Each add method returns it, so chained builder calls keep
         * working while the values are ignored.
         */
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        // set by a test to hold the start worker inside establish until it lets go
        static CountDownLatch hold;
        /**
         * The thread that entered establish while hold was set, kept so the test can join it after
         * releasing the latch.
         */
        static Thread worker;

        /**
         * When hold is set, blocks the caller until countDown or 10 seconds, whichever comes
         * first. A timeout still falls through to return a descriptor. An interrupt becomes an
         * IOException, a type establish already declares. The read end of a new pipe gives the
         * service a real file descriptor.
         */
        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            CountDownLatch latch = hold;
            if (latch != null) {
                worker = Thread.currentThread();
                try {
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return ParcelFileDescriptor.createPipe()[0];
        }
    }

    /**
     * Polls the Check up to 1000 times, idling the main looper and sleeping 10 ms each round, then
     * idles once more. It gives up silently and leaves the failure to the asserts.
     */
    private static void settle(Check done) throws Exception {
        for (int i = 0; i < 1000 && !done.check(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Check {
        boolean check();
    }

    // 스위치 줄을 누른다 (설정 화면은 항목 1, 브라우저의 대화상자는 항목 0)
    private static void clickSwitch(RecyclerView list, int position) {
        // A RecyclerView builds no view holders until it is measured and laid out, so it gets a
        // fixed 1080x1920 pass. Without it, findViewHolderForAdapterPosition returns null and the
        // assert fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
        // Runs what the click posted to the main looper before the caller inspects started
        // services or activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchTurnsSecureDnsOnAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user's VPN consent stands
        ShadowVpnService.setPrepareResult(null);
        // the system: the service that MainApp starts and binds
        ServiceController<VpnSvc> service = Robolectric.buildService(VpnSvc.class).create();
        // The service is created but not started; it starts only when the test passes the switch's
        // intent to startCommand.
        final VpnSvc vpnSvc = service.get();
        // Any bindService to the VpnSvc component now gets this instance's binder, so the app and
        // the test see one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnSvc.class),
                vpnSvc.onBind(null));

        SettingVpn activity = Robolectric.buildActivity(SettingVpn.class).setup().visible().get();
        clickSwitch(activity.findViewById(R.id.list_view), 1);

        // Robolectric records the start request instead of running it. The test checks that it
        // targets VpnSvc and delivers it with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(VpnSvc.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
        // The start completes on a worker thread, so the test polls until mState is 2 before
        // checking the foreground notification and vpnActive.
        settle(() -> vpnSvc.mState == 2);

        assertEquals(2, vpnSvc.mState);
        assertNotNull(shadowOf(vpnSvc).getLastForegroundNotification());
        assertEquals(2147483641, shadowOf(vpnSvc).getLastForegroundNotificationId());
        assertTrue(PrefTts.vpnActive);

        clickSwitch(activity.findViewById(R.id.list_view), 1);
        // 상태 0은 stopSelf 앞에 놓이므로 둘 다 기다린다
        settle(() -> vpnSvc.mState == 0 && shadowOf(vpnSvc).isStoppedBySelf());
        assertEquals(0, vpnSvc.mState);
        assertTrue(shadowOf(vpnSvc).isStoppedBySelf());
        assertFalse(PrefTts.vpnActive);
    }

    @Test
    public void stopWhileStartingLeavesItStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        ServiceController<VpnSvc> service = Robolectric.buildService(VpnSvc.class).create();
        final VpnSvc vpnSvc = service.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnSvc.class),
                vpnSvc.onBind(null));
        MainApp mainApp = MainApp.getApp(app);
        // hold is set before startVpn so the worker parks inside establish. worker is cleared so
        // the settle below can only see this test's thread.
        ShadowVpnBuilder.hold = new CountDownLatch(1);
        ShadowVpnBuilder.worker = null;
        try {
            mainApp.startVpn();
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
            // Waits until the worker is parked in establish and MainApp holds the bound service,
            // so stopVpn lands mid-start.
            settle(() -> ShadowVpnBuilder.worker != null && mainApp.mVpnSvc != null);

            // turned off while the interface is still being set up
            mainApp.stopVpn();
            // stopVpn must drive mState to 0 while establish is still blocked.
            settle(() -> vpnSvc.mState == 0);
            // Releasing the latch lets establish return its descriptor late. The join gives the
            // worker up to 5 s to finish, and the idle runs anything it posted, so the asserts see
            // the final state.
            ShadowVpnBuilder.hold.countDown();
            ShadowVpnBuilder.worker.join(5000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The static hold is reset even on failure, so establish does not block in later
            // tests.
            ShadowVpnBuilder.hold = null;
        }
        // The late descriptor must not bring the service back: the state stays 0 and no adapter is
        // kept.
        assertEquals(0, vpnSvc.mState);
        assertNull(vpnSvc.mAdapter);
    }

    @Test
    public void refusedConsentLeavesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A non-null prepare result means consent is still needed, and this intent is the one the
        // app must start for a result.
        Intent consent = new Intent("android.net.vpn.PREPARE");
        ShadowVpnService.setPrepareResult(consent);

        ActivityController<SettingVpn> controller = Robolectric.buildActivity(SettingVpn.class).setup().visible();
        SettingVpn activity = controller.get();
        clickSwitch(activity.findViewById(R.id.list_view), 1);

        // the system's consent screen is asked for, and the user says no
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), asked.getAction());
        // RESULT_CANCELED is fed back through the activity's result path, as a refusal on the
        // consent screen would be.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // A refusal must start no service and leave vpnActive false.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(PrefTts.vpnActive);
    }

    @Test
    public void browserMenuAsksConsentAndTakesTheRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent consent = new Intent("android.net.vpn.PREPARE");
        ShadowVpnService.setPrepareResult(consent);

        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The menu action works on the browser, so the test waits for its web view first.
        settle(() -> browser.webView != null);
        // 메뉴의 VPN 항목은 DialogSetVpn을 연다
        browser.runAction(null, 41);
        // The switch row exists only once the dialog's adapter is set.
        settle(() -> browser.vpnDialog != null && browser.vpnDialog.mAdapter != null);
        clickSwitch(browser.vpnDialog.mDialogLinear.findViewById(R.id.list_view), 0);

        // The dialog must ask for the same consent intent, this time from the browser activity.
        Intent asked = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), asked.getAction());
        shadowOf(browser).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(PrefTts.vpnActive);
    }
}
