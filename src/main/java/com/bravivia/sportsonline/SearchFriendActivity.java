/*
 * Searches for other users and shows the matches in a list. onCreate loads province and city names
 * from the local database into two maps and wires the search field and button to their listeners.
 * It then raises the keyboard after a short delay. showResults installs a new SearchFriendAdapter
 * for each result set. formatRegion turns a row's province and city ids into display text, and
 * openHomePage opens a user's page by account id.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFriendActivity extends BaseActivity {
	
	SearchFriendHandler searchHandler=new SearchFriendHandler(this);
	UserDataPreferences userInfo;
	int userId=0;
	private SportsDatabaseHelper dbHelper;
	/**
	 * Province id to province_name, and in the next field open birth city id to city_name. Both
	 * are rebuilt in onCreate.
	 */
	HashMap provinceNames=new HashMap();
	HashMap cityNames=new HashMap();
	private SearchFriendAdapter adapter=null;
	EditText searchInput=null;
	Button searchButton=null;
	private ListView listView;
	
	/**
	 * Needs both names to be found. Equal names are shown once, so province "A" with city "A"
	 * gives "A", while "A" and "B" give "A B". If either id is unknown, the result is an empty
	 * string.
	 */
	final String formatRegion(int provinceId, int cityId) {
		String result;
		String provinceName=(String)provinceNames.get(provinceId);
		String cityName=(String)cityNames.get(cityId);
		
		if(provinceName!=null&&cityName!=null) { 
			if(provinceName.equals(cityName))
				result=cityName;
			else {
				result=provinceName+" "+cityName;
			}
		} else
			result="";
		
		return result;
	}
	
	private void loadProvinces() {
		provinceNames.clear();
		Cursor cursor=dbHelper.getProvinces();
		if(cursor!=null&&cursor.moveToFirst()) {
			int id; String name; 
			do {
				id=cursor.getInt(cursor.getColumnIndex("_id"));
				name=cursor.getString(cursor.getColumnIndex("province_name"));
				provinceNames.put(id, name);
			}while(cursor.moveToNext());
		}
		
		dbHelper.close();
	}
	
	/**
	 * Does nothing while no results are shown; otherwise it passes true to updateConcern for that
	 * row.
	 */
	void updateItem(int position) { 
		if(adapter!=null)
			adapter.updateConcern(position, true);
	}

	/**
	 * Each non-empty result gets a fresh adapter. A null or empty result sets the adapter to null,
	 * which clears the list, and shows a no-result toast.
	 */
	void showResults(ArrayList news) { 
		if(news!=null&&!news.isEmpty()) {
			adapter=new SearchFriendAdapter(this, news);
			listView.setAdapter(adapter);
		} else { 
			adapter=null;
			listView.setAdapter(adapter);
			ToastUtil.showToast(this, getString(R.string.search_no_result));
		}
	}
	
	private void loadCities() {
		cityNames.clear();
		Cursor cursor=dbHelper.getOpenBirthCities();
		if(cursor!=null&&cursor.moveToFirst()) {
			int id; String name;
			do {
				id=cursor.getInt(cursor.getColumnIndex("_id"));
				name=cursor.getString(cursor.getColumnIndex("city_name"));
				cityNames.put(id, name);
			}while(cursor.moveToNext());
		}
		
		dbHelper.close();
	}
	
	/**
	 * The target page receives the user only through the "account_id" extra.
	 */
	final void openHomePage(int accountId) { 
		Intent intent=new Intent();
		intent.setClass(SearchFriendActivity.this, UserHomePageActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("account_id", accountId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Posts the keyboard runnable 500 ms later on the calling thread's looper, which is the main
	 * thread when onCreate calls it.
	 */
	private void showKeyboardDelayed() {
		Handler handler=new Handler();
		handler.postDelayed(new SearchFriendShowKeyboardRunnable(this), 500);
	}
	
	/**
	 * Uses searchInput's window token, so it works only after onCreate has bound searchInput.
	 */
	final void hideKeyboard() {
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getActionBar().hide();
		
		setContentView(R.layout.activity_search_friend);
		userInfo=new UserDataPreferences(this);
		userId=userInfo.getAccountId();
		dbHelper=new SportsDatabaseHelper(this, "sports_online", null, 11);
		
		// The name maps are filled before any result can be bound, because formatRegion reads
		// them.
		loadProvinces();
		loadCities();
		
		searchInput=(EditText)findViewById(R.id.input_search_friend);
		searchButton=(Button)findViewById(R.id.button_search_friend);
		listView=(ListView)findViewById(R.id.list_friends);
		
		searchInput.addTextChangedListener(new FriendSearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchFriendEditorActionListener(this));
		
		searchButton.setOnClickListener(new SearchFriendSubmitClickListener(this));
		
		showKeyboardDelayed();
	} 
	
	@Override
	protected void onPause() {
		super.onPause();
		ImageLoader loader=ImageLoader.getInstance();
		// Removes images cached under module tag "36" whenever the screen pauses.
		String module_tag="36";
		loader.removeFromCache(module_tag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reattaches the last adapter on resume. A null adapter leaves the list empty.
		listView.setAdapter(adapter);
	}
	
}
