/*
 * Handles the what-1 message sent when album folders finish loading, on the UI thread. It closes
 * the progress dialog, shows the images of the first entry in folderList, and then builds the
 * folder popup. Other message codes are ignored.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.widget.AlbumItem;

class AlbumFoldersLoadedHandler extends Handler {

    final AlbumActivity activity;
    AlbumFoldersLoadedHandler(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                                        /* Close progress dialog */
                activity.progressDialog.dismiss();

                                        /* Get first folder */
                AlbumItem album = (AlbumItem) activity.folderList.get(0);

                                        /* Show images of the first folder */
                activity.loadFolderImages(album);

                                        /* Initialize folder popup */
                activity.createFolderPopup();
                break;
            }
        }
    }
}
