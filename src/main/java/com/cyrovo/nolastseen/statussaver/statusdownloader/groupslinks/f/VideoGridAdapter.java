/*
 * Fills a RecyclerView with video thumbnails, one per LabelHolder, whose label holds the video's
 * path. Glide draws each thumbnail center-cropped with a user placeholder and full disk caching. A
 * tap reads the label of the tapped row at that moment and opens SingleViewVideoActivity with that
 * path and a ShowBar value of 1 as extras. The list passed in is kept as is and read by position
 * both when binding and when handling taps.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.LabelHolder;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SingleViewVideoActivity;

import java.util.ArrayList;

import view.deleted.message.whatsdelete.R;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<LabelHolder> items;
    private final Context context;

    public VideoGridAdapter(Context context, ArrayList<LabelHolder> imageHolders, int gridLength) {
        this.context = context;
        this.items = imageHolders;

    }

    private LabelHolder getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_status_video_view, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes VideoHolder, so every holder this adapter creates passes
        // the guard.
        if (!(holder instanceof VideoHolder)) return;

        LabelHolder item = getItem(position);
        VideoHolder videoHolder = (VideoHolder) holder;
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        RequestManager requestManager = Glide.with(context);
        // Merges the placeholder, caching and center crop into the manager's defaults, so the
        // bitmap request below uses them.
        requestManager.applyDefaultRequestOptions(requestOptions);
        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
        // The label is loaded as a bitmap; for a video file Glide decodes a frame to use as the
        // thumbnail.
        requestBuilder.load(item.getLabel());
        requestBuilder.into(videoHolder.thumbnail);
    }


    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public VideoHolder(final View view) {
            super(view);
            thumbnail = view.findViewById(R.id.feedImage1);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the row's position at click time, so the path matches the item now
                    // shown in that row.
                    String videoPath = items.get(getAdapterPosition()).getLabel();

                    Log.w("-------------", "Video Data on CLick to play : " + videoPath);

                    // The player activity gets the path under "StringIneedVideo" and the integer 1
                    // under "ShowBar", and it must read these exact keys.
                    context.startActivity(new Intent(context, SingleViewVideoActivity.class).putExtra("StringIneedVideo", videoPath).putExtra("ShowBar", 1));
                }
            });
        }
    }
}
