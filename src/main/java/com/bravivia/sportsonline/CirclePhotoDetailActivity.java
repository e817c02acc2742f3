/*
 * Shows one circle dynamic as a list header above a pull-to-refresh list of comment floors. The
 * header holds the poster, the photo, hashtag-coloured text, the likes and a follow, delete or
 * report button. onCreate reads dynamic_id from the intent, wires each control to its own listener
 * class and starts DynamicDetailTask. The screen's state lives in package-private fields that the
 * listener, task and handler classes receive through this. detailMap holds the dynamic's string
 * fields and likers the liking users, and updateViews redraws the header from both. The boolean
 * flags and pending IDs mark requests already running and the comment a pending action targets.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态(照片)详情：发布者、图片、内容、赞、关注、举报/删除和评论列表
 */
public class CirclePhotoDetailActivity extends BaseActivity {

	/**
	 * Created with the activity on the main thread, so messages posted to it run on the UI thread.
	 */
	Handler handler = new CirclePhotoDetailHandler(this);		// 消息处理
	UserDataPreferences userInfo = null;					// 当前用户
	String dynamicId = "";

	HashMap<String, String> detailMap = new HashMap<String, String>();			// 动态信息
	ArrayList<HashMap<String, String>> likers = new ArrayList<HashMap<String, String>>();		// 点赞用户
	ArrayList<HashMap<String, String>> commentList = new ArrayList<HashMap<String, String>>();	// 评论(楼层)
	/**
	 * Keyed by comment ID as an Integer, while the other maps hold IDs as strings.
	 */
	HashMap<Integer, ArrayList<HashMap<String, String>>> replayMap = new HashMap<Integer, ArrayList<HashMap<String, String>>>();	// 评论id -> 回复
	int lastFloorNumber = 0;				// 已加载的最后楼层

	// 界面
	PullToRefreshLayout pullLayout = null;
	PullableListView commentListView = null;
	BaseAdapter commentAdapter = null;
	View statusLayout = null;				// 动态被删除/举报时的提示
	TextView statusText = null;
	View bottomBar = null;
	Button actionButton = null;				// 删除(自己的)或举报
	EditText commentInput = null;
	TextView floorCountText = null;

	private RoundImageView avatarView = null;
	private TextView nickNameText = null;
	private TextView motionDaysText = null;
	private Button followButton = null;
	private Button unfollowButton = null;
	private ImageViewEx photoView = null;
	private TextView contentText = null;
	private TextView dateText = null;
	private TextView addressText = null;
	private ImageView likeButton = null;
	private ImageView unlikeButton = null;
	private TextView likeCountText = null;
	private LinearLayout likersLayout = null;

	// 状态
	boolean loaded = false;
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean hasMore = false;				// 还有未加载的评论
	/**
	 * true sends a comment to the dynamic itself; false aims it at replyCommentId and
	 * replyAccountId.
	 */
	boolean replyToPoster = true;			// true-评论动态 false-回复评论
	String replyCommentId = "";
	String replyAccountId = "";
	boolean replayAdded = false;
	boolean commenting = false;

	boolean likeRunning = false;
	boolean cancelLikeRunning = false;
	boolean followRunning = false;
	boolean cancelFollowRunning = false;
	String pendingCommentId = "";			// 要赞/取消赞的评论
	boolean likeCommentRunning = false;
	boolean cancelLikeCommentRunning = false;
	String pendingDeleteId = "";			// 要删除的评论
	/**
	 * Starts at -1, meaning no list position.
	 */
	int pendingDeletePosition = -1;
	String reportCommentId = "";			// 要举报的评论
	boolean reportRunning = false;
	boolean reportInProgress = false;		// 正在举报动态

	/**
	 * Returns "" for a missing key, so the view code can call equals and isEmpty on any field
	 * before the detail has loaded.
	 */
	private String info(String key) {
		String value = detailMap.get(key);
		return value == null ? "" : value;
	}

	/** 是否自己发布的动态 */
	final boolean isMine() {
		// Compares as strings. Before the detail loads, account_id is "", which never equals a
		// number, so the dynamic is treated as someone else's.
		return info("account_id").equals(String.valueOf(userInfo.getAccountId()));
	}

	/** 按detailMap和likers刷新动态部分 */
	final void updateViews() {
		nickNameText.setText(info("nick_name"));
		motionDaysText.setText(String.format("运动%s天", info("motion_days")));
		ImageLoader.getInstance().displayWithPlaceholder(info("head_url"), ImageLoader.tempDir, 100, 100, "54", avatarView);

		// 关注
		if (isMine() || userInfo.getAccountId() == 0) {
			followButton.setVisibility(View.GONE);
			unfollowButton.setVisibility(View.GONE);
		} else if (info("follow_already").equals("1")) {
			followButton.setVisibility(View.GONE);
			unfollowButton.setVisibility(View.VISIBLE);
		} else {
			followButton.setVisibility(View.VISIBLE);
			unfollowButton.setVisibility(View.GONE);
		}

		String picture = info("dynamic_picture");
		// An empty dynamic_picture hides the photo view instead of loading a placeholder.
		if (picture.isEmpty()) {
			photoView.setVisibility(View.GONE);
		} else {
			photoView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayWithPlaceholder(picture, ImageLoader.tempDir, 800, 800, "54", photoView);
		}

		// 内容里的#话题#着色
		String content = info("dynamic_content");
		SpannableString spannable = new SpannableString(content);
		// Every #...# run with at least one non-# character inside gets a TopicSpan. For "a #run#
		// b #x#" two spans cover #run# and #x#, while "##" matches nothing.
		Matcher matcher = Pattern.compile("#[^#]+#").matcher(content);
		while (matcher.find())
			spannable.setSpan(new TopicSpan(this), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentText.setText(spannable);
		contentText.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);

		dateText.setText(info("published_date"));
		addressText.setText(info("published_address"));
		floorCountText.setText(info("floor_count"));

		// 赞
		boolean liked = info("like_already").equals("1");
		likeButton.setVisibility(liked ? View.GONE : View.VISIBLE);
		unlikeButton.setVisibility(liked ? View.VISIBLE : View.GONE);
		likeCountText.setText(info("like_count"));
		// Liker avatars are rebuilt on every call, at most the first 8, each 60 by 60 pixels with
		// an 8-pixel right margin. A missing like_head_url is passed as an empty string.
		likersLayout.removeAllViews();
		for (int i = 0; i < likers.size() && i < 8; i++) {
			RoundImageView avatar = new RoundImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
			params.rightMargin = 8;
			likersLayout.addView(avatar, params);
			String url = likers.get(i).get("like_head_url");
			ImageLoader.getInstance().displayWithPlaceholder(url == null ? "" : url, ImageLoader.tempDir, 100, 100, "54", avatar);
		}

		// 删除自己的动态，举报别人的
		if (isMine()) {
			actionButton.setText(R.string.circletabdynamic_delete);
			actionButton.setOnClickListener(new DeleteDynamicListener(this));
			actionButton.setEnabled(true);
		} else if (info("report_already").equals("1")) {
			actionButton.setText(R.string.circletabdynamic_report_already);
			actionButton.setOnClickListener(new PhotoDetailNoOpClickListener(this));
			actionButton.setEnabled(false);
		} else {
			actionButton.setText(R.string.circletabdynamic_report);
			actionButton.setOnClickListener(new ReportDynamicListener(this));
			actionButton.setEnabled(true);
		}
		// The button stays hidden from onCreate until the first updateViews call.
		actionButton.setVisibility(View.VISIBLE);
	}

	/** 加载后面的评论 */
	final void loadMore() {
		// No further CommentListTask is started until loadingMore is cleared again.
		if (!loadingMore) {
			loadingMore = true;
			new CommentListTask(this).start();
		}
	}

	/** 弹出输入法 */
	final void showInput(EditText input) {
		// Posts ShowInputRunnable to run 200 ms later on the input's message queue rather than at
		// once.
		input.postDelayed(new ShowInputRunnable(this, input), 200);
	}

	/** 发送后收起输入法，输入框回到评论动态 */
	final void clearInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		commentInput.clearFocus();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_circle_photo_detail);

		Bundle bundle = getIntent().getExtras();
		// Without the extra, dynamicId stays "" and DynamicDetailTask is still started.
		if (bundle != null && bundle.containsKey("dynamic_id"))
			dynamicId = bundle.getString("dynamic_id");
		userInfo = new UserDataPreferences(this);
		// Gives delete_status and seal_up_status a value of "0" before the first load replaces the
		// detail.
		detailMap.put("delete_status", "0");
		detailMap.put("seal_up_status", "0");

		Button backButton = (Button) findViewById(R.id.photo_detail_back);
		backButton.setOnClickListener(new PhotoDetailBackListener(this));
		actionButton = (Button) findViewById(R.id.photo_detail_action);
		// Hidden until updateViews picks between delete and report.
		actionButton.setVisibility(View.GONE);
		statusLayout = findViewById(R.id.photo_detail_status_layout);
		statusText = (TextView) findViewById(R.id.photo_detail_status_text);
		bottomBar = findViewById(R.id.photo_detail_bottom_bar);
		commentInput = (EditText) findViewById(R.id.photo_detail_comment_input);
		Button sendButton = (Button) findViewById(R.id.photo_detail_send);
		sendButton.setOnClickListener(new SendCommentListener(this));

		pullLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullLayout.setOnRefreshListener(new CirclePhotoDetailRefreshListener(this));
		commentListView = (PullableListView) findViewById(R.id.content_view);

		// 列表头：动态内容
		LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.view_circle_photo_detail_top, null);
		// Setting any click listener makes the header clickable, so taps on it are consumed there.
		header.setOnClickListener(new PhotoDetailNoOpClickListener(this));
		avatarView = (RoundImageView) header.findViewById(R.id.photo_detail_avatar);
		nickNameText = (TextView) header.findViewById(R.id.photo_detail_nick_name);
		motionDaysText = (TextView) header.findViewById(R.id.photo_detail_motion_days);
		followButton = (Button) header.findViewById(R.id.photo_detail_follow);
		unfollowButton = (Button) header.findViewById(R.id.photo_detail_unfollow);
		photoView = (ImageViewEx) header.findViewById(R.id.photo_detail_photo);
		contentText = (TextView) header.findViewById(R.id.photo_detail_content);
		// LinkMovementMethod lets any ClickableSpan in contentText receive taps.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		dateText = (TextView) header.findViewById(R.id.photo_detail_date);
		addressText = (TextView) header.findViewById(R.id.photo_detail_address);
		floorCountText = (TextView) header.findViewById(R.id.photo_detail_floor_count);
		likeButton = (ImageView) header.findViewById(R.id.photo_detail_like);
		unlikeButton = (ImageView) header.findViewById(R.id.photo_detail_unlike);
		likeCountText = (TextView) header.findViewById(R.id.photo_detail_like_count);
		likersLayout = (LinearLayout) header.findViewById(R.id.photo_detail_likers);

		// One listener instance serves both the avatar and the nickname.
		PhotoDetailAuthorHomeListener userListener = new PhotoDetailAuthorHomeListener(this);
		avatarView.setOnClickListener(userListener);
		nickNameText.setOnClickListener(userListener);
		followButton.setOnClickListener(new PhotoDetailFollowClickListener(this));
		unfollowButton.setOnClickListener(new PhotoDetailUnfollowClickListener(this));
		likeButton.setOnClickListener(new PhotoDetailLikeListener(this));
		unlikeButton.setOnClickListener(new PhotoDetailCancelLikeListener(this));
		likersLayout.setOnClickListener(new PhotoDetailPraiseListClickListener(this));
		floorCountText.setOnClickListener(new ReplyToPosterListener(this));
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CirclePhotoDetailActivity.this, ShowImageActivity.class);
				Bundle extras = new Bundle();
				ArrayList<String> urls = new ArrayList<String>();
				// The viewer gets a one-element list: the current dynamic_picture URL, marked as
				// internet, at index 0, with deletion off.
				urls.add(info("dynamic_picture"));
				ArrayList<String> types = new ArrayList<String>();
				types.add("internet");
				extras.putStringArrayList(ShowImageActivity.EXTRA_URLS, urls);
				extras.putInt(ShowImageActivity.EXTRA_INDEX, 0);
				extras.putInt(ShowImageActivity.EXTRA_MAX_COUNT, 1);
				extras.putStringArrayList(ShowImageActivity.EXTRA_TYPE, types);
				extras.putBoolean(ShowImageActivity.EXTRA_DELETE, false);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});

		// addHeaderView is called before setAdapter, the order older ListView versions require.
		commentListView.addHeaderView(header);
		commentAdapter = new PhotoCommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new LoadMoreScrollListener(this));

		// The input starts out addressed to the poster, matching replyToPoster's initial true.
		commentInput.setHint("回复：楼主");
		// Started last, once every view field the results update has been assigned.
		new DynamicDetailTask(this).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes the cache entries tagged "54" from ImageLoader, the tag that every image load on
		// this screen passes.
		ImageLoader.getInstance().removeFromCache("54");
	}
}
