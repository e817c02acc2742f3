/*
 * Shows the signed-in user's profile from UserDataPreferences and resolves city, province and
 * favourite sport names through SportsDatabaseHelper queries. onCreate caches the sport id-to-name
 * map once and binds the views. onResume re-reads everything through refreshInfo. An account id of
 * 0 counts as signed out: every text is cleared and the edit button opens the login screen
 * instead.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView nicknameText;/*昵称*/
	private TextView genderText;/*性别*/
	private TextView birthdayText;/*生日*/
	private TextView signatureText;/*签名*/
	private TextView cityText;/*城市*/
	private TextView heightText;/*身高*/
	private TextView weightText;/*体重*/
	private TextView hobbyText;/*爱好*/
	private Button editButton;/*编辑用户信息*/
	private RoundImageView avatarView;/*头像*/
	
	/*保存兴趣的键值对*/
	private HashMap typeNames;
	
	private UserDataPreferences userSession = null;
	private SportsDatabaseHelper dbHelper = null;
	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		nicknameText = (TextView) findViewById(R.id.my_nickname);
		genderText = (TextView) findViewById(R.id.my_gender);
		birthdayText = (TextView) findViewById(R.id.my_phone);
		
		signatureText = (TextView) findViewById(R.id.my_address);
		cityText = (TextView) findViewById(R.id.my_city);
		heightText = (TextView) findViewById(R.id.my_height);
		weightText = (TextView) findViewById(R.id.my_weight);
		hobbyText = (TextView) findViewById(R.id.my_hobby);
		
		editButton = (Button) findViewById(R.id.mine_edit_btn);
		avatarView = (RoundImageView) findViewById(R.id.my_avatar);
		
		editButton.setOnClickListener(this);
	}
	
	private void loadTypeNames() {
		typeNames = new HashMap();
		// Keys are Integer ids from the _id column, which match the autoboxed ids looked up in
		// refreshInfo; a null or empty cursor leaves the map empty, so no hobby names show.
		Cursor cursor = dbHelper.getFavoriteSportTypes();
		if (cursor !=null && cursor.moveToFirst()) {
			do{
				typeNames.put(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("type_name")));
			}while(cursor.moveToNext());
		}
		dbHelper.close();
	}
	
	private void refreshInfo() {
		if (userSession.getAccountId() != 0) {//判断是否登录
			nicknameText.setText(userSession.getNickName());
			int gender = userSession.getSex();
			// Values other than 0 and 1 leave the gender blank.
			if (gender == 0) {
				genderText.setText(this.getString(R.string.female));
			}else if (gender == 1) {
				genderText.setText(this.getString(R.string.male));
			}else {
				genderText.setText("");
			}
			
			String strBirth = userSession.getBirthday();
			// Every hyphen becomes a dot.
			strBirth = strBirth.replaceAll("-", ".");
			birthdayText.setText(strBirth);
			
			String strAddress = userSession.getSignature();
			if (strAddress == null || strAddress.isEmpty()) {
				strAddress = this.getString(R.string.click_edit_profile_text);
			}
			signatureText.setText(strAddress);
			/*设置城市的信息*/
			int cityId = userSession.getBirthCity();
			String strCity = "";
			String strProvince = "";
			// A city id of 0 skips both queries and leaves city and province empty.
			if (cityId != 0) {
				Cursor cursor = dbHelper.getBirthCitiesById(cityId);
				if (cursor != null && cursor.moveToFirst()) {//运行到这一步说明数据库中存在这个城市
					strCity = cursor.getString(cursor.getColumnIndex("city_name"));//获取城市的名称
					int provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));//获取城市相关的省
					if (provinceId != 0) {
						cursor = dbHelper.getProvinceById(provinceId);
						if (cursor != null && cursor.moveToFirst()) {
							strProvince = cursor.getString(cursor.getColumnIndex("province_name"));/*获取省的名称*/
						}
					}
				}
				dbHelper.close();
			}
			
			if (strProvince == null || strProvince.isEmpty()) {
				strProvince = "";
			}
			// An empty city, or one equal to the province, shows the province alone; otherwise the
			// text is "province city", or the city alone when no province was found. Example:
			// province "P" with city "C" gives "P C"; both "P" gives "P".
			if (strCity == null || strCity.isEmpty() || strCity.equals(strProvince)) {
				strCity = strProvince;
			}else {
				if (!strProvince.isEmpty()) {
					strCity = strProvince + " " + strCity;
				}
			}
			cityText.setText(strCity);
			
			String strHeight = userSession.getHeight();
			float fHeight = 0;
			// A null or unparsable height is caught and shown as 0 through the formatted resource
			// string; weight below works the same way.
			try {
				fHeight = Float.parseFloat(strHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
			heightText.setText(String.format(this.getString(R.string.user_height), fHeight));
			
			String strWeight = userSession.getWeight();
			float fWeight = 0;
			try {
				fWeight = Float.parseFloat(strWeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
			weightText.setText(String.format(this.getString(R.string.user_weight), fWeight));
			
			// cancelAvatarLoad removes this same "67" key in onStop.
			ImageLoader.getInstance().displayWithPlaceholder(userSession.getHeadPicUrl(), ImageLoader.tempDir, 150, 150, "67", avatarView);
			
			// Only sex 0 (female, as the edit screen stores it) gets the woman border colour. Every
			// other value, including unknown, gets the man colour.
			if (userSession.getSex() == 0) {
				avatarView.setBorderColor(this.getResources().getColor(R.color.avatar_woman));
			}else {
				avatarView.setBorderColor(this.getResources().getColor(R.color.avatar_man));
			}
			
			String strHobby = "";
			ArrayList favoriteIds = userSession.getFavoriteSportsIds();
			if (favoriteIds != null && !favoriteIds.isEmpty()) {
				// Joins the names of ids found in typeNames with single spaces and skips unknown
				// ids. Example: ids 3, 9, 5, where 9 is not in the map and the names are "A" and
				// "B", give "A B". Each id must be an Integer for the cast.
				for (int i = 0; i < favoriteIds.size(); i++) {
					String strHobby2 = strHobby;
					int id = (Integer) favoriteIds.get(i);
					if (typeNames.containsKey(id)) {
						strHobby2 = (String) typeNames.get(id);
						if (!strHobby.isEmpty()) {
							strHobby2 = strHobby + " " + strHobby2; 
						}
					}
					strHobby = strHobby2;
				}
			}
			hobbyText.setText(strHobby);
		}else {
			nicknameText.setText("");
			genderText.setText("");
			birthdayText.setText("");
			signatureText.setText("");
			cityText.setText("");
			heightText.setText("");
			weightText.setText("");
			hobbyText.setText("");
		}
	}
	
	private void cancelAvatarLoad() {
		ImageLoader.getInstance().removeFromCache("67");
	}
	
	@Override
	public void onClick(View v) {
		if (v!=null) {
			switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.mine_edit_btn:
				if (userSession.getAccountId() == 0) {//判断是否登录
					//没登录的话就应该进入到登录页面
					Intent intent = new Intent(MyInformationActivity.this,LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(MyInformationActivity.this,MineInfoEditActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information);
		getActionBar().hide();
		userSession = new UserDataPreferences(this);
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		loadTypeNames();
		// Both the map and the views are ready before onResume calls refreshInfo, which needs
		// them.
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading here means values changed while another screen was in front appear on return.
		refreshInfo();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The cached avatar entry is dropped whenever the screen stops, and refreshInfo loads the
		// avatar again on the next resume.
		cancelAvatarLoad();
	}

	
	
	
}
