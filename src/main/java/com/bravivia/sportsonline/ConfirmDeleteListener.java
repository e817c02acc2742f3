/*
 * Positive-button handler of the delete dialog. It removes the shown image from the viewer's url
 * and type lists, then refreshes the pager and counter. Once no image remains, it returns the
 * empty lists to the caller.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DeleteImageClickListener owner;

	ConfirmDeleteListener(DeleteImageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removing at the same index keeps both lists equal in length, which ImagePagerAdapter
		// requires before it shows any page.
		owner.activity.urls.remove(owner.activity.index);
		owner.activity.types.remove(owner.activity.index);
		owner.activity.pagerAdapter = new ImagePagerAdapter(owner.activity);
		owner.activity.viewPager.setAdapter(owner.activity.pagerAdapter);
		// Steps back one image and clamps at 0. Deleting index 2 of 3 leaves index 1 and the text
		// "2/2".
		owner.activity.index--;
		owner.activity.maxCount--;
		if (owner.activity.index <= 0) {
			owner.activity.index = 0;
		}
		owner.activity.viewPager.setCurrentItem(owner.activity.index);
		owner.activity.indexText.setText(String.format("%d/%d",
				owner.activity.index + 1, owner.activity.maxCount));
		if (owner.activity.urls.size() <= 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList(ShowImageActivity.RESULT_URL,
					owner.activity.urls);
			bundle.putStringArrayList(ShowImageActivity.RESULT_TYPE,
					owner.activity.types);
			intent.putExtras(bundle);
			owner.activity.setResult(Activity.RESULT_OK, intent);		
			owner.activity.finish();
		}
	}
}
