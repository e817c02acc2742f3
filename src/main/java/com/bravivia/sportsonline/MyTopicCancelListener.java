/*
 * Dialog button handler that dismisses the dialog and does nothing else, leaving the post and any
 * delete state untouched.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class MyTopicCancelListener implements DialogInterface.OnClickListener{
	
	final MyTopicItemClickListener itemClickListener;
	
	MyTopicCancelListener(MyTopicItemClickListener listener){
		
		itemClickListener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
