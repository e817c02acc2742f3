/*
 * Shows a pull-to-refresh list of recommended circles for one of three recommendation types, read
 * from the recommend_type extra. onCreate attaches a CircleGridAdapter, sets the title and starts
 * the thread that matches the type. The items list and the page, loading and hasMore fields are
 * package-visible and are not changed in this class after construction. onResume only asks the
 * adapter to redraw. Stopping the screen evicts images cached under tag "20", and destroying it
 * deletes ImageLoader's first-level temp directory.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐圈子列表
 */
public class RecommendCircleListActivity extends BaseActivity {

	// 0-热门推荐；1-特邀明星；2-才艺达人
	int recommendType = 0;

	// 业务数据处理类
	CircleListHandler refreshHandler = new CircleListHandler(this);

	DisplayMetrics metrics;
	// 当前页面
	int page;
	// 是否正在读取更多项
	boolean loading;
	// 是否有更多项
	boolean hasMore;

	// 消息控件
	PullToRefreshLayout refreshLayout = null;
	BaseAdapter adapter = null;

	// 用户信息
	UserDataPreferences userInfo = null;

	// 一页提取记录大小
	private final int pageSize = 2;

	// 列表子项列表
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

	// 数据缓存key: 推荐类型
	private final String keyTypeId = "type_id";
	// 数据缓存key: 数据主键
	private final String keyDynamicId = "dynamic_id";
	// 数据缓存key: 圈子ID
	private final String keyAccountId = "account_id";
	// 数据缓存key: 昵称
	private final String keyNickName = "nick_name";
	// 数据缓存key: 头像网址
	private final String keyHeadUrl = "head_url";
	// 数据缓存key: 性别
	private final String keySex = "sex";
	// 数据缓存key: 地址
	private final String keyPublishedAddress = "published_address";
	// 数据缓存key: 图片网址
	private final String keyPictureUrl = "dynamic_picture_url";
	// 数据缓存key: 赞的次数
	private final String keyLikeCount = "like_count";
	// 数据缓存key: 评论数
	private final String keyCommentCount = "comment_count";

     /**
      * Starts on page 0 with no load in progress and no further pages assumed.
      */
     public RecommendCircleListActivity() {
		page = 0;
		loading = false;
		hasMore = false;
		refreshLayout = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circledetail_main);

		// Also hide the action bar
		getActionBar().hide();

		// 用户信息
		userInfo = new UserDataPreferences(this);
        
		// 读传递的参数
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Without the key, the type stays at its default 0.
		if (bundle != null && bundle.containsKey("recommend_type")) {
			// 推荐类型
			recommendType = bundle.getInt("recommend_type");
		}

		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.circledetail_refresh);
		PullableListView listView = (PullableListView) findViewById(R.id.circledetail_list);
		listView.setIsPullableScrollViewUp(false);
		Button closeButton = (Button) findViewById(R.id.circledetail_close);
		
		refreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
		// 关闭页面
		closeButton.setOnClickListener(new CloseClickListener(this));

		// The adapter is set before any loader thread starts, so refreshList in onResume always
		// has an adapter to notify.
		adapter = new CircleGridAdapter(this);
		listView.setAdapter(adapter);

		// 设置页面标题
		TextView title = (TextView)findViewById(R.id.circledetail_title);
		// Any recommendType other than 0, 1 or 2 sets no title text and starts no thread, so the
		// list stays as the adapter first shows it.
		switch(recommendType){
			case 0:
				// 热门推荐
				title.setText(this.getResources().getString(R.string.recommend_hot));
				HotListThread hotListThread = new HotListThread(this);
				hotListThread.start();
				break;
			case 1:
				// 特邀明星
				title.setText(this.getResources().getString(R.string.recommend_star));
				StarListThread starListAll = new StarListThread(this);
				starListAll.start();
				break;
			case 2:
				// 才艺达人
				title.setText(this.getResources().getString(R.string.recommend_talent));
				TalentListThread talentListThread = new TalentListThread(this);
				talentListThread.start();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 删图缓存
		FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Evicts the images cached under tag "20" each time the screen stops being visible, not
		// only when it is destroyed.
		ImageLoader.getInstance().removeFromCache("20");
	}

	/**
	 * 刷新列表数据.
	 */
	private void refreshList() {
		// Redraws from whatever the adapter currently holds; it starts no fetch.
		adapter.notifyDataSetChanged();
	}

}
