/*
 * Switches the order list between three filter tabs. Each tab button shows its own page view,
 * hides the other two, resets pagination and loads the first page. The back button finishes the
 * activity.
 */
package com.bravivia.sportsonline;

import android.view.View;

class OrderTabClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.finish();
				break;
		case R.id.filterAllButton:
			activity.pageView1.setVisibility(View.VISIBLE);
	        activity.pageView2.setVisibility(View.INVISIBLE);
	        activity.pageView3.setVisibility(View.INVISIBLE);
	        // Pagination is reset before loading so that the new tab starts at its first page, not
	        // at the page reached in the previous tab.
	        activity.resetPagination();
	        activity.loadFirstPage();
	        break;
		case R.id.filterSecondButton:
			activity.pageView1.setVisibility(View.INVISIBLE);
			activity.pageView2.setVisibility(View.VISIBLE);
			activity.pageView3.setVisibility(View.INVISIBLE);
			activity.resetPagination();
			activity.loadFirstPage();
	           break;		
		case R.id.confirmButton:
			activity.pageView1.setVisibility(View.INVISIBLE);
	        activity.pageView2.setVisibility(View.INVISIBLE);
	        activity.pageView3.setVisibility(View.VISIBLE);
	        activity.resetPagination();
	        activity.loadFirstPage();
	        break;
		}
	}

	
	
	OrderTabClickListener(MineAccountOrderListActivity activity){
		this.activity = activity;
	}
	
	final MineAccountOrderListActivity activity;
}
