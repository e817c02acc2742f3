/*
 * Tapping the image slot of the reply box previews the images already picked. When none are
 * picked, it opens the photo-source dialog instead.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class PostImageClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    PostImageClickListener(PostDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view)
    {
        // The preview opens ShowImageActivity at index 0 with every path tagged "local" and
        // deleting allowed. For example, two selected images give types ["local","local"] and max
        // count 2.
        if (activity.selectedImages != null && activity.selectedImages.size() > 0)
        {
            Intent intent = new Intent(activity, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(ShowImageActivity.EXTRA_URLS, activity.selectedImages);
            bundle.putInt(ShowImageActivity.EXTRA_INDEX, 0);
            bundle.putInt(ShowImageActivity.EXTRA_MAX_COUNT, activity.selectedImages.size());
            ArrayList<String> types = new ArrayList<>();
            for (int i = 0; i < activity.selectedImages.size(); i++)
                types.add("local");
            bundle.putStringArrayList(ShowImageActivity.EXTRA_TYPE, types);
            bundle.putBoolean(ShowImageActivity.EXTRA_DELETE, true);
            intent.putExtras(bundle);
            // Request code 2 keeps this result apart from the camera (1) and album (0) requests.
            activity.startActivityForResult(intent, 2);
        }
        else
        {
            activity.showPhotoDialog();
            activity.hideKeyboard();
        }
    }
}
