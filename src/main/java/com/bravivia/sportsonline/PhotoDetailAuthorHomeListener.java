/*
 * Opens UserHomePageActivity for the post's author, passing detailMap's account_id as an int extra
 * under the same key.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PhotoDetailAuthorHomeListener implements View.OnClickListener{
	
	final CirclePhotoDetailActivity activity;
	
	PhotoDetailAuthorHomeListener(CirclePhotoDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.setClass(activity, UserHomePageActivity.class);

        Bundle bundle = new Bundle();
        // detailMap holds the id as text; Integer.parseInt throws NumberFormatException on the
        // click thread unless that text is a number.
        bundle.putInt("account_id" , Integer.parseInt((String) activity.detailMap.get("account_id")));
        intent.putExtras(bundle);

        activity.startActivity(intent);
	}

}
