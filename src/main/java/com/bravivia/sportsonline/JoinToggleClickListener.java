/*
 * Handles a row's join or quit button. It stores the row's circle id in the activity's
 * pendingText, shows a progress dialog, then starts JoinCircleThread when the button is unselected
 * or QuitCircleThread when it is selected. The dialog is kept on the activity so the handler's
 * toast case can close it.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

class JoinToggleClickListener implements View.OnClickListener
{

	JoinToggleClickListener(CircleListAdapter circleListAdapter, int pos, Button button)
	{
		adapter = circleListAdapter;
		position = pos;
		joinToggle = button;
	}

	public void onClick(View v)
	{
		// Overwritten on every tap, so the handler only applies the reply for the most recent tap.
		adapter.activity.pendingText = (String) adapter.activity.filteredCircles.get(position).get("_id");
		// 按钮未选中时执行加入操作。
		if (!joinToggle.isSelected())
		{
			adapter.activity.progressDialog = ProgressDialog.show(adapter.activity, "", "正在加入圈圈", true);
			new JoinCircleThread(adapter.activity).start();
		}
		// 退出操作
		else
		{
			adapter.activity.progressDialog = ProgressDialog.show(adapter.activity, "", "正在退出圈圈", true);
			new QuitCircleThread(adapter.activity).start();
		}
	}

	final CircleListAdapter adapter;

	private final int position;
	private final Button joinToggle;
}
