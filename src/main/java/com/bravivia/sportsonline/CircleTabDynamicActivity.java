/*
 * Shows the dynamics tab: a DynamicListAdapter list paged by lastDynamicId, with like, unlike,
 * report and delete each run on a worker thread. Each action is guarded by its own boolean, so a
 * second tap while one runs is ignored. Loading starts in onResume only for a logged-in account
 * not yet loaded, or after the write screen returns result 1001 on request 1004. Results come back
 * through DynamicHandler, which shares these fields.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 圈子页的"动态"标签：动态列表，可赞、删除、举报，下拉刷新、上拉加载更多
 */
public class CircleTabDynamicActivity extends ActivityResultBaseActivity {

	Handler handler = new DynamicHandler(this);		// 消息处理
	UserDataPreferences userInfo = null;
	int accountId = 0;

	PullToRefreshLayout refreshLayout = null;
	DynamicListAdapter dynamicAdapter = null;

	View.OnClickListener itemClickListener = null;			// 打开动态详情
	View.OnClickListener profileClickListener = null;		// 打开用户主页
	View.OnClickListener likeLayoutClickListener = null;	// 打开赞的名单

	int lastDynamicId = 0;				// 已加载的最后(最小)动态id
	boolean hasLoaded = false;			// 已加载过
	boolean isLoading = false;			// 正在加载
	boolean isRefreshing = false;		// 正在下拉刷新
	boolean isLoadingMore = false;		// 正在上拉加载
	boolean isLiking = false;			// 正在赞/取消赞
	boolean isDeleting = false;			// 正在删除
	boolean isUpdatingDynamic = false;	// 正在举报

	private ProgressDialog progressDialog = null;

	/** 发布时间显示：刚刚、x分钟前、x小时前，更早显示日期 */
	final String formatPublishTime(Date date, Date now) {
		// Integer division truncates. For example 59 seconds gives 0 and "刚刚", 150 minutes gives
		// "2小时前", and 1440 minutes or more gives a full date. A date in the future gives a
		// negative count and also "刚刚".
		long minutes = (now.getTime() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return String.format("%d分钟前", minutes);
		} else if (minutes < 24 * 60) {
			return String.format("%d小时前", minutes / 60);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/** 加载动态，lastDynamicId为0时从第一页加载 */
	final void loadDynamics() {
		// isLoading is set before the thread starts. lastDynamicId is passed by value, so changing
		// it afterwards does not affect a running loader.
		isLoading = true;
		new Thread(new DynamicListLoader(this, lastDynamicId)).start();
	}

	final void likeDynamic(int dynamicId) {
		// likeDynamic and unlikeDynamic share isLiking, so a like and an unlike never run at the
		// same time.
		if (!isLiking) {
			isLiking = true;
			new Thread(new LikeDynamicTask(this, dynamicId)).start();
		}
	}

	final void unlikeDynamic(int dynamicId) {
		if (!isLiking) {
			isLiking = true;
			new Thread(new CancelLikeDynamicTask(this, dynamicId)).start();
		}
	}

	final void reportDynamic(int dynamicId) {
		if (!isUpdatingDynamic) {
			isUpdatingDynamic = true;
			new Thread(new CircleDynamicReportTask(this, dynamicId)).start();
		}
	}

	/** 确认后删除自己的动态 */
	final void deleteDynamic(final int dynamicId) {
		// The flag is checked again inside the confirm button, because a delete may start while
		// this dialog is open.
		if (isDeleting) {
			return;
		}
		new AlertDialog.Builder(this)
			.setMessage(R.string.circletabdynamic_delete_dynamic_dlg)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (!isDeleting) {
						isDeleting = true;
						progressDialog = ProgressDialog.show(CircleTabDynamicActivity.this, null, getString(R.string.circletabdynamic_deleting));
						new Thread(new CircleTabDynamicDeleteTask(CircleTabDynamicActivity.this, dynamicId)).start();
					}
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.show();
	}

	/** 删除结束(成功或失败) */
	final void onDeleteFinished() {
		// The delete task calls this from its worker thread, so the dismiss is posted to the UI
		// thread. isDeleting is not reset here.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// 写动态返回(WriteResultHandler的结果码1001)，刷新列表
		if (requestCode == 1004 && resultCode == 1001 && !isLoading) {
			// Resetting lastDynamicId to 0 reloads from the first page so the new dynamic appears.
			lastDynamicId = 0;
			loadDynamics();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_tab_dynamic);

		userInfo = new UserDataPreferences(this);
		// Keeps the account id seen at creation so onResume can detect a change of login.
		accountId = userInfo.getAccountId();

		itemClickListener = new OpenPhotoDetailClickListener(this);
		profileClickListener = new OpenUserHomeClickListener(this);
		likeLayoutClickListener = new OpenAllPraiseClickListener(this);

		Button writeButton = (Button) findViewById(R.id.write_dynamic_button);
		writeButton.setOnClickListener(new WriteDynamicClickListener(this));

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new DynamicRefreshListener(this));
		PullableListView listView = (PullableListView) findViewById(R.id.content_view);
		dynamicAdapter = new DynamicListAdapter(this, this);
		listView.setAdapter(dynamicAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录账号变化后重新加载
		int id = userInfo.getAccountId();
		// A different account forces a reload; account id 0 never loads.
		if (id != accountId) {
			accountId = id;
			hasLoaded = false;
		}
		if (!hasLoaded && !isLoading && accountId > 0) {
			lastDynamicId = 0;
			loadDynamics();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the "53" image cache when the screen stops.
		ImageLoader.getInstance().removeFromCache("53");
	}
}
