/*
 * Hosts two tabs, the shoe hall and the user's own shoes, each backed by its own activity inside a
 * TabHost. Switching happens from custom text views rather than the TabHost's own indicators. Each
 * tab click changes the current tab and also swaps which of the two indicator views is visible, so
 * these must be kept in step by hand. The own-shoes tab opens only for a signed-in account.
 * Otherwise LoginActivity is started and the current tab stays as it was.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;

public class RunshoseMainActivity extends BaseTabActivity implements View.OnClickListener {

	
	/**
	 * 跑鞋大厅
	 */
	private TextView shoeHallTab;
	
	/**
	 * 我的跑鞋
	 */
	private TextView mineTab;
	
	/**
	 * 跑鞋大厅底部光标
	 */
	private View hallIndicator;

	/**
	 * 我的光标
	 */
	private View mineIndicator;
	
	private Button backButton;
	
	private TabHost tabHost;
	
	private UserDataPreferences service;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runshose_main);
		getActionBar().hide();
		
		service = new UserDataPreferences(this);
		
		tabHost = this.getTabHost();
		// The tag strings are what setCurrentTabByTag looks up in onClick, so they must match
		// exactly.
		tabHost.addTab(tabHost.newTabSpec("shose_hall").setIndicator("shose_hall").setContent(new Intent(this, RunShoseActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("my_shose").setIndicator("my_shose").setContent(new Intent(this,RunShoseMineActivity.class))); 
        
		// 初始化选中的tab为shose_hall
		tabHost.setCurrentTabByTag("shose_hall"); 
				
		backButton = (Button)findViewById(R.id.back_button);
		shoeHallTab = (TextView)findViewById(R.id.activity_runshose_tab_shose_hall);
		mineTab = (TextView)findViewById(R.id.activity_runshose_tab_my_shose);
		hallIndicator = (View)findViewById(R.id.activity_runshose_hall_indicator);
		mineIndicator = (View)findViewById(R.id.activity_runshose_my_indicator);
		// Starts hidden to match the hall tab being current.
		mineIndicator.setVisibility(View.INVISIBLE);
		
		shoeHallTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.activity_runshose_tab_shose_hall:{
			tabHost.setCurrentTabByTag("shose_hall");
			hallIndicator.setVisibility(View.VISIBLE);
			mineIndicator.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.activity_runshose_tab_my_shose:{
			// 未登录时先进入登录页
			if(service.getAccountId() == 0){
				startActivity(new Intent(RunshoseMainActivity.this, LoginActivity.class));
			}
			else{
				tabHost.setCurrentTabByTag("my_shose");
				hallIndicator.setVisibility(View.INVISIBLE);
				mineIndicator.setVisibility(View.VISIBLE);
			}
			}
			break;
		}
	}

}
