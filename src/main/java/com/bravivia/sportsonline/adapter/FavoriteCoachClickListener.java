/*
 * Opens the coach detail screen for a tapped favourite-coach row with is_coach set to true. The
 * account id comes from the view id set in FavoriteCoachAdapter.getView; the tag check skips views
 * without a holder.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.bravivia.sportsonline.CoachDetailActivity;

class FavoriteCoachClickListener implements OnClickListener {
	
	final FavoriteCoachAdapter adapter;
	
	FavoriteCoachClickListener(FavoriteCoachAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if((v != null) && (v.getTag() != null)) {
			int accountId = Integer.valueOf(v.getId());
			Intent intent = new Intent(adapter.context, CoachDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_coach", true);
			bundle.putInt("account_id", accountId);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}		
	}

}
