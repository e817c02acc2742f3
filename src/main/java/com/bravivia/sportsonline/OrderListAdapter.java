/*
 * Shows one page of the list activity's orders. Each order is a map whose ordertime, time, price
 * and name strings fill an order thumbnail row. The page is a subList view of activity.orders,
 * from start inclusive to end exclusive, taken once when the adapter is built. Every row gets a
 * click listener that opens the order detail for the activity's current order type, and the status
 * label appears only for order type 4.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

import java.util.HashMap;
import java.util.List;

class OrderListAdapter extends BaseAdapter {
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the order map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	//在这里把相关值显示到item中
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so state such as
		// status visibility does not carry over between rows.
		convertView = layoutInflater.inflate(R.layout.order_thumbnail_item, null);
		
		RoundImageView iconView = (RoundImageView) convertView.findViewById(R.id.iv_thumbnail_icon);
		TextView ordertime = (TextView) convertView.findViewById(R.id.tv_order_time);
		TextView time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView state = (TextView) convertView.findViewById(R.id.tv_order_status);
		TextView price = (TextView) convertView.findViewById(R.id.tv_money);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView courseTypeView = (TextView) convertView.findViewById(R.id.tv_course_type);
		
		// 报名时间
		ordertime.setText((CharSequence) ((HashMap) orders.get(position)).get("ordertime"));
		// 课程时间
		time.setText((CharSequence) ((HashMap) orders.get(position)).get("time"));
		// 支付费用
		price.setText((CharSequence) ((HashMap) orders.get(position)).get("price"));
		// 教练名字或场地名字
		name.setText((CharSequence) ((HashMap) orders.get(position)).get("name"));
		// 支付状态
		state.setVisibility(View.GONE);
		if(activity.orderType == 4) {
			state.setVisibility(View.VISIBLE);
		}
		
		// 设置订单详情点击事件
		convertView.setOnClickListener(new OrderItemClickListener(this));
		
		return convertView;
	}
	
	
	final MineAccountOrderListActivity activity;
	private LayoutInflater layoutInflater = null;
	private List orders = null;
	
	public OrderListAdapter(MineAccountOrderListActivity activity, Context context, int start, int end){
		this.activity = activity;
		
		layoutInflater = LayoutInflater.from(context);
		// subList gives a view backed by activity.orders. start must not exceed end and end must
		// not exceed the list size, or IndexOutOfBoundsException is thrown. If orders is changed
		// structurally afterwards, the view's behaviour is undefined.
		this.orders = activity.orders.subList(start, end);
	}
}
