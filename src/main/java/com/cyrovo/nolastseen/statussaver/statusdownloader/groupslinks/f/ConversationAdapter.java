/*
 * Lists conversations in a ListView, one row per SmsRecord, showing the record's number as the
 * name, its text, a 1-based index, a shortened time, an unread badge and an avatar. The records
 * sit in a static field that each constructor replaces, so every instance and any code reading the
 * public field see the list passed most recently. getView fills a holder-cached row. The time step
 * and the avatar step each run inside their own try block, so a failure there leaves the time
 * blank or the avatar as it was rather than ending the bind. Avatars come from the record's photo
 * through Glide, or else from the first letter of the number or a default drawable.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.SmsRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import view.deleted.message.whatsdelete.R;

public class ConversationAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one list; each constructor replaces the reference rather
     * than copying the data.
     */
    public static List<SmsRecord> records = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;

    public ConversationAdapter(Context context, List<SmsRecord> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        records = data;
        this.context = context;
    }

    // Converts the time to 12-hour form when the device does not use 24-hour time
    public String formatTime(String time) {
        // Only the 12-hour branch reformats. A time such as "12:05:30" parsed as "H:mm:ss" becomes
        // "12:05 pm". In the 24-hour branch the input is returned unchanged, seconds included.
        if (!DateFormat.is24HourFormat(context)) {
            Date datetime = null;
            try {
                // The 12-hour branch needs seconds in the input, such as "13:05:30"; a bare
                // "13:05" does not match this pattern.
                datetime = new SimpleDateFormat("H:mm:ss").parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String s = new SimpleDateFormat("h:mm a").format(datetime);
            // Lowercasing turns "1:05 PM" into "1:05 pm".
            return s.toLowerCase();
        } else {
            return time;
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 3, 9, 15 and every sixth after them report type 0 and all others type 1.
        // getView inflates item_conversation for both, so the split only keeps recycling within
        // each group.
        if (position % 6 == 3)
            return 0;
        else
            return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_conversation, parent, false);
            holder = new ConversationHolder();
            holder.container = convertView.findViewById(R.id.container);
            holder.name = convertView.findViewById(R.id.nombre);
            holder.text = convertView.findViewById(R.id.texto);
            holder.time = convertView.findViewById(R.id.hora);
            holder.firstLetter = convertView.findViewById(R.id.tv_fstname);
            holder.number = convertView.findViewById(R.id.tv_num);
            holder.unread = convertView.findViewById(R.id.tvNotReaded);
            holder.icon = convertView.findViewById(R.id.img_list_item_contact_icon);
            convertView.setTag(holder);
        } else {
            holder = (ConversationHolder) convertView.getTag();
        }

        // The name line shows the record's number field.
        holder.name.setText(records.get(position).getNumber());
        holder.text.setText(records.get(position).getText());

        // The index is 1-based, so position 0 shows "1".
        holder.number.setText("" + (position + 1));                  // Set Number
        // Starts empty so any exception in the derivation below leaves the time blank.
        String time = "";
        try {
            String[] date_time = records.get(position).getTime().split(",");

            String originalTime = records.get(position).getTime();
            if (date_time.length == 2) {
                originalTime = date_time[1];
            }
            String updatedTime = formatTime(originalTime);
            // Example: "x,13:05:30" becomes "13:05:30". In 12-hour mode it turns into "1:05 pm",
            // splits to "1" and "05 pm", and shows "1:05 pm". In 24-hour mode it splits into three
            // parts and shows "13:05".
            String[] m_time = updatedTime.split(":");

            time = m_time[0] + ":" + m_time[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.time.setText(time);
        // getIsRead must hold an integer string, because this parse is outside both try blocks. A
        // positive count shows the badge with that number, and zero or less hides it.
        if (Integer.parseInt(records.get(position).getIsRead()) > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(records.get(position).getIsRead());
        } else
            holder.unread.setVisibility(View.GONE);
        try {


            if (records.get(position).getPhoto() != null) {


                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.placeholder(R.drawable.user);


                RequestManager requestManager = Glide.with(context);
                // The placeholder and full disk caching are set as defaults on the request
                // manager, so they apply to the bitmap load below.
                requestManager.setDefaultRequestOptions(requestOptions);
                requestManager.asBitmap()
                        .load(records.get(position).getPhoto())
                        .into(holder.icon);


                holder.icon.setVisibility(View.VISIBLE);
            } else {

                // With no photo, the first character of the number decides the avatar. A letter is
                // shown as an initial and the icon is hidden, while a digit or '+' gets the
                // default user drawable. An empty number throws here and lands in the catch below.
                if (records.get(position).getNumber().substring(0, 1).matches("[a-zA-Z]+")) {
                    holder.firstLetter.setText(records.get(position).getNumber().substring(0, 1));
                    holder.icon.setVisibility(View.GONE);

                } else {
                    // Set default icon
                    holder.icon.setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .load(R.drawable.user)
                            .into(holder.icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public int getViewTypeCount() {

        // Matches the two values getItemViewType returns.
        return 2;
    }

    /**
     * Caches the row's views once per inflated view so recycled rows skip the lookups.
     */
    private class ConversationHolder {
        ViewGroup container;
        TextView name;
        TextView text;
        TextView time, firstLetter, number,
                unread;
        ImageView icon;
    }
}
