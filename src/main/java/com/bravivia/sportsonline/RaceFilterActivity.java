/*
 * Lets the user build a race filter and returns it to the screen that started it. onCreate binds
 * the views, builds the adapters, resets every selection and then loads the top-level list on a
 * worker thread. Choosing an area or a province fills the next adapter from provinceCache or
 * cityCache, or starts a loader thread when nothing is cached. Collapsible sections show or hide
 * from their adapters' state and the two expanded flags. returnFilterResult packs every adapter's
 * selection under the keys that RaceListActivity.loadFilteredUrl reads, sets RESULT_OK and
 * finishes.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.adapter.SelectionAdapter;
import com.bravivia.sportsonline.entity.CodeName;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.uicontrol.StaticGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class RaceFilterActivity extends BaseActivity {
	private Button backButton;
	private Button confirmButton;
	/**
	 * The grid names do not match their adapters (areaGrid shows typeAdapter, cityGrid shows
	 * provinceAdapter, yearGrid shows cityAdapter, typeGrid shows yearAdapter), so check
	 * initAdapters before changing visibility code.
	 */
	private StaticGridView areaGrid,provinceGrid,cityGrid,yearGrid,typeGrid,monthGrid;
	private RelativeLayout provinceToggleLayout,monthToggleLayout;//前两级的展开收缩
	private ImageView provinceArrow,monthArrow;
	TextView resetTextView;
	SelectionAdapter typeAdapter,areaAdapter,provinceAdapter,yearAdapter,monthAdapter;
	private SelectionAdapter cityAdapter;
	
	/**
	 * Raw maps keyed by the autoboxed int code passed to onAreaSelected or onProvinceSelected,
	 * holding the ArrayList handed to setData.
	 */
	HashMap provinceCache,cityCache;//缓存加载过的列表(省、城市)
	RaceFilterHandler handler = new RaceFilterHandler(this);
	
	/**
	 * Both sections start expanded, so the first data shown appears without a tap on a toggle.
	 */
	boolean provinceExpanded = true,
			monthExpanded = true;
	
	/**
	 * At most one dialog is held here; showProgressDialog reuses it and dismissProgressDialog
	 * clears it.
	 */
	private ProgressDialog progressDialog=null;
	
	/**
	 * Must run before initAdapters, because that method sets adapters on these grids.
	 */
	private void bindViews(){
		backButton = (Button) findViewById(R.id.webview_with_title_menubtn);//复用button
		backButton.setOnClickListener(new FinishClickListener(this));
		confirmButton = (Button) findViewById(R.id.race_filter_confirm);
		confirmButton.setOnClickListener(new ApplyFilterClickListener(this));
		
		areaGrid = (StaticGridView)findViewById(R.id.race_filter_area_grid);
		provinceGrid = (StaticGridView)findViewById(R.id.race_filter_province_grid);
		cityGrid = (StaticGridView)findViewById(R.id.race_filter_city_grid);
		yearGrid = (StaticGridView)findViewById(R.id.race_filter_year_grid);
		provinceToggleLayout = (RelativeLayout)findViewById(R.id.race_filter_province_toggle_layout);
		provinceToggleLayout.setOnClickListener(new ToggleFirstFilterListener(this));
		provinceArrow = (ImageView)findViewById(R.id.race_filter_province_toggle_arrow);
		typeGrid = (StaticGridView) findViewById(R.id.race_filter_type_grid);
		monthGrid = (StaticGridView) findViewById(R.id.race_filter_month_grid);
		monthToggleLayout = (RelativeLayout)findViewById(R.id.race_filter_month_toggle_layout);
		monthToggleLayout.setOnClickListener(new ToggleSecondFilterListener(this));
		monthArrow = (ImageView)findViewById(R.id.race_filter_month_toggle_arrow);
		resetTextView = (TextView)findViewById(R.id.race_filter_title_reset);
		// Hidden from the start, but its click listener is still attached.
		resetTextView.setVisibility(View.GONE);
		resetTextView.setOnClickListener(new ClearSelectionsClickListener(this));
	}
	
	private void initAdapters(){
		provinceCache = new HashMap();
		cityCache = new HashMap();
		
		typeAdapter = new SelectionAdapter(this,0,true);//赛事类型列表
		areaGrid.setAdapter(typeAdapter);
		
		areaAdapter = new SelectionAdapter(this,0,false);//大区域列表
		areaAdapter.setOnSelectListener(new FirstLevelSelectListener(this));
		provinceGrid.setAdapter(areaAdapter);
		
		provinceAdapter = new SelectionAdapter(this,0,false);//省份列表
		provinceAdapter.setOnSelectListener(new SecondLevelSelectListener(this));
		cityGrid.setAdapter(provinceAdapter);
		
		cityAdapter = new SelectionAdapter(this,1,true);//城市列表
		yearGrid.setAdapter(cityAdapter);
		
		yearAdapter = new SelectionAdapter(this,0,false);//年份列表
		yearAdapter.setOnSelectListener(new ToggleSelectListener(this));
		typeGrid.setAdapter(yearAdapter);
		
		monthAdapter = new SelectionAdapter(this,1,true);//月份列表
		// Thirteen entries: code 0 from race_filter_month_all, then codes 1 to 12 formatted with
		// race_filter_month_format, so i=3 gives the format string filled with 3.
		ArrayList months = new ArrayList();
		months.add(new CodeName(0,getString(R.string.race_filter_month_all)));
		for(int i=1;i<=12;i++)
			months.add(new CodeName(i,String.format(getString(R.string.race_filter_month_format), i)));
		monthAdapter.setData(months);
		monthGrid.setAdapter(monthAdapter);
	}
	
	/**
	 * A code of 0 empties both the province and city lists. A cached code refills provinceAdapter
	 * at once and either expands the section or refreshes it. Any other code shows the dialog and
	 * fetches on a thread.
	 */
	final void onAreaSelected(int areaCode){
		if(areaCode==0)
			clearProvinceSelection();
		else{
			if(provinceCache.containsKey(areaCode)){//缓存数据
				provinceAdapter.setData((ArrayList)provinceCache.get(areaCode));
				// setProvinceExpanded already calls updateProvinceViews when the flag changes, so
				// the else branch covers the case where no change happened.
				if(!provinceExpanded)
					setProvinceExpanded(true);
				else
					updateProvinceViews();
			}
			else
				loadProvinceList(areaCode);
		}
	}
	
	/**
	 * Mirrors onAreaSelected one level down, but keeps the province section's expanded flag,
	 * because the city list lives in that same section.
	 */
	final void onProvinceSelected(int provinceCode){
		if(provinceCode==0)
			clearCitySelection();
		else{
			if(cityCache.containsKey(provinceCode)){
				cityAdapter.setData((ArrayList)cityCache.get(provinceCode));
				if(!provinceExpanded)
					setProvinceExpanded(true);
				else
					updateProvinceViews();
			}
			else
				loadCityList(provinceCode);
		}
	}
	
	/**
	 * Wraps the text as the obj of a message with what=1 and posts it to handler, so code running
	 * on a loader thread can pass text to handler instead of touching views itself.
	 */
	void sendStatusMessage(String msgText){
		Message msg = Message.obtain(handler,1);
		msg.obj = msgText;
		msg.sendToTarget();
	}
	
	private void loadAreaList(){
		showProgressDialog();
		
		new Thread(new FilterInitLoader(this)).start();
	}
	
	private void loadProvinceList(int areaCode){
		showProgressDialog();
		
		new Thread(new ProvinceListLoader(this,areaCode)).start();
	}
	
	private void loadCityList(int provinceCode){
		showProgressDialog();
		
		new Thread(new CityListLoader(this,provinceCode)).start();
	}
	
	/**
	 * Resets the four single-level selections and empties the two dependent lists, then recomputes
	 * both sections' visibility from that state.
	 */
	final void clearSelections(){
		typeAdapter.resetSelection();
		areaAdapter.resetSelection();
		provinceAdapter.clear();
		cityAdapter.clear();
		yearAdapter.resetSelection();
		monthAdapter.resetSelection();
		
		updateProvinceViews();
		updateMonthViews();
	}
	
	private void clearProvinceSelection(){
		provinceAdapter.clear();
		cityAdapter.clear();
		
		updateProvinceViews();
	}
	
	private void clearCitySelection(){
		cityAdapter.clear();
		
		updateProvinceViews();
	}
	
	/**
	 * Does nothing when the flag is unchanged, so repeated calls cost no view updates.
	 */
	void setProvinceExpanded(boolean flag){
		if(provinceExpanded!=flag){
			provinceExpanded = flag;
			updateProvinceViews();
		}
	}
	
	/**
	 * cShow needs a non-empty province list and the expanded flag. yShow also needs more than one
	 * city entry. The toggle row shows whenever provinces exist, so a collapsed section can still
	 * be reopened. For example, 5 provinces, expanded, 1 city: cityGrid visible, yearGrid gone,
	 * toggle visible.
	 */
	private void updateProvinceViews(){
		boolean cShow = (provinceAdapter.getCount()>0)&&provinceExpanded;
		boolean yShow = cShow && (cityAdapter.getCount()>1);
		boolean tShow = provinceAdapter.getCount()>0;
		
		if(cShow){
			// Visibility is set only when it differs, so repeat calls cause no redundant layout
			// passes.
			if(cityGrid.getVisibility()!=View.VISIBLE)
				cityGrid.setVisibility(View.VISIBLE);
		}
		else if(cityGrid.getVisibility()==View.VISIBLE)
			cityGrid.setVisibility(View.GONE);
		
		if(yShow){
			if(yearGrid.getVisibility()!=View.VISIBLE)
				yearGrid.setVisibility(View.VISIBLE);
		}
		else if(yearGrid.getVisibility()==View.VISIBLE)
			yearGrid.setVisibility(View.GONE);
		
		if(tShow){
			if(provinceToggleLayout.getVisibility()!=View.VISIBLE)
				provinceToggleLayout.setVisibility(View.VISIBLE);
		}
		else if(provinceToggleLayout.getVisibility()==View.VISIBLE)
			provinceToggleLayout.setVisibility(View.GONE);
		
		if(provinceExpanded)
			provinceArrow.setImageResource(R.drawable.arrow_up);
		else
			provinceArrow.setImageResource(R.drawable.arrow_down);
	}
	
	/**
	 * The month grid and its toggle depend on the year adapter's selected position not being 0.
	 * The grid also needs monthExpanded, and the arrow follows that flag.
	 */
	final void updateMonthViews(){
		boolean yShow = (yearAdapter.getSelectedPosition()!=0)&&monthExpanded;
		boolean mShow = yearAdapter.getSelectedPosition()!=0;
		
		if(yShow){
			if(monthGrid.getVisibility()!=View.VISIBLE)
				monthGrid.setVisibility(View.VISIBLE);
		}
		else if(monthGrid.getVisibility()==View.VISIBLE)
			monthGrid.setVisibility(View.GONE);
		
		if(mShow){
			if(monthToggleLayout.getVisibility()!=View.VISIBLE)
				monthToggleLayout.setVisibility(View.VISIBLE);
		}
		else if(monthToggleLayout.getVisibility()==View.VISIBLE)
			monthToggleLayout.setVisibility(View.GONE);
		
		if(monthExpanded)
			monthArrow.setImageResource(R.drawable.arrow_up);
		else
			monthArrow.setImageResource(R.drawable.arrow_down);
	}
	
	void setMonthExpanded(boolean flag){
		if(monthExpanded!=flag){
			monthExpanded = flag;
			updateMonthViews();
		}
	}
	
	/**
	 * Overlapping loads share the one dialog instead of stacking several.
	 */
	private void showProgressDialog(){
		if(progressDialog==null)
			progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.pro_data_loading));
	}
	
	final void dismissProgressDialog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * The race_area, race_province and filter_year values are selected positions from
	 * getSelectedPosition, while the three lists come from getSelected. RaceListActivity treats a
	 * value of 0, or a list containing 0, as adding nothing to the query.
	 */
	final void returnFilterResult(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putIntegerArrayList("race_type", typeAdapter.getSelected());//列表
		bundle.putInt("race_area", areaAdapter.getSelectedPosition());
		bundle.putInt("race_province", provinceAdapter.getSelectedPosition());
		bundle.putIntegerArrayList("race_city", cityAdapter.getSelected());//列表
		bundle.putInt("filter_year", yearAdapter.getSelectedPosition());
		bundle.putIntegerArrayList("filter_month", monthAdapter.getSelected());//列表
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.race_filter_layout);
		getActionBar().hide();
		
		// The order matters: views must exist before the adapters are attached, and
		// clearSelections needs the adapters before it can set the initial visibility.
		bindViews();
		
		initAdapters();
		
		clearSelections();
		
		// Shows the progress dialog and runs FilterInitLoader on a new thread.
		loadAreaList();
	}
}
