/*
 * Binds image file paths to adapter rows, each with a thumbnail and a selection button, and keeps
 * the chosen paths in a static list shared with SelectToggleListener. Each bind resets the row to
 * its unselected look, starts an asynchronous load of the file through ViewHolder, and applies the
 * selected look again only if the path is in the shared list. Taps on the button go to
 * SelectToggleListener, which edits that list and asks the AlbumActivity to refresh its confirm
 * button.
 */
package com.bravivia.sportsonline.widget;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bravivia.sportsonline.AlbumActivity;
import com.bravivia.sportsonline.R;

import java.util.LinkedList;
import java.util.List;

public class AlbumAdapter extends BaseListAdapter
{
    private DisplayImageOptions imageOptions = null;
    /**
     * Static, so the selection is shared by every instance and outlives each one until it is
     * cleared.
     */
    public static List selectedPaths = new LinkedList();
    AlbumActivity activity = null;

    public AlbumAdapter(Context context, List list, int i, AlbumActivity albumactivity)
    {
        super(context, list, i);
        activity = albumactivity;
        // Images are cached in memory and on disk and decoded as RGB_565, with placeholder
        // drawables for loading, empty path and failure.
        imageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_image_loading).showImageForEmptyUri(R.drawable.default_image_error).showImageOnFail(R.drawable.default_image_load_failed).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
    }

    public void clearSelection()
    {
        selectedPaths.clear();
    }

    @Override
    public void bindView(ViewHolder viewholder, Object obj)
    {
        bindPath(viewholder, (String)obj);
    }

    public void bindPath(ViewHolder viewholder, String s)
    {
        // Rows are recycled, so the placeholder, the unselected icon and a null colour filter are
        // set first to wipe any state left from the previous path.
        viewholder.setImageResource2(R.id.image, R.drawable.default_image_loading);
        viewholder.setImageResource2(R.id.btn, R.drawable.ic_not_selected);
        ImageView imageview = (ImageView)viewholder.findView(R.id.image);
        viewholder.loadImage(R.id.image, s, imageOptions);
        ImageButton imagebutton = (ImageButton)viewholder.findView(R.id.btn);
        imageview.setColorFilter(null);
        imageview.setOnClickListener(new ImageClickListener(this));
        // A new listener on each bind captures this row's path and views, so a recycled row never
        // toggles its old path.
        imagebutton.setOnClickListener(new SelectToggleListener(this, s, imagebutton, imageview));
        // Selected rows get the selected icon and a semi-transparent black tint; contains compares
        // path strings with equals.
        if(selectedPaths.contains(s))
        {
            imagebutton.setImageResource(R.drawable.ic_selected);
            imageview.setColorFilter(android.graphics.Color.parseColor("#77000000"));
        }
    }

}
