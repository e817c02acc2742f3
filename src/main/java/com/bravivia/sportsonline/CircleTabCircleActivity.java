/*
 * Shows the circles tab: followed circles and recommended circles read from the local
 * SportsDatabaseHelper into two CircleListAdapter grids. onCreate wires the views, shows both
 * lists from the database at once, then starts refreshCircles for a server load. onResume rereads
 * the database so changes made on other screens appear. Joining a circle runs ConcernCircleTask
 * behind a progress dialog guarded by isConcerning, and onConcernFinished clears both. The
 * package-visible fields and flags are shared with the handler, listener and task classes built
 * here.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.CircleListAdapter;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.uicontrol.StaticGridView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 圈子页的"圈子"标签：我关注的圈子和推荐圈子，下拉刷新
 */
public class CircleTabCircleActivity extends ActivityResultBaseActivity {

	/**
	 * Created during field initialisation, so it belongs to the thread that constructs the
	 * activity.
	 */
	Handler handler = new CircleTabCircleHandler(this);		// 消息处理
	SportsDatabaseHelper circleDb = null;
	UserDataPreferences userInfo = null;

	PullToRefreshLayout refreshLayout = null;
	ImageView bannerView = null;
	CircleListAdapter concernAdapter = null;				// 关注的圈子
	private CircleListAdapter recommendAdapter = null;		// 推荐的圈子
	private TextView myCircleLabel = null;					// 我的圈子(数量)
	private TextView noCircleLabel = null;					// 没有关注圈子的提示
	private ProgressDialog progressDialog = null;

	boolean isLoadingCircles = false;		// 正在加载圈子列表
	boolean isRefreshing = false;			// 正在下拉刷新
	boolean isConcerning = false;			// 正在关注圈子

	/** 从数据库读取圈子行，转为列表项 */
	private ArrayList readCircles(Cursor cursor, int buttonStatus, boolean concerned) {
		// Maps each row to a raw HashMap with circle_id taken from the _id column. Followed rows
		// take circle_title from post_title; others take circle_synopsis and a hot value from
		// sign_count, and every row gets the same button_status. A null or empty cursor gives an
		// empty list, and the cursor is always closed.
		ArrayList list = new ArrayList();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap item = new HashMap();
				item.put("circle_id", cursor.getInt(cursor.getColumnIndex("_id")));
				item.put("circle_name", cursor.getString(cursor.getColumnIndex("circle_name")));
				item.put("circle_icon_url", cursor.getString(cursor.getColumnIndex("circle_icon")));
				if (concerned) {
					// 关注的圈子显示头衔
					item.put("circle_title", cursor.getString(cursor.getColumnIndex("post_title")));
				} else {
					item.put("circle_title", cursor.getString(cursor.getColumnIndex("circle_synopsis")));
					item.put("circle_hot_value", cursor.getInt(cursor.getColumnIndex("sign_count")));
				}
				item.put("button_status", buttonStatus);
				list.add(item);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/** 显示关注的圈子 (concern_status为0) */
	final void showConcernCircles() {
		// Rows come from getUnconcernedCircles with button_status 0. The database is closed after
		// each read, the label shows the row count, and the empty hint is shown only when no rows
		// came back.
		ArrayList list = readCircles(circleDb.getUnconcernedCircles(), 0, true);
		circleDb.close();
		concernAdapter.setItems(list);
		myCircleLabel.setText(String.format(getString(R.string.circletabcircle_my_circle_count), list.size()));
		noCircleLabel.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 显示推荐的圈子 */
	final void showRecommendCircles() {
		// Recommended rows get button_status 1 and the synopsis and hot value instead of a title.
		ArrayList list = readCircles(circleDb.getRecommendedCircles(), 1, false);
		circleDb.close();
		recommendAdapter.setItems(list);
	}

	/** 从服务器刷新圈子列表 */
	final void refreshCircles() {
		// isLoadingCircles is set before the thread starts, so a second call while a load is in
		// flight returns at once.
		if (isLoadingCircles) {
			return;
		}
		isLoadingCircles = true;
		// An empty account string loads only recommended circles; a logged-in account loads
		// followed circles. getAccount must not return null.
		if (userInfo.getAccount().isEmpty()) {
			new Thread(new LoadRecommendCirclesTask(this)).start();
		} else {
			new Thread(new LoadConcernCirclesTask(this)).start();
		}
	}

	/** 推荐圈子的"加入"按钮 */
	final void onCircleButtonClick(int circleId) {
		// Account id 0 means not logged in, so the login screen opens and no join starts.
		if (userInfo.getAccountId() == 0) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		if (!isConcerning) {
			isConcerning = true;
			// The dialog is kept in the field so onConcernFinished can dismiss it.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.circletabcircle_joining));
			new Thread(new ConcernCircleTask(this, circleId)).start();
		}
	}

	/** 关注操作结束 */
	final void onConcernFinished() {
		// Nulling the dialog after dismissing it makes a repeated call harmless.
		isConcerning = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_tab_circle);

		userInfo = new UserDataPreferences(this);
		// Database name "sports_online" and schema version 11 go to the helper.
		circleDb = new SportsDatabaseHelper(this, "sports_online", null, 11);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new TabCircleRefreshListener(this));

		bannerView = (ImageView) findViewById(R.id.circle_banner);
		bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new CircleLayoutListener(this));

		myCircleLabel = (TextView) findViewById(R.id.my_circle_label);
		noCircleLabel = (TextView) findViewById(R.id.no_circle_label);

		CircleTabSelectListener listener = new CircleTabSelectListener(this);
		StaticGridView concernGrid = (StaticGridView) findViewById(R.id.concern_circle_list);
		// The "22" passed to both adapters is the same key that onStop removes from the
		// ImageLoader cache.
		concernAdapter = new CircleListAdapter(this, "22", false, listener);
		concernGrid.setAdapter(concernAdapter);
		StaticGridView recommendGrid = (StaticGridView) findViewById(R.id.recommend_circle_list);
		recommendAdapter = new CircleListAdapter(this, "22", true, listener);
		recommendGrid.setAdapter(recommendAdapter);

		Button moreButton = (Button) findViewById(R.id.more_circle_button);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CircleTabCircleActivity.this, MoreCircleActivity.class));
			}
		});

		Button topicButton = (Button) findViewById(R.id.my_topic_button);
		topicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo.getAccountId() == 0) {
					startActivity(new Intent(CircleTabCircleActivity.this, LoginActivity.class));
				} else {
					startActivity(new Intent(CircleTabCircleActivity.this, MyTopicActivity.class));
				}
			}
		});

		// Cached rows are shown before the server refresh starts, so the grids are filled while it
		// runs.
		showConcernCircles();
		showRecommendCircles();
		refreshCircles();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 其他页面可能改变了关注状态
		showConcernCircles();
		showRecommendCircles();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the "22" image cache used by this tab's adapters each time the screen stops.
		ImageLoader.getInstance().removeFromCache("22");
	}
}
