package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The fragment argument is accepted but never stored.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(SavedMediaFragment savedMediaFragment) {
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
        dialog.cancel();

    }
}
