/*
 * A background job that posts the account id and the activity's current orderType as a form. It
 * turns each order_list entry into a map and sends the list to the activity's handler as message
 * 0. A null or empty response sends message 1 with a connection error string instead. The server's
 * order_time is stored under the key ordertime, and price is stored as preformatted text.
 */
package com.bravivia.sportsonline;

import android.os.Message;

import com.bravivia.sportsonline.util2.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载该账号某一类型的订单，每行为OrderListAdapter读取的ordertime、time、price、name
 */
class OrderListLoadTask implements Runnable {
	final MineAccountOrderListActivity activity;
	private final int accountId;

	OrderListLoadTask(MineAccountOrderListActivity activity, int accountId) {
		this.activity = activity;
		this.accountId = accountId;
	}

	@Override
	public void run() {
		Map<String, String> args = new HashMap<String, String>();
		args.put("account_id", String.valueOf(accountId));
		// orderType is read from the activity when the task runs, not when it is constructed.
		args.put("order_type", String.valueOf(activity.orderType));
		String webMsg = HttpUtils.postForm(args, "utf-8", "http://www.sportsapp.example/SportsOnline/Main/GetOrderList.php");
		if (webMsg == null || webMsg.isEmpty()) {
			Message.obtain(activity.handler, 1, activity.getString(R.string.connect_server_error)).sendToTarget();
			return;
		}
		try {
			JSONArray list = new JSONObject(webMsg).getJSONArray("order_list");
			ArrayList<HashMap<String, Object>> orders = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				HashMap<String, Object> order = new HashMap<String, Object>();
				order.put("order_id", item.getInt("order_id"));
				order.put("ordertime", item.getString("order_time"));
				order.put("time", item.getString("time"));
				// The currency sign is prefixed and the price is rounded to two decimals; for
				// example, 12.5 becomes ￥12.50 and 3 becomes ￥3.00.
				order.put("price", String.format("￥%.2f", item.getDouble("price")));
				order.put("name", item.getString("name"));
				orders.add(order);
			}
			Message.obtain(activity.handler, 0, orders).sendToTarget();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
