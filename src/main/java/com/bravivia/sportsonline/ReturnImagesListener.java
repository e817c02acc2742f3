/*
 * Returns the viewer's current url and type lists, after any deletions, to the caller with
 * RESULT_OK and closes the viewer. ConfirmDeleteListener sends the same extras when the last image
 * is deleted.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ReturnImagesListener implements View.OnClickListener {

	final ShowImageActivity activity;

	ReturnImagesListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(ShowImageActivity.RESULT_URL, activity.urls);
		bundle.putStringArrayList(ShowImageActivity.RESULT_TYPE,
				activity.types);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
