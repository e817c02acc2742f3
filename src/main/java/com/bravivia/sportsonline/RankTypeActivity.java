/*
 * Shows a ranking screen for one motion type, read from the motion_type extra, with three period
 * tabs. Selecting tab 0, 1 or 2 starts, on a new Thread, the loader that matches both the period
 * and the current motionType. The loaders report back through bindWalkList, bindRunList and
 * bindRideList (or the static access$ entries). Each of these builds a RankListAdapter and
 * attaches it only if its tab is still current, so a late result for another tab does not replace
 * the visible list. refreshHeader needs the views to be bound first, and it loads nothing unless
 * the stored account id is non-zero.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class RankTypeActivity extends BaseActivity {

	// 0-走路；1-跑步；2-骑行
	int motionType = 0;

	// 0-日排行榜；1-周排行榜；2-月排行榜
	private int currentTab = -1;

	private ListView rankListView;
	private TextView titleText;
	private TextView countText;
	private TextView valueText;
	private Button backButton;
	private RelativeLayout walkTab;
	private RelativeLayout runTab;
	private RelativeLayout rideTab;

	ImageView arrowIcon;

	private View walkEmptyView;
	private View runEmptyView;
	private View rideEmptyView;

	// 每个tab的排行榜信息
	private RankListAdapter walkAdapter = null;
	private RankListAdapter runAdapter = null;
	private RankListAdapter rideAdapter = null;

	/**
	 * Nothing in this class assigns these counts and values; the bind methods read them as they
	 * stand, so a caller must set the matching count and value before calling a bind method for
	 * the header to show them.
	 */
	int walkCount = 0;
	int runCount = 0;
	int rideCount = 0;
	/**
	 * For walking, a bind method casts the value to int and appends 步; for other types it scales
	 * the value by 0.001 for the rank_distance_of_km text, so 2500 shows as 2.5.
	 */
	float walkValue;
	float runValue;
	float rideValue;

	// 自己的头像
	private RoundImageView avatarView;

	private UserDataPreferences userInfo;

	// 自己的名次
	int userRank = 0;

	RankTypeHandler loader = new RankTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.ranktype_main);
		// Also hide the action bar
		getActionBar().hide();

		userInfo = new UserDataPreferences(this);

		arrowIcon = (ImageView) findViewById(R.id.ranks_testname_icon);
		arrowIcon.setRotation(180);

		// Initialize the UI
		titleText = (TextView) findViewById(R.id.ranks_testname_text);
		countText = (TextView) findViewById(R.id.ranks_members_text);
		valueText = (TextView) findViewById(R.id.ranks_steps_text);

		titleText.setOnClickListener(new RankTypeMenuClickListener(this));

		// Back button
		backButton = (Button) findViewById(R.id.navigation_left_button);

		// Avatar
		avatarView = (RoundImageView) findViewById(R.id.ranks_steps_avatar);

		// The tab of walking
		walkTab = (RelativeLayout) findViewById(R.id.ranks_steps_tab);
		// The tab of runing
		runTab = (RelativeLayout) findViewById(R.id.ranks_pace_tab);
		// The tab of cycling
		rideTab = (RelativeLayout) findViewById(R.id.ranks_speed_tab);
		// The empty view of walking
		walkEmptyView = (View) findViewById(R.id.ranks_steps_selected_mark);
		// The empty view of runing
		runEmptyView = (View) findViewById(R.id.ranks_pace_selected_mark);
		// The empty view of cycling
		rideEmptyView = (View) findViewById(R.id.ranks_speed_selected_mark);
		// The list of rank
		rankListView = (ListView) findViewById(R.id.ranks_members_list);

		// 默认未选中的项目隐藏
		runEmptyView.setVisibility(View.GONE);
		// Only the walk tab's marker starts visible, matching tab 0, which refreshHeader selects
		// for a logged-in user.
		rideEmptyView.setVisibility(View.GONE);


		// 默认点击走路
		Intent intent = getIntent();
		// Without extras motionType stays 0; Bundle.getInt also returns 0 for a missing key, so a
		// bundle without motion_type means walking as well.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// 0-走路；1-跑步；2-骑行
			motionType = bundle.getInt("motion_type");
		}
		backButton.setOnClickListener(new RankTypeBackListener(this));

		RankTypePeriodClickListener periodClickListener = new RankTypePeriodClickListener(
				this);
		walkTab.setOnClickListener(periodClickListener);
		runTab.setOnClickListener(periodClickListener);
		rideTab.setOnClickListener(periodClickListener);
		// Runs last so that motionType and every view it touches are already set.
		refreshHeader();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the avatar cached under the same tag "34" that refreshHeader passes to
		// displayWithPlaceholderAlt.
		ImageLoader.getInstance().removeFromCache("34");
	}

	/**
	 * 刷新排行界面头部的信息.
	 */
	final void refreshHeader() {
		// 根据不同的运动类型显示不同的运动排行
		if (motionType == 1) {
			// 跑步
			titleText.setText("跑步排行版");
		} else if (motionType == 2) {
			// 骑行
			titleText.setText("骑行排行版");
		} else {
			// 走路
			titleText.setText("走路排行版");
		}

		// 头像
		userRank = userInfo.getAccountId();
		// userRank holds the account id; 0 means not logged in: neither the avatar nor the first tab is loaded, and
		// the list stays empty.
		if (userRank != 0) {
			String headPicUrl = userInfo.getHeadPicUrl();
			// 下载显示图片
			ImageLoader.getInstance().displayWithPlaceholderAlt(headPicUrl,
					ImageLoader.tempDir, 100, 100, "34", avatarView);
			// 排名
			switchTab(0);
		}
	}


	/**
	 * 切换排行榜标签
	 * 
	 * @param tab
	 */
	void switchTab(int tab) {
		// Indices outside 0..2 are ignored and leave currentTab, the markers and the list
		// unchanged.
		if (tab < 0 || tab >= 3) {
			// 未知的标签
			return;
		}

		// currentTab is updated before the loader starts, because the matching bind method
		// compares against it to decide whether to attach the loaded adapter.
		currentTab = tab;
		if (currentTab == 0) {
			// 日排行榜
			if (walkEmptyView.getVisibility() != View.VISIBLE)
				walkEmptyView.setVisibility(View.VISIBLE);
			if (runEmptyView.getVisibility() == View.VISIBLE)
				runEmptyView.setVisibility(View.GONE);
			if (rideEmptyView.getVisibility() == View.VISIBLE)
				rideEmptyView.setVisibility(View.GONE);

			// A motionType outside 0..2 starts no loader, but the list and header texts are still
			// cleared below, so the tab stays empty.
			if (motionType == 0) {
				// 走路
				WalkDayRankTask loader = new WalkDayRankTask(this);
				new Thread(loader).start();
			} else if (motionType == 1) {
				// 跑步
				RunDayRankTask loader = new RunDayRankTask(this);
				new Thread(loader).start();
			} else if (motionType == 2) {
				// 骑行
				RideDayRankTask loader = new RideDayRankTask(this);
				new Thread(loader).start();
			}

			// The previous tab's list and header are cleared while the new loader runs, and the
			// bind method for this tab fills them again.
			rankListView.setAdapter(null);
			countText.setText("");
			valueText.setText("");
		} else if (currentTab == 1) {
			// 周排行榜
			if (walkEmptyView.getVisibility() == View.VISIBLE)
				walkEmptyView.setVisibility(View.GONE);
			if (runEmptyView.getVisibility() != View.VISIBLE)
				runEmptyView.setVisibility(View.VISIBLE);
			if (rideEmptyView.getVisibility() == View.VISIBLE)
				rideEmptyView.setVisibility(View.GONE);

			if (motionType == 0) {
				// 走路
				WeekRankThread loader = new WeekRankThread(this);
				new Thread(loader).start();
			} else if (motionType == 1) {
				// 跑步
				RunWeekRankTask loader = new RunWeekRankTask(this);
				new Thread(loader).start();
			} else if (motionType == 2) {
				// 骑行
				RideWeekRankTask loader = new RideWeekRankTask(this);
				new Thread(loader).start();
			}

			rankListView.setAdapter(null);
			countText.setText("");
			valueText.setText("");
		} else if (currentTab == 2) {
			// 月排行榜
			if (walkEmptyView.getVisibility() == View.VISIBLE)
				walkEmptyView.setVisibility(View.GONE);
			if (runEmptyView.getVisibility() == View.VISIBLE)
				runEmptyView.setVisibility(View.GONE);
			if (rideEmptyView.getVisibility() != View.VISIBLE)
				rideEmptyView.setVisibility(View.VISIBLE);

			if (motionType == 0) {
				// 走路
				MonthRankThread loader = new MonthRankThread(this);
				new Thread(loader).start();
			} else if (motionType == 1) {
				// 跑步
				RunMonthRankTask loader = new RunMonthRankTask(this);
				new Thread(loader).start();
			} else if (motionType == 2) {
				// 骑行
				RideMonthRankTask loader = new RideMonthRankTask(this);
				new Thread(loader).start();
			}

			rankListView.setAdapter(null);
			countText.setText("");
			valueText.setText("");
		}
	}

	// 供其他类调用私有方法bindWalkList的入口
	static void access$2100(RankTypeActivity activity, ArrayList list) {
		activity.bindWalkList(list);
	}

	/**
	 * A null or empty list stores a null adapter, so the ListView shows no rows. The adapter is
	 * kept in walkAdapter even when another tab is current, but it is attached only while tab 0
	 * is.
	 */
	void bindWalkList(ArrayList list) {
		if (list == null || list.isEmpty()) {
			walkAdapter = null;
		} else {
			walkAdapter = new RankListAdapter(this, list, motionType);
		}

		if (currentTab == 0) {
			// 日排行榜
			rankListView.setAdapter(walkAdapter);
		}

		// A count of zero or below switches to the rank_first_member text; otherwise the count,
		// for example 12, fills the rank_members_of_total format.
		if (walkCount > 0) {
			countText.setText(String.format(
					this.getString(R.string.rank_members_of_total), walkCount));
		} else {
			countText.setText(this.getString(R.string.rank_first_member));
		}

		// Walking truncates the value to whole steps, so 1234.9 shows as 1234; running and cycling
		// show 5200 as 5.2 through rank_distance_of_km.
		if (motionType == 0) {
			// 走路
			valueText.setText((int) walkValue + "步");
		} else {
			valueText.setText(String.format(
					this.getString(R.string.rank_distance_of_km),
					walkValue * 0.001f));
		}
	}

	/**
	 * Same steps as bindWalkList, but for tab 1, using runAdapter, runCount and runValue.
	 */
	final void bindRunList(ArrayList list) {
		if (list == null || list.isEmpty()) {
			runAdapter = null;
		} else {
			runAdapter = new RankListAdapter(this, list, motionType);
		}

		if (currentTab == 1) {
			// 周排行榜
			rankListView.setAdapter(runAdapter);
		}

		if (runCount > 0) {
			countText.setText(String.format(
					this.getString(R.string.rank_members_of_total), runCount));
		} else {
			countText.setText(this.getString(R.string.rank_first_member));
		}

		if (motionType == 0) {
			// 走路
			valueText.setText((int) runValue + "步");
		} else {
			valueText.setText(String.format(
					this.getString(R.string.rank_distance_of_km),
					runValue * 0.001f));
		}
	}

	/**
	 * Same steps as bindWalkList, but for tab 2, using rideAdapter, rideCount and rideValue.
	 */
	final void bindRideList(ArrayList list) {
		if (list == null || list.isEmpty()) {
			rideAdapter = null;
		} else {
			rideAdapter = new RankListAdapter(this, list, motionType);
		}

		if (currentTab == 2) {
			// 月排行榜
			rankListView.setAdapter(rideAdapter);
		}

		if (rideCount > 0) {
			countText.setText(String.format(
					this.getString(R.string.rank_members_of_total), rideCount));
		} else {
			countText.setText(this.getString(R.string.rank_first_member));
		}

		if (motionType == 0) {
			// 走路
			valueText.setText((int) rideValue + "步");
		} else {
			valueText.setText(String.format(
					this.getString(R.string.rank_distance_of_km),
					rideValue * 0.001f));
		}
	}

	// 供其他类调用私有方法switchTab的入口
	static void access$3300(RankTypeActivity activity, int tab) {
		activity.switchTab(tab);
	}


}
