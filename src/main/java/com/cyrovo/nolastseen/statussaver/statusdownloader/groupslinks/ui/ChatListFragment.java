/*
 * Lists the stored conversations newest first and lets the user open or delete one. refreshList
 * reads MessageStore.getNewMessages, sorts the records with ChatComparator and binds them to the
 * ListView. It runs after onActivityCreated opens the store, on every onResume, and whenever a
 * local "Msg" broadcast arrives while the fragment is resumed. A tap stores the chosen record's
 * fields in AppPreferences on a background task and then starts SingleChatViewActivity. A
 * confirmed long press stores the record's number and name, deletes its sent messages in the
 * background and then deletes its new messages on the main thread.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.ConversationAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.SmsRecord;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.AppPreferences;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.storage.MessageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import view.deleted.message.whatsdelete.R;

public class ChatListFragment extends Fragment {

    /**
     * Set in onActivityCreated and never cleared here, so it holds the last fragment to reach that
     * point and is null before any has.
     */
    public static ChatListFragment instance;
    private ArrayList<SmsRecord> chats;
    private MessageStore chatStore;
    private AppPreferences contactStore;
    private ProgressBar progressBar;
    private ListView listView;
    private TextView emptyText;

    /**
     * Registered only between onResume and onPause, so broadcasts sent while the fragment is
     * paused are missed here; the refreshList call in onResume picks up those messages instead.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("ismin", " Notification Received ");
            if (getActivity() != null) {
                refreshList();
            }
            //Cancel Notification.
            NotificationManager mNotificationManager =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears the notification posted with id 0 once the list has been reloaded.
            mNotificationManager.cancel(0);
        }
    };

    /**
     * Returns null until some ChatListFragment has run onActivityCreated.
     */
    public static ChatListFragment getInstance() {
        return instance;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered in onResume, so each registration is matched by exactly one
        // removal.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
        Log.i("ismin", " Un Register  ");

    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, new IntentFilter("Msg"));
        // Reloads on each resume so messages stored while the receiver was unregistered still
        // appear.
        refreshList();
        Log.i("ismin", " Register Received ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        listView = view.findViewById(R.id.lv_chat);
        progressBar = view.findViewById(R.id.pb_load_chat);
        emptyText = view.findViewById(R.id.empty_text);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        // The store is opened here, before the first refreshList, because refreshList,
        // deleteAllChats and DeleteConversationTask all read chatStore.
        chatStore = new MessageStore(getActivity());
        chatStore.open();
        contactStore = new AppPreferences(getActivity());
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Runs on LoadChatTask's background thread and writes the record at position into
     * AppPreferences. Its number goes through setBatterySms and setBatteryStandby, and also
     * through setBatteryVideo when it has no lowercase letter. Its id goes through
     * setBatteryNetwork. The position indexes chats as padded by refreshList, so it matches the
     * row that was tapped.
     */
    public void selectContact(int position) {
        Log.i("iaminddg", "start of method ");
        String nameContact = chats.get(position).getNumber();
        Log.i("iaminddg", "Data Getting contactlist Name = " + nameContact + "  Number = " + chats.get(position).getName());
        contactStore.setBatterySms(nameContact);
        contactStore.setBatteryStandby(nameContact);
        // For example "0123456" has no letter from a to z and is stored a third time, while "abc
        // group" is not.
        if (!nameContact.matches(".*[a-z].*")) {
            contactStore.setBatteryVideo(nameContact);
        } else {
            if (contactStore == null) {
                contactStore = new AppPreferences(getActivity());
                contactStore.setBatteryVideo("03001234567");
            }
        }
        contactStore.setBatteryNetwork(String.valueOf(chats.get(position).getId()));
        Log.i("iaminddg", "end of method ");
    }

    public void openChat(int position) {
        Log.i("iaminddg", "lv_item click ");
        // THREAD_POOL_EXECUTOR lets this task run beside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new LoadChatTask(position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Shows the progress bar, writes the tapped record's fields off the main thread, then hides
     * the bar and opens the chat screen only if the write did not throw.
     */
    private class LoadChatTask extends AsyncTask<Void, Void, Void> {

        int position;
        boolean failed;

        public LoadChatTask(int position) {
            this.position = position;

            Log.i("iaminddg", "LongOperation(int pos) = " + position);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Log.i("iaminddg", "doin back ");
                // A failure is logged, and onPostExecute then opens nothing.
                selectContact(position);

            } catch (Exception e) {
                Log.i("iaminddg", "doin back error = " + e);
                failed = true;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A fragment that has left its screen has no context to open the chat from.
            if (failed || getActivity() == null) return;
            // Started only after selectContact has stored the record's fields, so they are in
            // AppPreferences when the new screen begins.
            Intent intent = new Intent(getActivity(), SingleChatViewActivity.class);
            startActivity(intent);

            //Cancel Notification.
            NotificationManager mNotificationManager =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(0);
            Log.i("iaminddg", "start requestNewInterstitial ");
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes, one id at a time, every sent message stored under the given conversation number.
     */
    public void deleteAllChats(String number) {

        // The long-press Yes handler stores the record's name through setBatteryVideo just before
        // this task starts, so the lookup pairs that name with the number passed in.
        String nameCont = contactStore.getBatteryVideo();
        ArrayList<SmsRecord> sentList = new ArrayList<>(chatStore.getSentMessagesByName(nameCont, number));
        for (int i = 0; i < sentList.size(); i++) {
            chatStore.deleteSentMessage(String.valueOf(sentList.get(i).getId()));
        }
    }

    public void refreshList() {
        // The receiver and the tasks' onPostExecute can call this after the fragment is detached;
        // with no activity there is nothing to bind to, so it returns early.
        if (getActivity() == null) {
            Log.i("ismin", "  nulllllllllllllll ");
            return;
        }
        Log.i("ismin", " Not nulllllllllllllll ");
        // A fresh list is built on each call, so a position taken from an earlier list may point
        // at a different record.
        chats = new ArrayList<>(chatStore.getNewMessages());
        if (chats.size() == 0) {
            emptyText.setText("Waiting For New Message...");
        } else {
            emptyText.setText("");
        }

        // Sorting comes before padding, so the repeated rows copy whichever records land at those
        // positions in newest-first order.
        Collections.sort(chats, new ChatComparator());
        // Repeats the record at positions 3, 9, 15 and so on, each copy placed directly before the
        // original. With five sorted records A to E, i = 3 inserts D at index 3, giving A B C D D
        // E; the next match, i = 9, lies past the end. The bound is checked against the current
        // size because the list grows during the loop.
        for (int i = 0; i < chats.size(); i++) {
            if (i % 6 == 3) {
                chats.add(i, chats.get(i));
            }
        }

        // A new adapter is set on each refresh rather than the old one being notified.
        ConversationAdapter adapter = new ConversationAdapter(getActivity(), chats);
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are You sure you want to delete this Conversation ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The record's number goes to setBatterySms and its name to
                        // setBatteryVideo, and deleteAllChats reads the name back for its lookup.
                        String nameCont = chats.get(position).getNumber();
                        String numberCont = chats.get(position).getName();

                        Log.i("iaminddm", "Data Getting contactlist Name = " + nameCont + "  Number = " + numberCont);
                        contactStore.setBatterySms(nameCont);
                        contactStore.setBatteryVideo(numberCont);
                        new DeleteConversationTask(position).execute();
                        dialog.cancel();

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (contactStore == null) {
                    contactStore = new AppPreferences(getActivity());
                }
                Log.i("iamincha", " ListViewClick HANDLE Facebook INSTERTIAL" + contactStore.getAppPkg());

                // Adds one to a tap counter kept in AppPreferences before the chat is opened.
                contactStore.setAppPkg(contactStore.getAppPkg() + 1);

                openChat(position);
            }

        });

    }

    /**
     * Deletes a conversation in two steps. Its sent messages go first, on a background thread.
     * Then, only if that step did not throw, its new messages are removed on the main thread and
     * the list is reloaded.
     */
    public class DeleteConversationTask extends AsyncTask<Void, Void, Void> {
        int position;
        // Taken when the task is made, so a refresh or a tap while it runs cannot change it.
        String number;
        boolean failed;

        public DeleteConversationTask(int position) {
            this.position = position;
            // Reads chats on the calling thread, so the position must be valid in the current list
            // when the task is created.
            this.number = chats.get(position).getNumber();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                deleteAllChats(number);

            } catch (Exception e) {
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // A failed delete of the sent messages keeps the conversation and says so.
            if (!failed && chats.size() > position) {
                // The row check only tests that the list still has that many rows; the deletion
                // goes by the saved number, so every new message stored under it is removed.
                chatStore.deleteNewMessages(number);
                refreshList();
                try {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Conversation Deleted", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.i("iaminul", " nullllllll ");
                }
            } else {
                // Also reached when the list shrank below position while the task ran.
                Toast.makeText(getActivity(), "Sorry! there is some problem.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Orders records by their time strings, largest first. The comparison is character by
     * character, not numeric: with "9" and "10", "9" compares greater and sorts ahead.
     */
    public class ChatComparator implements Comparator<SmsRecord> {

        public int compare(final SmsRecord msg1, final SmsRecord msg2) {
            final String time1 = msg1.getTime();
            final String time2 = msg2.getTime();
            return time2.compareTo(time1);

        }
    }


}
