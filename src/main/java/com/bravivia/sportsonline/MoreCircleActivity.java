/*
 * Shows circles grouped by type. onCreate reads every type and every circle from the local
 * database into lists of HashMaps, inflates one button per type, and selects the first type. Each
 * circle's concern_status is rewritten to "0" when its _id is among the ids from
 * getUnconcernedCircles, and to "1" otherwise. The circles whose circle_type equals selectedType
 * are then copied into filteredCircles, which feeds the list adapter, and filterCircles repeats
 * this after selectedType changes. onResume starts a background reload when an account is stored
 * and the circle status flag in preferences is not set.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MoreCircleActivity extends BaseActivity{
	
	
	private final int circleLimit = 100;
	 
	private final int pageSize = 100; 
	
	CircleMessageHandler handler = new CircleMessageHandler(this);		// 消息处理
	ArrayList<LinearLayout> typeLayouts = new ArrayList<LinearLayout>();							// 类型布局
	SportsDatabaseHelper dbHelper = null;
	private ArrayList typeList = new ArrayList();						// 圈子类型列表
	private ArrayList circleList = new ArrayList();						// 圈子列表
	/**
	 * Holds the same HashMap objects as circleList, not copies, so a status written through either
	 * list is seen in both.
	 */
	ArrayList<HashMap> filteredCircles = new ArrayList<HashMap>();					// 当前展开的类型下所有圈子信息
	private ArrayList concernedIds = new ArrayList();					// 查询到的圈子ID列表 
	private BaseAdapter circleAdapter = null;							// 圈子列表适配器
	private ListView listView = null;									// 显示圈子的列表
	String selectedType = "";											// 选中的类型ID
	String pendingText = "";
	UserDataPreferences preferences = null;
	ProgressDialog progressDialog = null;
	
	/**
	 * 查询圈子ID列表
	 */
	private void loadConcernedIds(){
		// Cleared first so that repeated calls do not pile up duplicate ids.
		concernedIds.clear();
		Cursor cursor = dbHelper.getUnconcernedCircles();
		String id = "";
		if(cursor != null && cursor.moveToFirst()){
			do {
				id = cursor.getString(cursor.getColumnIndex("_id"));
				concernedIds.add(id);
			} while (cursor.moveToNext());
		}
		// The helper is closed once the ids are copied into the list; the cursor is not read after
		// this point.
		dbHelper.close();
	}
	
	private void clearImageCache(){
		ImageLoader.getInstance().removeFromCache("22");		// 清除圈子图像的缓存
	}
	
	/**
	 * 刷新圈子列表适配器
	 */
	private void refreshAdapter(){
		// circleAdapter stays null when onCreate found no usable type, and then this call does
		// nothing.
		if (circleAdapter != null) {
			circleAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 加载转换后的圈子列表项
	 */
	final void filterCircles(){
		// Ids are re-read on each call, so the statuses follow the database as it is now.
		loadConcernedIds();
		// Every circle starts at "1", and the inner loop flips it to "0` at the first matching id
		// and then breaks; for example, ids [a, c] with circles a, b, c give 0, 1, 0.
		for (int i = 0; i < circleList.size(); i++) {
			((HashMap) circleList.get(i)).put("concern_status", String.valueOf(1));
			for (int j = 0; j < concernedIds.size(); j++) {
				if(((String) ((HashMap) circleList.get(i)).get("_id")).equals((String) concernedIds.get(j))){
					((HashMap) circleList.get(i)).put("concern_status", String.valueOf(0));
					break ;
				}
			}
		}
		// Rebuilt from scratch each time, and a circle whose circle_type matches no type never
		// appears.
		filteredCircles.clear();
		for (int i = 0; i < circleList.size(); i++) {
			if(((String) ((HashMap) circleList.get(i)).get("circle_type")).equals(selectedType)){
				filteredCircles.add((HashMap) circleList.get(i));
			}
		}
		refreshAdapter();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circles_more_layout);
		getActionBar().hide();
		preferences = new UserDataPreferences(this);
		dbHelper = new SportsDatabaseHelper(this, 
				"sports_online", null, 11);		// 数据库操作
		// Type rows keep only _id and type_name, both as strings.
		Cursor cursor = dbHelper.getCircleTypes(); 													// 获取圈子类型列表
		
		if(cursor != null && cursor.moveToFirst()){
			String id = "";
			String typeName = "";
			do {
				id = cursor.getString(cursor.getColumnIndex("_id"));
				typeName = cursor.getString(cursor.getColumnIndex("type_name"));
				HashMap item = new HashMap();
				item.put("_id", id);
				item.put("type_name", typeName);
				typeList.add(item);
			} while (cursor.moveToNext());
		}
		
		// All circles are loaded at once, with every column read as a string, including
		// concern_status, which the marking below overwrites.
		cursor = dbHelper.getCircles();
		// 获取所有圈子的信息
		if(cursor != null && cursor.moveToFirst()){
			String id = "";
			String name = "";
			String iconUrl = "";
			String type = "";
			String intro = "";
			String status = "";
			do {
				id = cursor.getString(cursor.getColumnIndex("_id"));
				name = cursor.getString(cursor.getColumnIndex("circle_name"));
				iconUrl = cursor.getString(cursor.getColumnIndex("circle_icon"));
				type = cursor.getString(cursor.getColumnIndex("circle_type"));
				intro = cursor.getString(cursor.getColumnIndex("circle_synopsis"));
				status = cursor.getString(cursor.getColumnIndex("concern_status"));
				
				HashMap item = new HashMap();
				item.put("_id", id);
				item.put("circle_name", name);
				item.put("circle_icon", iconUrl);
				item.put("circle_type", type);
				item.put("circle_synopsis", intro);
				item.put("concern_status", status);
				circleList.add(item);
			} while (cursor.moveToNext());
		}
		dbHelper.close();
		
		Button back = (Button) findViewById(R.id.circles_btn_back);
		LinearLayout typeLayout = (LinearLayout) findViewById(R.id.circles_layout_typelist);
		listView = (ListView) findViewById(R.id.circles_list_circles);
		// This local ScrollView shadows the typeList field, which is why the loops below write
		// this.typeList.
		ScrollView typeList = (ScrollView) findViewById(R.id.circles_layout_list);
		back.setOnClickListener(new MoreCircleBackListener(this));
		
		LinearLayout value;
		// 加载圈子类型列表到界面中
		for (int i = 0; i < this.typeList.size(); i++) {
			value = (LinearLayout) getLayoutInflater().inflate(R.layout.circle_type, null);
			Button typeBtn = (Button) value.findViewById(R.id.circle_type_btn);
			View splitLine = (View) value.findViewById(R.id.circle_type_split_line);
			// Only the first row keeps its split line visible.
			if (i != 0) {
				splitLine.setVisibility(View.INVISIBLE);
			}
			typeBtn.setText((CharSequence) ((HashMap)this.typeList.get(i)).get("type_name"));
			typeBtn.setTag(((HashMap)this.typeList.get(i)).get("_id"));
			
			typeLayout.addView(value);
			typeLayouts.add(value);
		}
		
		// 设置类型列表监听器
		for (Iterator iterator = typeLayouts.iterator(); iterator.hasNext();) {
			value = (LinearLayout) iterator.next();
			Button typeBtn = (Button) value.findViewById(R.id.circle_type_btn);
			View splitLine = (View) value.findViewById(R.id.circle_type_split_line);
			// Here typeList is the local ScrollView, not the list of types, and each listener gets
			// its own row's split line, button and layout.
			typeBtn.setOnClickListener(new ExpandCircleClickListener(this, splitLine, typeBtn, value, typeList));
		}
		
		// With no type, or a first type with a null _id, no adapter is created and the list stays
		// empty.
		if(this.typeList.size() > 0 && ((HashMap)this.typeList.get(0)).get("_id") != null){
			selectedType = ((String)((HashMap)this.typeList.get(0)).get("_id"));
			loadConcernedIds();
			
			// The same marking and filtering as filterCircles, done inline because the adapter
			// must only be created after filteredCircles is filled.
			for (int i = 0; i < circleList.size(); i++) {
				((HashMap) circleList.get(i)).put("concern_status", String.valueOf(1));
				for (int j = 0; j < concernedIds.size(); j++) {
					if(((String) ((HashMap) circleList.get(i)).get("_id")).equals((String) concernedIds.get(j))){
						((HashMap) circleList.get(i)).put("concern_status", String.valueOf(0));
						break ;
					}
				}
			}
			filteredCircles.clear();
			for (int i = 0; i < circleList.size(); i++) {
				if(((String) ((HashMap) circleList.get(i)).get("circle_type")).equals(selectedType)){
					filteredCircles.add((HashMap) circleList.get(i));
				}
			}
			circleAdapter = new CircleListAdapter(this, this);
			listView.setAdapter(circleAdapter);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshAdapter();
		System.out.println("onResume is called");
		// While a non-empty account is stored and isCircleStatus is false, every resume starts a
		// new loader thread.
		if(!preferences.getAccount().equals("") && !preferences.isCircleStatus()){
			new LoadCircleListThread(this).start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Removes one cached image entry, keyed by a fixed string, each time the activity stops.
		clearImageCache();
	}

	
	
	
}
