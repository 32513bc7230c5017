/*
 * Binds MediaItem entries to cards in a RecyclerView and shows one card per row, chosen by the
 * item's extension. An mp3 or aac item shows the audio card with its file name, an mp4 item shows
 * the video card with a Glide thumbnail, and a jpg item shows the image card. Every row also shows
 * the item's date-time text. Taps and long presses go, with the current position and item, to the
 * listeners set through the two setters. A long press is consumed, so no tap follows it.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.MediaItem;

import java.util.ArrayList;

import view.deleted.message.whatsdelete.R;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Kept as the caller's list; binding and both event handlers index into it at the time they
     * run.
     */
    private ArrayList<MediaItem> items;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public MediaListAdapter(Context c, ArrayList<MediaItem> list) {
        context = c;
        this.items = list;

    }

    private MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setItemLongClickListener(ItemLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.deleted_media_item, parent, false);

        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MediaViewHolder)) return;

        MediaItem item = getItem(position);
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // Built on each bind with a placeholder, full disk caching and a center crop, then merged
        // into the manager's defaults before each load.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();

        // Set for every row, whatever its media type.
        mediaViewHolder.dateTimeText.setText(item.getDateTime());

        // The three checks are separate and compare extensions exactly and case-sensitively, so
        // "MP3" or "jpeg" matches none. Such an item, like one with a null path, leaves the cards
        // and images as the recycled holder last showed them.
        if (item.getPath() != null && (item.getExtension().equals("mp3") || item.getExtension().equals("aac"))) {
            // Takes the text from the last '/' and turns that slash into two spaces:
            // "/a/b/song.mp3" gives "/song.mp3" and then "  song.mp3".
            mediaViewHolder.fileNameText.setText(item.getPath().substring(item.getPath().lastIndexOf("/")).replace("/", "  "));
            mediaViewHolder.audioCard.setVisibility(View.VISIBLE);
            mediaViewHolder.imageCard.setVisibility(View.GONE);
            mediaViewHolder.videoCard.setVisibility(View.GONE);

        }

        if (item.getPath() != null && item.getExtension().equals("mp4")) {
            mediaViewHolder.audioCard.setVisibility(View.GONE);
            mediaViewHolder.imageCard.setVisibility(View.GONE);
            mediaViewHolder.videoCard.setVisibility(View.VISIBLE);
            RequestManager requestManager = Glide.with(context);
            requestManager.applyDefaultRequestOptions(requestOptions);
            // Glide loads the video path directly into the thumbnail view, decoding a frame from
            // the file.
            requestManager.load(item.getPath())
                    .into(mediaViewHolder.videoThumb);


        }
        if (item.getPath() != null && item.getExtension().equals("jpg")) {
            mediaViewHolder.imageCard.setVisibility(View.VISIBLE);
            mediaViewHolder.audioCard.setVisibility(View.GONE);
            mediaViewHolder.videoCard.setVisibility(View.GONE);
            RequestManager requestManager = Glide.with(context);
            requestManager.applyDefaultRequestOptions(requestOptions);
            requestManager.load(item.getPath())
                    .into(mediaViewHolder.photoView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, MediaItem item);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position, MediaItem item);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        /**
         * After a bind that matches an extension, exactly one of these three cards is visible.
         */
        CardView videoCard, imageCard, audioCard;
        private TextView dateTimeText;
        private TextView fileNameText;
        private ImageView videoThumb, photoView;

        public MediaViewHolder(final View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.img_view);
            videoThumb = itemView.findViewById(R.id.feedImage1);
            dateTimeText = itemView.findViewById(R.id.dateTime);
            fileNameText = itemView.findViewById(R.id.file_name_text);
            imageCard = itemView.findViewById(R.id.cardImage);
            videoCard = itemView.findViewById(R.id.cardVideo);
            audioCard = itemView.findViewById(R.id.cardAudio);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemView,
                            getAdapterPosition(), items.get(getAdapterPosition()));
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    itemLongClickListener.onItemLongClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                    // Returning true marks the long press as handled, so the row's click listener
                    // is not also triggered.
                    return true;
                }
            });
        }
    }
}
