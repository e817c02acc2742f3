/*
 * Reacts to a member being picked by building a two-button confirmation dialog, storing it in
 * activity.dialog and showing it. Only the confirm button gets a listener, which carries the
 * picked position into the transfer; cancel passes a null listener and adds no action of its own.
 */
package com.bravivia.sportsonline;

import com.bravivia.sportsonline.adapter.OnMemberSelectListener;
import com.bravivia.sportsonline.util2.DialogUtils;

/**
 * 选择组员转让权限弹出确认对话框
 */
class ChangeLeaderConfirmListener implements OnMemberSelectListener {
	
	final FamousTeamChangeLeaderActivity activity;

	ChangeLeaderConfirmListener(FamousTeamChangeLeaderActivity activity) {
		this.activity = activity;
	}

	public void onMemberSelected(int position) {
		// The new dialog replaces whatever activity.dialog held before, and it must be stored
		// before show is called on it.
		activity.dialog = DialogUtils.showDoubleButtonDialog(activity,
				activity.getString(R.string.txt_confirm_transfer_leader),
				activity.getString(R.string.btn_confirm_transfer_leader),
				new ChangeLeaderConfirmClickListener(ChangeLeaderConfirmListener.this, position), activity.getString(
						R.string.cancel), null);
		activity.dialog.show();
	}
}
