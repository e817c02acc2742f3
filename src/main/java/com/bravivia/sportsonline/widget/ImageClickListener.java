/*
 * Click listener that AlbumAdapter sets on each album thumbnail; it stores the adapter it was
 * created for, and its onClick has no effect.
 */
package com.bravivia.sportsonline.widget;

import android.view.View;

class ImageClickListener
implements android.view.View.OnClickListener
{
    final AlbumAdapter albumAdapter;

    ImageClickListener(AlbumAdapter albumadapter)
    {
        albumAdapter = albumadapter;
    }

    @Override
    public void onClick(View view)
    {
        // Tapping the image itself does nothing.
    }
}
