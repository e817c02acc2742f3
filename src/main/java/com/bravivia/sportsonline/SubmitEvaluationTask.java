/*
 * Submits the user's rating and comment text for a shoe on a background thread. The score is the
 * rating bar's float as a string, so 4.5 is sent as "4.5". On status 0, a CommentBean is built
 * from the server's id, score, content and time, plus the author data held by the session service.
 * It is sent as MSG_COMMENT so that CommentHandler returns it to the caller.
 */
package com.bravivia.sportsonline;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.util2.HttpUtils;

class SubmitEvaluationTask implements Runnable {
	final RunShoseCommentActivity activity;

	SubmitEvaluationTask(RunShoseCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf(activity.service.getAccountId()));
		params.put("shoes_id", String.valueOf(activity.runshoseId));
		params.put("evaluate_score", String.valueOf(activity.ratingBar.getRating()));
		params.put("evaluate_content", activity.commentEdit.getText().toString());
		String result = HttpUtils.postForm(params, "utf-8",
				"http://www.sportsapp.example/SportsOnline/Main/EvaluateShoes.php");
		if (result == null || result.isEmpty()) {
			// submitting is cleared before the error message is queued.
			activity.submitting = false;
			activity.sendTextMessage(CommentHandler.MSG_NETWORK_ERROR,
					activity.getString(R.string.toast_network_error));
		} else {
			JSONObject json;
			CommentBean commentBean;
			try {
				json = new JSONObject(result);
				int status = json.getInt("status");
				// A non-zero status or a parse error sends nothing and leaves submitting
				// unchanged.
				if(status == 0) {
					commentBean = new CommentBean(
							json.getInt("evaluate_id"),
							activity.service.getAccountId(),
							activity.service.getNickName(),
							activity.service.getSex(), 
							activity.service.getHeadPicUrl(), 
							(float)json.getDouble("evaluate_score"), 
							json.getString("evaluate_content"), 
							json.getString("evaluate_time"));
					activity.sendEntityMessage(CommentHandler.MSG_COMMENT, commentBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
