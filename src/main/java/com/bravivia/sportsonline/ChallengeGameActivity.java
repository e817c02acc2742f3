/*
 * Lists challenges and opens the detail for a tapped one. onCreate records the account id, binds
 * the list to its adapter, and starts ChallengeListFetcher on a thread. updateList gives fetched
 * items to the adapter. handleItemAction picks a detail fetcher by challenge type, and onResume
 * refetches the list only when the account id has changed.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

/**
 * 刷赛列表
 *
 */
public class ChallengeGameActivity extends BaseActivity{
	private ListView listView;
	private Button backButton;
	ChallengeGameAdapter adapter;
	
	ChallengeGameHandler refreshListener = new ChallengeGameHandler(this);
	private UserDataPreferences accountManager = null;
	int loginStatus = 0;//账号登录状态，0为未登录
	boolean loading = false;//是否正在进行加载详情的网络处理

	private void bindViews(){
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new ChallengeGameCloseClickListener(ChallengeGameActivity.this));
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new ChallengeGameItemClickListener(ChallengeGameActivity.this));
		adapter = new ChallengeGameAdapter(this,this);
		listView.setAdapter(adapter);
	}
	//type,0:个人闯关 1：PK闯关 2：马拉松 3：保卫闯关
	final void handleItemAction(int challengeId,int challengeType){
		if (challengeType == 0) {
			loading = true;
			new Thread(new ChallengeDetailFetcher(ChallengeGameActivity.this,
					challengeId)).start();
		}
		// 双人PK中的: 发送请求
		else if (challengeType == 1) {
			loading = true;
			new Thread(new PKDetailFetcher(ChallengeGameActivity.this,
					challengeId)).start();
		}
		//马拉松
		else if (challengeType == 2) {
			loading = true;
			new Thread(new MarathonDetailFetcher(
					ChallengeGameActivity.this, challengeId)).start();
		}
		//保卫闯关
		else if (challengeType == 3) {
			Intent intent = new Intent(ChallengeGameActivity.this,SecurityDefenceDetailActivity.class);
			startActivity(intent);
		}
	}
	
	final void updateList(ArrayList sportDatas){
		adapter.setItems(sportDatas);
	}
	
	private void trackPageLeave(){
		// Drops the image cache entry under "75" whenever the page pauses.
		ImageLoader.getInstance().removeFromCache("75");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Requests 1002 and 1003 are handled alike. Result 1001 reruns handleItemAction with the
		// returned id and type, the keys ChallengeDetailActivity puts in its relayed result.
		switch (requestCode) {
		case 1002:
			if(resultCode == 1001){
				Bundle bundle = intent.getExtras();
				handleItemAction(bundle.getInt("challenge_id"),
						bundle.getInt("challenge_type"));
			}
			break;
		case 1003:
			if(resultCode == 1001){
				Bundle bundle = intent.getExtras();
				handleItemAction(bundle.getInt("challenge_id"),
						bundle.getInt("challenge_type"));
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_app_challenge_game);
		getActionBar().hide();
		
		accountManager = new UserDataPreferences(
				ChallengeGameActivity.this);
		loginStatus = accountManager.getAccountId();
		
		bindViews();
		
		new Thread(new ChallengeListFetcher(ChallengeGameActivity.this))
				.start();
	}
	@Override
	protected void onPause() {
		super.onPause();
		trackPageLeave();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only when the account changed, but always redraws the current items.
		int loginStatus = accountManager.getAccountId();
		if(this.loginStatus != loginStatus){
			this.loginStatus = loginStatus;
			new Thread(new ChallengeListFetcher(ChallengeGameActivity.this)).start();
		}
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
}
