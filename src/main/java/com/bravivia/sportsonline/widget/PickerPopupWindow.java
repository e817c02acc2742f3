/*
 * Popup that lists AlbumItems in a ListView from its content view and reports taps to an
 * OnItemPickedListener. The superclass constructor calls initViews, which attaches a
 * PickerItemAdapter over the items list, and then bindEvents, which attaches
 * PickerItemClickListener. imageOptions is built only afterwards, in this constructor body; the
 * adapter reads it later, when rows are drawn.
 */
package com.bravivia.sportsonline.widget;

import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bravivia.sportsonline.R;

import java.util.List;

public class PickerPopupWindow extends BasePopupWindow
{
    OnItemPickedListener listener;
    /**
     * Must have no initialiser: initViews assigns it during the superclass constructor, and an
     * initialiser would run afterwards and overwrite it.
     */
    private ListView listView;

    /**
     * Set to null once super returns and then built below, so it is still null during initViews
     * and bindEvents.
     */
    DisplayImageOptions imageOptions = null;
    public PickerPopupWindow(int width, int height, List items, View anchor) {
        super(anchor, width, height, true, items);

        imageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_image_loading).
                showImageForEmptyUri(R.drawable.default_image_error).
                showImageOnFail(R.drawable.default_image_load_failed).
                cacheInMemory(true).cacheOnDisk(true).
                bitmapConfig(android.graphics.Bitmap.Config.RGB_565).
                build();
    }

    @Override
    public void initViews() {
        listView = (ListView)findView(R.id.listView);
        listView.setAdapter(new PickerItemAdapter(this, context, items, R.layout.picker_item));
    }

    public void setOnItemPickedListener(OnItemPickedListener onItemPickedListener)
    {
        // Replaces any earlier listener; null turns pick callbacks off.
        listener = onItemPickedListener;
    }

    @Override
    protected void setArgs(Object... aobj)
    {
    }

    @Override
    public void bindEvents()
    {
        listView.setOnItemClickListener(new PickerItemClickListener(this));
    }

    @Override
    public void loadData()
    {
    }

}
