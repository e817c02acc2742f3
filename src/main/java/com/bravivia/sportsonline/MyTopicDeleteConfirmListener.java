package com.bravivia.sportsonline;

import android.content.DialogInterface;

class MyTopicDeleteConfirmListener implements DialogInterface.OnClickListener{
	
	final MyTopicItemClickListener itemClickListener;
	
	private final int position;
	
	MyTopicDeleteConfirmListener(MyTopicItemClickListener listener, int position){
		
		itemClickListener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The post id is stored in activity.searchText before any thread starts.
		itemClickListener.activity.searchText = itemClickListener.activity.posts.get(position).get("post_id").toString();
		
		// finished is checked and set on the UI thread, so a second confirm while it is true
		// starts no second thread.
		if(!itemClickListener.activity.finished){
			
			itemClickListener.activity.finished = true;
			DeletePostThread t = new DeletePostThread(itemClickListener.activity);
			t.start();
		}
	}
}
