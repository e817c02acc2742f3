/*
 * Callback that receives the AlbumItem a user picks from PickerPopupWindow's list.
 */
package com.bravivia.sportsonline.widget;

public interface OnItemPickedListener
{
    public abstract void onItemPicked(AlbumItem albumitem);
}
