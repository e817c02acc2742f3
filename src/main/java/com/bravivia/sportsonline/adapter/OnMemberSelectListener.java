/*
 * Callback that receives the account id of the member whose row action was tapped.
 */
package com.bravivia.sportsonline.adapter;

public interface OnMemberSelectListener {
	void onMemberSelected(int uid);
}
