/*
 * Applies the results of the brand detail background tasks to the screen on the handler's thread.
 * Each message code carries one kind of payload in obj: a comment list, a shoe entity, a brand
 * name, an error text or a newly added CustomShoe. The first-page comment path and the shoe-add
 * path also write to the activity's local database and close it after each write.
 */
package com.bravivia.sportsonline;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.entity.RatedItemEntity;
import com.bravivia.sportsonline.util2.ToastUtil;

class BrandDetailHandler extends Handler {
	/** 更新品牌 */
	public static final int MSG_BRAND = 5;
	/** 更新跑鞋实体 */
	public static final int MSG_SHOES = 3;
	/** 新增评论列表 */
	public static final int MSG_SHOES_COMMENT_LIST = 0;
	/** 加载跑鞋评论列表 */
	public static final int MSG_SHOES_COMMENT = 4;
	/** 向个人数据库中添加跑鞋 */
	public static final int MSG_DATABASE_ADD_SHOES = 2;
	/** 网络请求错误 */
	public static final int MSG_NETWORK_ERROR = 1;

	final RunShoseBrandDetail activity;

	BrandDetailHandler(RunShoseBrandDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// ----------------------------------------------------
		// 添加评论列表
		case MSG_SHOES_COMMENT_LIST:
			@SuppressWarnings("unchecked")
			ArrayList<CommentBean> commentList = (ArrayList<CommentBean>) msg.obj;
			// 如果数据为空，加载完全部数据
			if (commentList == null || commentList.isEmpty()) {
				activity.loading = true;
			}
			// 如果是第一次加载
			if (activity.startPosition == 0) {
				// 更新数据库
				activity.database.saveShoesEvaluates(
						activity.shoseBean.id, commentList);
				activity.database.close();

				activity.adapter.setItems(commentList);
			} else {
				activity.adapter.addItems(commentList);
			}
			activity.loading = false;
			break;

		// ----------------------------------------------------
		// 添加评论
		case MSG_SHOES_COMMENT:
			// This is the first page that ShoeDetailTask delivers with the shoe detail. It
			// replaces the adapter contents and does not touch the database.
			activity.adapter.setItems(
					(ArrayList<CommentBean>) msg.obj);
			break;

		// ----------------------------------------------------
		// 更新跑鞋信息
		case MSG_SHOES:
			// The fresh entity is stored before bindShose so that the rebind reads the new values.
			activity.shoseBean = (RatedItemEntity) msg.obj;
			activity.bindShose();
			break;

		// ----------------------------------------------------
		// 显示提示信息
		case MSG_NETWORK_ERROR:
			ToastUtil.showToast(activity, msg.obj.toString());
			break;

		// ----------------------------------------------------
		// 添加跑鞋到个人数据库
		case MSG_DATABASE_ADD_SHOES:
			// The single CustomShoe is wrapped in a one-element list because saveUserShoesList
			// takes a list.
			activity.database
					.saveUserShoesList(activity.session.getAccountId(),
							new ArrayList(java.util.Arrays.asList((CustomShoe) msg.obj)));
			// The used count is raised locally instead of being fetched again. For example, 12
			// becomes 13, the label shows 13 followed by its suffix, and the same 13 is written to
			// the database.
			activity.shoseBean.usedCount++;
			activity.likeCountView.setText(
					new StringBuilder(String.valueOf(activity.shoseBean.usedCount))
						.append("人正在使用").toString());
			activity.database.updateShoesUsedCount(
					activity.shoseBean.id, activity.shoseBean.usedCount);
			activity.database.close();

			// The follow button is made unclickable, so this screen cannot send the same add
			// again, and the comment controls are revealed.
			activity.followButton.setText("已添加");
			activity.followButton.setClickable(false);
			ToastUtil.showToast(activity, "添加成功");
			activity.commentButton.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
			break;

		// ----------------------------------------------------
		// 加载品牌信息
		case MSG_BRAND:
			activity.brandView.setText(msg.obj.toString());
			break;

		}
	}
}
