/*
 * Runs off the UI thread: it posts an empty form to the given URL, reads the seven WeChat payment
 * fields from the JSON reply into a PayReq, and sends it through the activity's WeChat API.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.util2.HttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名微信支付: 从页面链接取得支付参数, 再调起微信支付
 */
class WxPayEnrollTask implements Runnable {
	final RaceListActivity activity;
	private final String url;

	WxPayEnrollTask(RaceListActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		String str = HttpUtils.postForm(null, "utf-8", url);
		if (str == null || str.isEmpty()) {
			// An empty or null reply reports a network problem and sends no payment request.
			activity.sendStatusMessage(activity.getString(R.string.check_net));
			return;
		}
		try {
			JSONObject json = new JSONObject(str);
			PayReq req = new PayReq();
			// Any missing field throws JSONException before the request is sent, which reports the
			// JSON error text instead.
			req.appId = json.getString("appid");
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.packageValue = json.getString("package");
			req.sign = json.getString("sign");
			// initWxApi runs right before wxApi is used, so the API is ready when the request is
			// sent.
			activity.initWxApi();
			activity.wxApi.sendReq(req);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.sendStatusMessage(activity.getString(R.string.json_error));
		}
	}
}
