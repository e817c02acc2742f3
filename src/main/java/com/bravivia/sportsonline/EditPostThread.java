/*
 * Background thread that sends an edited circle post, its four status flags and, when they
 * changed, its photos to the server as one multipart POST. It reports back through the activity's
 * postCircleHelper handler: code 1 carries text to show as a toast, and code 2 signals success. It
 * reads the draftTitle and draftContent values that the click listener stores just before start().
 * When it finishes it clears the activity's initialized flag, which lets another submit begin.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EditPostThread extends Thread {

	final PostCircleActivity activity;
	
	EditPostThread(PostCircleActivity activity) {
		this.activity = activity;
	}
	
	private void notifySuccess() {
		activity.postCircleHelper.obtainMessage(2)
				.sendToTarget();
	}
	
	private void notifyError(String msg) {
		Message message = activity.postCircleHelper
				.obtainMessage(1);
		message.obj = msg;
		message.sendToTarget();
	}
	
	@Override
	public void run() {
		String httpResponse = null;
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("account_id", String.valueOf(activity.accountInfo.getAccountId()));
		dataMap.put("post_id", activity.postId);
		dataMap.put("post_title", activity.draftTitle);	// 标题
		dataMap.put("post_content",activity.draftContent);	// 内容
		dataMap.put("original_status", String.valueOf(activity.originalStatus));
		dataMap.put("help_status", String.valueOf(activity.helpStatus));
		dataMap.put("recommend_status", String.valueOf(activity.recommendStatus));
		dataMap.put("rule_status", String.valueOf(activity.ruleStatus));
		List<UploadFile> fileList = new ArrayList<UploadFile>();
		// Photos go into the upload only when photosChanged is set, and is_change_picture tells
		// the server whether to replace the pictures. An "internet" photo is read from
		// ImageLoader.tempDir under the last segment of its URL, e.g. ".../img/p1.jpg" becomes
		// tempDir + "p1.jpg". A "local" photo is added only if its file exists.
		if (activity.photosChanged) {						//图片有变化
			dataMap.put("is_change_picture", "1");
			File file = null;
			String savePath = null;
			for (int i = 0; i < activity.photoList.size(); i++) {
				String photoPath = activity.photoList.get(i).get("path");
				if (activity.photoList.get(i).get("type").equals("internet")) {
					savePath = photoPath.substring(photoPath.lastIndexOf("/") + 1);
					savePath = ImageLoader.tempDir + savePath;
					file = new File(savePath);
					fileList.add(new UploadFile(file.getName(), file));
				} else if (activity.photoList.get(i).get("type").equals("local")) {
					file = new File(photoPath);	// 图片路径
					if (file != null && file.exists()) {
						fileList.add(new UploadFile(file.getName(), file));
					}
				}
			}
		} else {
			dataMap.put("is_change_picture", "0");
		}
		// 以multipart上传图片
		httpResponse = HttpUtils.postMultipart(dataMap, fileList, "utf-8",
				"http://www.sports.example/SportsOnline/Main/EditCirclePost.php");
		try {
			// A null or empty body means the request itself failed, so the network_error text is
			// shown.
			if (httpResponse == null || httpResponse.isEmpty()) {
				notifyError(activity.getString(R.string.network_error));
			} else {
				JSONObject jsonResponse = new JSONObject(httpResponse);
				// Status "0" means success. The server's msg is queued first as a toast, then code
				// 2 makes the handler clear the saved draft and finish the activity.
				if (jsonResponse.getString("status").equals("0")) {
					notifyError(jsonResponse.getString("msg"));
					notifySuccess();
				} else {
					notifyError(jsonResponse.getString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyError(activity.getString(R.string.decode_error));
		}
		// Reset after every handled outcome, including a JSON decode error, so the submit button
		// accepts a new tap.
		activity.initialized = false;
	}
}
