/*
 * Shows LabelHolder items as a grid of image thumbnails and opens a video screen when one is
 * tapped. The adapter keeps the list it is given and reads it on every bind and click.
 * onCreateViewHolder inflates a cell, onBindViewHolder has Glide fill the cell's ImageView from
 * the item's label, and the holder's click listener sends that same label to
 * SingleViewVideoActivity.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download.b;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list is held by reference, so getItemCount and clicks read whatever it holds at that
     * moment.
     */
    private ArrayList<LabelHolder> items;


    public VideoAdapter(Context context, ArrayList<LabelHolder> items, int gridLength) {
        this.context = context;
        this.items = items;
    }



    private LabelHolder getItem(int position) {
        return this.items.get(position);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_status_video_view, viewGroup, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever makes VideoViewHolder, so this check always passes here.
        if (holder instanceof VideoViewHolder) {
            LabelHolder currentItem = getItem(position);
            VideoViewHolder viewHolder = (VideoViewHolder) holder;

            // The placeholder shows while the image loads, DiskCacheStrategy.ALL caches both the
            // source and the resized result, and centerCrop fills the cell and trims the overflow.
            RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            RequestManager requestManager = Glide.with(context);
            // The defaults go on the RequestManager before asBitmap, so the bitmap request built
            // next picks them up.
            requestManager.applyDefaultRequestOptions(requestOptions);
            RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap();
            bitmapRequest.load(currentItem.getLabel());
            bitmapRequest.into(viewHolder.image);
        }


    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public VideoViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.feedImage1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the cell's current place, so after recycling the
                    // label still matches the item bound to this holder.
                    String stringIneedVideo = items.get(getAdapterPosition()).getLabel();
                    // The label and a ShowBar value of 2 travel as extras for
                    // SingleViewVideoActivity to read.
                    context.startActivity(new Intent(context, SingleViewVideoActivity.class).putExtra("StringIneedVideo", stringIneedVideo).putExtra("ShowBar", 2));
                }
            });
        }
    }
}
