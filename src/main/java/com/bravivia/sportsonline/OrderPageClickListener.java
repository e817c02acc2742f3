/*
 * Handles the four paging buttons of the order list: first, previous, next and last. Each updates
 * the activity's currentPage and calls flipToPage with 2 for a move toward the start or 1 for a
 * move toward the end. The first and last buttons only show a toast when the list is already on
 * that page.
 */
package com.bravivia.sportsonline;

import android.view.View;

import com.bravivia.sportsonline.util2.ToastUtil;

class OrderPageClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.accountOrderPrevImage2:
			if(activity.currentPage == 1) {  //跳到首页
				ToastUtil.showToast(activity, activity.getResources().getString(R.string.first_page));
			} else {
				activity.currentPage = 1;
				activity.flipToPage(activity.currentPage,2);
			}
			break;
			
		case R.id.accountOrderPrevImage:
			// Previous and next change the page without a bounds check in this method. For
			// example, pressing previous on page 1 passes 0 to flipToPage.
			--activity.currentPage;
			activity.flipToPage(activity.currentPage,2);
			break;
		case R.id.accountOrderNextImage:
			++activity.currentPage;
	        activity.flipToPage(activity.currentPage,1);
			  break;
		case R.id.accountOrderNextImage2:
			if(activity.currentPage == activity.pageCount) { // 跳到最后一页
				ToastUtil.showToast(activity, activity.getResources().getString(R.string.last_page));
			} else {
				activity.currentPage = activity.pageCount;
				activity.flipToPage(activity.currentPage,1);
			}
		    break;
		}
	}
		
		
	OrderPageClickListener(MineAccountOrderListActivity activity){
		this.activity = activity;
	}
	
	final MineAccountOrderListActivity activity;
}
