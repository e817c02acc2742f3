/*
 * Callback through which the number picker reports its item type, picked amount and scaled sum.
 */
package com.bravivia.sportsonline.popup;

public interface ValueConfirmListener {
	
   public abstract void onValueConfirmed(int itemType,int amount, float sum);

}
