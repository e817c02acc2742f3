/*
 * Shows one circle post and its comment floors in a single list. The post itself is a header view
 * above a PostCommentAdapter that reads the comments and replyMap fields. Loading and every user
 * action run on helper threads such as PostDetailLoader, CommentListLoader, CircleListThread and
 * the per-action threads. These threads read and set the package-private fields directly and
 * report back through handler. The boolean running flags are set before a thread starts and
 * cleared by the thread, and guards such as loadTopComments and loadPostExtras skip a new start
 * while one is pending. The update methods repaint the header from postInfo, pictureUrls and
 * likesList.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子详情：帖子内容、点赞、评论列表(楼层)、回复、收藏、举报、跳转楼层和管理菜单
 */
public class PostDetailActivity extends BaseActivity {

	/**
	 * Worker threads post results here by message code. Code 1 carries toast text, code 7 a
	 * deleted comment id, and code 12 a map with one comment's new like count.
	 */
	Handler handler = new PostDetailHandler(this);			// 消息处理
	UserDataPreferences session = null;						// 当前用户
	SportsDatabaseHelper dbHelper = null;

	String postId = "";
	int circleId = 0;
	/**
	 * Filled from the local database in onCreate. Any value above 0 makes the comment adapter show
	 * delete on every floor.
	 */
	int userPosition = 0;									// 用户在该圈子的职位(circle_position)

	HashMap<String, Object> postInfo = new HashMap<String, Object>();			// 帖子信息
	ArrayList<String> pictureUrls = new ArrayList<String>();					// 帖子图片
	ArrayList<HashMap<String, Object>> likesList = new ArrayList<HashMap<String, Object>>();	// 点赞用户
	ArrayList<HashMap<String, Object>> comments = new ArrayList<HashMap<String, Object>>();		// 评论(楼层)
	/**
	 * Keys are Integer, so lookups must parse the string comment id, as buildReplies does.
	 */
	HashMap<Integer, ArrayList> replyMap = new HashMap<Integer, ArrayList>();	// 评论id -> 回复列表
	/**
	 * Appended to by camera (request 1) and album (request 0) results, and replaced wholesale by
	 * the viewer's result (request 2).
	 */
	ArrayList<String> selectedImages = new ArrayList<String>();				// 评论附带的本地图片

	// 界面
	PullToRefreshLayout refreshView = null;
	PullableListView commentListView = null;
	BaseAdapter commentAdapter = null;
	LinearLayout headerLayout = null;			// 列表头：帖子内容
	int headerHeight = 0;
	View errorView = null;
	TextView errorText = null;
	View contentView = null;					// 底部输入栏
	TextView commentCountView = null;
	ImageView likeButton = null;
	EditText commentInput = null;
	ImageView replyExtraView = null;			// 评论帖子时可附带图片
	EditText floorEdit = null;					// 跳转楼层的输入框
	View menuAnchor = null;
	PopupWindow menuPopup = null;
	ArrayList<Button> menuButtons = new ArrayList<Button>();
	/** 查看方式，下标即viewCommentMode */
	final String[] moreMenuItems = {"查看全部", "只看楼主", "倒序查看", "只看有图"};
	int keyboardHeight = 0;

	private TextView titleText = null;
	private TextView tagsText = null;
	private RoundImageView authorAvatar = null;
	private TextView authorNameText = null;
	private TextView authorDaysText = null;
	private TextView dateText = null;
	private TextView contentText = null;
	private LinearLayout pictureLayout = null;
	private TextView addressText = null;
	private TextView likeCountText = null;
	private LinearLayout likersLayout = null;

	// 状态
	int viewCommentMode = 0;					// 0-全部 1-只看楼主 2-倒序 3-只看有图
	boolean isLoadingDetail = false;
	boolean hasLoaded = false;
	boolean refreshingTop = false;				// 下拉加载前面的楼层
	boolean loadingMore = false;				// 上拉加载后面的楼层
	/**
	 * Recomputed by PostCommentAdapter.notifyDataSetChanged from the first loaded floor's number.
	 */
	boolean hasMorePages = false;				// 列表前面还有未加载的楼层
	int lastFloorNumber = 0;					// 已加载的最后楼层
	/**
	 * loadFloorComments puts both targetFloor and targetIndex back to these initial values.
	 */
	String targetFloor = "0";					// 跳转的目标楼层
	int targetIndex = 0;
	/**
	 * updateActions rewrites both labels, and setupMenuButtons matches buttons by these exact
	 * strings. Any wording change must be made in both places.
	 */
	String collectLabel = "收藏帖子";
	String reportLabel = "举报帖子";

	/**
	 * showReplyPanel sets this back to true.
	 */
	boolean isCommentOnPost = true;				// true-评论帖子 false-回复评论
	String replyCommentId = "";
	String replyAuthorId = "";
	boolean commentInProgress = false;
	boolean refreshFlag = false;

	boolean likeRunning = false;
	boolean cancelLikeRunning = false;
	boolean isCollecting = false;
	boolean cancelCollectRunning = false;
	boolean reportPostRunning = false;
	boolean deletePostRunning = false;
	boolean floorJumpRunning = false;
	/**
	 * The cancel-like thread sends this id and also requires the response to echo it before it
	 * updates the row.
	 */
	String likeCommentId = "";
	boolean likeCommentInProgress = false;
	boolean cancelLikeCommentRunning = false;
	/**
	 * pendingDeleteCommentId is the id the delete thread sends to the server.
	 */
	String pendingDeleteCommentId = "";
	int pendingDeleteIndex = -1;
	boolean deleteCommentRunning = false;
	String reportCommentId = "";
	boolean reportCommentRunning = false;

	String photoFileName = "";
	/**
	 * On camera result code 1 this path is added to selectedImages as is.
	 */
	String photoFilePath = "";

	/**
	 * Turns missing keys and null values into "", so every update method below can compare and
	 * display values without null checks.
	 */
	private String info(String key) {
		Object value = postInfo.get(key);
		return value == null ? "" : value.toString();
	}

	/** 标题、作者、日期 */
	final void updateHeader() {
		titleText.setText(info("post_title"));
		// Each flag equal to "1" appends its label plus a space. For example, top and essence give
		// "置顶 精华 ", which trim shortens before display. The visibility test uses the untrimmed
		// string, which is empty only when no flag matched.
		String tags = "";
		if (info("post_top_status").equals("1")) tags += "置顶 ";
		if (info("post_rule_status").equals("1")) tags += "圈规 ";
		if (info("post_recommend_status").equals("1")) tags += "推荐 ";
		if (info("post_essence_status").equals("1")) tags += "精华 ";
		if (info("post_help_status").equals("1")) tags += "求助 ";
		if (info("post_hot_status").equals("1")) tags += "热门 ";
		if (info("post_new_status").equals("1")) tags += "最新 ";
		if (info("post_original_status").equals("1")) tags += "原创 ";
		tagsText.setText(tags.trim());
		tagsText.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
		authorNameText.setText(info("post_author_name"));
		authorDaysText.setText(String.format("运动%s天", info("post_author_motion_days")));
		dateText.setText(info("post_date"));
		ImageLoader.getInstance().displayWithPlaceholder(info("post_author_head_url"), ImageLoader.tempDir, 100, 100, "30", authorAvatar);
	}

	/** 正文和图片 */
	final void updateBody() {
		contentText.setText(info("post_content"));
		// Clearing first stops repeated updates from stacking duplicate images.
		pictureLayout.removeAllViews();
		for (int i = 0; i < pictureUrls.size(); i++) {
			ImageViewEx imageView = new ImageViewEx(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margin is in raw pixels, because LayoutParams margins are not scaled by density.
			params.topMargin = 8;
			pictureLayout.addView(imageView, params);
			ImageLoader.getInstance().displayWithPlaceholder(pictureUrls.get(i), ImageLoader.tempDir, 800, 800, "30", imageView);
			// A final copy of i lets each image open the viewer at its own position within the
			// full pictureUrls list.
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showNetImages(pictureUrls, index);
				}
			});
		}
	}

	/** 地址、评论数 */
	final void updateFooter() {
		String address = info("post_address");
		addressText.setText(address);
		addressText.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
		commentCountView.setText(info("post_comment_count"));
	}

	/** 点赞数和点赞头像 */
	final void updateLikes() {
		likeButton.setSelected(info("post_likes_already").equals("1"));
		likeCountText.setText(info("post_likes_count"));
		likersLayout.removeAllViews();
		// At most 8 avatars are drawn. With 20 likers, only the first 8 in likesList appear.
		for (int i = 0; i < likesList.size() && i < 8; i++) {
			RoundImageView avatar = new RoundImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
			params.rightMargin = 8;
			likersLayout.addView(avatar, params);
			Object url = likesList.get(i).get("post_likes_list_head_url");
			ImageLoader.getInstance().displayWithPlaceholder(url == null ? "" : url.toString(), ImageLoader.tempDir, 100, 100, "30", avatar);
		}
	}

	/** 收藏、举报状态 */
	final void updateActions() {
		// Recomputes both menu labels and the like button state from postInfo.
		collectLabel = info("post_collect_already").equals("1") ? "取消收藏" : "收藏帖子";
		reportLabel = info("post_reports_already").equals("1") ? "已举报" : "举报帖子";
		likeButton.setSelected(info("post_likes_already").equals("1"));
	}

	/** 用网络图片打开图片浏览 */
	final void showNetImages(ArrayList<String> urls, int index) {
		Intent intent = new Intent(this, ShowImageActivity.class);
		Bundle bundle = new Bundle();
		ArrayList<String> types = new ArrayList<String>();
		// There is one "internet" type per URL, so the type list stays parallel to the URL list.
		for (int i = 0; i < urls.size(); i++)
			types.add("internet");
		// The bundle receives its own copy of the list. Deleting is off and no result is
		// requested, unlike the local photo viewer under request code 2.
		bundle.putStringArrayList(ShowImageActivity.EXTRA_URLS, new ArrayList<String>(urls));
		bundle.putInt(ShowImageActivity.EXTRA_INDEX, index);
		bundle.putInt(ShowImageActivity.EXTRA_MAX_COUNT, urls.size());
		bundle.putStringArrayList(ShowImageActivity.EXTRA_TYPE, types);
		bundle.putBoolean(ShowImageActivity.EXTRA_DELETE, false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** 评论附带图片的显示：第一张图的缩略图，没有时显示添加图标 */
	final void flushPendingComments() {
		// Without images, the add-picture icon is restored.
		if (selectedImages.isEmpty()) {
			replyExtraView.setImageResource(R.drawable.post_add_pic);
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 8 decodes at one eighth of the width and height, so a 4000×3000 photo
		// becomes about 500×375. Only the first selected image is decoded.
		options.inSampleSize = 8;
		Bitmap bitmap = BitmapFactory.decodeFile(selectedImages.get(0), options);
		// decodeFile returns null for an unreadable path, and in that case the add-picture icon is
		// shown.
		if (bitmap != null)
			replyExtraView.setImageBitmap(bitmap);
		else
			replyExtraView.setImageResource(R.drawable.post_add_pic);
	}

	/** 评论帖子(楼主) */
	final void showReplyPanel() {
		isCommentOnPost = true;
		replyExtraView.setVisibility(View.VISIBLE);
		// The hint is built from the post author's name. It reads "回复：楼主 " with an empty name
		// until postInfo is loaded.
		commentInput.setHint(String.format("回复：楼主 %s", info("post_author_name")));
	}

	final void hideInputPanel() {
		commentInput.clearFocus();
		hideKeyboard();
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// If nothing has focus, for example right after clearFocus, the input's own window token
		// is used instead.
		imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : commentInput.getWindowToken(), 0);
	}

	final void showKeyboard(EditText editText) {
		// The keyboard is shown through PostDetailShowKeyboardRunnable after a 200 ms delay, not
		// immediately.
		editText.postDelayed(new PostDetailShowKeyboardRunnable(this, editText), 200);
	}

	final void showPhotoDialog() {
		// Item index 0 is 拍照 and 1 is 从相册选择. PhotoPickDialogListener receives that index.
		new AlertDialog.Builder(this)
			.setItems(new String[] {"拍照", "从相册选择"}, new PhotoPickDialogListener(this))
			.show();
	}

	/** 菜单按钮id：前面是查看方式(0~3)，后面按文字对应PostActionClickListener的4~10 */
	final void setupMenuButtons() {
		// The first four buttons get ids 0–3 and are selected when the id equals viewCommentMode,
		// so mode 2 highlights 倒序查看. Later buttons are mapped by their text, and a button whose
		// text matches nothing keeps its previous id.
		for (int i = 0; i < menuButtons.size(); i++) {
			Button button = menuButtons.get(i);
			if (i < moreMenuItems.length) {
				button.setId(i);
				button.setSelected(i == viewCommentMode);
				continue;
			}
			String text = button.getText().toString();
			if (text.equals("跳转楼层"))
				button.setId(4);
			else if (text.equals("收藏帖子") || text.equals("取消收藏"))
				button.setId(5);
			else if (text.equals("分享帖子"))
				button.setId(6);
			else if (text.equals("举报帖子") || text.equals("已举报"))
				button.setId(7);
			else if (text.equals("编辑帖子"))
				button.setId(8);
			else if (text.equals("删除帖子"))
				button.setId(9);
			else if (text.equals("管理帖子"))
				button.setId(10);
		}
	}

	final void setupMenuListeners() {
		// A single listener instance serves every menu button, following the id scheme that
		// setupMenuButtons assigns.
		PostActionClickListener listener = new PostActionClickListener(this);
		for (int i = 0; i < menuButtons.size(); i++)
			menuButtons.get(i).setOnClickListener(listener);
	}

	/** 加载当前第一楼之前的楼层 */
	final void loadTopComments() {
		// Checking both flags keeps a top refresh from overlapping a load of later floors.
		if (!refreshingTop && !loadingMore) {
			refreshingTop = true;
			new CommentListLoader(this).start();
		}
	}

	/** 向前加载后不再保持跳转的目标楼层 */
	final void loadFloorComments() {
		// Only clears the jump target; it starts no load.
		targetFloor = "0";
		targetIndex = 0;
	}

	/** 帖子内容未加载时加载 */
	final void loadPostExtras() {
		// Does nothing once the post has loaded or while a load is already running.
		if (!hasLoaded && !isLoadingDetail) {
			isLoadingDetail = true;
			new PostDetailLoader(this).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 0 add to selectedImages, 2 replaces it with what the viewer kept,
		// and 3 reloads the post. Codes 0–2 require RESULT_OK, while 3 reloads whatever the
		// result.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 拍照
			selectedImages.add(photoFilePath);
			flushPendingComments();
		} else if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			// 相册
			ArrayList<String> paths = data.getStringArrayListExtra("picture_path_array");
			if (paths != null)
				selectedImages.addAll(paths);
			flushPendingComments();
		} else if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// 图片浏览里删除后的列表
			ArrayList<String> urls = data.getExtras().getStringArrayList(ShowImageActivity.RESULT_URL);
			// Clearing before addAll makes deletions made in the viewer take effect. A null list
			// leaves no images.
			selectedImages.clear();
			if (urls != null)
				selectedImages.addAll(urls);
			flushPendingComments();
		} else if (requestCode == 3) {
			// 管理帖子后重新加载
			if (!isLoadingDetail) {
				isLoadingDetail = true;
				new PostDetailLoader(this).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_post_detail);

		Bundle bundle = getIntent().getExtras();
		// Missing extras leave postId as "" and circleId as 0.
		if (bundle != null) {
			if (bundle.containsKey("post_id"))
				postId = bundle.getString("post_id");
			if (bundle.containsKey("circle_id"))
				circleId = bundle.getInt("circle_id");
		}

		session = new UserDataPreferences(this);
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		// 用户在该圈子的职位
		Cursor cursor = dbHelper.getCircleById(circleId);
		if (cursor != null && cursor.moveToFirst())
			userPosition = cursor.getInt(cursor.getColumnIndex("circle_position"));
		if (cursor != null)
			cursor.close();
		dbHelper.close();

		menuAnchor = findViewById(R.id.post_detail_title_bar);
		Button backButton = (Button) findViewById(R.id.post_detail_back);
		backButton.setOnClickListener(new PostDetailBackListener(this));
		PostMoreMenuClickListener menuListener = new PostMoreMenuClickListener(this);
		// One PostMoreMenuClickListener serves the title-bar button and the publish and send
		// buttons below.
		findViewById(R.id.post_detail_post_message).setOnClickListener(menuListener);

		errorView = findViewById(R.id.post_detail_error);
		errorText = (TextView) findViewById(R.id.post_detail_error_text);
		contentView = findViewById(R.id.post_detail_bottom_bar);
		findViewById(R.id.post_detail_publish_reply).setOnClickListener(menuListener);
		findViewById(R.id.post_detail_send_reply).setOnClickListener(menuListener);
		commentInput = (EditText) findViewById(R.id.post_detail_reply_edit);
		replyExtraView = (ImageView) findViewById(R.id.post_detail_add_image);
		replyExtraView.setOnClickListener(new PostImageClickListener(this));

		refreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(new PostDetailRefreshListener(this));
		commentListView = (PullableListView) findViewById(R.id.content_view);

		// 列表头：帖子内容
		headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_post_detail_top, null);
		titleText = (TextView) headerLayout.findViewById(R.id.post_detail_title);
		tagsText = (TextView) headerLayout.findViewById(R.id.post_detail_tags);
		authorAvatar = (RoundImageView) headerLayout.findViewById(R.id.post_detail_author_avatar);
		authorNameText = (TextView) headerLayout.findViewById(R.id.post_detail_author_name);
		authorDaysText = (TextView) headerLayout.findViewById(R.id.post_detail_author_days);
		dateText = (TextView) headerLayout.findViewById(R.id.post_detail_date);
		contentText = (TextView) headerLayout.findViewById(R.id.post_detail_content);
		pictureLayout = (LinearLayout) headerLayout.findViewById(R.id.post_detail_pictures);
		addressText = (TextView) headerLayout.findViewById(R.id.post_detail_address);
		likeButton = (ImageView) headerLayout.findViewById(R.id.post_detail_like);
		likeCountText = (TextView) headerLayout.findViewById(R.id.post_detail_like_count);
		likersLayout = (LinearLayout) headerLayout.findViewById(R.id.post_detail_likers);
		commentCountView = (TextView) headerLayout.findViewById(R.id.post_detail_comment_count);
		PostAuthorClickListener authorListener = new PostAuthorClickListener(this);
		authorAvatar.setOnClickListener(authorListener);
		authorNameText.setOnClickListener(authorListener);
		likeButton.setOnClickListener(new PostLikeClickListener(this));
		likersLayout.setOnClickListener(new PraiseListClickListener(this));
		headerLayout.findViewById(R.id.post_detail_reply_post).setOnClickListener(new ReplyToPostClickListener(this));

		// The header is added before setAdapter because older ListView versions reject header
		// views added after an adapter is set.
		commentListView.addHeaderView(headerLayout);
		commentAdapter = new PostCommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new PostScrollListener(this));

		// Starts in post-comment mode with the add-picture icon, since selectedImages is empty
		// here.
		showReplyPanel();
		flushPendingComments();

		// 帖子内容和评论
		isLoadingDetail = true;
		new PostDetailLoader(this).start();
		// 关注圈子列表(得到用户在该圈子的职位)
		if (!session.getAccount().isEmpty())
			new CircleListThread(this).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes cache entries under "30", the same key passed to every displayWithPlaceholder
		// call in this screen and its adapter.
		ImageLoader.getInstance().removeFromCache("30");
	}
}
