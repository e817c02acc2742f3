/*
 * Routes every click on the post-management screen. Back and send either finish the activity or
 * confirm or start work, the badge buttons toggle their selection along with the matching drawable
 * id in the activity's badgeIds, and the delete button starts a report-clearing thread. All state
 * lives on the shared activity, whose isTouchSend and isAlreadyLoadPage flags keep the send and
 * clear threads from being started twice.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ManagePostClickListener implements View.OnClickListener {
	final ManagePostActivity activity;

	ManagePostClickListener(ManagePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.manage_post_back:
			// With no modified status it leaves at once; otherwise it asks first, where 是 finishes
			// through CancelConfirmListener and 否 does nothing.
			if (!activity.statusModified(null)) {
				activity.finish();
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				LinearLayout loginView = (LinearLayout) activity.getLayoutInflater()
						.inflate(R.layout.common_prompt_view, null);
				TextView version = (TextView) loginView.findViewById(R.id.prompt);
				version.setText("放弃所做的处理？");
				alert.setView(loginView);
				alert.setPositiveButton("是", new CancelConfirmListener(this));
				alert.setNegativeButton("否", new NoOpDialogListener(this));
				alert.show();
			}
			break;
		// Each badge has two view ids that toggle the same button, so tapping either view behaves
		// alike. Selecting adds the drawable id, deselecting removes it, and the title icons are
		// rebound from the updated badgeIds after every toggle.
		case R.id.manage_post_top_overall:
		case R.id.manage_post_top_over:
			// Flips the selection; the ternary amounts to plain negation.
			activity.topButton.setSelected(!activity.topButton.isSelected() ? true : false);
			if (activity.topButton.isSelected()) {
				activity.badgeIds.add(activity.topDrawableId);
			} else {
				// Boxing with Integer.valueOf makes the call remove the id by value; a bare int
				// could bind to an index-based remove overload.
				activity.badgeIds.remove(Integer.valueOf(activity.topDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_quintessence_overall:
		case R.id.manage_post_quintessence_over:
			activity.quintessenceOverButton.setSelected(!activity.quintessenceOverButton.isSelected() ? true : false);
			if (activity.quintessenceOverButton.isSelected()) {
				activity.badgeIds.add(activity.quintessenceDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.quintessenceDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_normal_overall:
		case R.id.manage_post_normal_over:
			activity.normalOverButton.setSelected(!activity.normalOverButton.isSelected() ? true
					: false);
			if (activity.normalOverButton.isSelected()) {
				activity.badgeIds.add(activity.normalDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.normalDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_hot_overall:
		case R.id.manage_post_hot_over:
			activity.hotButton.setSelected(!activity.hotButton.isSelected() ? true : false);
			if (activity.hotButton.isSelected()) {
				activity.badgeIds.add(activity.hotDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.hotDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_original_overall:
		case R.id.manage_post_original_over:
			activity.originalOverButton.setSelected(!activity.originalOverButton.isSelected() ? true
					: false);
			if (activity.originalOverButton.isSelected()) {
				activity.badgeIds.add(activity.originalDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.originalDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_discreet_overall:
		case R.id.manage_post_discreet_over:
			activity.discreetOverButton.setSelected(!activity.discreetOverButton.isSelected() ? true : false);
			if (activity.discreetOverButton.isSelected()) {
				activity.badgeIds.add(activity.discreetDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.discreetDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_rule_overall:
		case R.id.manage_post_rule_over:
			activity.ruleOverButton.setSelected(!activity.ruleOverButton.isSelected() ? true : false);
			if (activity.ruleOverButton.isSelected()) {
				activity.badgeIds.add(activity.ruleDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.ruleDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_lock_topic_overall:
		case R.id.manage_post_lock_topic_over:
			activity.lockTopicButton.setSelected(!activity.lockTopicButton.isSelected() ? true : false);
			if (activity.lockTopicButton.isSelected()) {
				activity.badgeIds.add(activity.lockTopicDrawableId);
			} else {
				activity.badgeIds.remove(Integer.valueOf(activity.lockTopicDrawableId));
			}
			activity.bindTitleAndIcons(activity.badgeIds);
			break;
		case R.id.manage_post_more:
			// isTouchSend is set before PostStatusUpdater starts, so further taps are ignored
			// while the flag stays true; with nothing modified the screen just closes.
			if (!activity.isTouchSend) {
				if (activity.statusModified(null)) {
					activity.isTouchSend = true;
					new PostStatusUpdater(activity).start();
					// 开始上传处理
				} else {
					activity.finish();
				}
			}
			break;
		case R.id.manage_post_btn_delete_post:
			// Runs only when the stored report count is not the exact string "0";
			// isAlreadyLoadPage is set before the thread starts and is cleared by
			// ClearReportsThread once a reply parses.
			if (!activity.postData.get("post_report_count").equals("0")) {
				if (!activity.isAlreadyLoadPage) {
					activity.isAlreadyLoadPage = true;
					new ClearReportsThread(activity).start(); // 开始处理
				} // 避免同时开启两个清除线程
			}
			break;
		}

	}
}
