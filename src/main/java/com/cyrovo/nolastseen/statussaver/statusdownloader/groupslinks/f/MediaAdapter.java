/*
 * Shows images in a RecyclerView, one per TextHolder, using the holder's text as the source that
 * Glide loads as a bitmap with a user placeholder and full disk caching. Each row uses one layout.
 * A tap is passed to the ImageClickListener set through setImageClickListener, along with the
 * row's current position and item.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f;

import android.content.Context;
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
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.TextHolder;

import java.util.ArrayList;

import view.deleted.message.whatsdelete.R;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the caller's list; binding and the click handler both index into it.
     */
    private final ArrayList<TextHolder> items;
    private final Context context;
    private ImageClickListener listener;

    public MediaAdapter(Context context, ArrayList<TextHolder> imagesHolders) {
        this.context = context;
        this.items = imagesHolders;
    }

    private TextHolder getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_list_status_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes ImageHolder, so this guard only matters if another holder
        // type is ever created.
        if (!(holder instanceof ImageHolder)) return;

        TextHolder item = getItem(position);
        ImageHolder imageHolder = (ImageHolder) holder;
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.user).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestManager requestManager = Glide.with(context);
        // Merges the placeholder and caching into the manager's defaults, so the asBitmap request
        // built next carries them.
        requestManager.applyDefaultRequestOptions(requestOptions);
        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
        // The item's text is the load source, such as a file path or URL string.
        requestBuilder.load(item.getText());
        requestBuilder.into(imageHolder.imageView);
    }

    public interface ImageClickListener {
        void onImageClick(View view, int position, TextHolder holder);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageHolder(final View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_photo);

            // The listener must be set with setImageClickListener before a click. Without it the
            // click throws a NullPointerException.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so a row that moved after
                    // binding reports where it is now.
                    listener.onImageClick(itemView,
                            getAdapterPosition(), items.get(getAdapterPosition()));
                }
            });
        }
    }
}
