/*
 * Receives accept (0) or reject (1) choices for a join request.
 */
package com.bravivia.sportsonline.adapter;

public interface RequestActionListener {
	
	public void onRequestAction(int accountId, int requestId, int action);
}
