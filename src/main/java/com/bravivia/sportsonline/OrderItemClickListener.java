/*
 * Opens the order-detail screen for a tapped order row and passes the list activity's current
 * orderType under the key order_type.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OrderItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();  
		 Bundle bundle = new Bundle(); 
		 // Only types 1 to 4 are copied. Any other value sends an empty bundle, so the detail
		 // screen gets no order_type, and the tapped row's identity is never passed.
		 if(adapter.activity.orderType == 1) {
			 bundle.putInt("order_type", 1);
		 } else if(adapter.activity.orderType == 2) {
			 bundle.putInt("order_type", 2);
		 } else if(adapter.activity.orderType == 3) {
			 bundle.putInt("order_type", 3);
		 } else if(adapter.activity.orderType == 4) {
			 bundle.putInt("order_type", 4);
		 }
		 intent.putExtras(bundle);
		 intent.setClass(adapter.activity, MineAccountOrderDetailActivity.class);  
		 adapter.activity.startActivity(intent);
	}
	
	
	final OrderListAdapter adapter;
	
	OrderItemClickListener(OrderListAdapter adapter){
		this.adapter = adapter;
	}
}
