/*
 * Shows pending join requests, each a HashMap with nick_name, head_url, sex, account_id and
 * request_id, as rows with accept and reject buttons. The two click listeners are created once and
 * read this adapter's items and listener fields directly, finding the row through the position
 * stored as each button's tag in getView. removeRequest drops a handled request by id, so the list
 * shrinks without a reload.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class JoinRequestAdapter extends BaseAdapter {
	
	private Context context;
    ArrayList items;
    private View.OnClickListener acceptListener;
    private View.OnClickListener rejectListener;
    RequestActionListener listener;
	
	public JoinRequestAdapter(Context context, RequestActionListener listener) {
		this.context = context;
		items = new ArrayList();
		this.listener = listener;
		acceptListener = new AcceptClickListener(this);
		rejectListener = new RejectClickListener(this);
	}

	public void setData(ArrayList data) {
		// A null or empty list leaves the current rows in place; a non-empty one replaces the list
		// object itself rather than copying it.
		if (data != null && !data.isEmpty()) {
			items = data;
		}
		notifyDataSetChanged();
	}
	
	public boolean removeRequest(int requestId) {
		boolean removed = false;
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				// Linear scan by request_id; only the first match is removed and true returned,
				// otherwise false.
				if (requestId == ((Integer) ((HashMap) items.get(i)).get("request_id")).intValue()) {
					items.remove(i);
					notifyDataSetChanged();
					removed = true;
					break;
				}
			}
		}
		return removed;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items != null ? 	items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		JoinRequestHolder holder;
		View view;
		if (contentView != null && contentView.getTag() != null) {
			view = contentView;
			holder = (JoinRequestHolder) view.getTag();
		} else {
			holder = new JoinRequestHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.listitem_join_request, null);
			holder.avatar = (RoundImageView) view.findViewById(R.id.avatarView);
			holder.nickView = (TextView) view.findViewById(R.id.nickView);
			holder.acceptButton = (Button) view.findViewById(R.id.acceptButton);
			holder.rejectButton = (Button) view.findViewById(R.id.rejectButton);
			holder.acceptButton.setOnClickListener(acceptListener);
			holder.rejectButton.setOnClickListener(rejectListener);
			view.setTag(holder);
		}
		HashMap map = (HashMap) items.get(pos);
		
		// Tags are refreshed on every bind because a recycled row's buttons still carry an earlier
		// position.
		holder.acceptButton.setTag(pos);
		holder.rejectButton.setTag(pos);
		
		holder.nickView.setText(String.valueOf(map.get("nick_name")));
		
		ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("head_url")), 
			ImageLoader.tempDir, 720, 480, "58", holder.avatar);
		// A sex of 1 gets the male border colour; any other value gets the female one.
		if (((Integer) map.get("sex")).intValue() == 1) {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.male));// 设置男生的头像外框颜色
		} else {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.female));// 设置女生的头像外框颜色
		}
		return view;
	}
}
