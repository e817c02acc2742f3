/*
 * Toggles one album path in AlbumAdapter's shared selection on each tap of its button, updates the
 * button icon and thumbnail tint to match, and tells the AlbumActivity to refresh its confirm
 * button. Adding is refused with a toast once the selection has reached the activity's maximum
 * count.
 */
package com.bravivia.sportsonline.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.util2.ToastUtil;

class SelectToggleListener
implements android.view.View.OnClickListener
{
    private final String path;
    private final ImageButton button;
    private final ImageView image;

    final AlbumAdapter adapter;

    SelectToggleListener(AlbumAdapter albumadapter, String s, ImageButton imagebutton, ImageView imageview)
    {
        adapter = albumadapter;
        path = s;
        button = imagebutton;
        image = imageview;
    }

    @Override
    public void onClick(View view)
    {
        // Deselection is checked first, so a selected path can still be removed when the list is
        // full.
        if(AlbumAdapter.selectedPaths.contains(path))
        {
            AlbumAdapter.selectedPaths.remove(path);
            button.setImageResource(R.drawable.ic_not_selected);
            image.setColorFilter(null);
            adapter.activity.updateConfirmButton();
            return;
        }
        int i = adapter.activity.getMaxCount();
        // With a maximum of 9, a new path is accepted while the size is 8, and at size 9 the tap
        // shows the toast instead.
        if(AlbumAdapter.selectedPaths.size() < i)
        {
            AlbumAdapter.selectedPaths.add(path);
            button.setImageResource(R.drawable.ic_selected);
            image.setColorFilter(Color.parseColor("#77000000"));
            adapter.activity.updateConfirmButton();
            return;
        } else
        {
            // The tip is formatted with the limit, and the selection and the views stay unchanged.
            ToastUtil.showToast(adapter.activity, String.format(adapter.activity.getString(R.string.album_exceed_max_count_tip), new Object[] {
                Integer.valueOf(i)
            }));
            return;
        }
    }
}
