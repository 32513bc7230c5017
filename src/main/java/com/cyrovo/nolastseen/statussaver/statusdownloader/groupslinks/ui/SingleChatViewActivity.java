/*
 * Shows the stored messages of one conversation and lets the user delete a single message, delete
 * the whole conversation or launch another app. Which conversation is shown comes from
 * AppPreferences: getBatteryVideo and getBatterySms are passed to
 * MessageStore.getSentMessagesByName, while getBatteryStandby is passed to markAsRead and
 * deleteNewMessages. onCreate opens the MessageStore that every task, dialog and receiver then
 * shares, marks the conversation read and starts LoadChatTask. After that, each local "Msg"
 * broadcast and each single delete rebuild the list through reloadMessages.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.ChatMessageAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.SmsRecord;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.AppPreferences;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.MessageStore;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.AdManager;

import java.util.ArrayList;

import view.deleted.message.whatsdelete.R;

public class SingleChatViewActivity extends AppCompatActivity {

    ListView chatList;
    TextView loadingText;

    /**
     * Replaced, not modified, by each reload; the item-click dialog reads it at click time to map
     * a row position to a message id.
     */
    ArrayList<SmsRecord> messages;
    ChatMessageAdapter messageAdapter;

    MessageStore chatDatabase;

    //App preferences
    AppPreferences chatPrefs;
    private View adViewTop, adViewBottom;

    /**
     * Runs on the main thread for each local "Msg" broadcast: reopens the store, marks the
     * conversation read again and rebuilds the list. A failure while opening or marking is ignored
     * and the reload still runs.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("ismin", " Notification Received ");
            try {
                chatDatabase.open();
                chatDatabase.markAsRead(chatPrefs.getBatteryStandby());
            } catch (Exception e) {

            }
            reloadMessages();
        }

    };


    /**
     * Returns true only when the package has a launcher intent and the activity started; an
     * uninstalled package makes getLaunchIntentForPackage return null, giving false.
     */
    public boolean launchPackage(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try
        {
            Intent appStartIntent = pm.getLaunchIntentForPackage(pkg);
            if (null != appStartIntent)
            {
                appStartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(appStartIntent);
                return true;
            }
            return false;
        }
        catch (ActivityNotFoundException ex)
        {
            return false;
        }
    }

    /**
     * Nothing is deleted unless Yes is pressed, which starts DeleteConversationTask; the method
     * returns true as soon as the dialog is shown.
     */
    public boolean deleteConvo(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You sure you want to delete this Conversation ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

//						delete the conversation using extras in sharedPreferences_obj.
                        Log.i("iaminddm","Data Getting contactlist Name = " + chatPrefs.getBatteryVideo() + "  Number = " + chatPrefs.getBatterySms());

                        new DeleteConversationTask().execute();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }


    /**
     * Deletes in two stages: doInBackground removes every message found by the getBatteryVideo and
     * getBatterySms pair, then onPostExecute, back on the main thread, calls deleteNewMessages
     * with getBatteryStandby, shows a toast and closes the activity.
     */
    public class DeleteConversationTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            //delete conversation database code
            try
            {
                // An exception here is swallowed, so onPostExecute still runs its own deletion and
                // finish.
                deleteAllMessages();
            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try
            {
                // A failure in deleteNewMessages skips both the toast and finish, leaving the
                // activity open.
                chatDatabase.deleteNewMessages(chatPrefs.getBatteryStandby());
                Toast.makeText(SingleChatViewActivity.this, "Conversation Deleted", Toast.LENGTH_SHORT).show();
                finish();
            }
            catch (Exception e)
            {
                Log.i("iaminul", " nullllllll ");
            }
        }
    }

    /**
     * Counts back presses in the notiAdClick preference up to a cap of 8: a value below 8 grows by
     * one, for example 7 becomes 8, and from 8 on only a log line is written. The activity closes
     * in every case.
     */
    public void closeChatWithAd() {

        // Created on demand so the counter update works even if the field is still null.
        if (chatPrefs == null)
        {
            chatPrefs = new AppPreferences(SingleChatViewActivity.this);
        }

        if (chatPrefs.getNotiAdClick() >= 8)
        {
            Log.i("iamincha", " ListViewClick HANDLE Facebook INSTERTIAL sms send = " + chatPrefs.getNotiAdClick());
        }
        else
        {
            chatPrefs.setNotiAdClick(chatPrefs.getNotiAdClick() + 1);
        }

        finish();
    }

    /**
     * Fetches the conversation once, then deletes row by row by id, passing each id as a string,
     * for example 42 becomes "42". Called from DeleteConversationTask's background thread.
     */
    public void deleteAllMessages() {
        ArrayList<SmsRecord> list = new ArrayList<SmsRecord>

                (chatDatabase.getSentMessagesByName
                        (chatPrefs.getBatteryVideo(), chatPrefs.getBatterySms()));

        for (int i = 0; i < list.size(); i++)
        {
            chatDatabase.deleteSentMessage(String.valueOf((list.get(i)).getId()));
        }

    }

    @Override
    public void onBackPressed() {

        closeChatWithAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_chat_activity);

        //initialize views
        chatList = findViewById(R.id.lv_chating);
        loadingText = findViewById(R.id.tv_wait);

        //GET CONVENTION NAME and PHONE NUMBER
        chatPrefs = new AppPreferences(SingleChatViewActivity.this);

        chatDatabase = new MessageStore(this);
        // Opened once here; the receiver, both tasks and the delete dialog all use this same
        // instance.
        chatDatabase.open();

        Toolbar toolbar = findViewById(R.id.toolbarImagesMain);
        toolbar.setTitle(chatPrefs.getBatterySms());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adViewTop = findViewById(R.id.vv_up2);
        adViewBottom = findViewById(R.id.vv_up3);

        FrameLayout adContainerView = findViewById(R.id.ad_container);
        AdManager.getInstance(this).showBanner(this, adContainerView);


        Log.i("iamindd", "Data Getting contactlist sharedPreferences_obj.getNoti_title() = " + chatPrefs.getBatteryStandby());

        /** Add code to mark all messages for that chat as "read" **/
        chatDatabase.markAsRead(chatPrefs.getBatteryStandby());

        //register a receiver to update chat list when a new sms is received
        LocalBroadcastManager.getInstance(SingleChatViewActivity.this).registerReceiver(refreshReceiver, new IntentFilter("Msg"));

        setTitle(chatPrefs.getBatteryStandby());


        /** Load messages **/
        new LoadChatTask().execute();

        // ChatListFragment keeps a static instance that may be absent; when it exists it is
        // refreshed after markAsRead above changed the stored read state.
        if (ChatListFragment.getInstance() != null)
            ChatListFragment.getInstance().refreshList();

        Log.i("iamincha", " ListViewClick " + chatPrefs.getNotiAdClick());
        if (chatPrefs.getNotiAdClick() >= 4)
        {
            Log.i("iamincha", " ListViewClick on creat sms send == " + chatPrefs.getNotiAdClick());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate; without it the local broadcast
        // manager keeps a reference to this destroyed activity.
        super.onDestroy();

        /** Unregister the refreshReceiver **/
        LocalBroadcastManager.getInstance(SingleChatViewActivity.this).unregisterReceiver(refreshReceiver);
    }

    /**
     * Runs on the main thread, so it queries and attaches a new adapter directly instead of going
     * through LoadChatTask.
     */
    public void reloadMessages() {
        messages = new ArrayList<SmsRecord>(chatDatabase.getSentMessagesByName(chatPrefs.getBatteryVideo(), chatPrefs.getBatterySms()));
        messageAdapter = new ChatMessageAdapter(this, messages);
        chatList.setAdapter(messageAdapter);
    }

    public void sendMessge(View v) {

        // Opens the launcher activity of the named package; the boolean from launchPackage is not
        // used here.
        launchPackage(this,"com.whatsapp");

    }

    /**
     * The query and adapter creation run off the main thread, and the adapter is attached only in
     * onPostExecute, since views may only be touched on the main thread. loadingText stays visible
     * in between.
     */
    public class LoadChatTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            messages = new ArrayList<SmsRecord>(chatDatabase.getSentMessagesByName(chatPrefs.getBatteryVideo(), chatPrefs.getBatterySms()));
            messageAdapter = new ChatMessageAdapter(SingleChatViewActivity.this, messages);

            return null;
        }

        @Override
        protected void onPreExecute() {
            Log.i("iaminddg", "LoadChat start of ");
            loadingText.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            loadingText.setVisibility(View.GONE);

            chatList.setAdapter(messageAdapter);
            // The click listener is set only after the first load, so rows cannot be deleted
            // before the list appears.
            chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(SingleChatViewActivity.this);
                    builder.setMessage("Are you Sure ? ");

                    builder.setCancelable(true);
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // messages is read when Delete is pressed, so position indexes the
                            // list now shown; reloadMessages then rebuilds it without the removed
                            // row.
                            chatDatabase.deleteSentMessage(String.valueOf(messages.get(position).getId()));
                            dialog.cancel();
                            reloadMessages();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }

    }
}
