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
		case R.id.back_button:
			if (!activity.checkAltered(null)) {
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
		case R.id.top_head:
		case R.id.top_button:
			activity.topButton.setSelected(!activity.topButton.isSelected() ? true : false);
			if (activity.topButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge3);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge3));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.essence_head:
		case R.id.essence_button:
			activity.essenceButton.setSelected(!activity.essenceButton.isSelected() ? true : false);
			if (activity.essenceButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge4);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge4));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.recommend_head:
		case R.id.recommend_button:
			activity.recommendButton.setSelected(!activity.recommendButton.isSelected() ? true
					: false);
			if (activity.recommendButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge5);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge5));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.hot_head:
		case R.id.hot_button:
			activity.hotButton.setSelected(!activity.hotButton.isSelected() ? true : false);
			if (activity.hotButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge6);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge6));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.original_head:
		case R.id.original_button:
			activity.originalButton.setSelected(!activity.originalButton.isSelected() ? true
					: false);
			if (activity.originalButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge7);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge7));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.help_head:
		case R.id.help_button:
			activity.helpButton.setSelected(!activity.helpButton.isSelected() ? true : false);
			if (activity.helpButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge2);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge2));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.rule_head:
		case R.id.rule_button:
			activity.ruleButton.setSelected(!activity.ruleButton.isSelected() ? true : false);
			if (activity.ruleButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge8);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge8));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.lock_head:
		case R.id.lock_button:
			activity.lockButton.setSelected(!activity.lockButton.isSelected() ? true : false);
			if (activity.lockButton.isSelected()) {
				activity.badgeIds.add(R.drawable.badge1);
			} else {
				activity.badgeIds.remove(Integer.valueOf(R.drawable.badge1));
			}
			activity.showBadges(activity.badgeIds);
			break;
		case R.id.ok_button:
			if (!activity.saving) {
				if (activity.checkAltered(null)) {
					activity.saving = true;
					new PostStatusUpdater(activity).start();
					// 开始上传处理
				} else {
					activity.finish();
				}
			}
			break;
		case R.id.flag_button:
			if (!activity.postData.get("post_report_count").equals("0")) {
				if (!activity.loaded) {
					activity.loaded = true;
					new ClearReportsThread(activity).start(); // 开始处理
				} // 避免同时开启两个清除线程
			}
			break;
		}

	}
}
