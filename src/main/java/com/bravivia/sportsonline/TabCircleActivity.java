/*
 * Hosts three embedded tab screens, circle, recommend and dynamic, in a TabHost backed by this
 * activity group's local activity manager. Custom header buttons switch between the tabs. The
 * first tab comes from the "tab_type" extra and falls back to circle if that extra is missing or
 * unknown. currentTab and previousTab track the selection, and updateTabStyles redraws the labels
 * and underlines to match currentTab. The dynamic tab and the reply screen need a signed-in
 * account, and onResume leaves the dynamic tab when the account id is 0.
 */
package com.bravivia.sportsonline;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.ToastUtil;

public class TabCircleActivity extends ActivityGroup implements View.OnClickListener{
	private RelativeLayout replyLayout;
	private RelativeLayout circleTabLayout;
	private RelativeLayout recommendTabLayout;
	private RelativeLayout dynamicTabLayout;
	
	private TextView circleLabel;
	private TextView recommendLabel;
	private TextView dynamicLabel;
	
	private TabHost tabHost;
	
	/**
	 * After initViews this holds "circle", "recommend" or "dynamic"; before that, readTabExtra may
	 * store any string or null from the extra.
	 */
	private String currentTab = "circle";//first tab as default
	/**
	 * Set together with currentTab before readTabExtra runs, so a start on "dynamic" from the
	 * extra still has "circle" to fall back to.
	 */
	private String previousTab = currentTab;//first tab as default
	private UserDataPreferences userPrefs = null;
	
	private View circleIndicator;
	private View circleUnderline;
	private View recommendUnderline;
	private View dynamicUnderline;
	
	private void readTabExtra(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("tab_type"))
				currentTab = bundle.getString("tab_type");
		}
	}
	private void switchTab(String tab){
		// Ignores null, the tab already shown and any unknown tag, so previousTab changes only on
		// a real switch.
		if(tab!=null && !this.currentTab.equals(tab)){
			if(tab.equals("circle") || tab.equals("recommend") || tab.equals("dynamic")){
				this.previousTab = this.currentTab;
				this.currentTab = tab;
				tabHost.setCurrentTabByTag(currentTab);
				updateTabStyles();
			}
		}
	}
	private RelativeLayout helpButtonLayout;
	private void initViews(){
		helpButtonLayout = (RelativeLayout)findViewById(R.id.layout_button_help);
		helpButtonLayout.setVisibility(View.INVISIBLE);
		helpButtonLayout.setOnClickListener(this);
		circleIndicator = findViewById(R.id.view_circle_indicator);
		
		replyLayout = (RelativeLayout)findViewById(R.id.layout_button_reply);
		replyLayout.setOnClickListener(this);
		
		circleTabLayout = (RelativeLayout)findViewById(R.id.layout_button_circle);
		circleTabLayout.setOnClickListener(this);
		circleLabel = (TextView)findViewById(R.id.text_label_circle);
		circleUnderline = findViewById(R.id.view_underline_circle);
		
		recommendTabLayout = (RelativeLayout)findViewById(R.id.layout_button_recommend);
		recommendTabLayout.setOnClickListener(this);
		recommendLabel = (TextView)findViewById(R.id.text_label_recommend);
		recommendUnderline = findViewById(R.id.view_underline_recommend);
		
		dynamicTabLayout = (RelativeLayout)findViewById(R.id.layout_button_dynamic);
		dynamicTabLayout.setOnClickListener(this);
		dynamicLabel = (TextView)findViewById(R.id.text_label_dynamic);
		dynamicUnderline = findViewById(R.id.view_underline_dynamic);
		
		tabHost = (TabHost)findViewById(R.id.tabhost);
		// setup must get the local activity manager before tabs with Intent content are added,
		// because TabHost starts those activities through it.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.addTab(tabHost.newTabSpec("circle").setIndicator("circle").setContent(new Intent(this, CircleTabCircleActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("recommend").setIndicator("recommend").setContent(new Intent(this, CircleTabRecommendActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("dynamic").setIndicator("dynamic").setContent(new Intent(this, CircleTabDynamicActivity.class)));
		
		// The extra is checked here, after the tabs exist. setCurrentTabByTag is called directly
		// because switchTab does nothing when the tag already equals currentTab.
		if(currentTab==null || (!currentTab.equals("circle") && !currentTab.equals("recommend") && !currentTab.equals("dynamic")))
			currentTab = "circle";
		tabHost.setCurrentTabByTag(currentTab);
		updateTabStyles();
	}
	/**
	 * The selected tab gets a fully opaque label and a visible underline; the other two get 0.7
	 * alpha and hidden underlines, and an unknown tag dims all three. Visibility is changed only
	 * when it differs from the wanted state.
	 */
	private void updateTabStyles(){
		if(currentTab.equals("circle")){
			circleLabel.setAlpha(1);
			if(circleUnderline.getVisibility()!=View.VISIBLE)
				circleUnderline.setVisibility(View.VISIBLE);
			recommendLabel.setAlpha(0.7f);
			if(recommendUnderline.getVisibility()==View.VISIBLE)
				recommendUnderline.setVisibility(View.INVISIBLE);
			dynamicLabel.setAlpha(0.7f);
			if(dynamicUnderline.getVisibility()==View.VISIBLE)
				dynamicUnderline.setVisibility(View.INVISIBLE);
		}else if(currentTab.equals("recommend")){
			circleLabel.setAlpha(0.7f);
			if(circleUnderline.getVisibility()==View.VISIBLE)
				circleUnderline.setVisibility(View.INVISIBLE);
			recommendLabel.setAlpha(1);
			if(recommendUnderline.getVisibility()!=View.VISIBLE)
				recommendUnderline.setVisibility(View.VISIBLE);
			dynamicLabel.setAlpha(0.7f);
			if(dynamicUnderline.getVisibility()==View.VISIBLE)
				dynamicUnderline.setVisibility(View.INVISIBLE);
		}else if(currentTab.equals("dynamic")){
			circleLabel.setAlpha(0.7f);
			if(circleUnderline.getVisibility()==View.VISIBLE)
				circleUnderline.setVisibility(View.INVISIBLE);
			recommendLabel.setAlpha(0.7f);
			if(recommendUnderline.getVisibility()==View.VISIBLE)
				recommendUnderline.setVisibility(View.INVISIBLE);
			dynamicLabel.setAlpha(1);
			if(dynamicUnderline.getVisibility()!=View.VISIBLE)
				dynamicUnderline.setVisibility(View.VISIBLE);
		}else{
			circleLabel.setAlpha(0.7f);
			if(circleUnderline.getVisibility()==View.VISIBLE)
				circleUnderline.setVisibility(View.INVISIBLE);
			recommendLabel.setAlpha(0.7f);
			if(recommendUnderline.getVisibility()==View.VISIBLE)
				recommendUnderline.setVisibility(View.INVISIBLE);
			dynamicLabel.setAlpha(0.7f);
			if(dynamicUnderline.getVisibility()==View.VISIBLE)
				dynamicUnderline.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the embedded tab's activity; the cast assumes every tab activity
		// extends ActivityResultBaseActivity.
		ActivityResultBaseActivity activity = (ActivityResultBaseActivity)this.getLocalActivityManager().getCurrentActivity();
		activity.handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		if(v==null)return;
		switch(v.getId()){
		case R.id.layout_button_circle:
			switchTab("circle");
			break;
		case R.id.layout_button_recommend:
			switchTab("recommend");
			break;
		case R.id.layout_button_dynamic:
			// With account id 0, both the dynamic tab and the reply button open the login screen
			// instead.
			if(userPrefs.getAccountId()==0)
				startActivity(new Intent(this, LoginActivity.class));
			else
				switchTab("dynamic");
			break;
		case R.id.layout_button_reply:
			if(userPrefs.getAccountId()==0)
				startActivity(new Intent(this, LoginActivity.class));
			else
				startActivity(new Intent(this, ReplyMeActivity.class));
			break;
		case R.id.layout_button_help:
			ToastUtil.showToast(this, getString(R.string.tips_for_circle_help_button));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_circle_layout);
		userPrefs = new UserDataPreferences(this);
		// readTabExtra must run before initViews, which checks currentTab and shows that tab.
		readTabExtra();
		initViews();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Handles coming back to the dynamic tab with no account, for example after starting there
		// from the extra while signed out. It returns to previousTab when that is circle or
		// recommend, and otherwise to circle.
		if(currentTab.equals("dynamic") && userPrefs.getAccountId()==0){
			if(previousTab.equals("circle") || previousTab.equals("recommend"))
				switchTab(previousTab);
			else
				switchTab("circle");
		}
	}
}
