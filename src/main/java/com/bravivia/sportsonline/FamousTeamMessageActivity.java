/*
 * Shows a team's messages in one list with two tabs, join requests and notices, and each tab has
 * its own adapter. onCreate reads the group settings, builds the views and starts a background
 * fetch of page 0 for the tab that opens first. The fetch tasks hand their results back through
 * the sendMessage overloads, which post to the FamousTeamMessageHandler created in onCreate.
 * tabIndex records the tab on screen (0 for requests, 1 for notices), and firstLoad decides
 * whether opening the notice tab by hand starts a fetch.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.JoinRequestAdapter;
import com.bravivia.sportsonline.adapter.NewsAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class FamousTeamMessageActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout tabBar;
	private TextView titleText;
	private Button backButton;
	private ListView listView;
	private TextView messageTab, noticeTab;
	JoinRequestAdapter messageAdapter;
	NewsAdapter noticeAdapter;
	GroupPreferences settings;
	UserDataPreferences pageHelper = null;
	private FamousTeamMessageHandler handler;
	int pageSize, tabIndex = 0;
	boolean loading = false, firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();

		setContentView(R.layout.activity_team_message);
		handler = new FamousTeamMessageHandler(this);
		settings = new GroupPreferences(this);
		pageHelper = new UserDataPreferences(this);
		pageSize = settings.getGroupId();
		// initViews must run before the branch below, because it creates both adapters and
		// attaches the request adapter as the default.
		initViews();

		// With group position 0 only notices are shown: the tab bar is hidden, tabIndex becomes 1,
		// the notice adapter replaces the request adapter set by initViews, and news page 0 is
		// fetched. Any other position keeps the request tab and fetches its page 0.
		if (settings.getGroupPosition() == 0) {
			tabBar.setVisibility(View.GONE);
			titleText.setText("通知列表");
			tabIndex = 1;
			this.listView.setAdapter(noticeAdapter);
			new Thread(new FetchNewsListTask(this, 0)).start();
		} else {
			new Thread(new FetchJoinRequestListTask(this, 0)).start();
		}
	}

	private void initViews() {
		tabBar = (LinearLayout) this.findViewById(R.id.tab_bar);
		titleText = (TextView) this.findViewById(R.id.title);
		listView = (ListView) this.findViewById(R.id.message_list);
		// 分项列表
		messageTab = (TextView) this.findViewById(R.id.message_tab);
		noticeTab = (TextView) this.findViewById(R.id.notice_tab);

		// 按钮
		backButton = (Button) this.findViewById(R.id.back_button);

		backButton.setOnClickListener(this);
		noticeTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);

		messageAdapter = new JoinRequestAdapter(this,
				new FamousTeamMessageActionListener(this));
		noticeAdapter = new NewsAdapter(this);
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(new FamousTeamMessageItemClickListener(
				this));
		listView.setOnScrollListener(new FamousTeamMessageScrollListener(this));
	}

	/**
	 * Lets a worker thread pass a result to the handler: Message.obtain takes a pooled message
	 * bound to the handler, and sendToTarget queues it there, so the result is handled where the
	 * handler runs and not on the fetch thread.
	 */
	void sendMessage(int what, String object) {
		Message message = Message.obtain(handler, what);
		message.obj = object;
		message.sendToTarget();
	}

	/**
	 * Same as the String overload, but the message carries a list of rows.
	 */
	void sendMessage(int what, ArrayList<?> data) {
		Message message = Message.obtain(handler, what);
		message.obj = data;
		message.sendToTarget();
	}

	private void reportPageView() {
		// Removes the cache entry keyed "58" from the shared ImageLoader; onPause calls this each
		// time the screen leaves the foreground.
		ImageLoader.getInstance().removeFromCache("58");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.message_tab:
			tabIndex = 0;
			messageTab.setTextColor(getResources().getColor(R.color.c_red));
			noticeTab.setTextColor(getResources().getColor(R.color.c_grey));
			listView.setAdapter(messageAdapter);
			break;
		case R.id.notice_tab:
			tabIndex = 1;
			messageTab.setTextColor(getResources().getColor(R.color.c_grey));
			noticeTab.setTextColor(getResources().getColor(R.color.c_red));
			// Notices are fetched only while firstLoad is true; otherwise switching tabs
			// reattaches the notice adapter with the rows it already holds.
			if (firstLoad) {
				new Thread(new FetchNewsListTask(this, 0)).start();
			}
			listView.setAdapter(noticeAdapter);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		reportPageView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both adapters are refreshed because either one may be attached, depending on tabIndex.
		messageAdapter.notifyDataSetChanged();
		noticeAdapter.notifyDataSetChanged();
	}
}
