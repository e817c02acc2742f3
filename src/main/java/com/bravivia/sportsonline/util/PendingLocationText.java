/*
 * Pairs a waiting TextView with the format key AddressListener uses to fill it.
 */
package com.bravivia.sportsonline.util;

import android.widget.TextView;

public class PendingLocationText {

	TextView view; 
	String format;

	final LocationHelper owner;

	public PendingLocationText(LocationHelper owner){
		this.owner = owner;
	}

}
