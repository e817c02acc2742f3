/*
 * Shows the recommend tab: three grids, each backed by a RecommendAdapter built by bindGrid.
 * bindGrid wires item taps to the detail screen and the grid's more button to the full list for
 * type 0, 1 or 2. Data is requested once through RecommendLoader in onResume, guarded by loaded,
 * and the "52" image cache is dropped on stop.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.util2.ImageLoader;

/**
 * 圈子页的"推荐"标签：热门推荐、特邀明星、才艺达人三组动态图片
 */
public class CircleTabRecommendActivity extends ActivityResultBaseActivity {

	Handler handler = new CircleTabHandler(this);		// 消息处理
	UserDataPreferences userInfo = null;
	ImageView bannerView = null;

	RecommendAdapter hotAdapter = null;		// 热门推荐
	RecommendAdapter starAdapter = null;	// 特邀明星
	RecommendAdapter talentAdapter = null;	// 才艺达人

	boolean loaded = false;					// 已请求推荐数据

	/** 打开某一类推荐的完整列表 (0-热门推荐；1-特邀明星；2-才艺达人) */
	private void openRecommendList(int type) {
		Intent intent = new Intent(this, RecommendCircleListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("recommend_type", type);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** 打开动态详情 */
	private void openDynamic(RecommendItem item) {
		// Null items and items with dynamic id 0 or less are ignored. The id is passed as a String
		// extra.
		if (item != null && item.getDynamicId() > 0) {
			Intent intent = new Intent(this, CirclePhotoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("dynamic_id", String.valueOf(item.getDynamicId()));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private RecommendAdapter bindGrid(int gridId, int moreId, final int type) {
		// The adapter is captured as final so the item listener reads from the same adapter the
		// grid shows.
		final RecommendAdapter adapter = new RecommendAdapter(this, this);
		StaticGridView grid = (StaticGridView) findViewById(gridId);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDynamic((RecommendItem) adapter.getItem(position));
			}
		});
		Button more = (Button) findViewById(moreId);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRecommendList(type);
			}
		});
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_tab_recommend);

		userInfo = new UserDataPreferences(this);

		bannerView = (ImageView) findViewById(R.id.recommend_banner);
		bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new AspectLayoutListener(this));

		hotAdapter = bindGrid(R.id.recommend_hot_grid, R.id.recommend_hot_more, 0);
		starAdapter = bindGrid(R.id.recommend_star_grid, R.id.recommend_star_more, 1);
		talentAdapter = bindGrid(R.id.recommend_talent_grid, R.id.recommend_talent_more, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 加载失败时RecommendLoader会重置loaded，下次显示时重新请求
		if (!loaded) {
			// loaded is set before the thread starts, so resuming again while the request runs
			// does not start a second one.
			loaded = true;
			new Thread(new RecommendLoader(this)).start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ImageLoader.getInstance().removeFromCache("52");
	}
}
