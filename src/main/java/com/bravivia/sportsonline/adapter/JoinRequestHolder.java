/*
 * Caches the avatar, nickname and accept/reject button views of one join-request row, stored as
 * the row view's tag for reuse.
 */
package com.bravivia.sportsonline.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/** View holder for {@link JoinRequestAdapter} rows. */
class JoinRequestHolder {

	final JoinRequestAdapter owner;

	JoinRequestHolder(JoinRequestAdapter owner) {
		this.owner = owner;
	}

	RoundImageView avatar;
	TextView nickView;
	Button acceptButton;
	Button rejectButton;
}
