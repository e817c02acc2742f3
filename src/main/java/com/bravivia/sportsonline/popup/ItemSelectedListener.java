/*
 * Callback that ListPopup uses to report the chosen item's id and name.
 */
package com.bravivia.sportsonline.popup;

public interface ItemSelectedListener {
     public abstract void onItemSelected(int itemId, String itemName);
}
