/*
 * Backs the dynamic-feed list, where each row is a HashMap built by the loader and keyed by
 * strings such as dynamic_id, like_count and like_head_url. The activity replaces or appends whole
 * pages and, after server replies, patches single rows by dynamic_id through the like, unlike,
 * report and remove methods; each of these calls notifyDataSetChanged so the rows rebind. getView
 * binds a row, writes function_type into it and stores the row position in button tags.
 * FunctionClickListener and LikeClickListener read those tags and values back to decide which
 * activity action to start.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.adapter.UserHeadAdapter;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.uicontrol.SquareImageView;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class DynamicListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list of HashMap rows; the two click listeners index it by the position tag, so any
	 * change must be followed by a rebind to keep the tags in step.
	 */
	ArrayList items;

	private View.OnClickListener functionListener = null;
	private View.OnClickListener likeListener = null;

	final CircleTabDynamicActivity activity;

	public DynamicListAdapter(CircleTabDynamicActivity act, Context context) {
		super();

		this.activity = act;
		this.context = context;
		this.items = new ArrayList();

		// One instance of each listener serves every row; the listeners tell rows apart only by
		// the position tag set in getView.
		functionListener = new FunctionClickListener(this);
		likeListener = new LikeClickListener(this);
	}

	private String formatCount(int value) {
		return String.format("%d", value);
	}

	/**
	 * Removes the first row whose dynamic_id matches and stops there; an unknown id leaves the
	 * list unchanged and triggers no refresh. Every row must hold an Integer dynamic_id, or the
	 * unboxing cast fails.
	 */
	public void removeDynamic(int dynamic_id) {
		if ((items == null) || items.isEmpty()) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			HashMap item = (HashMap) items.get(i);
			int dyid = (Integer) item.get("dynamic_id");
			if (dynamic_id == dyid) {
				items.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Stores the server's new count, clears the liked flag and drops the first avatar entry with
	 * this account_id from the row's like list; if that empties the list, the next bind hides the
	 * like strip.
	 */
	public void unlikeDynamic(int account_id, int dynamic_id, int likes_count) {
		if ((items == null) || items.isEmpty()) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			HashMap item = (HashMap) items.get(i);
			int dyid = (Integer) item.get("dynamic_id");
			if (dynamic_id == dyid) {
				item.put("like_count", likes_count);
				item.put("like_already", false);

				if (item.containsKey("like_head_url")) {
					ArrayList head_lists = (ArrayList) item
							.get("like_head_url");
					if ((head_lists != null) && !head_lists.isEmpty()) {
						for (int m = 0; m < head_lists.size(); m++) {
							HashMap head_map = (HashMap) head_lists.get(m);
							int accId = (Integer) head_map.get("account_id");
							if (account_id == accId) {
								head_lists.remove(m);
								break;
							}
						}
					}
				}

				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Stores the count, sets the liked flag and appends the account's avatar. It creates the like
	 * list when the row has none, since the loader omits that key for posts with no likes. The
	 * entry is appended without looking for an existing one with the same account_id.
	 */
	public void likeDynamic(int account_id, String head_url, int dynamic_id,
			int likes_count) {

		if ((items == null) || items.isEmpty()) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			HashMap item = (HashMap) items.get(i);
			int dyid = (Integer) item.get("dynamic_id");
			if (dynamic_id == dyid) {
				item.put("like_count", likes_count);
				item.put("like_already", true);

				ArrayList head_list = null;
				if (item.containsKey("like_head_url")) {
					head_list = (ArrayList) item.get("like_head_url");
				}

				if (head_list == null) {
					head_list = new ArrayList();
					item.put("like_head_url", head_list);
				}

				HashMap head_map = new HashMap();
				head_map.put("account_id", account_id);
				head_map.put("head_url", head_url);
				head_list.add(head_map);

				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * A null or empty list yields an empty feed, and the refresh still runs so the old rows
	 * disappear.
	 */
	public void setDynamicList(ArrayList list) {
		items.clear();
		if ((list != null) && !list.isEmpty()) {
			items.addAll(list);
		}

		notifyDataSetChanged();
	}

	/**
	 * Sets report_already on the matching row; the next bind then shows the reported label and
	 * sets function_type 0, so later taps on the button do nothing.
	 */
	public void markReported(int dynamic_id) {
		if ((items == null) || items.isEmpty()) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			HashMap item = (HashMap) items.get(i);
			int dyid = (Integer) item.get("dynamic_id");
			if (dynamic_id == dyid) {
				item.put("report_already", true);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Appends a further page; null or empty input changes nothing and skips the refresh.
	 */
	public void appendDynamicList(ArrayList list) {
		if ((list != null) && !list.isEmpty()) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id is not tied to a row once rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicListViewHolder viewHolder = null;

		// A recycled view without a holder tag is inflated fresh. Listeners are attached only
		// here, once per inflated row; per-row data reaches them through the tags that are set
		// below on every bind.
		if ((convertView == null) || (convertView.getTag() == null)) {
			viewHolder = new DynamicListViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_dynamic_list, null);

			convertView.setOnClickListener(activity.itemClickListener);

			viewHolder.profileLayout = (LinearLayout)convertView.findViewById(R.id.profile_layout);
			viewHolder.profileLayout.setOnClickListener(activity.profileClickListener);
			
			viewHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.avatar);
			viewHolder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			viewHolder.daysText = (TextView) convertView
					.findViewById(R.id.days_text);

			viewHolder.functionButton = (TextView) convertView
					.findViewById(R.id.function_button);
			viewHolder.functionButton.setOnClickListener(functionListener);
			viewHolder.photo = (SquareImageView) convertView
					.findViewById(R.id.photo);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.content_text);
			viewHolder.addressText = (TextView) convertView
					.findViewById(R.id.address_text);
			viewHolder.commentCountText = (TextView) convertView
					.findViewById(R.id.comment_count_text);
			viewHolder.likeButton = (TextView) convertView
					.findViewById(R.id.like_button);
			viewHolder.likeButton.setOnClickListener(likeListener);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.date_text);

			viewHolder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.like_layout);
			viewHolder.likeLayout.setOnClickListener(activity.likeLayoutClickListener);
			
			viewHolder.likeGrid = (StaticGridView) convertView
					.findViewById(R.id.like_grid);
			// The avatar grid is made non-interactive so it does not handle taps itself, which
			// leaves the surrounding like layout's listener to respond.
			viewHolder.likeGrid.setClickable(false);
			viewHolder.likeGrid.setPressed(false);
			viewHolder.likeGrid.setEnabled(false);

			// Each row gets its own avatar adapter, which is refilled with that row's like list on
			// every bind.
			viewHolder.likeAdapter = new UserHeadAdapter(this.context,
					"53");

			viewHolder.likeGrid.setAdapter(viewHolder.likeAdapter);
			
			viewHolder.commentText = (TextView) convertView
					.findViewById(R.id.comment_text);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicListViewHolder) convertView.getTag();
		}

		// Everything below runs on every bind, fresh or recycled, which is why most fields are
		// either set or hidden in both branches.
		HashMap item = (HashMap) items.get(position);

		// id 标签
		int dynamic_id = 0;
		if (item.containsKey("dynamic_id")) {
			dynamic_id = (Integer) item.get("dynamic_id");
		}

		// The row view's id and the like layout's tag carry dynamic_id, and the profile layout's
		// tag carries account_id, for the activity's listeners; a missing key gives 0.
		convertView.setId(dynamic_id);
		viewHolder.likeLayout.setTag(dynamic_id);
		
		int account_id = 0;
		if (item.containsKey("account_id")) {
			account_id = (Integer) item.get("account_id");
		}
		
		viewHolder.profileLayout.setTag(account_id);

		// 昵称
		if (item.containsKey("nick_name")) {
			String nick_name = (String) item.get("nick_name");
			viewHolder.nickName.setText(nick_name);
		}

		// 头像
		if (item.containsKey("head_url")) {
			String head_url = (String) item.get("head_url");
			ImageLoader.getInstance()
					.displayWithPlaceholder(head_url, ImageLoader.tempDir,
							100, 100, "53", viewHolder.avatar);
		}

		if (item.containsKey("sex")) {
			int sex = (Integer) item.get("sex");
			// A value of 0 picks man_head_border and 1 picks woman_head_border; any other value,
			// or a missing key, gets the default border.
			if (sex == 0) {
				viewHolder.avatar.setBorderColor(activity.getResources().getColor(
						R.color.man_head_border));
			} else if (sex == 1) {
				viewHolder.avatar.setBorderColor(activity.getResources().getColor(
						R.color.woman_head_border));
			} else {
				viewHolder.avatar.setBorderColor(activity.getResources().getColor(
						R.color.default_head_border));
			}
		} else {
			viewHolder.avatar.setBorderColor(activity.getResources().getColor(
					R.color.default_head_border));
		}

		// 运动天数
		int days = 0;
		if (item.containsKey("motion_days")) {
			days = (Integer) item.get("motion_days");
		}
		// format_days receives the day count as its only argument; a missing motion_days shows 0.
		String daysFormat = activity.getString(R.string.format_days);
		viewHolder.daysText.setText(String.format(daysFormat, days));

		// 功能/删除
		viewHolder.functionButton.setTag(position);
		// Own posts get the delete label and function_type 1. Other posts get report with
		// function_type 2 or, once reported, the reported label with function_type 0.
		// FunctionClickListener acts on this stored value, so it reflects the row's last bind.
		if (activity.accountId == account_id) {
			viewHolder.functionButton.setText(activity
					.getString(R.string.function_delete));
			item.put("function_type", 1);
		} else {
			boolean report = false;
			if (item.containsKey("report_already")) {
				report = (Boolean) item.get("report_already");
			}
			if (report) {
				viewHolder.functionButton.setText(activity
						.getString(R.string.function_reported));
				item.put("function_type", 0);
			} else {
				viewHolder.functionButton.setText(activity
						.getString(R.string.function_report));
				item.put("function_type", 2);
			}
		}

		// 照片
		if (item.containsKey("dynamic_photo_url")) {
			String photo_url = (String) item.get("dynamic_photo_url");
			ImageLoader.getInstance()
					.displayWithPlaceholder(photo_url, ImageLoader.tempDir,
							800, 800, "53", viewHolder.photo);
		}

		// 动态内容
		String content = null;
		if (item.containsKey("dynamic_content")) {
			content = (String) item.get("dynamic_content");
		}
		// Empty or missing content hides the text view; visibility is changed only when it differs
		// from the wanted state.
		if ((content != null) && !content.isEmpty()) {
			viewHolder.contentText.setText(content);
			if (viewHolder.contentText.getVisibility() != View.VISIBLE) {
				viewHolder.contentText.setVisibility(View.VISIBLE);
			}
		} else {
			if (viewHolder.contentText.getVisibility() == View.VISIBLE) {
				viewHolder.contentText.setVisibility(View.GONE);
			}
		}

		// 发表地址
		String address = null;
		if (item.containsKey("address")) {
			address = (String) item.get("address");
		}
		// The address follows the same show-or-hide rule as the content.
		if ((address != null) && !address.isEmpty()) {
			viewHolder.addressText.setText(address);
			if (viewHolder.addressText.getVisibility() != View.VISIBLE) {
				viewHolder.addressText.setVisibility(View.VISIBLE);
			}
		} else {
			if (viewHolder.addressText.getVisibility() == View.VISIBLE) {
				viewHolder.addressText.setVisibility(View.GONE);
			}
		}

		// 评论数量
		int count = 0;
		if (item.containsKey("comment_count")) {
			count = (Integer) item.get("comment_count");
		}
		viewHolder.commentCountText.setText(formatCount(count));

		// 赞你数量
		count = 0;
		if (item.containsKey("like_count")) {
			count = (Integer) item.get("like_count");
		}
		// The position tag lets LikeClickListener find this row; the icon follows like_already,
		// which likeDynamic and unlikeDynamic flip.
		viewHolder.likeButton.setTag(position);
		viewHolder.likeButton.setText(formatCount(count));

		boolean like_already = false;
		if (item.containsKey("like_already")) {
			like_already = (Boolean) item.get("like_already");
		}

		// 赞/取消赞
		if (like_already) {
			viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(R.drawable.ic_liked),
					null, null, null);
		} else {
			viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(R.drawable.ic_like),
					null, null, null);
		}

		// 发表日期
		if (item.containsKey("release_date")) {
			String date = (String) item.get("release_date");
			viewHolder.dateText.setText(date);
		} else {
			viewHolder.dateText.setText("");
		}

		// The avatar adapter is given the list even when it is null or empty; the strip is shown
		// only for a non-empty list.
		if (item.containsKey("like_head_url")) {
			ArrayList head_lists = (ArrayList) item.get("like_head_url");
			viewHolder.likeAdapter.setItems(head_lists);

			if ((head_lists != null) && !head_lists.isEmpty()) {
				if (viewHolder.likeLayout.getVisibility() != View.VISIBLE) {
					viewHolder.likeLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (viewHolder.likeLayout.getVisibility() == View.VISIBLE) {
					viewHolder.likeLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if (viewHolder.likeLayout.getVisibility() == View.VISIBLE) {
				viewHolder.likeLayout.setVisibility(View.GONE);
			}
		}

		// 评论列表
		String comment = "";
		if (item.containsKey("comment_list")) {
			ArrayList comment_lists = (ArrayList) item.get("comment_list");
			if ((comment_lists != null) && !comment_lists.isEmpty()) {
				// Shows at most three comments, one per line. A reply to someone else, meaning a
				// nonzero dst_account_id that differs from the sender, is written as the source
				// name, a reply marker and the target name before the text; any other comment
				// shows only the sender. With five comments, three lines are built and, since the
				// size exceeds 3, a final line offering all comments is added.
				int num = 0;
				int size = comment_lists.size();
				Iterator iter = comment_lists.iterator();
				while (iter.hasNext() && (num < 3)) {
					HashMap comment_item = (HashMap) iter.next();

					String content_item = null;

					// Both account ids must be present Integers, which the loader always stores; a
					// null would fail on unboxing.
					int srcAccountId = (Integer) comment_item
							.get("src_account_id");
					int dstAccountId = (Integer) comment_item
							.get("dst_account_id");
					if ((dstAccountId != 0) && (dstAccountId != srcAccountId)) {
						String srcName = (String) comment_item
								.get("src_nick_name");
						String dstName = (String) comment_item
								.get("dst_nick_name");
						String cmt = (String) comment_item
								.get("comment_content");
						content_item = String.format("%s回复%s：%s", srcName,
								dstName, cmt);
					} else {
						String srcName = (String) comment_item
								.get("src_nick_name");
						String cmt = (String) comment_item
								.get("comment_content");
						content_item = String.format("%s：%s", srcName, cmt);
					}

					// A newline is inserted only between entries, so the text never starts with a
					// blank line.
					if (!comment.isEmpty()) {
						comment += "\n" + content_item;
					} else {
						comment = content_item;
					}

					num++;
				}
				if (size > 3) {
					comment += "\n查看全部评论";
				}

				viewHolder.commentText.setText(comment);

				if (viewHolder.commentText.getVisibility() != View.VISIBLE) {
					viewHolder.commentText.setVisibility(View.VISIBLE);
				}
			} else {
				if (viewHolder.commentText.getVisibility() == View.VISIBLE) {
					viewHolder.commentText.setVisibility(View.GONE);
				}
			}
		} else {
			if (viewHolder.commentText.getVisibility() == View.VISIBLE) {
				viewHolder.commentText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
