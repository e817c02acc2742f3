/*
 * Delivers the results of a comment submission on the handler's thread. On success, the new
 * CommentBean goes back to the caller under the "out_bean" key with RESULT_OK, and the screen
 * finishes. On a network error, only a toast is shown and the screen stays open.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.util2.ToastUtil;

class CommentHandler extends Handler {
	public static final int MSG_COMMENT = 0;
	public static final int MSG_NETWORK_ERROR = 1;
	
	final RunShoseCommentActivity activity;
	
	CommentHandler(RunShoseCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_COMMENT:
			CommentBean comment = (CommentBean)msg.obj;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("out_bean", comment);
			intent.putExtras(bundle);
			activity.setResult(RunShoseCommentActivity.RESULT_OK, intent);
			// submitting is cleared before finish. In the error case, SubmitEvaluationTask has
			// already cleared it.
			activity.submitting = false;
			activity.finish();
			break;
			
		case MSG_NETWORK_ERROR:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;
		}
	}

}
