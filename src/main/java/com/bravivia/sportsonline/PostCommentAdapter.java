/*
 * Builds one row per comment floor from the activity's comments list. Each comment is a HashMap
 * read through text, so missing keys show as empty strings. A row shows the author, floor number,
 * content, an optional picture and a block of replies built as spans from replyMap. It then wires
 * like, reply, delete and report controls to listener objects that receive the activity and the
 * row position. Deleted or sealed floors show only a placeholder. Overriding notifyDataSetChanged
 * keeps the activity's hasMorePages flag derived from the list each time a change is announced.
 */
package com.bravivia.sportsonline;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子详情的评论(楼层)列表，数据是PostDetailActivity.comments和replyMap
 */
class PostCommentAdapter extends BaseAdapter {

	final PostDetailActivity activity;

	PostCommentAdapter(PostDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Missing keys and null values become "", so the equals, isEmpty and format calls below need
	 * no null checks. Values that are not strings are converted with toString.
	 */
	private static String text(HashMap map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	@Override
	public void notifyDataSetChanged() {
		// 第一条不是1楼时，前面还有楼层可加载
		activity.hasMorePages = !activity.comments.isEmpty()
				&& !text(activity.comments.get(0), "comment_list_comment_floor_number").equals("1");
		// The flag is set before the base class notifies observers, so anything reacting to the
		// change already sees it. For example, a first floor of "21" gives true, while "1" or an
		// empty list gives false. Callers must use this adapter's notifyDataSetChanged after
		// changing comments to keep the flag current.
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 回复列表：回复人(点击回复他) 回复 被回复人：内容(点击回复该楼) */
	private CharSequence buildReplies(int position, HashMap comment) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String commentId = text(comment, "comment_list_comment_id");
		ArrayList replies = null;
		// replyMap is keyed by Integer. A comment id that does not parse, including an empty one,
		// is logged and leaves replies null, so the floor gets no reply block.
		try {
			replies = activity.replyMap.get(Integer.valueOf(commentId));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (replies == null)
			return builder;
		String commentAuthor = text(comment, "comment_list_author_name");
		for (int i = 0; i < replies.size(); i++) {
			HashMap reply = (HashMap) replies.get(i);
			// The newline goes only between replies, never before the first one.
			if (builder.length() > 0)
				builder.append("\n");
			String srcName = text(reply, "replay_comment_list_src_name");
			String dstName = text(reply, "replay_comment_list_dst_name");
			int start = builder.length();
			builder.append(srcName);
			// Each span covers only the text appended since start. SPAN_EXCLUSIVE_EXCLUSIVE stops
			// later appends from stretching it.
			builder.setSpan(new ReplyToAuthorSpan(activity, position, text(reply, "replay_comment_list_src_account_id"), srcName),
					start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// An empty destination name renders as "src：content". Otherwise the line reads "src 回复
			// dst：content".
			if (!dstName.isEmpty()) {
				start = builder.length();
				builder.append(" 回复 ");
				builder.setSpan(new ColorSpanPlain(activity), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = builder.length();
				builder.append(dstName);
				builder.setSpan(new ColorSpanLinkTwo(activity), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start = builder.length();
			builder.append("：").append(text(reply, "replay_comment_list_replay_content"));
			// This span carries the floor author's name and the row position, not the reply
			// sender's name.
			builder.setSpan(new ReplyClickableSpan(activity, position, commentAuthor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		int count = 0;
		try {
			// A missing or non-numeric count is logged and stays 0, so no summary line is added.
			count = Integer.parseInt(text(comment, "comment_list_replay_count"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The summary line appears only when the server total exceeds the replies loaded. For
		// example, a count of 7 with 3 loaded appends "共7条回复", while a count of 3 with 3 loaded
		// appends nothing.
		if (count > replies.size()) {
			builder.append("\n");
			int start = builder.length();
			builder.append(String.format("共%d条回复", count));
			builder.setSpan(new ColorSpanLinkOne(activity), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no visibility, text
		// or listener carries over from another floor.
		View view = LayoutInflater.from(activity).inflate(R.layout.post_detail_comment_item, null);
		final HashMap comment = activity.comments.get(position);

		RoundImageView avatar = (RoundImageView) view.findViewById(R.id.comment_avatar);
		TextView nameText = (TextView) view.findViewById(R.id.comment_name);
		TextView daysText = (TextView) view.findViewById(R.id.comment_days);
		TextView floorText = (TextView) view.findViewById(R.id.comment_floor);
		TextView dateText = (TextView) view.findViewById(R.id.comment_date);
		TextView contentText = (TextView) view.findViewById(R.id.comment_content);
		ImageViewEx pictureView = (ImageViewEx) view.findViewById(R.id.comment_picture);
		TextView repliesText = (TextView) view.findViewById(R.id.comment_replies);
		ImageView likeView = (ImageView) view.findViewById(R.id.comment_like);
		TextView likeCountText = (TextView) view.findViewById(R.id.comment_like_count);
		TextView replyText = (TextView) view.findViewById(R.id.comment_reply);
		TextView deleteText = (TextView) view.findViewById(R.id.comment_delete);
		TextView reportText = (TextView) view.findViewById(R.id.comment_report);

		String authorName = text(comment, "comment_list_author_name");
		String authorId = text(comment, "comment_list_author_id");
		nameText.setText(authorName);
		daysText.setText(String.format("运动%s天", text(comment, "comment_list_author_motion_days")));
		floorText.setText(String.format("%s楼", text(comment, "comment_list_comment_floor_number")));
		dateText.setText(text(comment, "comment_list_comment_date"));
		ImageLoader.getInstance().displayWithPlaceholder(text(comment, "comment_list_author_head_url"), ImageLoader.tempDir, 100, 100, "30", avatar);
		CommentAuthorClickListener authorListener = new CommentAuthorClickListener(activity, position);
		avatar.setOnClickListener(authorListener);
		nameText.setOnClickListener(authorListener);

		// Only the exact string "1" counts. When both flags are set, the deleted text wins. The
		// early return leaves only the author click listeners set above.
		boolean deleted = text(comment, "comment_list_comment_delete_status").equals("1");
		boolean sealed = text(comment, "comment_list_comment_seal_up_status").equals("1");
		View actions = view.findViewById(R.id.comment_actions);
		if (deleted || sealed) {
			contentText.setText(deleted ? "该楼层已被删除" : "该楼层已被屏蔽");
			pictureView.setVisibility(View.GONE);
			repliesText.setVisibility(View.GONE);
			actions.setVisibility(View.GONE);
			return view;
		}
		contentText.setText(text(comment, "comment_list_comment_content"));

		final String pictureUrl = text(comment, "comment_list_comment_picture_url");
		if (pictureUrl.isEmpty()) {
			pictureView.setVisibility(View.GONE);
		} else {
			pictureView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayWithPlaceholder(pictureUrl, ImageLoader.tempDir, 400, 400, "30", pictureView);
			pictureView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The comment's picture opens alone in the network image viewer at index 0.
					ArrayList<String> urls = new ArrayList<String>();
					urls.add(pictureUrl);
					activity.showNetImages(urls, 0);
				}
			});
		}

		CharSequence replies = buildReplies(position, comment);
		if (replies.length() > 0) {
			repliesText.setVisibility(View.VISIBLE);
			repliesText.setText(replies);
			// LinkMovementMethod is what routes taps to the clickable spans inside the text.
			// Without it the spans display but never respond.
			repliesText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			repliesText.setVisibility(View.GONE);
		}

		// The selected state mirrors comment_list_likes_already. The vote listener receives this
		// same view along with the position.
		likeView.setSelected(text(comment, "comment_list_likes_already").equals("1"));
		likeView.setOnClickListener(new CommentVoteClickListener(activity, likeView, position));
		likeCountText.setText(text(comment, "comment_list_likes_count"));
		replyText.setOnClickListener(new ReplyToCommentClickListener(activity, position, authorName));

		// 自己的评论或管理员可删除，别人的评论可举报
		boolean mine = authorId.equals(String.valueOf(activity.session.getAccountId()));
		// Any userPosition above 0 shows delete on every floor. The author id string is compared
		// with the session's numeric account id converted to a string.
		if (mine || activity.userPosition > 0) {
			deleteText.setVisibility(View.VISIBLE);
			deleteText.setOnClickListener(new CommentDeleteClickListener(activity, position));
		} else {
			deleteText.setVisibility(View.GONE);
		}
		if (mine) {
			reportText.setVisibility(View.GONE);
		} else if (text(comment, "comment_list_reports_already").equals("1")) {
			// Once a floor has been reported, the label reads 已举报 and no listener is attached, so
			// tapping it does nothing.
			reportText.setVisibility(View.VISIBLE);
			reportText.setText("已举报");
			reportText.setOnClickListener(null);
		} else {
			reportText.setVisibility(View.VISIBLE);
			reportText.setText("举报");
			reportText.setOnClickListener(new CommentReportClickListener(activity, position));
		}
		return view;
	}
}
