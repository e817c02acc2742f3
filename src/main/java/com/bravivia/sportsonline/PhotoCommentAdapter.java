/*
 * Renders each comment floor of a post from activity.commentList, with nested replies taken from
 * activity.replayMap by comment id. A new row is inflated on every bind, and every listener is
 * created with that row's position. The overridden notifyDataSetChanged also recomputes
 * activity.hasMore from the post's floor_count before the list redraws. A deleted or blocked floor
 * shows a placeholder and hides its replies and actions. Otherwise the row shows replies as
 * clickable spans and offers like, reply, delete or report, depending on who wrote the comment and
 * who owns the post.
 */
package com.bravivia.sportsonline;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动态详情的评论列表，数据是CirclePhotoDetailActivity.commentList和replayMap
 */
class PhotoCommentAdapter extends BaseAdapter {

	final CirclePhotoDetailActivity activity;

	PhotoCommentAdapter(CirclePhotoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * A missing key becomes an empty string, so the later equals and isEmpty calls never get a
	 * null value.
	 */
	private static String text(HashMap<String, String> map, String key) {
		String value = map.get(key);
		return value == null ? "" : value;
	}

	@Override
	public void notifyDataSetChanged() {
		// 评论数多于已加载的楼层时可继续加载
		int floorCount = 0;
		// A missing or non-numeric floor_count leaves floorCount at 0, which makes hasMore false.
		try {
			floorCount = Integer.parseInt(text(activity.detailMap, "floor_count"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// For example, 20 loaded comments with floor_count 35 gives hasMore true; once 35 are
		// loaded it becomes false.
		activity.hasMore = activity.commentList.size() < floorCount;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 回复列表：回复人(点击回复他) 回复 被回复人：内容(点击回复该楼) */
	private CharSequence buildReplies(int position, HashMap<String, String> comment) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// A non-numeric comment_id, or one with no entry in replayMap, returns the empty builder,
		// and the row then hides its replies view.
		ArrayList<HashMap<String, String>> replies = null;
		try {
			replies = activity.replayMap.get(Integer.valueOf(text(comment, "comment_id")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (replies == null)
			return builder;
		String commentNickName = text(comment, "comment_nick_name");
		for (int i = 0; i < replies.size(); i++) {
			HashMap<String, String> reply = replies.get(i);
			// The newline goes between replies, never after the last one.
			if (builder.length() > 0)
				builder.append("\n");
			String srcName = text(reply, "replay_src_nick_name");
			String dstName = text(reply, "replay_dst_nick_name");
			int start = builder.length();
			// The spans cover only their own characters: the source name, the optional target
			// name, and the colon plus content. Each span gets the floor position so it acts on
			// this comment.
			builder.append(srcName);
			builder.setSpan(new ReplyNameSpan(activity, position, text(reply, "replay_src_account_id"), srcName),
					start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A reply with no target name skips the middle part, giving "A：hi" instead of "A 回复
			// B：hi".
			if (!dstName.isEmpty()) {
				builder.append(" 回复 ");
				start = builder.length();
				builder.append(dstName);
				builder.setSpan(new LinkSpan(activity), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start = builder.length();
			// The content span starts at the colon, so a tap anywhere from the colon onward uses
			// this floor's commenter nickname.
			builder.append("：").append(text(reply, "replay_content"));
			builder.setSpan(new ReplyCommentSpan(activity, position, commentNickName), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds and fills a new row.
		View view = LayoutInflater.from(activity).inflate(R.layout.photo_detail_comment_item, null);
		HashMap<String, String> comment = activity.commentList.get(position);

		RoundImageView avatar = (RoundImageView) view.findViewById(R.id.comment_avatar);
		TextView nameText = (TextView) view.findViewById(R.id.comment_name);
		TextView floorText = (TextView) view.findViewById(R.id.comment_floor);
		TextView dateText = (TextView) view.findViewById(R.id.comment_date);
		TextView contentText = (TextView) view.findViewById(R.id.comment_content);
		TextView repliesText = (TextView) view.findViewById(R.id.comment_replies);
		ImageView likeView = (ImageView) view.findViewById(R.id.comment_like);
		TextView likeCountText = (TextView) view.findViewById(R.id.comment_like_count);
		TextView replyText = (TextView) view.findViewById(R.id.comment_reply);
		TextView deleteText = (TextView) view.findViewById(R.id.comment_delete);
		TextView reportText = (TextView) view.findViewById(R.id.comment_report);

		String nickName = text(comment, "comment_nick_name");
		String authorId = text(comment, "comment_account_id");
		// 动态发布者的评论标出"楼主"
		if (authorId.equals(activity.detailMap.get("account_id"))) {
			SpannableString name = new SpannableString(nickName + " 楼主");
			// The span starts one past the nickname to skip the space. For nickname "Li", the text
			// "Li 楼主" has length 5 and the span covers indices 3 to 5.
			name.setSpan(new AuthorSpan(activity), nickName.length() + 1, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameText.setText(name);
		} else {
			nameText.setText(nickName);
		}
		floorText.setText(String.format("%s楼", text(comment, "floor_number")));
		dateText.setText(text(comment, "comment_date"));
		ImageLoader.getInstance().displayWithPlaceholder(text(comment, "comment_head_url"), ImageLoader.tempDir, 100, 100, "54", avatar);
		avatar.setOnClickListener(new OpenUserHomeListener(activity, position));

		View actions = view.findViewById(R.id.comment_actions);
		// Deletion is checked first, so a floor that is both deleted and blocked reads as deleted.
		// The early return leaves like, reply, delete and report unbound.
		if (text(comment, "delete_status").equals("1") || text(comment, "seal_up_status").equals("1")) {
			contentText.setText(text(comment, "delete_status").equals("1") ? "该楼层已被删除" : "该楼层已被屏蔽");
			repliesText.setVisibility(View.GONE);
			actions.setVisibility(View.GONE);
			return view;
		}
		contentText.setText(text(comment, "comment_content"));

		CharSequence replies = buildReplies(position, comment);
		if (replies.length() > 0) {
			repliesText.setVisibility(View.VISIBLE);
			repliesText.setText(replies);
			// Without LinkMovementMethod, taps inside the TextView would not reach the clickable
			// reply spans.
			repliesText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			repliesText.setVisibility(View.GONE);
		}

		likeView.setSelected(text(comment, "comment_like_already").equals("1"));
		likeView.setOnClickListener(new CommentLikeListener(activity, likeView, position));
		likeCountText.setText(text(comment, "comment_like_count"));
		replyText.setOnClickListener(new ReplyCommentListener(activity, position, nickName));

		// 自己的评论或自己的动态下可删除，别人的评论可举报
		boolean mine = authorId.equals(String.valueOf(activity.userInfo.getAccountId()));
		if (mine || activity.isMine()) {
			deleteText.setVisibility(View.VISIBLE);
			deleteText.setOnClickListener(new DeleteCommentDialogListener(activity, position));
		} else {
			deleteText.setVisibility(View.GONE);
		}
		if (mine) {
			reportText.setVisibility(View.GONE);
		} else if (text(comment, "comment_report_already").equals("1")) {
			reportText.setVisibility(View.VISIBLE);
			reportText.setText("已举报");
			reportText.setOnClickListener(null);
		} else {
			reportText.setVisibility(View.VISIBLE);
			reportText.setText("举报");
			reportText.setOnClickListener(new ReportCommentDialogListener(activity, position));
		}
		return view;
	}
}
