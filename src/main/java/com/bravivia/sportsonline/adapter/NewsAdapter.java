/*
 * Lists group news entries, each a HashMap with head_url, sex, nick_name, news_type and news_time.
 * addItems appends pages rather than replacing them. getView fills a cached NewsHolder per row,
 * turning the numeric type into a label and the timestamp into a short date.
 */
package com.bravivia.sportsonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList items;
	
	public NewsAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
	}
	
	/**
	 * Maps type codes 0 to 4 to their Chinese labels; any other code returns null, which leaves
	 * the type view without text.
	 */
	private String getNewsTypeText(int newsType) {
		String type = null;
		switch (newsType) {
        case 0: // 加入团
        	type = "加入团";
        	break;
        case 1: // 退出团
        	type = "退出团";
        	break;
        case 2: // 踢出团
        	type = "踢出团";
        	break;
        case 3: // 晋升团长
        	type = "晋升团长";
        	break;
        case 4: // 晋升副团长
        	type = "晋升副团长";
        	break;
        default:
        	break;
		}
		return type;
	}
	
	private String formatDate(String newsTime) {
		// Parses a yyyy-MM-dd HH:mm:ss string and keeps only the day part in dotted form; text
		// that fails to parse yields an empty string after the stack trace is printed.
		SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd");
		String nTime = "";
		try {
			nTime = targetFormat.format(sourceFormat.parse(newsTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return nTime;
	}
	
	public void addItems(ArrayList list) {
		// Appends instead of replacing, so repeated calls accumulate pages; null or empty input
		// only triggers a refresh.
		if (list != null && !list.isEmpty()) {
			items.addAll(list);
		}
		notifyDataSetChanged();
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
		NewsHolder holder;
		View view;
		// A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated and its child views are looked up once.
		if (contentView != null && contentView.getTag() != null) {
			view = contentView;
			holder = (NewsHolder) view.getTag();
		} else {
			holder = new NewsHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.listitem_group_news, null);
			holder.avatar = (RoundImageView) view.findViewById(R.id.avatarView);
			holder.nameView = (TextView) view.findViewById(R.id.nameView);
			holder.typeView = (TextView) view.findViewById(R.id.typeView);
			holder.timeView = (TextView) view.findViewById(R.id.timeView);
			view.setTag(holder);
		}
		HashMap map = (HashMap) items.get(pos);
		
		ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("head_url")), 
			ImageLoader.tempDir, 720, 480, "58", holder.avatar);
		if (((Integer) map.get("sex")).intValue() == 1) {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.male));// 设置男生的头像外框颜色
		} else {
			holder.avatar.setBorderColor(context.getResources().getColor(R.color.female));// 设置女生的头像外框颜色
		}
		holder.nameView.setText(String.valueOf(map.get("nick_name")));
		
		holder.typeView.setText(this.getNewsTypeText(((Integer)map.get("news_type")).intValue()));
		
		holder.timeView.setText(this.formatDate((String)map.get("news_time")));
		return view;
	}

}
