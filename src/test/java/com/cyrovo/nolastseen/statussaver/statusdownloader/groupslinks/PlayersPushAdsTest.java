package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import app.res.motion.CurveHelper;
import app.res.motion.PathBuilder;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.recievers.BootBroadCastReciever;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.services.MyFirebaseMessagingService;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.MainVideoView;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SinglePhotoActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.VIdeoViewerActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.start.SplashActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.AdManager;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersPushAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        MainActivity.x = 0;
        AdManager.instance = null;
        SplashActivity.interstitialAd = null;
    }

    private static Intent video(Class<?> screen, String path) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("videoFull", path);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoViewerPlaysKeepsPositionAndEveryFourthBackAsksForAnInterstitial() {
        ActivityController<VIdeoViewerActivity> c = Robolectric.buildActivity(VIdeoViewerActivity.class, video(VIdeoViewerActivity.class, "/sdcard/v.mp4")).setup();
        ShadowVideoView v = shadowOf((VideoView) c.get().findViewById(R.id.video_view));
        assertEquals("/sdcard/v.mp4", v.getVideoPath());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        ((VideoView) c.get().findViewById(R.id.video_view)).seekTo(12000);

        c.recreate();
        VideoView again = c.get().findViewById(R.id.video_view);
        shadowOf(again).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(12000, again.getCurrentPosition());
        assertTrue(again.isPlaying());

        for (int back = 1; back <= 4; back++) {
            Robolectric.buildActivity(VIdeoViewerActivity.class, video(VIdeoViewerActivity.class, "/sdcard/v.mp4")).setup().get().onBackPressed();
            assertEquals(back == 4 ? 0 : back, MainActivity.x);
            assertEquals(back == 4, SplashActivity.interstitialAd != null);
        }
    }

    @Test
    public void fullScreenVideoPlaysTheUriWithControls() {
        MainVideoView screen = Robolectric.buildActivity(MainVideoView.class, video(MainVideoView.class, "content://media/v/7")).setup().get();
        VideoView view = screen.findViewById(R.id.play_video);
        assertEquals("content://media/v/7", shadowOf(view).getVideoURIString());
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(view.isPlaying());
    }

    private Notification receive(Bundle bundle) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("urdu_app"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("urdu_app", n.getChannelId());
        return n;
    }

    @Test
    public void pushNotificationOpensItsLinkAndDataMessageOpensMain() {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "News");
        b.putString("gcm.n.body", "https://example.com/a");
        Notification n = receive(b);
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.com/a"), open.getData());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Bundle d = new Bundle();
        d.putString("title", "Hi");
        d.putString("body", "Read this");
        d.putString("data", "https://example.com/b");
        open = shadowOf(receive(d).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Hi", open.getStringExtra("title"));
        assertEquals("Read this", open.getStringExtra("body"));
        assertEquals("https://example.com/b", open.getStringExtra("data"));
    }

    @Test
    public void bootStartsTheMessagingService() {
        assertEquals(BootBroadCastReciever.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).get(0).activityInfo.name);
        new BootBroadCastReciever().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MyFirebaseMessagingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void adsGoThroughTheStandInAndSixTabTapsAskForAnInterstitial() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(SplashActivity.interstitialAd);
        SplashActivity.interstitialAd = null;

        SinglePhotoActivity photo = Robolectric.buildActivity(SinglePhotoActivity.class,
                new Intent(app, SinglePhotoActivity.class).putExtra("StringIneed", "/sdcard/p.jpg")).setup().get();
        assertTrue(((ViewGroup) photo.findViewById(R.id.adaptiveLayout)).getChildAt(0) instanceof AdView);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_status).performClick();
        idle();
        for (int id : new int[]{R.id.tab_videos, R.id.tab_images, R.id.tab_videos}) {
            main.findViewById(id).performClick();
            idle();
        }
        main.findViewById(R.id.tab_saved_status).performClick();
        idle();
        main.findViewById(R.id.tab_history).performClick();
        main.findViewById(R.id.tab_download).performClick();
        assertEquals(5, MainActivity.x);
        assertNull(SplashActivity.interstitialAd);
        main.findViewById(R.id.tab_history).performClick();
        idle();
        assertEquals(0, MainActivity.x);
        assertNotNull(SplashActivity.interstitialAd);
    }

    @Test
    public void curveHelperDrawsALineFromTheOriginToStartOnTheXAxis() {
        PathBuilder path = new PathBuilder();
        new CurveHelper().applyInitialOffset(40f, 7f, 9f, path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 40, 0), bounds);
        assertEquals(40f, new PathMeasure(path, false).getLength(), 0.01f);
    }
}
