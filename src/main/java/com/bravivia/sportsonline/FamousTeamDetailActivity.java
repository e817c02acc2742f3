/*
 * Shows one sports group's profile: name, id, type, region, member count, walk, run and ride
 * totals with rankings, intro text and icon. The data comes from intent extras when they exist, or
 * otherwise from stored group preferences, where a user in position 2 also gets editing controls.
 * onCreate loads province and city lists from the local database before initViews, because region
 * text is looked up in those lists. Edits go to child activities started for result, and
 * onActivityResult starts background task threads. A picked photo only raises a flag, and onResume
 * then opens the cropper.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.Md5Util;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class FamousTeamDetailActivity extends BaseActivity implements View.OnClickListener{
	TextView groupNameView;
	private TextView shortNameEditButton;
	private LinearLayout extraInfoLayout;
	private Button dismissButton;

	private TextView roleLabelView;
	ImageView toggleImageView;
	/**
	 * Join-authentication state: 0 shows the switch_on image and any other value shows switch_off.
	 * onClick flips it between 0 and 1 before starting JoinAuthUpdateTask.
	 */
	int visibilityState;

	TextView shortNameView;

	private TextView memberCountView;
	private TextView groupTypeView;
	private TextView groupIdView;
	TextView locationView;
	private TextView regionView;
	private RelativeLayout managementLayout;
	private View dividerView;
	RoundImageView groupImageView;
	private Button changeLeaderButton;
	private Button backButton;
	private RelativeLayout choiceLayout;
	private TextView walkTotalView;
	private TextView walkOrderView;
	private TextView runTotalView;
	private TextView runOrderView;
	private TextView rideTotalView;
	private TextView rideOrderView;
	private TextView introTextView;
	/**
	 * Group position read once in onCreate. onResume closes the screen when the stored position no
	 * longer matches it, for example after leadership changes on the change-leader screen.
	 */
	private int initialRole;
	/**
	 * Icon URL from the extras. It stays null when the screen opens without extras, and onResume
	 * then uses the preferences URL instead.
	 */
	private String groupUrl;

	FamousTeamDetailHandler handler=new FamousTeamDetailHandler(this);
	/**
	 * Path of the camera capture. After a successful crop (request 3) that file is deleted and
	 * this field is set back to null.
	 */
	String cameraImagePath = null;
	/**
	 * Renamed cropped image that GroupIconUpdateTask works on. Any earlier pending file is deleted
	 * before this field is replaced.
	 */
	String pendingImagePath=null;
	GroupPreferences userInfo=null;
	private AlertDialog confirmDialog=null;

	/**
	 * Set by onActivityResult for request codes 1 and 2 and consumed by onResume, which starts the
	 * cropper on cropSourcePath.
	 */
	private boolean cropPending=false;
	private String cropSourcePath=null;
	 UserDataPreferences groupHelper;

	int unusedValueA;
	int unusedValueB;

	private DisplayMetrics displayMetrics;

	/**
	 * Parallel lists where provinceIds[i] pairs with provinceNames[i]. The two maps below are
	 * keyed by province id and hold parallel lists of city ids and city names in the same way.
	 */
	ArrayList<Integer> provinceIds =new ArrayList();
	ArrayList<String> provinceNames =new ArrayList();
	HashMap<Integer, ArrayList<Integer>> cityIdsByProvince =new HashMap();
	HashMap<Integer, ArrayList<String>> cityNamesByProvince =new HashMap();
	private RelativeLayout popupView;
	/**
	 * Pixels taken from the screen width before it is split between the two region wheels.
	 */
	private final int padding = 32;
	private TextView popupTitleView;
	private String[] options = null;
	private TextView popupOkButton;
	private TextView popupCloseView;
	private TextView popupSubtitleView;
	private TextView popupConfirmTextView;
    private SportsDatabaseHelper dbHelper;
	/**
	 * -1 matches no loaded id, so the region picker falls back to the first province and the first
	 * city.
	 */
	int selectedProvinceId = -1;
	int selectedCityId = -1;
	WheelView cityWheel = null;
	WheelView provinceWheel = null;//wheel view

	/**
	 * Builds the region label from the loaded lists. Province "P" with city "C" gives "P C". When
	 * both names are equal, one copy is shown. If the province is unknown, the city name is used
	 * alone, and if neither is found the result is "".
	 */
	String getRegionName(int provinceId,int cityId){
		String provinceName="";
		String cityName="";
		int index;
		if(provinceIds.contains(provinceId)){
			index=provinceIds.indexOf(provinceId);
			if(index>=0 && index<provinceNames.size()){
				provinceName=(String) provinceNames.get(index);
			}
		}
		// Cities are looked up only under the given province, so a city id stored under a
		// different province gives no city name.
		if(cityIdsByProvince.containsKey(provinceId) && cityNamesByProvince.containsKey(provinceId)){
			ArrayList cityIds=(ArrayList) cityIdsByProvince.get(provinceId);
			ArrayList cityNames=(ArrayList) cityNamesByProvince.get(provinceId);
			if(cityIds!=null && !cityIds.isEmpty() && cityNames!=null && !cityNames.isEmpty()){
				if(cityIds.contains(cityId)){
					index=cityIds.indexOf(cityId);
					if(index>=0 && index<cityNames.size()){
						cityName=(String) cityNames.get(index);
					}
				}
			}
		}
		if(provinceName!=null && !provinceName.isEmpty()){
			if(cityName!=null && !cityName.isEmpty()){
				if(!provinceName.equals(cityName)){
					provinceName=provinceName+" "+cityName;
				}
			}
		}else{
			if(cityName!=null && !cityName.isEmpty()){
				provinceName=cityName;
			}else{
				provinceName="";
			}
		}
		return provinceName;
	}


	private void initViews(){
		shortNameEditButton=(TextView) findViewById(R.id.famous_team_detail_active_edit);
		extraInfoLayout=(LinearLayout) findViewById(R.id.famous_team_detail_active_detail);
		dismissButton=(Button) findViewById(R.id.famous_team_detail_dismiss_team);
		shortNameView=(TextView) findViewById(R.id.famous_team_detail_active);
		rideOrderView=(TextView) findViewById(R.id.famous_team_detail_ride_rank);
		runOrderView=(TextView) findViewById(R.id.famous_team_detail_run_rank);
		walkOrderView=(TextView) findViewById(R.id.famous_team_detail_walk_rank);
		rideTotalView=(TextView) findViewById(R.id.famous_team_detail_ride_distance);
		runTotalView=(TextView) findViewById(R.id.famous_team_detail_run_distance);
		walkTotalView=(TextView) findViewById(R.id.famous_team_detail_walk_step);
		memberCountView=(TextView) findViewById(R.id.famous_team_detail_member_count);
		groupTypeView=(TextView) findViewById(R.id.famous_team_detail_team_type);
		groupIdView=(TextView) findViewById(R.id.famous_team_detail_team_id);
		managementLayout=(RelativeLayout) findViewById(R.id.famous_team_detail_manage_layout);
		dividerView=(View) findViewById(R.id.famous_team_detail_divide_line1);
		roleLabelView=(TextView) findViewById(R.id.famous_team_detail_authentication_review);
		locationView=(TextView) findViewById(R.id.famous_team_detail_region_tip);
		introTextView=(TextView) findViewById(R.id.famous_team_detail_set_team_name);
		groupImageView=(RoundImageView) findViewById(R.id.famous_team_detail_icon_image);
		changeLeaderButton=(Button) findViewById(R.id.famous_team_detail_change_pilot);
		toggleImageView=(ImageView) findViewById(R.id.famous_team_detail_auth);
		backButton=(Button) findViewById(R.id.famous_team_detail_top_back_button);
		groupNameView=(TextView) findViewById(R.id.famous_team_detail_set_team_name_context);
		regionView=(TextView) findViewById(R.id.famous_team_detail_region);
		choiceLayout=(RelativeLayout) findViewById(R.id.famous_team_detail_choice_icon_layout);

		shortNameEditButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		introTextView.setOnClickListener(this);
		choiceLayout.setOnClickListener(this);
		// The icon layout starts out not clickable, and only the position-2 branch below turns it
		// on, so viewers arriving through extras can't change the icon.
		choiceLayout.setClickable(false);
		regionView.setOnClickListener(this);
		toggleImageView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		changeLeaderButton.setOnClickListener(this);
		Bundle bundle=getIntent().getExtras();
		
		// Extras take priority. Preferences are read only when the intent carries no extras.
		if(bundle!=null){
			groupNameView.setText(bundle.getString("group_name"));
			groupIdView.setText(bundle.getString("group_id"));
			String groupType=null;
			// Type codes 0, 1 and 2 map to label strings. Any other code leaves groupType null.
			switch(bundle.getInt("group_type")){
			case 0:
				groupType=getString(R.string.team_famouse);
				break;
			case 1:
				groupType=getString(R.string.team_amatuer);
				break;
			case 2:
				groupType=getString(R.string.team_custom);
				break;
			default:
				break;
			}
			groupTypeView.setText(groupType);

			// This depends on loadProvinces and loadCities having run first, which onCreate makes
			// sure of.
			locationView.setText(getRegionName(bundle.getInt("group_privoce_id"), bundle.getInt("group_city_id")));

			memberCountView.setText(bundle.getString("member_number"));
			extraInfoLayout.setVisibility(View.GONE);
			walkTotalView.setText(String.format(getString(R.string.famous_team_detail_step), bundle.getString("walk_total")));
			// run_total and ride_total must be integer strings, because Integer.valueOf throws
			// NumberFormatException on anything else, including a missing key. formatDistance then
			// divides the value by 1000.
			runTotalView.setText(String.format(getString(R.string.famous_team_detail_kilo), formatDistance(Integer.valueOf(bundle.getString("run_total")))));
			rideTotalView.setText(String.format(getString(R.string.famous_team_detail_kilo), formatDistance(Integer.valueOf(bundle.getString("ride_total")))));

			// An order of "0" means unranked. These order keys must be present, because a missing
			// key yields null and equals would then throw.
			if(bundle.getString("walk_order").equals("0")){
				walkOrderView.setText(getString(R.string.famous_unranking));
			}else{
				walkOrderView.setText(String.format(getString(R.string.famous_ranking), bundle.getString("walk_order")));
			}

			if(bundle.getString("run_order").equals("0")){
				runOrderView.setText(getString(R.string.famous_run_unranking));
			}else{
				runOrderView.setText(String.format(getString(R.string.famous_run_ranking),bundle.getString("run_order")));
			}

			if(bundle.getString("ride_order").equals("0")){
				rideOrderView.setText(getString(R.string.famous_ride_unranking));
			}else{
				rideOrderView.setText(String.format(getString(R.string.famous_ride_ranking), bundle.getString("ride_order")));
			}
			shortNameView.setText(bundle.getString("group_short"));
			groupUrl=bundle.getString("group_url");
			// Every icon call uses cache key "57", so onPause can evict this same entry and
			// onResume can load it again.
			ImageLoader.getInstance().displayWithPlaceholder(groupUrl, ImageLoader.tempDir, 720, 480, "57",groupImageView);
			
		}else{
			// Fields are filled only when the stored group id is positive. The captain check below
			// runs either way.
			if (userInfo.getGroupId() > 0) {
				groupNameView.setText(userInfo.getGroupName());
				groupIdView.setText(String.valueOf(userInfo.getGroupId()));
				String groupType=null;
				switch(userInfo.getGroupType()){
				case 0:
					groupType=getString(R.string.team_famouse);//知名
					break;
				case 1:
					groupType=getString(R.string.team_amatuer);//业余
					break;
				case 2:
					groupType=getString(R.string.team_custom);//自定义
					break;
				default:
					break;
				}
				groupTypeView.setText(groupType);

				int provinceId = userInfo.getProvinceId();
				int cityId = userInfo.getCityId();
				String provinceName = "";
				String cityName = "";
				int index = 0;
				// Same province and city lookup and joining rules as getRegionName, written out
				// inline.
				if (provinceIds.contains(provinceId)) {
					index = provinceIds.indexOf(provinceId);
					if (index >= 0 && index < provinceNames.size()) {
						provinceName = (String) provinceNames.get(index);
					}
				}
				if (cityIdsByProvince.containsKey(provinceId) && cityNamesByProvince.containsKey(provinceId)) {
					ArrayList cityIds = (ArrayList) cityIdsByProvince.get(provinceId);
					ArrayList cityNames = (ArrayList) cityNamesByProvince.get(provinceId);
					if (cityIds != null && !cityIds.isEmpty() && cityNames != null && !cityNames.isEmpty()) {
						if (cityIds.contains(cityId)) {
							index = cityIds.indexOf(cityId);
							if (index >= 0 && index < cityNames.size()) {
								cityName = (String) cityNames.get(index);
							}
						}
					}
				}
				if (provinceName != null && !provinceName.isEmpty()) {
					if (cityName != null && !cityName.isEmpty()) {
						if (!provinceName.equals(cityName)) {
							provinceName = provinceName + " " + cityName;
						}

					}
				} else {
					if (cityName != null && !cityName.isEmpty()) {
						provinceName = cityName;
					} else {
						provinceName = "";
					}
				}
				locationView.setText(provinceName); // 位置

				memberCountView.setText(String.valueOf(userInfo.getMemberCount()));
				// The step suffix is a literal string here, where the extras branch uses a format
				// resource.
				walkTotalView.setText(userInfo.getTotalWalkStep() + "步");
				runTotalView.setText(String.format(getString(R.string.famous_team_detail_kilo),
						formatDistance((int) userInfo.getTotalRunDistance())));
				rideTotalView.setText(String.format(getString(R.string.famous_team_detail_kilo),
						formatDistance((int) userInfo.getTotalRideDistance())));

				// A ranking of 0 means unranked. Other values use the country-ranking format
				// strings, which differ from the ones used in the extras branch.
				if (userInfo.getCountryWalkRanking() == 0) {
					walkOrderView.setText(getString(R.string.famous_unranking));
				} else {
					walkOrderView.setText(String.format(getString(R.string.famous_gb_ranking),
							userInfo.getCountryWalkRanking()));
				}

				if (userInfo.getCountryRunRanking() == 0) {
					runOrderView.setText(getString(R.string.famous_run_unranking));
				} else {
					runOrderView.setText(String.format(getString(R.string.famous_gb_run_ranking),
							userInfo.getCountryRunRanking()));
				}

				if (userInfo.getCountryRideRanking() == 0) {
					rideOrderView.setText(getString(R.string.famous_ride_unranking));
				} else {
					rideOrderView.setText(String.format(getString(R.string.famous_gb_ride_ranking),
							userInfo.getCountryRideRanking()));
				}

				shortNameView.setText(userInfo.getGroupSynopsis());
				ImageLoader.getInstance().displayWithPlaceholder(userInfo.getGroupIconUrl(), ImageLoader.tempDir, 720, 480,
						"57", groupImageView);
			}
			// captain position: show the management controls
			if(userInfo.getGroupPosition() == 2){
				roleLabelView.setVisibility(View.VISIBLE);
				choiceLayout.setClickable(true);
				managementLayout.setVisibility(View.VISIBLE);
				changeLeaderButton.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				introTextView.setVisibility(View.VISIBLE);
				regionView.setVisibility(View.VISIBLE);
				shortNameEditButton.setVisibility(View.VISIBLE);
				userInfo.getJoinAuthenticationState();
				
				visibilityState=userInfo.getJoinAuthenticationState();
				// 0 shows the switch as on, matching how onClick toggles visibilityState.
				if(visibilityState==0){
					toggleImageView.setImageResource(R.drawable.switch_on);
				}else{
					toggleImageView.setImageResource(R.drawable.switch_off);
				}
			}
		}
	}
	
	/**
	 * Turns a raw count into a display string with at most two decimals and trailing zeros
	 * removed. 1500 becomes "1.50" and then "1.5", 2000 becomes "2.00" and then "2", 1234 becomes
	 * "1.23", and zero or a negative value becomes "0".
	 */
	private String formatDistance(int distance){
		String distanceString="0";
		if(distance<=0){
			distanceString="0";//公里
		}else{
			distanceString=String.format("%.2f", distance*0.001f);
			int endIndex=distanceString.length();
			if(distanceString.endsWith(".00")){
				distanceString=distanceString.substring(0, endIndex-3);
			}else if(distanceString.endsWith("0")){
				distanceString=distanceString.substring(0, endIndex-1);
			}
		}
		return distanceString;
	}
	
	/**
	 * Takes a pooled Message addressed to handler with what=id, sets its fields and queues it, so
	 * handler processes it later on its own thread. The two methods below do the same but carry
	 * text in obj.
	 */
	void sendMessageWithArgs(int id,int arg1,int arg2){
		Message msg=Message.obtain(handler,id);
		msg.arg1=arg1;
		msg.arg2=arg2;
		msg.sendToTarget();
	}
	
	void sendMessageWithText(int id,String text){
		Message msg=Message.obtain(handler,id);
		msg.obj=text;
		msg.sendToTarget();
	}
	
	void sendMessageWithTextAndArg(int id,String text,int arg1){
		Message msg=Message.obtain(handler,id);
		msg.obj=text;
		msg.arg1=arg1;
		msg.sendToTarget();
	}

	/**
	 * Offers camera or gallery with the first entry preselected. DetailPhotoPickDialogListener
	 * handles the choice.
	 */
	private void showChoiceDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(new String[]{getString(R.string.profile_edit_photo_selection_camera),
				getString(R.string.profile_edit_photo_selection_photo)}, 0, new DetailPhotoPickDialogListener(this));
		builder.show();
	}

	/**
	 * Evicts the icon cached under key "57". onResume displays the icon again.
	 */
	private void cancelImageLoad(){
		ImageLoader.getInstance().removeFromCache("57");
	}

	@SuppressWarnings("unchecked")
	private void showRegionPicker(){

		// Opens a focusable bottom popup showing the two-wheel region picker, with the list layout
		// hidden.
		popupView=(RelativeLayout) getLayoutInflater().inflate(R.layout.popdialog_address, null);
		PopupWindow popupWindow=new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		popupTitleView=(TextView) popupView.findViewById(R.id.public_dialog_title);
		popupSubtitleView=(TextView) popupView.findViewById(R.id.public_dialog_text1);
		popupConfirmTextView=(TextView) popupView.findViewById(R.id.public_dialog_text2);
		popupOkButton=(TextView)popupView.findViewById(R.id.public_dialog_address_choose_button);
		popupCloseView=(TextView) popupView.findViewById(R.id.public_dialog_close_button);
		provinceWheel=(WheelView) popupView.findViewById(R.id.public_dialog_address_wheelview);
		cityWheel=(WheelView) popupView.findViewById(R.id.public_dialog_address_wheelview_menber);
		RelativeLayout addressPiclerLayout = (RelativeLayout) popupView.findViewById(R.id.rl_address_child);
		RelativeLayout addressListLayout = (RelativeLayout) popupView.findViewById(R.id.rl_address_content);
		RelativeLayout addressRowLayout = (RelativeLayout) popupView.findViewById(R.id.rl_address_biginzimu);
		LinearLayout linearLayout=(LinearLayout) popupView.findViewById(R.id.public_dialog_title_layout_selector);
		linearLayout.setOnClickListener(new DetailNoOpClickListener(this));
		popupView.setOnClickListener(new DetailPopupDismissListener(this, popupWindow));
		popupCloseView.setOnClickListener(new DetailPopupCloseListener(this, popupWindow));
		int width = this.displayMetrics.widthPixels;
		int widthPiclerLayout = width - this.padding;
		addressPiclerLayout.setVisibility(View.VISIBLE);
		addressListLayout.setVisibility(View.GONE);
		addressRowLayout.setVisibility(View.VISIBLE);
		
		popupTitleView.setText(getString(R.string.address_regoin_titl));
		popupConfirmTextView.setText(this.getString(R.string.address_regoin_information));
		provinceWheel.setAdapter(new ArrayWheelAdapter<String>(this.options));
		provinceWheel.setAdapter(new ListWheelAdapter(this.provinceNames));
		RelativeLayout.LayoutParams provinceWheelLayoutParams = (RelativeLayout.LayoutParams)
				this.provinceWheel.getLayoutParams();
		// Each wheel gets half of the width left after padding. A 1080 px screen gives (1080 - 32)
		// / 2 = 524 px per wheel.
		provinceWheelLayoutParams.width = widthPiclerLayout / 2;
		this.provinceWheel.setLayoutParams(provinceWheelLayoutParams);
		RelativeLayout.LayoutParams cityWheelLayoutParams = (RelativeLayout.LayoutParams)
				this.cityWheel.getLayoutParams();
		cityWheelLayoutParams.width = widthPiclerLayout / 2;
		this.cityWheel.setLayoutParams(cityWheelLayoutParams);
		// Registered before the current item is set, so province changes reach
		// DetailDistrictChangeListener.
		this.provinceWheel.addChangingListener(new DetailDistrictChangeListener(this));
		int provinceId = this.selectedProvinceId;
		int provinceIndex = 0;
		boolean provinceFound = false;
		// Finds the wheel index of selectedProvinceId. If it isn't found, for example the initial
		// -1, the first province and its id are used, which requires at least one province to be
		// loaded.
		for (;provinceIndex < this.provinceIds.size(); provinceIndex++){
			if (provinceId == (Integer)this.provinceIds.get(provinceIndex)){
				this.provinceWheel.setCurrentItem(provinceIndex);
				provinceFound = true;
				break;
			}
		}if (!provinceFound){
			provinceId = (Integer)this.provinceIds.get(0);
			this.provinceWheel.setCurrentItem(0);
		}
		// The city wheel gets an adapter only when the chosen province has cities. It then selects
		// the saved city, or the first city if the saved one isn't listed.
		ArrayList cityIds = (ArrayList)this.cityIdsByProvince.get(provinceId);
		int cityId = this.selectedCityId;if (cityIds != null){
			this.cityWheel.setAdapter(new ListWheelAdapter((ArrayList)this.cityNamesByProvince.get(provinceId)));
			int cityIndex = 0;boolean cityFound = false;
			for(;cityIndex < cityIds.size(); cityIndex++){
				if (cityId == (Integer)cityIds.get(cityIndex)){
					this.cityWheel.setCurrentItem(cityIndex);cityFound = true;
					break;
				}
				
		}if(!cityFound){
			cityId = (Integer)cityIds.get(0);
			this.cityWheel.setCurrentItem(0);
			}
		}
		// AddressConfirmListener receives the popup so it can act on the wheels' current selection
		// and close it.
		popupOkButton.setOnClickListener(new AddressConfirmListener(this, popupWindow));
	}

	/**
	 * Clears the province lists and refills them from the "_id" and "province_name" columns in
	 * cursor order, so each index pairs an id with its name.
	 */
	private void loadProvinces(){
		provinceIds.clear();
		provinceNames.clear();
		Cursor provinceCursor=dbHelper.getProvinces();  
		if(provinceCursor!=null && provinceCursor.moveToFirst()){
			do{
				int provinceId=provinceCursor.getInt(provinceCursor.getColumnIndex("_id"));
				String provinceName=provinceCursor.getString(provinceCursor.getColumnIndex("province_name"));
				provinceIds.add(provinceId);
				provinceNames.add(provinceName);
			}while(provinceCursor.moveToNext());
		}

		dbHelper.close();
	}

	/**
	 * Groups the city rows by their province_id. The first row for a province creates that
	 * province's lists. Rows are appended in cursor order, so the index of a city id matches the
	 * index of its name.
	 */
	private void loadCities(){
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cityCursor=dbHelper.getOpenBirthCities();  
		if(cityCursor!=null && cityCursor.moveToFirst()){
			do{
				int provinceId=cityCursor.getInt(cityCursor.getColumnIndex("province_id"));
				int cityId=cityCursor.getInt(cityCursor.getColumnIndex("_id"));
				String cityName=cityCursor.getString(cityCursor.getColumnIndex("city_name"));
				ArrayList cityIds;
				if(cityIdsByProvince.containsKey(provinceId)){
					cityIds=(ArrayList) cityIdsByProvince.get(provinceId);
					// Covers a key that is present but mapped to null by putting a new list in its
					// place.
					if(cityIds!=null){
						cityIds.add(cityId);
					}else{
						cityIds=new ArrayList();
						cityIds.add(cityId);
						cityIdsByProvince.put(provinceId, cityIds);
					}
				}else{
					cityIds=new ArrayList();
					cityIds.add(cityId);
					cityIdsByProvince.put(provinceId, cityIds);
				}
				ArrayList cityNames;
				if(cityNamesByProvince.containsKey(provinceId)){
					cityNames=(ArrayList) cityNamesByProvince.get(provinceId);
					if(cityNames!=null){
						cityNames.add(cityName);
					}else{
						cityNames=new ArrayList();
						cityNames.add(cityName);
						cityNamesByProvince.put(provinceId, cityNames);
					}
				}else{
					cityNames=new ArrayList();
					cityNames.add(cityName);
					cityNamesByProvince.put(provinceId, cityNames);
				}
			}while(cityCursor.moveToNext());
		}
		dbHelper.close();
	}

	/**
	 * Codes 1 and 2 only record the image to crop, 3 handles the cropped file, and 1009 and 1020
	 * handle edited name and intro text. Cancelled or empty results return early. Paths that break
	 * fall through to super.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle=null;
		String cropFilePath=null;
		
		switch(requestCode){
		case 1:
			if(resultCode==RESULT_OK){
				// Camera result: crop the captured file. The cropper itself starts in onResume.
				cropSourcePath=cameraImagePath;
				cropPending=true;
				break;
			}
			return;
		case 2:
			if(resultCode==RESULT_OK){
				// Gallery result: only the first path in "picture_path_array" is used.
				ArrayList<String> selectedImages=data.getStringArrayListExtra("picture_path_array");
				if(selectedImages==null || selectedImages.size()<1){
					return;
				}
				cropFilePath=selectedImages.get(0);
				if(cropFilePath==null || cropFilePath.isEmpty()){
					return;
				}
				cropSourcePath=cropFilePath;
				cropPending=true;
				break;
			}
			return;
		case 3:
			if(resultCode==RESULT_OK){
				if(cameraImagePath!=null && !cameraImagePath.isEmpty()){
					FileUtils.deleteFileOrDir(cameraImagePath);
					cameraImagePath=null;
				}
				if(resultCode==RESULT_OK){

					cropFilePath=data.getStringExtra("image_path");
					if(cropFilePath==null || cropFilePath.isEmpty()){
						return;
					}
					File cropFile=new File(cropFilePath);
					if(cropFile==null || !cropFile.exists()){
						return;
					}
					String newMD5FileName=null;
					try {
						newMD5FileName=Md5Util.computeMd5(cropFile);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						return;
					}
					// The cropped file is renamed to its MD5 hash plus its original extension
					// inside ImageLoader.tempDir, so "x.jpg" with hash h becomes tempDir + h +
					// ".jpg". If the rename fails, no upload task starts.
					int dotIndex=cropFilePath.lastIndexOf(".");
					String newCropFilePath=ImageLoader.tempDir+newMD5FileName+cropFilePath.substring(dotIndex);
					if(FileUtils.renameFile(cropFile, newCropFilePath)){
						if(pendingImagePath!=null && !pendingImagePath.isEmpty()){
							FileUtils.deleteFileOrDir(pendingImagePath);
							pendingImagePath=null;
						}
						pendingImagePath=newCropFilePath;
						new Thread(new GroupIconUpdateTask(this)).start();
						break;
					}
				}
			}
			return;
		case 1009:
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					// An unchanged name starts no update thread.
					if (groupNameView.getText().equals(bundle.getString("editeContent"))) {
						return;
					}
					new Thread(new GroupNameUpdateTask(this, bundle.getString("editeContent"))).start();
				}
				break;
			}
			return;

		case 1020:
			if (data != null) {
				bundle = data.getExtras();
				// An empty intro is rejected with a toast. An intro equal to the current text is
				// skipped.
				if (bundle.getString("editeContent").isEmpty()) {
					ToastUtil.showToast(this, getString(R.string.backgroud_cannot_be_null));
					return;
				} else {
					if (bundle != null) {
						if (shortNameView.getText().equals(bundle.getString("editeContent"))) {
							return;
						}
						new Thread(new SynopsisUpdateTask(this, bundle.getString("editeContent"))).start();
					}
				}
				break;
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle=null;
		Intent intent=null;
		switch(v.getId()){  
		case R.id.famous_team_detail_auth:
			// The state flips before the task starts, so the task works on the new value.
			if(visibilityState==0){
				visibilityState=1;
			}else{
				visibilityState=0;
			}
			new Thread(new JoinAuthUpdateTask(this)).start();
			break;
		case R.id.famous_team_detail_active_edit:
			intent=new Intent();
			bundle=new Bundle();
			intent.setClass(this,FamousTeamCreateAvtiveEditActivity.class); 
			bundle.putString("title", getString(R.string.famous_team_active));
			bundle.putString("text", shortNameView.getText().toString());
			// The editor gets a limit of 150 for the intro here and 12 for the name below. Its
			// result returns under request code 1020 or 1009.
			bundle.putInt("lenth", 150);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1020);
			break;
		case R.id.famous_team_detail_top_back_button:
			finish();
			break;
		case R.id.famous_team_detail_choice_icon_layout:
			showChoiceDialog();
			break;
		case R.id.famous_team_detail_set_team_name:
			intent=new Intent();
			bundle=new Bundle();
			intent.setClass(this,FamousTeamCreateAvtiveEditActivity.class); 
			bundle.putString("title", getString(R.string.famous_team_name));
			bundle.putString("text", groupNameView.getText().toString());
			bundle.putInt("lenth", 12);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1009); 
			break;
		case R.id.famous_team_detail_dismiss_team:
			// Only the confirm button has a listener (DetailJoinConfirmListener). Cancel just
			// closes the dialog.
			confirmDialog=DialogUtils.showDoubleButtonDialog(this, getString(R.string.leave_team_tip), getString(R.string.confirm),
					new DetailJoinConfirmListener(this), getString(R.string.cancel), null);
			confirmDialog.show();
			break;
		case R.id.famous_team_detail_change_pilot:
			intent=new Intent();
			intent.setClass(this,FamousTeamChangeLeaderActivity.class); 
			startActivity(intent);
			break;
		case R.id.famous_team_detail_region:
			showRegionPicker();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_famous_team_detail);
		getActionBar().hide();
		// userInfo and the region lists must be ready before initViews, because initViews reads
		// both. displayMetrics is set up later and is only used when the region picker opens.
		userInfo = new GroupPreferences(this);
		this.dbHelper = new SportsDatabaseHelper(this, "sports_online", null,
				11);
		loadProvinces();
		loadCities();
		initViews();
		groupHelper = new UserDataPreferences(this);
		this.displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		initialRole=this.userInfo.getGroupPosition();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelImageLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts back the icon that onPause evicted, using the extras URL when present and the
		// stored URL otherwise.
		if(groupUrl!=null){
			ImageLoader.getInstance().displayWithPlaceholder(groupUrl, ImageLoader.tempDir,720,480, "57", groupImageView);
		}else{
			ImageLoader.getInstance().displayWithPlaceholder(this.userInfo.getGroupIconUrl(), 
					ImageLoader.tempDir, 720,480, "57", groupImageView);
		}
		
		if(this.userInfo.getGroupPosition()!=initialRole){
			finish();
		}

		// Clearing the flag first makes the cropper start once per picked image. Its result comes
		// back as request code 3, with a 150×150 crop and a margin of 100.
		if(cropPending){
			cropPending=false;
			Intent intent=new Intent(this, CropActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("src_image_path", cropSourcePath);
			bundle.putInt("crop_width", 150);
			bundle.putInt("crop_height", 150);
			bundle.putFloat("crop_float_margin", 100);
			bundle.putString("title", FamousTeamDetailActivity.this.getString(R.string.image_crop));
			bundle.putString("save_dir", ImageLoader.tempDir);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);		
		}
	}
}
