/*
 * Opens SparringSelectionActivity for a result under request code 10013, passing the current sport
 * id as selected_sport_id so the filter screen starts from it.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SparringSelectionOpener implements View.OnClickListener {
	final SparringActivity activity;
	
	SparringSelectionOpener(SparringActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SparringSelectionActivity.class);
		 Bundle bundle=new Bundle();
	     bundle.putInt("selected_sport_id", activity.sportId);
	     intent.putExtras(bundle);
	     activity.startActivityForResult(intent, 10013);
	}

}
