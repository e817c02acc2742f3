/*
 * Fills each picker row with an AlbumItem's name, label image and formatted count, using the
 * owning PickerPopupWindow's image options and context.
 */
package com.bravivia.sportsonline.widget;

import android.content.Context;

import com.bravivia.sportsonline.R;

import java.util.List;

class PickerItemAdapter extends BaseListAdapter
{
    final PickerPopupWindow owner;

    PickerItemAdapter(PickerPopupWindow popupwindow, Context context, List list, 
            int i)
    {
        super(context, list, i);
        owner = popupwindow;
    }

    public void bindItem(ViewHolder viewholder, AlbumItem albumitem)
    {
        viewholder.setText2(R.id.picker_item_album_name, albumitem.getName());
        // The label is loaded as a local file path; a null label skips the load and leaves the
        // row's earlier image.
        viewholder.loadImage(R.id.picker_item_image, albumitem.getLabel(), owner.imageOptions);
        // The count is inserted as the format argument of the album_count string resource.
        viewholder.setText2(R.id.picker_item_albunm_count, String.format(owner.context.getString(R.string.album_count), new Object[] {
            Integer.valueOf(albumitem.getCount())
        }));
    }

    @Override
    public void bindView(ViewHolder viewholder, Object obj)
    {
        bindItem(viewholder, (AlbumItem)obj);
    }
}
