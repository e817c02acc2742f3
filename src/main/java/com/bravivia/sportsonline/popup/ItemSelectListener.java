/*
 * Callback that receives the id of the ActionMenuItem chosen in a ListSelectPopup.
 */
package com.bravivia.sportsonline.popup;

public interface ItemSelectListener{
	public void onSelect(int action);
}
