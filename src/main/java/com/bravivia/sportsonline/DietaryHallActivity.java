/*
 * Hosts two embedded screens, a food detail list and an add-food screen, and lets the user switch
 * between them through two custom tab headers. onCreate reads the date and dietary type from the
 * extras before initViews and setupTabs, because setupTabs puts both values into each child intent
 * and picks the title and summary texts by type. Clicks on the headers go through switchTab, which
 * accepts only the two known tags, and updateIndicators then shows the underline view of the
 * selected tab. currentTab is the shared state that both methods read.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class DietaryHallActivity extends BaseTabActivity implements View.OnClickListener {
	
	private Button backButton;
	private TextView titleText;
	
	private RelativeLayout detailTab;
	private TextView summaryText;
	private View detailIndicator;
	
	private RelativeLayout addFoodTab;
	private View addFoodIndicator;
	
	private TabHost tabHost;
	
	
	/**
	 * Defaults used when the extras lack these keys; both child activities receive the same
	 * values.
	 */
	private String date = "2015-01-01";
	/**
	 * Values 0 to 3 pick title and summary strings in setupTabs; any other value leaves the
	 * layout's texts unchanged.
	 */
	private int dietaryType = 0;
	/**
	 * Holds one of the two tab tags, "food_detail_list" or "add_food", and drives which indicator
	 * is visible.
	 */
	private String currentTab = "food_detail_list";

	private void initViews() {
		tabHost = getTabHost();

		backButton = (Button) this.findViewById(R.id.button_messages_list_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.text_messages_list_title);
		
		detailTab = (RelativeLayout) this.findViewById(R.id.relativelayout_dietary_hall_detail);
		detailTab.setOnClickListener(this);
		summaryText = (TextView) this.findViewById(R.id.text_dietary_hall_summary);
		detailIndicator = (View) this.findViewById(R.id.view_dietary_hall_detail_indicator);
		addFoodTab = (RelativeLayout) this.findViewById(R.id.relativelayout_dietary_hall_food);
		addFoodTab.setOnClickListener(this);
		addFoodIndicator = (View) this.findViewById(R.id.view_dietary_hall_food_indicator);
	}
	
	/**
	 * Null, the already selected tag and unknown tags return early, so the TabHost and indicators
	 * change only on a real switch to a known tab.
	 */
	private void switchTab(String tag) {
		if(null==tag || currentTab.equals(tag))return;
		if(tag.equals("food_detail_list")
				|| tag.equals("add_food")) {
			currentTab = tag;
		} else {
			return;
		}
		tabHost.setCurrentTabByTag(currentTab);
		updateIndicators();
	}
	
	private void setupTabs() {
		switch(dietaryType) {
		case 0:
			titleText.setText(getString(R.string.activity_add_food_title_0));
			summaryText.setText(getString(R.string.text_dietary_summary_hint_0));
			break;
		case 1:
			titleText.setText(getString(R.string.activity_add_food_title_1));
			summaryText.setText(getString(R.string.text_dietary_summary_hint_1));
			break;
		case 2:
			titleText.setText(getString(R.string.activity_add_food_title_2));
			summaryText.setText(getString(R.string.text_dietary_summary_hint_2));
			break;
		case 3:
			titleText.setText(getString(R.string.activity_add_food_title_3));
			summaryText.setText(getString(R.string.text_dietary_summary_hint_3));
			break;
		}
		TabHost.TabSpec spec = null;
		// Each tab gets its own Intent and Bundle carrying the same date and dietary_type; the
		// indicator label equals the tag, and switchTab relies on that tag.
		Intent intent = new Intent(this, FoodDetailListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		bundle.putInt("dietary_type", dietaryType);
		intent.putExtras(bundle);
		spec = tabHost.newTabSpec("food_detail_list").setIndicator("food_detail_list").setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent(this, AddFoodActivity.class);
		bundle = new Bundle();
		bundle.putString("date", date);
		bundle.putInt("dietary_type", dietaryType);
		intent.putExtras(bundle);
		spec = tabHost.newTabSpec("add_food").setIndicator("add_food").setContent(intent);
		tabHost.addTab(spec);
		
		// Falls back to the detail list if currentTab is not one of the two tags, then selects it
		// after both tabs exist.
		if(null==currentTab || (!currentTab.equals("food_detail_list") && !currentTab.equals("add_food"))) {
			currentTab = "food_detail_list";
		}
		tabHost.setCurrentTabByTag(currentTab);
		updateIndicators();
	}
	
	/**
	 * For a known tag exactly one indicator ends up VISIBLE; for any other value both become
	 * INVISIBLE, which keeps their layout space. Visibility is set only when it differs from the
	 * wanted state.
	 */
	private void updateIndicators() {
		if(currentTab.equals("food_detail_list")) {
			if(detailIndicator.getVisibility() != View.VISIBLE) {
				detailIndicator.setVisibility(View.VISIBLE);
			}
			if(addFoodIndicator.getVisibility() == View.VISIBLE) {
				addFoodIndicator.setVisibility(View.INVISIBLE);
			}
		} else if(currentTab.equals("add_food")) {
			if(detailIndicator.getVisibility() == View.VISIBLE) {
				detailIndicator.setVisibility(View.INVISIBLE);
			}
			if(addFoodIndicator.getVisibility() != View.VISIBLE) {
				addFoodIndicator.setVisibility(View.VISIBLE);
			}
		} else {
			if(detailIndicator.getVisibility() == View.VISIBLE) {
				detailIndicator.setVisibility(View.INVISIBLE);
			}
			if(addFoodIndicator.getVisibility() == View.VISIBLE) {
				addFoodIndicator.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(null == v) return;
		switch(v.getId()) {
		case R.id.button_messages_list_back:
			finish();
			break;
		case R.id.relativelayout_dietary_hall_detail:
			switchTab("food_detail_list");
			break;
		case R.id.relativelayout_dietary_hall_food:
			switchTab("add_food");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dietary_hall);
		getActionBar().hide();
		// Extras must be read before setupTabs, or the child intents would carry the default date
		// and type.
		Bundle bundle = getIntent().getExtras();
		if(null!=bundle) {
			if(bundle.containsKey("date")) {
				date = bundle.getString("date");
			}
			if(bundle.containsKey("dietary_type")) {
				dietaryType = bundle.getInt("dietary_type");
			}
		}
		initViews();
		// setupTabs uses tabHost, titleText and summaryText, so it must follow initViews.
		setupTabs();
	}

}
