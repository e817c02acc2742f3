/*
 * Background thread that publishes a new circle post as one multipart POST. The post carries the
 * account, circle id, title, content, address text, four status flags and every attached photo. It
 * reports through the activity's postCircleHelper: code 1 carries text for a toast, and code 2
 * means the post was accepted. When it finishes it clears the activity's initialized flag, which
 * the click listener set before starting it.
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

class PublishPostThread extends Thread {

	final PostCircleActivity activity;
	
	PublishPostThread(PostCircleActivity activity) {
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
		dataMap.put("account", activity.accountInfo.getAccount());
		dataMap.put("circle_id", String.valueOf(activity.circleId));
		// Each backslash is doubled, then each double quote gets a backslash in front. For
		// example, a"b\c becomes a\"b\\c. Backslashes are handled first so the backslash added
		// before a quote is not doubled again. The escaped text is written back into draftTitle
		// and draftContent. The click listener reloads both from the inputs before each submit, so
		// escaping does not pile up.
		activity.draftTitle = activity.draftTitle.replaceAll("\\\\", "\\\\\\\\");
		activity.draftTitle = activity.draftTitle.replaceAll("\\\"", "\\\\\\\"");
		dataMap.put("post_title", activity.draftTitle);	// 标题
		activity.draftContent = activity.draftContent.replaceAll("\\\\", "\\\\\\\\");
		activity.draftContent = activity.draftContent.replaceAll("\\\"", "\\\\\\\"");
		dataMap.put("post_content", activity.draftContent);	// 内容
		dataMap.put("published_address", activity.addressText.getText().toString());	// 发布地址
		dataMap.put("original_status", String.valueOf(activity.originalStatus));
		dataMap.put("help_status", String.valueOf(activity.helpStatus));
		dataMap.put("recommend_status", String.valueOf(activity.recommendStatus));
		dataMap.put("rule_status", String.valueOf(activity.ruleStatus));
		List<UploadFile> fileList = new ArrayList<UploadFile>();
		File file = null;
		String savePath = null;
		// Every attached photo is sent. An "internet" photo is read from ImageLoader.tempDir under
		// the last segment of its URL, e.g. ".../img/p1.jpg" becomes tempDir + "p1.jpg". A "local"
		// path is included only if the file exists.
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
		// 以multipart上传图片
		httpResponse = HttpUtils.postMultipart(dataMap, fileList, "utf-8",
				"http://www.sports.example/SportsOnline/Main/PublishedCirclePost.php");
		try {
			if (httpResponse == null || httpResponse.isEmpty()) {
				notifyError(activity.getString(R.string.network_error));
			} else {
				JSONObject jsonResponse = new JSONObject(httpResponse);
				// On status "0" the server's msg is queued as a toast, then code 2 makes the
				// handler clear the draft and finish. Any other status only shows msg.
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
		// Cleared after every handled outcome, including a JSON error, so the submit button works
		// again.
		activity.initialized = false;
	}
}
