/*
 * Routes clicks on the order-detail screen by view id. Back finishes the activity. The centre
 * button and an anchor view open a call confirmation dialog, and the refund view opens a refund
 * confirmation dialog. The right button opens the order evaluation screen. Both dialogs fill the
 * msg_dialog layout with their message and pass this listener to their button handlers, which
 * reach the activity through it.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderDetailClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.book_left_btn:
			activity.finish();
			break;
		case R.id.centerBtn:
		// The two ids share one case, so either view opens the same call dialog.
		case R.id.book_desc_anchor_gender:                 
			final AlertDialog.Builder callDialogBuilder = new AlertDialog.Builder(activity);
			LinearLayout callDialogLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.msg_dialog, null);
			TextView message = (TextView) callDialogLayout.findViewById(R.id.txt_message);
			// The number shown here is the same literal that CallDialogConfirmListener dials, so
			// the two must change together.
			message.setText(String.format(activity.getResources().getString(R.string.call_coach), "1234566789"));
			
			callDialogBuilder.setView(callDialogLayout);
			callDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.call), new CallDialogConfirmListener(this));
			callDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new CallDialogCancelListener(this));
			callDialogBuilder.show();
			break;
		case R.id.refund_view:				 
			// The refund dialog uses the same layout as the call dialog, with the refund message
			// and its own pair of button handlers.
			final AlertDialog.Builder  dialogBuilder=new AlertDialog.Builder(activity);
			LinearLayout dialogLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.msg_dialog, null);
			TextView mess = (TextView) dialogLayout.findViewById(R.id.txt_message);
			mess.setText(activity.getResources().getString(R.string.refund_message));
				
			dialogBuilder.setView(dialogLayout);
			dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.refund_comfirm), 
				new RefundDialogConfirmListener(this));
			dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.refund_cancel), 
				new RefundDialogCancelListener(this));
			dialogBuilder.show();
			break;
		case R.id.rightBtn:
			// No extras are attached, so the evaluation screen gets no order details from this
			// click.
			Intent intent=new Intent();
			intent.setClass(activity, OrderEvaluateActivity.class);
			activity.startActivity(intent);
			break;
	}
}

		
		
	OrderDetailClickListener(MineAccountOrderDetailActivity activity){
		this.activity = activity;
	}
	
	final MineAccountOrderDetailActivity activity;
}
