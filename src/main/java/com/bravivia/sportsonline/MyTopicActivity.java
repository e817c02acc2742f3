/*
 * Shows a list of posts in a pull-to-refresh list, either the signed-in user's own topics or
 * another account's. Which one depends on the account_id extra. onCreate reads the extras and
 * builds the date helper, the database helper and the screen metrics. It then attaches
 * TopicListAdapter and starts PublishedPostsLoader, and hands tab, back and refresh events to
 * separate listener classes. bindPostView fills one row from the matching HashMap in posts. The
 * map is read through the key constants below. Status flags become image spans in front of the
 * title, and the post date is shown in relative form. Thumbnails loaded while binding share one
 * cache tag, and onStop evicts that tag.
 */
package com.bravivia.sportsonline;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.util.DateHelper;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.ImageViewEx;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTopicActivity extends BaseActivity {
	MyTopicActivityHandler postClickHandler = new MyTopicActivityHandler(this);
	
	//用于计时来决定是否显示日期
	DateHelper postFilter = null;
	BaseAdapter adapter = null;
	UserDataPreferences dataLoader = null;
	/**
	 * One entry per post, each read through the key constants below. bindPostView casts the status
	 * values to Integer and picture_list to ArrayList, so every entry must carry those types and
	 * every key.
	 */
	ArrayList<HashMap> posts = new ArrayList<HashMap>();
	
	float ratio = 0.7f;
	
	/**
	 * Size requested from ImageLoader for each thumbnail, separate from the on-screen square size
	 * that bindPostView computes from the display width.
	 */
	private static int imageWidth = 200;
	private static int imageHeight = 200;
	
	PullToRefreshLayout refreshLayout = null;
	LinearLayout loadingLayout = null;
	TextView countView = null;
	private TextView headerTitle = null;
	
	//相关图片
	private final int iconRule = R.drawable.ic_rule;
	private final int iconNew = R.drawable.ic_new;
	private final int iconTop = R.drawable.ic_top;
	private final int iconEssence = R.drawable.ic_essence;
	private final int iconRecommend = R.drawable.ic_recommend;
	private final int iconHot = R.drawable.ic_hot;	
	private final int iconOriginal = R.drawable.ic_original;
	private final int iconHelp = R.drawable.ic_help;
	
	//常量
	private final String postIdKey = "post_id";
	private final String circleIdKey = "circle_id";
	private final String postTitleKey = "post_title";
	private final String postDateKey = "post_date";
	private final String topStatusKey = "post_top_status";
	private final String ruleStatusKey = "post_rule_status";
	private final String recommendStatusKey = "post_recommend_status";
	private final String essenceStatusKey = "post_essence_status";
	private final String helpStatusKey = "post_help_status";
	private final String hotStatusKey = "post_hot_status";
	private final String newStatusKey = "post_new_status";
	private final String originalStatusKey = "post_original_status";
	private final String sealUpStatusKey = "post_seal_up_status";
	private final String commentCountKey = "post_comment_count";
	
	private final String pictureListKey = "picture_list";
	
	private final String commentIdKey = "comment_id";
	private final String collectIdKey = "collect_id";
	
	int pendingIndex = -1;
	boolean loading = false;
	boolean refreshing = false;
	
	private SportsDatabaseHelper dbHelper = null;
	
	/**
	 * Only statusOne is compared, against the seal-up flag; the other status flags are compared
	 * with the literal 1.
	 */
	private final int statusNone = 0;
	private final int statusOne = 1;
	private final int statusTwo = 2;
	int mode = 0;
	private DisplayMetrics metrics = null;
	
	/**
	 * Number of thumbnails that share the usable row width in bindPostView.
	 */
	private final int spanCount = 3;
	
	String searchText = "";
	boolean finished = false;
	/**
	 * 0 means the viewer's own topics; a non-zero value comes from the account_id extra and
	 * switches the screen to another user's posts.
	 */
	int accountId = 0;
	private String nickName = "";
	
	/**
	 * Removes cache entries under the same tag that bindPostView passes to displayWithPlaceholder,
	 * so the thumbnails loaded here are dropped once the activity stops.
	 */
	private void reportStop(){
		ImageLoader.getInstance().removeFromCache("25");
	}

	
	/**
	 * Fills a row view from posts.get(position), so position must be a valid index. Any missing
	 * status key makes the Integer unboxing below throw NullPointerException. The title text must
	 * be set before applyStatusIcons runs, because that method rebuilds the title from the view's
	 * current text.
	 */
	final void bindPostView(View view, int position){
		//绑定数据
		TextView titleView = (TextView)view.findViewById(R.id.post_title);
		TextView circleView = (TextView)view.findViewById(R.id.circle_view);
		TextView dateView = (TextView)view.findViewById(R.id.post_date);
		TextView commentCountView = (TextView)view.findViewById(R.id.comment_count);
		ImageView sealUpIcon = (ImageView)view.findViewById(R.id.seal_up_icon);
		ImageView moreIcon = (ImageView)view.findViewById(R.id.more_icon);
		LinearLayout pictureLayout = (LinearLayout)view.findViewById(R.id.picture_list);
		//处理封帖子状态
		if((Integer)(((HashMap)posts.get(position)).get(sealUpStatusKey)) == statusOne){
			sealUpIcon.setVisibility(View.VISIBLE);
		} else {
			sealUpIcon.setVisibility(View.GONE);
		}
		
		//添加图片
		pictureLayout.removeAllViews();
		// Usable width is the screen width minus two fixed margins and two picture margins, split
		// into spanCount squares. For example, 1080px with fixed_margin 16px and picture_margin
		// 8px gives (1080 - 32 - 16) / 3 = 344px, with integer division dropping any remainder.
		int pictureWidth = (metrics.widthPixels - (int)this.getResources().getDimension(R.dimen.fixed_margin) * 2 
				- (int)this.getResources().getDimension(R.dimen.picture_margin) * 2) / spanCount;
		ArrayList pictures = (ArrayList)(((HashMap)posts.get(position)).get(pictureListKey));
		// Thumbnails are drawn only for the user's own list. For another account's list, no
		// thumbnails are added and the more icon shows only when the post has pictures.
		if(accountId == 0){
			if(moreIcon.getVisibility() == View.VISIBLE){
				moreIcon.setVisibility(View.GONE);
			}
			for(int index = 0;index < pictures.size();index++){
				LinearLayout.LayoutParams parameters = new LinearLayout.
						LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				parameters.width = pictureWidth;
				parameters.height = pictureWidth;
				// The first picture gets the fixed left margin and a picture right margin, middle
				// pictures get a picture right margin, and the last gets the fixed right margin.
				// With three pictures, that makes two picture margins and two fixed margins,
				// matching the width subtracted above. A single picture takes the index-0 branch.
				if(index == 0){
					parameters.leftMargin = (int)this.getResources().getDimension(R.dimen.fixed_margin);
					parameters.rightMargin = (int)this.getResources().getDimension(R.dimen.picture_margin);
				} else if(index == pictures.size() - 1){
					parameters.rightMargin = (int)this.getResources().getDimension(R.dimen.fixed_margin);
				} else {
					parameters.rightMargin = (int)this.getResources().getDimension(R.dimen.picture_margin);
				}
				ImageViewEx imageView = new ImageViewEx(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				pictureLayout.addView(imageView, parameters);
				ImageLoader.
				getInstance().
				displayWithPlaceholder((String)(pictures.get(index)), ImageLoader.tempDir, imageWidth, imageHeight, "25", imageView);
			}
		} else {
			if(pictures.isEmpty()){
				if(moreIcon.getVisibility() == View.VISIBLE){
					moreIcon.setVisibility(View.GONE);
				}
			} else {
				if(moreIcon.getVisibility() != View.VISIBLE){
					moreIcon.setVisibility(View.VISIBLE);
				}
			}
		}
		
		//圈子
		Cursor cursor = dbHelper.getCircleById(Integer.parseInt(((HashMap)(posts.get(position))).get(circleIdKey).toString()));
		if(cursor != null){
			if(cursor.moveToFirst()){
				do {
					circleView.setText(cursor.getString(cursor.getColumnIndex("circle_name")));
				} while(cursor.moveToNext());
			}
			cursor.close();
		}
		dbHelper.close();
		//日期
		//yyyy-MM-dd HH:mm:ss
		String dateString = ((HashMap)posts.get(position)).get(postDateKey).toString();
		int year = Integer.valueOf(dateString.substring(0, dateString.indexOf("-")));
		int month = Integer.valueOf(dateString.substring(dateString.indexOf("-") + 1, dateString.lastIndexOf("-")));
		int day = Integer.valueOf(dateString.substring(dateString.lastIndexOf("-") + 1, dateString.lastIndexOf(" ")));
		int hour = Integer.valueOf(dateString.substring(dateString.indexOf(" ") + 1, dateString.indexOf(":")));
		int minute = Integer.valueOf(dateString.substring(dateString.indexOf(":") + 1, dateString.lastIndexOf(":")));
		// Posts from today show the relative time from timeAgo. Yesterday and the day before get
		// fixed day-count labels, and anything older shows zero-padded month and day with no year;
		// month 3, day 7 becomes "03-07".
		if(postFilter.isSameDay(year, month, day)){
			dateView.setText(postFilter.timeAgo(hour, minute));
		} else {
			if(postFilter.isYesterday(year, month, day)){
				dateView.setText("1天前");
			} else if(postFilter.isDayBeforeYesterday(year, month, day)){
				dateView.setText("2天前");
			} else {
				dateView.setText(String.format("%02d-%02d", month,day));
			}
		}
		commentCountView.setText(((HashMap)posts.get(position)).get(commentCountKey).toString());
		// Each flag equal to 1 appends its icon, and this order of checks fixes the left-to-right
		// order of icons before the title: top, rule, recommend, essence, help, hot, new,
		// original.
		ArrayList statusImages = new ArrayList();
		if((Integer)((HashMap)(posts.get(position))).get(this.topStatusKey) == 1){
			statusImages.add(iconTop);
		}
		
		if((Integer)((HashMap)(posts.get(position))).get(this.ruleStatusKey) == 1){
			statusImages.add(iconRule);
		}
		if((Integer)((HashMap)(posts.get(position))).get(this.recommendStatusKey) == 1){
			statusImages.add(iconRecommend);
		}
		if((Integer)((HashMap)(posts.get(position))).get(this.essenceStatusKey) == 1){
			statusImages.add(iconEssence);
		}
		if((Integer)((HashMap)(posts.get(position))).get(this.helpStatusKey) == 1){
			statusImages.add(iconHelp);
		}
		if((Integer)((HashMap)(posts.get(position))).get(this.hotStatusKey) == 1){
			statusImages.add(iconHot);
		}
		if((Integer)((HashMap)(posts.get(position))).get(this.newStatusKey) == 1){
			statusImages.add(iconNew);
		}
		if((Integer)((HashMap)(posts.get(position))).get(this.originalStatusKey) == 1){
			statusImages.add(iconOriginal);
		}
		titleView.setText(((HashMap)posts.get(position)).get(this.postTitleKey).toString());
		applyStatusIcons(statusImages, titleView);
		// A fresh listener is attached on every bind so it carries the position currently shown by
		// this view.
		view.setOnClickListener(new MyTopicItemClickListener(this, position));
	}
	

	@SuppressWarnings("deprecation")
	private void applyStatusIcons(ArrayList images, TextView view){
		if(view != null){
			Resources ressources = MyTopicActivity.this.getResources();
			String titleString = view.getText().toString();
			String spaceSpec = "";
			for(int index = 0;index < images.size();index++){
				spaceSpec += "  ";
			}
			final String specString = String.format("%s%s", spaceSpec, titleString);
			final SpannableString spanString = new SpannableString(specString);
			int offset = "  ".length();
			for(int index = 0;index < images.size();index++){
				Drawable drawable = MyTopicActivity.this.getResources().getDrawable((Integer)images.get(index));
				Bitmap bitmap = BitmapFactory.decodeResource(ressources, (Integer)images.get(index));
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				ImageSpan imgSpan = new ImageSpan(drawable);
				spanString.setSpan(imgSpan, index * offset, index * offset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			view.setText(spanString);
		}
	}
	
	/**
	 * Asks the list to rebind its rows from posts; onResume calls this so rows reflect any changes
	 * made while the screen was hidden.
	 */
	private void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyTopicActivity.this.getActionBar().hide();
        
        // Reset before reading extras; nick_name is read only when account_id is present.
        accountId = 0;
        nickName = "";
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
        	if(bundle.containsKey("account_id")){
        		accountId = bundle.getInt("account_id");
        		if(bundle.containsKey("nick_name")){
        			nickName = bundle.getString("nick_name");
        		}
        	}
        }
        postFilter = new DateHelper(this);
        dataLoader = new UserDataPreferences(MyTopicActivity.this);
        dbHelper = new SportsDatabaseHelper(MyTopicActivity.this, "sports_online", null, 11);
        
        // Metrics must be filled before any row is bound, since bindPostView divides widthPixels
        // for thumbnail width.
        metrics = new DisplayMetrics();
        MyTopicActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.setContentView(R.layout.my_topic);
        loadingLayout = (LinearLayout)this.findViewById(R.id.header_loading);
        countView = (TextView)this.findViewById(R.id.result_count);
        loadingLayout.setVisibility(View.GONE);
        Button backButton = (Button)this.findViewById(R.id.back_button);
        headerTitle = (TextView)this.findViewById(R.id.header_title);
        
        final RelativeLayout noticeLayout = (RelativeLayout)findViewById(R.id.notice_layout);
        final RelativeLayout remarkLayout = (RelativeLayout)findViewById(R.id.remark_layout);
        final RelativeLayout collectLayout = (RelativeLayout)findViewById(R.id.collect_layout);
        final TextView noticeView = (TextView)this.findViewById(R.id.tab_notice);
        final TextView remarkView = (TextView)this.findViewById(R.id.tab_remark);
        final TextView collectView = (TextView)this.findViewById(R.id.tab_collect);
        final View noticeBaseline = this.findViewById(R.id.notice_base_line);
        final View remarkBaseline = this.findViewById(R.id.remark_base_line);
        final View collectBaseline = this.findViewById(R.id.collect_base_line);
        
        refreshLayout = (PullToRefreshLayout)this.findViewById(R.id.stamp_pull_to_refresh);
        PullableListView listView = (PullableListView)MyTopicActivity.this.findViewById(R.id.stamp_content);
        
        refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));
        // The adapter is attached to the list before the loader thread starts.
        adapter = new TopicListAdapter(this);
        
        listView.setAdapter(adapter);
        new PublishedPostsLoader(this).start();
        // One listener serves the three tabs and the back button; it gets the tab labels and their
        // underline views.
        MyTopicTabClickListener clickListener = new MyTopicTabClickListener(MyTopicActivity.this, noticeView, remarkView, collectView, noticeBaseline, remarkBaseline, collectBaseline);
        // For another account, the title uses his_topic with the nickname, or her_topic when no
        // nickname came in. The tab bar is hidden, so only the own-topic screen wires the tab
        // clicks.
        if(accountId != 0){
        	if(nickName != null && !nickName.isEmpty()){
        		headerTitle.setText(String.format(getString(R.string.his_topic), nickName));
        	} else {
        		headerTitle.setText(getString(R.string.her_topic));
        	}
        	LinearLayout tabLayout = (LinearLayout)findViewById(R.id.tab_layout);
        	tabLayout.setVisibility(View.GONE);
        } else {
        	headerTitle.setText(getString(R.string.my_topic));
        	noticeLayout.setOnClickListener(clickListener);
        	remarkLayout.setOnClickListener(clickListener);
        	collectLayout.setOnClickListener(clickListener);
        }
        backButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	refreshAdapter();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	reportStop();
    }

}
