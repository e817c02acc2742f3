package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.uicontrol.StaticListView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 红包页面
 */
public class RedPacketActivity extends BaseActivity implements View.OnClickListener {

	// The user's information.
	private UserDataPreferences userInfo = null;
	// The value of the red packet.
	private int redPacketValue = 0;

	// The views of the UI
	// The money text
	private TextView amountText;
	// 头像
	private RoundImageView avatarView;
	// 关闭按钮
	private Button closeButton;

	// 挑战列表
	private StaticListView listView;
	// 挑战列表适配数据
	ChallengeListAdapter adapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpacket_main);
		// Also hide the action bar
		getActionBar().hide();

		userInfo = new UserDataPreferences(this);

		// Creates the views
		initViews();
		// Reads the extra data.
		readExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 根据当前数据显示
		refreshData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The avatar cache is cleared on every pause; onResume loads it again.
		reportLeave();
	}

	/**
	 * 通知图片模块离开.
	 */
	private void reportLeave() {
		// 清空头像从缓存加载
		ImageLoader.getInstance().removeFromCache("46");
	}

	/**
	 * 格式化金额显示.
	 *
	 * @param money This value has been multiplied by 100.
	 */
	private void showAmount(int money) {
		// The amount is in hundredths; negative values show as 0.00. 1234 becomes "12.34".
		if (money < 0)
			money = 0;
		amountText.setText(String.format("%.2f", money * 0.01f));
	}

	/**
	 * 创建页面上所有可视对象.
	 */
	private void initViews() {
		// 关闭按钮
		closeButton = (Button) findViewById(R.id.common_close_button);
		closeButton.setOnClickListener(this);

		// The money text
		amountText = (TextView) findViewById(R.id.redpacket_main_money_text);

		TextPaint tp = amountText.getPaint();
		tp.setFakeBoldText(true);

		// The person's avatar
		avatarView = (RoundImageView) findViewById(R.id.redpacket_main_avatar);

		// 挑战列表
		listView = (StaticListView) findViewById(R.id.account_list);
		adapter = new ChallengeListAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RedPacketItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.common_close_button:
					// Close this activity.
					this.finish();
					break;
			}
		}
	}

	/**
	 * 读传递的参数.
	 */
	private void readExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("red_packet_value")) {
				redPacketValue = bundle.getInt("red_packet_value");
			}
			if (bundle.containsKey("challenge_list")){
				// 挑战列表
				ArrayList tempList = bundle.getParcelableArrayList("challenge_list");
				// Only the first element of the parcelable list is used, and it must itself be an
				// ArrayList. An empty list throws here.
				ArrayList list = (ArrayList)tempList.get(0);
				setChallengeList(list);
			}
		}
	}

	/**
	 * 根据不同的数据刷新页面显示.
	 */
	private void refreshData() {
		// Shows the money
		showAmount(redPacketValue);
		// Shows the Head photo
		String url = userInfo.getHeadPicUrl();
		// A null or empty URL shows the default avatar instead of starting a download.
		if (url != null && !url.isEmpty()) {
			// Downloads and shows the image.
			ImageLoader.getInstance().displayWithPlaceholder(
					url, ImageLoader.tempDir,
					100, 100,
					"46", avatarView);
		} else
			avatarView.setImageResource(R.drawable.avatar_default);
	}

	/**
	 * 设置页面上的参与挑战列表.
	 *
	 * @param list
	 */
	public void setChallengeList(ArrayList list) {
		if (adapter != null) {
			// A non-empty list gets an extra entry with challenge_id 0 added at its end, so the
			// caller's list is changed. Null or empty lists are passed on as they are.
			if (list != null && !list.isEmpty()){
				// 增加一个特殊项：challenge_id为0
				HashMap temp = new HashMap();
				temp.put("challenge_id", 0);
				list.add(temp);
			}
			adapter.setItems(list);
		}
	}

}
