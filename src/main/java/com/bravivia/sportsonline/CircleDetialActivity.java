/*
 * Shows one circle's detail screen: a pull-to-refresh list whose header holds the circle's name
 * and icon read from the local database, its pinned posts, member names and avatars, and sign-in
 * buttons, while the list rows are the circle's posts. onCreate reads circle_id from the intent,
 * finds the views, opens the database helper, builds the header with initHeader and only then
 * starts a CircleDetailLoader. The lists memberNames, memberAvatars, topPosts and posts are
 * package-visible shared state that bindMembers, bindRulePosts and bindPostView render. onResume
 * rebinds the icon and members when needsReload is set, onStop drops image requests tagged "23"
 * and onDestroy deletes the temporary image directory.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util.DateHelper;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/* Activity 圈子详情 */
public class CircleDetialActivity extends BaseActivity {
	/**
	 * Decode size handed to ImageLoader for post photos; the size on screen comes from
	 * cPhotoSideLength in bindPostView instead.
	 */
	private static int pictureWidth = 200;
	private static int pictureHeight = 200;

	/**
	 * Upper bound on how many avatars bindMembers draws, however many memberAvatars holds.
	 */
	final private int maxAvatarCount = 6;
	final private int iconWidth = 100;
	final private int iconHeight = 100;
	
	CircleDetailHandler loader = new CircleDetailHandler(this);
	
	PullToRefreshLayout refreshLayout = null;
	PullableListView listView = null;
	
	private LinearLayout headerView = null;
	private LinearLayout postContainer = null;
	LinearLayout avatarContainer = null;
	private TextView toolbarTitleView = null;
	private ImageViewEx iconView = null;
	private TextView titleView = null;
	private TextView memberNamesView = null;
	private DisplayMetrics metrics = null;
	
	SportsDatabaseHelper database = null;
	
	/**
	 * Raw list whose elements bindMembers casts to String, so anything else stored here throws
	 * ClassCastException there.
	 */
	ArrayList memberNames = new ArrayList();
	ArrayList<String> memberAvatars = new ArrayList<String>();
	ArrayList<HashMap<String, String>> topPosts = new ArrayList<HashMap<String, String>>();
	/**
	 * Each entry is keyed by author_name, post_date, post_title, the seven post_*_status flags and
	 * picture_list, an ArrayList of image URL strings; bindPostView reads it by row position.
	 */
	ArrayList<HashMap> posts = new ArrayList<HashMap>();
	/**
	 * Stays 0 when the intent carries no circle_id extra.
	 */
	int circleId = 0;
	String circleName = "";
	UserDataPreferences currentUser = null;
	
	boolean loadingMore = false;
	boolean refreshing = false;
	boolean needsReload = false;
	boolean loaded = false;
	
	private Button signedButton = null;
	private Button signInButton = null;
	
	ProgressDialog progressDialog = null;
	BaseAdapter postAdapter = null;
	
	private final int photoColumns = 3;
	
	private String iconUrl = "";
	
	/**
	 * Zero means the avatar row has not been measured yet, which makes bindMembers defer instead
	 * of computing margins.
	 */
	int avatarAreaWidth = 0;
	boolean hasLoaded = false;
	
	/** 初始化头部 */
	private void initHeader() {
		headerView = (LinearLayout)getLayoutInflater().inflate(R.layout.circle_detail_main_header, null);
		postContainer = (LinearLayout)headerView.findViewById(R.id.top_post_container);
		avatarContainer = (LinearLayout)headerView.findViewById(R.id.avatar_container);
		iconView = (ImageViewEx)headerView.findViewById(R.id.circle_icon);
		titleView = (TextView)headerView.findViewById(R.id.circle_title);
		memberNamesView = (TextView)headerView.findViewById(R.id.member_names);
		signedButton = (Button)headerView.findViewById(R.id.circle_signed);
		signInButton = (Button)headerView.findViewById(R.id.circle_sign_in);
		LinearLayout postLayout = (LinearLayout)headerView.findViewById(R.id.circle_post_container);
		LinearLayout memberLayout =(LinearLayout)headerView.findViewById(R.id.members_container);
		
		// When the cursor has several rows each one overwrites the titles and iconUrl, so the last
		// row wins; iconUrl is kept for reloadCircleIcon.
		Cursor cursor = database.getCircleById(circleId);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String name = cursor.getString(cursor.getColumnIndex("circle_name"));
				iconUrl = cursor.getString(cursor.getColumnIndex("circle_icon"));
				
				// toolbarTitleView must already be found, which is why onCreate looks it up before
				// calling initHeader.
				toolbarTitleView.setText(name);
				titleView.setText(name);
				ImageLoader.getInstance().displayWithPlaceholder(iconUrl, ImageLoader.showImgDir, iconWidth, iconHeight, "23", iconView);
			} while (cursor.moveToNext());
		}
		database.close();
		
		CircleDetailNavListener navigationListener = new CircleDetailNavListener(this);
		postLayout.setOnClickListener(navigationListener);
		memberLayout.setOnClickListener(navigationListener);
		
		// The header is added before setAdapter because ListView on older platform versions
		// rejects headers added after an adapter is set.
		listView.addHeaderView(headerView);
		if (postAdapter == null) {
			postAdapter = new PostAdapter(this);
			listView.setAdapter(postAdapter);
		}
		listView.setOnScrollListener(new CircleDetailScrollListener(this));
	}
	
	/** 绑定帖子列表项 */
	final void bindPostView(View view, int position) {
		Resources res = getResources();
		DateHelper dateHelper = new DateHelper(this);
		view.setBackgroundResource(R.drawable.context_selector);
		TextView titleTextView = (TextView)view.findViewById(R.id.title);
		TextView nameTextView = (TextView)view.findViewById(R.id.name);
		TextView commentCountTextView = (TextView)view.findViewById(R.id.comment);
		TextView dateTextView = (TextView)view.findViewById(R.id.date);
		LinearLayout pictureLayout = (LinearLayout)view.findViewById(R.id.photo_container);

		// Every key read below must map to a non-null value, since toString on a missing entry
		// throws NullPointerException.
		nameTextView.setText(((HashMap)posts.get(position)).get("author_name").toString());
		commentCountTextView.setText(((HashMap)posts.get(position)).get("post_comment_count").toString());
		String postDate = ((HashMap)posts.get(position)).get("post_date").toString();

		// post_date is split by position: year before the first '-', month between the dashes, day
		// up to the last space, hour between the first space and first ':', minute between the two
		// colons; the seconds are ignored, and a value without a second colon makes the minute
		// substring throw.
		int year = Integer.valueOf(postDate.substring(0, postDate.indexOf("-")));
		int month = Integer.valueOf(postDate.substring(postDate.indexOf("-") + 1, postDate.lastIndexOf("-")));
		int day = Integer.valueOf(postDate.substring(postDate.lastIndexOf("-") + 1, postDate.lastIndexOf(" ")));
		int hour = Integer.valueOf(postDate.substring(postDate.indexOf(" ") + 1, postDate.indexOf(":")));
		int minute = Integer.valueOf(postDate.substring(postDate.indexOf(":") + 1, postDate.lastIndexOf(":")));
		
		// Today shows how long ago (minutes/hours), the two prior days show a relative label, and anything older
		// shows "MM-dd", so the year is dropped.
		if (dateHelper.isSameDay(year, month, day)) {
			dateTextView.setText(dateHelper.timeAgo(hour, minute));
		} else if (dateHelper.isYesterday(year, month, day)) {
			dateTextView.setText("1天前");
		} else if (dateHelper.isDayBeforeYesterday(year, month, day)) {
			dateTextView.setText("2天前");
		} else {
			dateTextView.setText(String.format("%02d-%02d", month, day));
		}
		
		// Each flag equal to "1" adds two spaces and one icon, always in the order rule,
		// recommend, essence, help, hot, new, original.
		String space = "";
		ArrayList resources = new ArrayList();
		if (((HashMap)posts.get(position)).get("post_rule_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_rule);
		}
		
		if (((HashMap)posts.get(position)).get("post_recommend_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_recommend);
		}
		
		if (((HashMap)posts.get(position)).get("post_essence_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_essence);
		}
		
		if (((HashMap)posts.get(position)).get("post_help_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_help);
		}
		
		if (((HashMap)posts.get(position)).get("post_hot_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_hot);
		}
		
		if (((HashMap)posts.get(position)).get("post_new_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_recent);
		}
		
		if (((HashMap)posts.get(position)).get("post_original_status").toString().equals(String.valueOf(1))) {
			space += "  ";
			resources.add(R.drawable.ic_origin);
		}
		
		SpannableString spannable = new SpannableString(String.format("%s%s", space, ((HashMap)posts.get(position)).get("post_title").toString()));
		// Icon i covers only the first character of the i-th two-space pair; with rule and hot set
		// the text starts "    ", icons sit at 0..1 and 2..3, a plain space follows each, and the
		// title begins at index 4.
		int len = "  ".length();
		for (int i = 0; i < resources.size(); ++i) {
			Drawable drawable = getResources().getDrawable((int)resources.get(i));
			// The bitmap is decoded only to read the resource's pixel size for the drawable's
			// bounds.
			Bitmap bitmap = BitmapFactory.decodeResource(res, (int)resources.get(i));
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			spannable.setSpan( new ImageSpan(drawable), i * len, i * len + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
		titleTextView.setText(spannable);
		
		// Recycled row views still hold the photos of an earlier position, so they are cleared
		// before the new ones are added.
		pictureLayout.removeAllViews();
		// Splits the screen width minus both outer margins and the gaps between columns into
		// three; with 1080 px width, 32 px margins and 12 px spacing that is (1080 - 64 - 24) / 3
		// = 330 px, with integer division.
		final int cPhotoSideLength = (metrics.widthPixels - 2 * (int)getResources().getDimension(R.dimen.activity_horizontal_margin) -
				(photoColumns - 1) * (int)getResources().getDimension(R.dimen.cell_spacing)) / photoColumns;
		
		ArrayList pictureUrls = (ArrayList)((HashMap)posts.get(position)).get("picture_list");
		for (int i = 0; i < pictureUrls.size(); ++i) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = cPhotoSideLength;
			lp.height = cPhotoSideLength;
			lp.topMargin = (int)getResources().getDimension(R.dimen.border_width);
			// The first photo gets the outer left margin, the last the outer right margin, the
			// rest cell spacing; a single photo takes the first branch and so gets no outer right
			// margin.
			if (i == 0) {
				lp.leftMargin = (int)getResources().getDimension(R.dimen.activity_horizontal_margin);
				lp.rightMargin = (int)getResources().getDimension(R.dimen.cell_spacing);
			} else if (i == pictureUrls.size() - 1) {
				lp.rightMargin = (int)getResources().getDimension(R.dimen.activity_horizontal_margin);
			} else {
				lp.rightMargin = (int)getResources().getDimension(R.dimen.cell_spacing);
			}
			
			ImageViewEx imageView = new ImageViewEx(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pictureLayout.addView(imageView, lp);
			ImageLoader.getInstance().displayWithPlaceholder((String)pictureUrls.get(i), ImageLoader.tempLevel1Dir, pictureWidth, pictureHeight, "23", imageView);
		}
		
		// The listener is given the row position, which indexes posts.
		view.setOnClickListener(new MainPostClickListener(this, position));
	}
	
	/** 设置签到相关按钮状态 */
	final void refreshSignState() {
		boolean isBase = database.isCircleUnconcerned(circleId);
		String lastDate = "";
		Cursor cursor = database.getCircleById(circleId);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Like initHeader, only the last cursor row's value survives the loop.
				lastDate = cursor.getString(cursor.getColumnIndex("last_sign_date"));
			} while (cursor.moveToNext());
		}
		database.close();
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1 so the formatted string matches a stored
		// yyyy-MM-dd value.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Signed today shows a disabled "已签到" button; otherwise isCircleUnconcerned false shows
		// signInButton wired to JoinClickListener, and true shows signedButton wired to
		// CircleSignClickListener.
		if (String.format("%04d-%02d-%02d", year, month, day).equals(lastDate)) {
			signInButton.setVisibility(View.GONE);
			signedButton.setVisibility(View.VISIBLE);
			signedButton.setEnabled(false);
			signedButton.setText("已签到");
		} else {
			if (isBase == false) {
				signInButton.setVisibility(View.VISIBLE);
				signedButton.setVisibility(View.GONE);
				signInButton.setOnClickListener(new JoinClickListener(this));
			} else {
				signInButton.setVisibility(View.GONE);
				signedButton.setVisibility(View.VISIBLE);
				signedButton.setOnClickListener(new CircleSignClickListener(this));
			}
		}
	}
	
	/** 绑定成员信息 */
	final void bindMembers() {
		String names = "";
		// Names are joined with "、" and no trailing separator; an empty list clears the text.
		for (int i = 0; i < memberNames.size(); ++i) {
			if (i != memberNames.size() - 1) {
				names += (String)memberNames.get(i) + "、";
			} else {
				names += (String)memberNames.get(i);
			}
		}
		memberNamesView.setText(names);
		avatarContainer.removeAllViews();
		
		if (avatarAreaWidth == 0) {
			// Posts an AvatarRowPopulator to run after 100 ms instead of laying out avatars while
			// the row width is still unknown.
			avatarContainer.postDelayed(new AvatarRowPopulator(this), 100);
		} else {
			int dimension = (int)getResources().getDimension(R.dimen.person_view_side);
			// Spreads six avatar slots across the row: 900 px width with 120 px avatars gives (900
			// - 720) / 6 = 30 px right margin after each, and the one LayoutParams object is
			// shared by all avatars.
			int blank = (avatarAreaWidth - dimension * 6) / 6;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = dimension;
			lp.height = dimension;
			lp.rightMargin = blank;

			// Both branches draw min(memberAvatars.size(), maxAvatarCount) avatars in list order.
			if (memberAvatars.size() >= maxAvatarCount) {
				for (int i = 0; i < maxAvatarCount; ++i) {
					RoundImageView avatarView = new RoundImageView(this);
					avatarContainer.addView(avatarView, lp);
					ImageLoader.getInstance().displayWithPlaceholder((String)memberAvatars.get(i), ImageLoader.tempLevel1Dir, iconWidth, iconHeight, "23", avatarView);
				}
			} else {
				for (int i = 0; i < memberAvatars.size(); ++i) {
					RoundImageView avatarView = new RoundImageView(this);
					avatarContainer.addView(avatarView, lp);
					ImageLoader.getInstance().displayWithPlaceholder((String)memberAvatars.get(i), ImageLoader.tempLevel1Dir, iconWidth, iconHeight, "23", avatarView);
				}
			}
		}
	}
	
	/** 绑定置顶帖子 */
	final void bindRulePosts() {
		// The pinned-post block is rebuilt from scratch on each call, so repeated calls do not
		// stack rows.
		postContainer.removeAllViews();
		Resources res = getResources();

		for (int i = 0; i < topPosts.size(); ++i) {
			LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.circle_detail_rule_post, null);
			postContainer.addView(layout);
			layout.setBackgroundResource(R.drawable.context_selector);
			TextView titleTextView = (TextView)layout.findViewById(R.id.rule_post_title);
			
			// Pinned posts always lead with ic_rule_post at index 0, so space starts with one pair
			// and the flag icons follow at 2, 4 and so on.
			ArrayList resources = new ArrayList();
			resources.add(R.drawable.ic_rule_post);
			String space = "  ";	/* 存放空格字串 */
			
			// Unlike bindPostView these values are cast to String, so a non-String value throws
			// ClassCastException and a missing one NullPointerException.
			if (((String)((HashMap)topPosts.get(i)).get("post_rule_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_rule);
			}
			
			if (((String)((HashMap)topPosts.get(i)).get("post_recommend_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_recommend);
			}
			
			if (((String)((HashMap)topPosts.get(i)).get("post_essence_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_essence);
			}
			
			if (((String)((HashMap)topPosts.get(i)).get("post_help_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_help);
			}
			
			if (((String)((HashMap)topPosts.get(i)).get("post_hot_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_hot);
			}
			
			if (((String)((HashMap)topPosts.get(i)).get("post_new_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_recent);
			}
			
			if (((String)((HashMap)topPosts.get(i)).get("post_original_status")).equals(String.valueOf(1))) {
				space += "  ";
				resources.add(R.drawable.ic_origin);
			}
			
			SpannableString spannable = new SpannableString(String.format("%s%s", space, ((HashMap)topPosts.get(i)).get("post_title")));
			int len = "  ".length();
			for (int j = 0; j < resources.size(); ++j) {
				Drawable drawable = getResources().getDrawable((int)resources.get(j));
				Bitmap bitmap = BitmapFactory.decodeResource(res, (int)resources.get(j));
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				spannable.setSpan( new ImageSpan(drawable), j * len, j * len + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
			titleTextView.setText(spannable);
			
			// The index passed here points into topPosts, not posts.
			layout.setOnClickListener(new AdminPostClickListener(this, i));
		}
	}
	
	private void cancelRequests() {
		// "23" is the tag every displayWithPlaceholder call in this class passes, so this targets
		// this screen's image requests.
		ImageLoader.getInstance().removeFromCache("23");
	}
	
	/** 重新加载圈子图标与成员 */
	final void reloadCircleIcon() {
		// Reuses iconUrl cached by initHeader rather than querying the database again.
		ImageLoader.getInstance().displayWithPlaceholder(iconUrl, ImageLoader.showImgDir,
				iconWidth, iconHeight, "23", iconView);
		bindMembers();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		
		Bundle bundle = getIntent().getExtras();
		// Without extras or the circle_id key, circleId keeps its default of 0.
		if (bundle != null) {
			if (bundle.containsKey("circle_id")) {
				circleId = bundle.getInt("circle_id");
			}
		}
		
		setContentView(R.layout.activity_circle_detail);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Opens the helper on the "sports_online" database with schema version 11; initHeader and
		// refreshSignState use it and close it afterwards.
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		currentUser = new UserDataPreferences(this);
		
		refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
		listView = (PullableListView)findViewById(R.id.content_view);
		toolbarTitleView = (TextView)findViewById(R.id.toolbar_title);
		
		Button backButton = (Button)findViewById(R.id.backward);
		ImageView messageButton = (ImageView)findViewById(R.id.message);

		CircleDetailActionListener listener = new CircleDetailActionListener(this);
		backButton.setOnClickListener(listener);
		messageButton.setOnClickListener(listener);
		
		refreshLayout.setOnRefreshListener(new CircleDetailRefreshListener(this));

		// Must run after metrics, database, listView and toolbarTitleView are set, because
		// initHeader uses all of them.
		initHeader();

		// Started last, once the header views and postAdapter exist.
		new CircleDetailLoader(this).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the cache directory that post photos and member avatars were loaded into.
		FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (needsReload) {
			reloadCircleIcon();
		}
		
		// The recommendation thread is started only for a logged-in account whose circle status
		// flag is false.
		if (!currentUser.getAccount().equals("") && !currentUser.isCircleStatus()) {
			new ConcernRecommendThread(this).start();
		}
		
		// postAdapter was created by initHeader during onCreate, so it is set by the time onResume
		// runs.
		postAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		cancelRequests();
	}
}
