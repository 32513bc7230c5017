/*
 * Walks the app's start screens under Robolectric. The policy screen must be scrolled to the end
 * and accepted. The permission screen needs storage access plus a running notification listener.
 * The splash screen waits four seconds before opening MainActivity. Permissions, running services,
 * toasts and dialogs are faked or read through Robolectric shadows, and assertStarted() checks
 * each hand-off by taking the next started intent and requiring the source screen to be finishing.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.PermissionScreen;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.PolicyScreen;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.SplashActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.NotifiactionServiceStart;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import view.deleted.message.whatsdelete.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * The test application: its shadow grants permissions, and its preferences show what the
     * policy screen stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void policyScreenShowsPolicyAndStartsAfterScrollingToTheEnd() throws Exception {
        PolicyScreen policy = Robolectric.buildActivity(PolicyScreen.class).setup().get();
        TextView info = policy.findViewById(R.id.tv_info);
        // The policy text is filled in asynchronously. Each pass sleeps 20 ms so other threads can
        // run and then drains the main looper, for at most 100 passes (about two seconds), until
        // the view has text.
        for (int i = 0; i < 100 && info.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = info.getText().toString();
        assertTrue(text, text.startsWith("Privacy Policy"));
        assertTrue(text.trim().endsWith("Tick the box below and press Start to continue."));
        // No raw <h3> tag means the HTML source was rendered rather than shown as text.
        assertFalse(text.contains("<h3>"));

        // The policy label opens the privacy link from resources with a view intent.
        policy.findViewById(R.id.tv_pri).performClick();
        Intent link = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(policy.getString(R.string.privacy_link), link.getDataString());

        CheckBox box = policy.findViewById(R.id.checkBox);
        // Pressing Start before the box is ticked only shows a toast and opens nothing.
        policy.findViewById(R.id.btn_start).performClick();
        assertEquals("you have to accept privacy policies first !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(policy).getNextStartedActivity());

        ScrollView scroll = policy.findViewById(R.id.scrollEnd);
        // Lets layout settle so heights can be compared. The content must be taller than the
        // scroll view for scrolling to matter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(scroll.getChildAt(0).getBottom() > scroll.getHeight());
        // Halfway down leaves the box unticked; reaching the bottom of the content ticks it.
        scrollTo(scroll, scroll.getHeight() / 2);
        assertFalse(box.isChecked());
        scrollTo(scroll, scroll.getChildAt(0).getBottom());
        assertTrue(box.isChecked());

        policy.findViewById(R.id.btn_start).performClick();
        assertStarted(policy, PermissionScreen.class);
        // The preference defaults to true when absent, so reading false shows that the Start press
        // wrote it.
        assertFalse(app.getSharedPreferences("PolicyValue", Context.MODE_PRIVATE).getBoolean("firstTimeInside", true));

        // A second policy screen in the same test sees that preference and forwards straight to
        // the permission screen.
        PolicyScreen again = Robolectric.buildActivity(PolicyScreen.class).setup().get();
        assertStarted(again, PermissionScreen.class);
    }

    @Test
    public void permissionButtonAsksStorageThenOpensSplashWhenListenerRuns() {
        PermissionScreen screen = Robolectric.buildActivity(PermissionScreen.class).setup().get();
        // The listener is faked as running before the click, so only storage access is missing.
        setListenerRunning();
        clickGrant(screen);
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());

        // The request goes through the TedPermission library's own activity, built here from the
        // captured intent.
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ted).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(READ));
        // Granting in the shadow before delivering the result lets any recheck of the permissions
        // succeed too.
        shadowOf(app).grantPermissions(READ, WRITE);
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With storage granted and the listener running, the screen hands off to the splash screen
        // and finishes.
        assertStarted(screen, SplashActivity.class);
    }

    @Test
    public void grantedWithoutListenerAsksForSettingsAndResumeMovesOn() {
        // Storage is granted up front but no listener service is faked. Setup therefore starts
        // nothing, and the grant click asks for the notification setting instead.
        shadowOf(app).grantPermissions(READ, WRITE);
        ActivityController<PermissionScreen> controller = Robolectric.buildActivity(PermissionScreen.class).setup();
        PermissionScreen screen = controller.get();
        assertNull(shadowOf(screen).getNextStartedActivity());
        clickGrant(screen);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Require Notification permission to be enabled from settings", shadowOf(dialog).getMessage().toString());
        // The positive button opens the notification listener settings, and the screen stays open
        // to wait for the user.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());

        setListenerRunning();
        // Once the listener counts as running, the resume pass rechecks and moves on to the splash
        // screen.
        controller.pause().resume();
        assertStarted(screen, SplashActivity.class);
    }

    @Test
    public void splashOpensMainAfterFourSecondsForwardingLinks() {
        // With write permission held, the splash posts a delayed hand-off: nothing has started at
        // 3.9 s, and MainActivity has started by 4.1 s.
        shadowOf(app).grantPermissions(WRITE);
        SplashActivity plain = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(plain).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertStarted(plain, MainActivity.class);

        // Link data, title and body from a notification-style intent are copied onto the
        // MainActivity intent.
        Intent push = new Intent(app, SplashActivity.class).putExtra("data", "https://example.com/x")
                .putExtra("title", "T").putExtra("body", "B");
        SplashActivity linked = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = assertStarted(linked, MainActivity.class);
        assertEquals("https://example.com/x", main.getStringExtra("data"));
        assertEquals("T", main.getStringExtra("title"));
        assertEquals("B", main.getStringExtra("body"));

        // Without a data extra, no data is forwarded.
        SplashActivity noData = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("title", "T")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(assertStarted(noData, MainActivity.class).getStringExtra("data"));

        // A data value that is not a web address is dropped rather than forwarded.
        SplashActivity notLink = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("data", "promo")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(assertStarted(notLink, MainActivity.class).getStringExtra("data"));
    }

    @Test
    public void splashAsksWritePermissionAndClosesOnDenial() {
        // Without write permission, the splash asks for it with request code 1, naming only that
        // permission, and shows a toast.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Collections.singletonList(WRITE), Arrays.asList(request.requestedPermissions));
        assertEquals("Please allow Permission to continue..", ShadowToast.getTextOfLatestToast());
        // Even after 5 s, the only recorded start is the platform's permission request intent, so
        // no hand-off to MainActivity has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A denied result closes the splash.
        splash.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());

        // A granted result instead starts the four-second hand-off to MainActivity.
        SplashActivity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(app).grantPermissions(WRITE);
        granted.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertStarted(granted, MainActivity.class);
    }

    /**
     * ScrollView.scrollTo moves the content, but no draw pass runs here to notify scroll
     * listeners. The hidden dispatchOnScrollChanged is therefore called by reflection to fire the
     * OnScrollChangedListeners on the view tree observer.
     */
    private static void scrollTo(ScrollView scroll, int y) {
        scroll.scrollTo(0, y);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /**
     * The grant control is found by position: the first child of the first view inside the content
     * frame. Idling runs whatever the click posts.
     */
    private void clickGrant(Activity screen) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes ActivityManager report exactly one running service, NotifiactionServiceStart.
     */
    private void setListenerRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, NotifiactionServiceStart.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one hand-off. The
     * intent is returned so callers can read its extras.
     */
    private static Intent assertStarted(Activity from, Class<?> target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return next;
    }
}
