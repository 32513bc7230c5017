package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.ChatMessageAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.ConversationAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.SmsRecord;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.AppPreferences;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.MessageStore;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.ChatListFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SavedMediaFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SingleChatViewActivity;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs.MediaTabsFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs.StatusTabsFragment;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.NotifiactionServiceStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import view.deleted.message.whatsdelete.R;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Application app;
    private NotifiactionServiceStart listener;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The broadcast manager is a static singleton: drop the receivers of earlier tests' screens.
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        app = RuntimeEnvironment.getApplication();
        listener = Robolectric.setupService(NotifiactionServiceStart.class);
    }

    private void post(String pkg, String sender, String text, boolean summary) {
        Notification.Builder builder = new Notification.Builder(app, "msg").setSmallIcon(android.R.drawable.sym_def_app_icon);
        if (sender != null) builder.setContentTitle(sender);
        if (text != null) builder.setContentText(text);
        if (summary) builder.setGroup("g").setGroupSummary(true);
        else builder.setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, builder.build(), Process.myUserHandle(), null, 0));
    }

    private MessageStore store;

    private MessageStore store() {
        if (store == null) store = new MessageStore(app).open();
        return store;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView chatList(MainActivity activity) {
        return activity.findViewById(R.id.lv_chat);
    }

    private static void clickYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View button(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private SingleChatViewActivity openChat(MainActivity main, String sender) {
        ListView list = chatList(main);
        int row = sender.equals(((SmsRecord) list.getAdapter().getItem(0)).getNumber()) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SingleChatViewActivity.class, started).setup().get();
    }

    @Test
    public void mainScreenShowsTheFourSectionsAndOpensItsLink() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("data", "https://example.com/news")).setup();
        MainActivity main = controller.get();
        assertEquals(Uri.parse("https://example.com/news"), shadowOf(main).getNextStartedActivity().getData());
        assertTrue(section(main) instanceof ChatListFragment);
        int[] tabs = {R.id.tab_saved_status, R.id.tab_status, R.id.tab_saved_media, R.id.tab_chats};
        Class<?>[] sections = {StatusTabsFragment.class, MediaTabsFragment.class, SavedMediaFragment.class, ChatListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertTrue(sections[i].isInstance(section(main)));
            assertNotNull(section(main).getView());
        }

        // A recreation opens the link no more and keeps the shown section's tab highlighted.
        main.findViewById(R.id.tab_status).performClick();
        main = controller.recreate().get();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(section(main) instanceof MediaTabsFragment);
        assertEquals(main.getResources().getColor(R.color.tab_select),
                ((ColorDrawable) main.findViewById(R.id.tab_status).getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.tab_unselect),
                ((ColorDrawable) main.findViewById(R.id.tab_chats).getBackground()).getColor());
    }

    private static Fragment section(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void whatsAppMessageIsStoredAndAnnounced() {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        received.add(intent);
                    }
                }, new IntentFilter("Msg"));
        post("com.whatsapp", "Alice", "See you at 8", false);
        idle();

        SmsRecord row = store().getNewMessages().get(0);
        assertEquals("Alice", row.getNumber());
        assertEquals("See you at 8", row.getText());
        assertEquals("1", row.getIsRead());
        assertTrue(row.getTime().matches("\\d{4}-\\d{2}-\\d{2},\\d{2}:\\d{2}:\\d{2}"));
        assertNotNull(row.getPhoto());
        SmsRecord message = store().getSentMessagesByName(null, "Alice").get(0);
        assertEquals("See you at 8", message.getText());
        assertEquals("i", message.getInOut());
        assertEquals(row.getTime().split(",")[0], message.getDate());
        assertEquals(1, received.size());
    }

    @Test
    public void notificationFilters() {
        post("com.other.app", "Alice", "hi", false);
        post("com.whatsapp", "Alice", "2 new messages", true);
        post("com.whatsapp", "Alice", null, false);
        assertTrue(store().getNewMessages().isEmpty());
        post("com.whatsapp", "Alice", "one", false);
        post("com.whatsapp", "Alice", "two", false);
        List<SmsRecord> rows = store().getNewMessages();
        assertEquals(1, rows.size());
        assertEquals("2", rows.get(0).getIsRead());
        assertEquals("two", rows.get(0).getText());
        assertEquals(2, store().getSentMessagesByName(null, "Alice").size());
    }

    @Test
    public void conversationListShowsRefreshesAndDeletes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView empty = main.findViewById(R.id.empty_text);
        assertEquals("Waiting For New Message...", empty.getText().toString());

        post("com.whatsapp", "Alice", "Lunch?", false);
        post("com.whatsapp", "Alice", "At noon", false);
        idle();
        ListView list = chatList(main);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.nombre)).getText().toString());
        assertEquals("At noon", ((TextView) row.findViewById(R.id.texto)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tvNotReaded)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.hora)).getText().toString().matches("\\d{1,2}:\\d{2} [ap]m"));

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        clickYes();
        assertEquals(0, chatList(main).getAdapter().getCount());
        assertTrue(store().getNewMessages().isEmpty());
        assertTrue(store().getSentMessagesByName(null, "Alice").isEmpty());
    }

    @Test
    public void conversationTasksKeepTheirRowWhileTheListChanges() {
        store().insertNewMessage("hi", "Alice", 1, "2026-12-01,10:00:00", "i", null);
        store().insertSentMessage("hi", "Alice", "2026-12-01", "2026-12-01,10:00:00", "i", "Alice");
        store().insertNewMessage("yo", "Bob", 1, "2026-12-02,10:00:00", "i", null);
        store().insertSentMessage("yo", "Bob", "2026-12-02", "2026-12-02,10:00:00", "i", "Bob");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView list = chatList(main);

        // Alice's delete waits while a newer conversation moves her row.
        List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        clickYes();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        store().insertNewMessage("new", "Carol", 1, "2099-01-01,10:00:00", "i", null);
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("Msg"));
        waiting.get(0).run();
        idle();
        assertTrue(store().getSentMessagesByName(null, "Alice").isEmpty());
        assertEquals(1, store().getSentMessagesByName(null, "Bob").size());
        List<SmsRecord> rows = store().getNewMessages();
        assertEquals(2, rows.size());
        assertEquals("Bob", rows.get(0).getNumber());
        assertEquals("Carol", rows.get(1).getNumber());

        // A load that ends after the screen is left opens nothing.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        controller.pause().stop().destroy();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void conversationListOrderAndPaddedRows() {
        for (int i = 1; i <= 5; i++) {
            store().insertNewMessage("text" + i, "Sender" + i, 0, "2026-12-0" + i + ",10:00:00", "i", null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = chatList(main);
        String[] expected = {"Sender5", "Sender4", "Sender3", "Sender2", "Sender2", "Sender1"};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((SmsRecord) list.getAdapter().getItem(i)).getNumber());
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.tvNotReaded).getVisibility());
        assertEquals("S", ((TextView) row.findViewById(R.id.tv_fstname)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void chatScreenShowsMarksReadAndDeletesOneMessage() {
        post("com.whatsapp", "Alice", "first", false);
        post("com.whatsapp", "Alice", "second", false);
        post("com.whatsapp", "Bob", "other", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SingleChatViewActivity chat = openChat(main, "Alice");
        idle();

        assertEquals("Alice", chat.getSupportActionBar().getTitle().toString());
        ListView messages = chat.findViewById(R.id.lv_chating);
        assertEquals(2, messages.getAdapter().getCount());
        View bubble = messages.getAdapter().getView(0, null, messages);
        assertEquals("first", ((TextView) bubble.findViewById(R.id.tv_smsText)).getText().toString());
        for (SmsRecord row : store().getNewMessages()) {
            assertEquals("Alice".equals(row.getNumber()) ? "0" : "1", row.getIsRead());
        }

        messages.performItemClick(bubble, 0, 0);
        clickYes();
        assertEquals(1, store().getSentMessagesByName(null, "Alice").size());
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_chating)).getAdapter().getCount());

        post("com.whatsapp", "Alice", "third", false);
        idle();
        assertEquals(2, ((ListView) chat.findViewById(R.id.lv_chating)).getAdapter().getCount());
    }

    @Test
    public void chatScreenDeletesItsConversationOnly() {
        post("com.whatsapp", "Alice", "hello", false);
        post("com.whatsapp", "Bob", "hey", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SingleChatViewActivity chat = openChat(main, "Alice");
        idle();

        button(chat, "Delete").performClick();
        clickYes();
        assertTrue(chat.isFinishing());
        assertTrue(store().getSentMessagesByName(null, "Alice").isEmpty());
        List<SmsRecord> rows = store().getNewMessages();
        assertEquals(1, rows.size());
        assertEquals("Bob", rows.get(0).getNumber());
        assertEquals(1, store().getSentMessagesByName(null, "Bob").size());
    }

    @Test
    public void chatScreenRepliesInWhatsAppAndCountsBacks() {
        post("com.whatsapp", "Alice", "hello", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SingleChatViewActivity chat = openChat(main, "Alice");

        button(chat, "Reply").performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        button(chat, "Reply").performClick();
        assertEquals("com.whatsapp", shadowOf(chat).getNextStartedActivity().getComponent().getPackageName());

        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        assertEquals(1, new AppPreferences(app).getNotiAdClick());
    }

    @Test
    public void messageStoreRules() {
        assertFalse(store().checkAndMarkRead("Nobody"));
        byte[] photo = {1, 2, 3};
        store().insertNewMessage("a", "Carol", 3, "2026-12-16,09:00:00", "i", photo);
        assertTrue(store().checkAndMarkRead("Carol"));
        assertEquals(3, new AppPreferences(app).getSelect());

        store().updateNewMessage("b", "Carol", 4, "2026-12-16,09:05:00", "i", null, true);
        SmsRecord row = store().getNewMessages().get(0);
        assertEquals("4", row.getIsRead());
        assertEquals(3, row.getPhoto().length);
        assertEquals("2026-12-16,09:05:00", row.getTime());

        store().markAsRead("Carol");
        assertEquals("0", store().getNewMessages().get(0).getIsRead());
        assertEquals(0, new AppPreferences(app).getSelect());

        store().insertSentMessage("x", "Carol", "2026-12-16", "2026-12-16,09:00:00", "i", "Carol");
        store().insertSentMessage("y", "Dan", "2026-12-16", "2026-12-16,09:00:00", "i", "Dan");
        store().deleteSentMessage(String.valueOf(store().getSentMessagesByName(null, "Carol").get(0).getId()));
        assertTrue(store().getSentMessagesByName(null, "Carol").isEmpty());
        assertEquals(1, store().getSentMessagesByName(null, "Dan").size());
        assertEquals(1, store().deleteNewMessages("Carol"));
        assertTrue(store().getNewMessages().isEmpty());
    }

    @Test
    public void adaptersTimeTextAndDirections() {
        SmsRecord in = record("i", "2026-12-16,19:15:20");
        SmsRecord out = record("o", "2026-12-16,12:05:00");
        SmsRecord other = record("x", "2026-12-16,08:05:00");
        SmsRecord unparsed = record("i", "at 19:15");
        ArrayList<SmsRecord> list = new ArrayList<>(List.of(in, out, other, unparsed));
        ChatMessageAdapter chat = new ChatMessageAdapter(app, list);
        ListView parent = new ListView(app);
        assertEquals("7:15 PM", ((TextView) chat.getView(0, null, parent).findViewById(R.id.tv_smsTime)).getText().toString());
        assertEquals("at 19:15", ((TextView) chat.getView(3, null, parent).findViewById(R.id.tv_smsTime)).getText().toString());
        assertNotNull(chat.getView(0, null, parent).findViewById(R.id.chat_company_reply_text));
        assertNull(chat.getView(1, null, parent).findViewById(R.id.chat_company_reply_text));
        assertEquals("12:05 PM", ((TextView) chat.getView(1, null, parent).findViewById(R.id.tv_smsTime)).getText().toString());
        assertNull(chat.getView(2, null, parent));
        assertEquals(1, chat.getItemViewType(0));
        assertEquals(0, chat.getItemViewType(1));

        ConversationAdapter conversations = new ConversationAdapter(app, list);
        assertEquals("7:15 pm", ((TextView) conversations.getView(0, null, parent).findViewById(R.id.hora)).getText().toString());
        assertEquals("12:05 pm", ((TextView) conversations.getView(1, null, parent).findViewById(R.id.hora)).getText().toString());
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
        assertEquals("19:15", ((TextView) conversations.getView(0, null, parent).findViewById(R.id.hora)).getText().toString());
        assertEquals("19:15", ((TextView) chat.getView(0, null, parent).findViewById(R.id.tv_smsTime)).getText().toString());
    }

    private static SmsRecord record(String inOut, String time) {
        SmsRecord record = new SmsRecord();
        record.setInOut(inOut);
        record.setTime(time);
        record.setText("text");
        record.setNumber("+15550100");
        record.setIsRead("0");
        return record;
    }
}
