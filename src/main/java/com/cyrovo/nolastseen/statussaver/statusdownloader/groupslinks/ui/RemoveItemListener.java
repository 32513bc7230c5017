package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.content.DialogInterface;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.MediaItem;

/**
 * Deletes the item's file, removes the row at position from the owner's list and notifies the
 * adapter. position must still point at item, or a different row disappears.
 */
class RemoveItemListener implements DialogInterface.OnClickListener {
    final SavedMediaFragment owner;
    final MediaItem item;
    final int position;

    RemoveItemListener(SavedMediaFragment owner, MediaItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }


    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.deleteFile(this.item.getPath());
        this.owner.items.remove(this.position);
        this.owner.adapter.notifyDataSetChanged();
    }
}
