/*
 * Callback told which red packet was opened; it receives the position index that was given to
 * RedPacketPopup.
 */
package com.bravivia.sportsonline.popup;

public interface RedPacketListener{
	public void onOpen(int index);
}
