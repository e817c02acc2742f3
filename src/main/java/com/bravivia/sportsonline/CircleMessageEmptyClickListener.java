/*
 * Holds a CircleMessageActivity reference; its onClick is empty, so a click on the view has no
 * effect.
 */
package com.bravivia.sportsonline;

import android.view.View;

class CircleMessageEmptyClickListener implements View.OnClickListener {
	final CircleMessageActivity activity;

	CircleMessageEmptyClickListener(CircleMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
