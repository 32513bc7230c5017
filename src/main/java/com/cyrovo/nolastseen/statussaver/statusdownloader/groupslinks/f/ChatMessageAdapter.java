/*
 * Feeds a ListView with SmsRecord rows drawn as chat bubbles, picking a sending or a receiving
 * layout by the record's in/out flag. getViewTypeCount and getItemViewType tell the list there are
 * two row kinds, so a recycled convertView handed to getView was built for the same kind and its
 * tag can be cast to the matching holder. Each row's time string goes through formatTime, which
 * follows the device's 12/24-hour setting, and is then cut back to its hour and minute parts. The
 * message list is kept as the object passed in and read by position.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.SmsRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import view.deleted.message.whatsdelete.R;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Kept as the caller's list, not a copy; getCount, getItem, getItemViewType and getView all
     * index into it.
     */
    private ArrayList<SmsRecord> messages;
    private Context context;
    private LayoutInflater inflater;

    public ChatMessageAdapter(Context context, ArrayList<SmsRecord> messages) {
        this.messages = messages;
        this.context = context;
        // Fetched once from the context and reused for every row that has no recycled view.
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }


    // Converts the time to 12-hour form when the device does not use 24-hour time
    public String formatTime(String time) {
        // Reformats only when the device uses 12-hour time. "H:mm" in and "h:mm a" out gives an
        // hour from 1 to 12 with its AM/PM marker. For example, "13:05" gives "1:05 PM" and "12:30"
        // gives "12:30 PM". A time that does not parse is returned unchanged.
        if (!DateFormat.is24HourFormat(context)) {
            Date datetime = null;
            try {
                datetime = new SimpleDateFormat("H:mm").parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the stack trace is printed and the input comes back
                // unchanged, so getView still splits it on ':'.
                return time;
            }
            return new SimpleDateFormat("h:mm a").format(datetime);
        } else {
            return time;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions and do not stay with a record when
        // the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SmsRecord message = messages.get(position);
        // "o" maps to type 0 (sending layout); every other value, "i" included, maps to type 1.
        if (message.getInOut().equals("o")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        SendingHolder holder;
        ReceivingHolder receivingHolder;
        SmsRecord message = messages.get(position);

        // This branch pairs with type 0 in getItemViewType, so any convertView reaching it was
        // inflated here and carries a SendingHolder tag.
        if (message.getInOut().equals("o")) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cyrovo_adapter_sendingsms,
                        parent, false);
                holder = new SendingHolder();
                holder.text = convertView.findViewById(R.id.tv_smsText);
                holder.time = convertView.findViewById(R.id.tv_smsTime);
                holder.date = convertView.findViewById(R.id.tv_date);
                // Storing the holder on the view lets a recycled row skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else
                holder = (SendingHolder) convertView.getTag();


            // The time may carry a prefix before a comma. Only when the split gives exactly two
            // parts is the second part used, so "x,13:05" yields "13:05" and a string with no
            // comma is used whole.
            String[] date_time = message.getTime().split(",");
            Log.i("iamindl", "date_time length  = " + date_time.length);

            String originalTime = message.getTime();
            if (date_time.length == 2) {
                originalTime = date_time[1];
            }
            String updatedTime = formatTime(originalTime);
            // Rejoining the first two ':' parts keeps hour and minute. In 12-hour mode "13:05"
            // becomes "1:05 PM", splits to "1" and "05 PM", and shows "1:05 PM". In 24-hour mode
            // "13:05:30" splits into three parts and shows "13:05".
            String[] m_time = updatedTime.split(":");

            Log.i("iamindl", "m_time length  = " + m_time.length + " m_time[0] = " + m_time[0] + " m_time[1] = " + m_time[1]);


            holder.text.setText(message.getText());
            holder.time.setText(m_time[0] + ":" + m_time[1]);
            // The date shown comes from the record's own date field, not from the prefix split off
            // the time.
            holder.date.setText(message.getDate());

            Log.i("iamindld", "message.getSending_text()  = " + message.getText() + " m_time[0] = " + m_time[0] + " m_time[1] = " + m_time[1]);

        } else if (message.getInOut().equals("i")) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cyrovo_adapter_receivingsms,
                        parent, false);
                receivingHolder = new ReceivingHolder();
                receivingHolder.text = convertView.findViewById(R.id.tv_smsText);
                receivingHolder.time = convertView.findViewById(R.id.tv_smsTime);
                receivingHolder.date = convertView.findViewById(R.id.tv_date);
                receivingHolder.replyLayout = convertView.findViewById(R.id.chat_company_reply_text);
                convertView.setTag(receivingHolder);
            } else
                receivingHolder = (ReceivingHolder) convertView.getTag();

            // Same time derivation as the sending branch, applied to the receiving layout.
            String[] date_time = message.getTime().split(",");
            Log.i("iamindl", "date_time length  = " + date_time.length);

            String originalTime = message.getTime();
            if (date_time.length == 2) {
                originalTime = date_time[1];
            }
            String updatedTime = formatTime(originalTime);
            String[] m_time = updatedTime.split(":");

            Log.i("iamindl", "m_time length  = " + m_time.length + " m_time[0] = " + m_time[0] + " m_time[1] = " + m_time[1]);


            receivingHolder.text.setText(message.getText());
            receivingHolder.time.setText(m_time[0] + ":" + m_time[1]);
            receivingHolder.date.setText(message.getDate());
            String messageText = message.getText();

            // Runs of whitespace count as one separator, so "a   b" gives two words, while a text
            // that starts with whitespace gives an empty first word.
            String[] separated = messageText.split("\\s+"); //split the string.

            if (separated.length > 1) {
                Log.i("iamindld", "i if>1 separated[0]   = " + separated[0] + " separated[1] = " + separated[1]);
                if (separated[1].equals("Voice")) {

                } else if (separated[1].equals("Video")) {

                } else if (separated[1].equals("Audio")) {

                } else if (separated[1].equals("Photo")) {
                    Log.i("iamindld", "i am in photo");
                }
            } else {
                Log.i("iamindld", "i else>1 message.getSending_text()  = " + message.getText() + " m_time[0] = " + m_time[0] + " m_time[1] = " + m_time[1]);
            }

        } else {
            return null;
        }


        // Returns the recycled or newly inflated view, now filled for this position.
        return convertView;
    }

    /**
     * Caches the three text views of the sending layout so they are looked up once per inflated
     * view.
     */
    private class SendingHolder {
        public TextView text;
        public TextView time;
        public TextView date;

    }

    /**
     * Caches the receiving layout's text views and its reply layout, looked up once per inflated
     * view.
     */
    private class ReceivingHolder {
        public TextView text;
        public TextView time;
        public TextView date;

        RelativeLayout replyLayout;

    }

}
