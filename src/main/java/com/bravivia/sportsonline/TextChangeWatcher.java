/*
 * Refreshes the remaining-character label after every edit of the watched text.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-count label in step with the text: cap minus current length.
 */
class TextChangeWatcher implements TextWatcher {
	final FamousTeamCreateAvtiveEditActivity activity;

	TextChangeWatcher(FamousTeamCreateAvtiveEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With maxLength 50 and 12 characters entered, the label shows 38; text longer than the
		// cap gives a negative number.
		activity.countView.setText(String.format(activity.getString(R.string.number_remaining), activity.maxLength - s.length()));
	}
}
