/*
 * Caches an avatar cell's image view, which UserHeadAdapter stores as the cell's tag.
 */
package com.bravivia.sportsonline.adapter;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

class UserHeadHolder {
	final UserHeadAdapter adapter;
	RoundImageView avatar;
	UserHeadHolder(UserHeadAdapter adapter) {
		this.adapter = adapter;
	}
}
