/*
 * Runs a form for applying to create a team, and shows the state of an application that has
 * already been saved. onCreate loads province and city rows from the local database into parallel
 * lists and maps, then binds the views. If GroupPreferences holds a saved team, it refills the
 * form from it. Each text row opens an edit screen for a result, while region and level come from
 * popup pickers. A logo goes from camera or album, through a crop screen started in onResume, to
 * an MD5-named file. Submit checks every field, then starts one background runnable and blocks
 * repeat submits.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.Md5Util;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.wheelview.widget.ArrayWheelAdapter;
import com.bravivia.wheelview.widget.ListWheelAdapter;
import com.bravivia.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for every form row. Package-visible fields let the helper listener
 * classes, which receive this activity, read and change form state.
 */
public class FamousTeamCreateActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	LinearLayout submitRow;

	private LinearLayout teamNameRow, descriptionRow, shortNameRow, phoneRow, addressRow;
	private RelativeLayout regionRow, levelRow;

	TextView teamNameText, descriptionText, shortNameText, phoneText, addressText;
	TextView regionText, statusText, levelText;
	private ImageView logoImage;
	private TextView pickLogoText;
	private TextView teamNameHint, descriptionHint, shortNameHint, phoneHint, addressHint;

	/**
	 * Path of the photo taken with the camera. After a crop succeeds, case 3 deletes the file and
	 * clears this field.
	 */
	String cameraImagePath = null;
	/**
	 * Path of the current logo file. When a new crop replaces it, the old file is deleted first.
	 * In the resubmit branch it is rebuilt from the saved image URL's file name under
	 * ImageLoader.tempDir.
	 */
	String logoPath = null;

	/**
	 * Saved team data. A group id of 0 means there is no saved application: populateForm does
	 * nothing, and the back key asks before leaving.
	 */
	GroupPreferences teamData = null;
	/**
	 * Cleared when a submit thread starts, so later submit taps start no new thread. No shown code
	 * sets it back to true.
	 */
	boolean canSubmit = true;

	WheelView cityWheel = null;
	WheelView provinceWheel = null;
	private RelativeLayout regionPickerView;
	private TextView provinceTitle, cityTitle;
	private TextView confirmButton, cancelButton;
	private DisplayMetrics displayMetrics;
	/**
	 * Pixels taken off the screen width before it is split between the two region wheels.
	 */
	private final int horizontalMargin = 32;
	private String[] emptyItems = null;

	/**
	 * provinceIds and provinceNames are parallel: index i in one matches index i in the other,
	 * because loadProvinces appends both from the same cursor row.
	 */
	ArrayList<Integer> provinceIds = new ArrayList(); //省份id列表
	ArrayList<String> provinceNames = new ArrayList(); // 省份名称列表

	/**
	 * Both maps are keyed by province id, and their lists are parallel per province. Lookups find
	 * a city's index in the id list and read the same index in the name list.
	 */
	HashMap<Integer, ArrayList<Integer>> cityIdsByProvince = new HashMap(); // 省对应的市的id列表
	HashMap<Integer, ArrayList<String>> cityNamesByProvince = new HashMap(); // 省对应的市的名称列表

	/**
	 * Region preselected when the picker opens. The picker loops compare against these, and when
	 * no id matches they fall back to the first entry.
	 */
	int selectedProvinceId = -1;
	int selectedCityId = -1;

	private SportsDatabaseHelper dbHelper;

	private boolean cropPending = false;

	private String cropSourcePath = null;

	int listIndex = 0;
	int itemIndex = 0;

	/**
	 * Region used by the submit check, where provinceId 0 means no region chosen. The failed-audit
	 * branch of populateForm fills these from saved data.
	 */
	int provinceId = 0;
	int cityId = 0;
	/**
	 * Chosen level index, where -1 means no level is picked yet and submit stops. Values 0, 1 and
	 * 2 match the gold, silver and copper strings in populateForm.
	 */
	int levelIndex = -1;

	TeamCreateResultHandler handler = new TeamCreateResultHandler(this);

	private ProgressDialog progressDialog = null;

	private AlertDialog alertDialog = null;

	/**
	 * Looks up every view and registers this activity as click handler. It must run after teamData
	 * and the region lists exist, because populateForm uses both.
	 */
	private void bindViews() {
		backButton = (Button)this.findViewById(R.id.id_back);
		submitRow = (LinearLayout)this.findViewById(R.id.id_submit);
		teamNameRow = (LinearLayout)this.findViewById(R.id.id_group_name_row);
		regionRow = (RelativeLayout)this.findViewById(R.id.id_region_row);
		descriptionRow = (LinearLayout)this.findViewById(R.id.id_dscription_row);
		shortNameRow = (LinearLayout)this.findViewById(R.id.id_application_name_row);
		phoneRow = (LinearLayout)this.findViewById(R.id.id_phone_row);
		addressRow = (LinearLayout)this.findViewById(R.id.id_address_row);
		levelRow = (RelativeLayout)this.findViewById(R.id.id_group_type_row);

		teamNameText = (TextView)this.findViewById(R.id.id_group_name_text);
		regionText = (TextView)this.findViewById(R.id.id_region_text);
		descriptionText = (TextView)this.findViewById(R.id.id_description_text);
		shortNameText = (TextView)this.findViewById(R.id.id_application_name_text);
		phoneText = (TextView)this.findViewById(R.id.id_phone_text);
		addressText = (TextView)this.findViewById(R.id.id_address_text);
		statusText = (TextView)this.findViewById(R.id.id_info);
		levelText = (TextView)this.findViewById(R.id.id_group_type_text);

		logoImage = (ImageView)this.findViewById(R.id.id_logo_img);
		pickLogoText = (TextView)this.findViewById(R.id.id_logo_text);

		teamNameHint = (TextView)this.findViewById(R.id.id_group_name_hint);
		descriptionHint = (TextView)this.findViewById(R.id.id_description_hint);
		shortNameHint = (TextView)this.findViewById(R.id.id_application_name_hint);
		phoneHint = (TextView)this.findViewById(R.id.id_phone_hint);
		addressHint = (TextView)this.findViewById(R.id.id_address_hint);

		logoImage.setOnClickListener(this);
		pickLogoText.setOnClickListener(this);
		levelRow.setOnClickListener(this);
		submitRow.setOnClickListener(this);
		backButton.setOnClickListener(this);
		teamNameRow.setOnClickListener(this);
		regionRow.setOnClickListener(this);
		descriptionRow.setOnClickListener(this);
		shortNameRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);

		// Refill runs last, so every text view, hint and row it touches is already bound.
		populateForm();
	}

	/**
	 * 用已保存的俱乐部数据填充界面
	 */
	private void populateForm() {
		// Refills only for a saved team whose audit state is not 2. Any other audit state leaves
		// the form empty and editable.
		if (teamData.getGroupId()!=0 && teamData.getAuditState() != 2) {
			String levelValue = null;
			// A group type outside 0 to 2 leaves levelValue null, so the level text gets a null
			// value.
			switch (teamData.getGroupType()) {
			case 0:
				levelValue = getString(R.string.team_level_gold);
				break;
			case 1:
				levelValue = getString(R.string.team_level_silver);
				break;
			case 2:
				levelValue = getString(R.string.team_level_copper);
				break;
			}

			teamNameText.setText(teamData.getGroupName());
			levelText.setText(levelValue);
			descriptionText.setText(teamData.getGroupSynopsis());
			addressText.setText(teamData.getEmailAddress());
			phoneText.setText(teamData.getContactPhoneNumber());
			shortNameText.setText(teamData.getApplicantName());
			// The "56" tag here is also the tag passed to removeFromCache in onDestroy.
			ImageLoader.getInstance().displayWithPlaceholder(teamData.getIdCardUrl(), ImageLoader.tempDir, 800, 800, "56", logoImage);

			int provinceId = teamData.getProvinceId();
			int cityId = teamData.getCityId();
			String provinceName = "";
			String cityName = "";

			// Names are resolved through the parallel lists. An id missing from the local tables
			// leaves its name empty instead of failing.
			if (provinceIds.contains(provinceId)) {
				int index = provinceIds.indexOf(provinceId);
				if (index >= 0 && index < provinceNames.size()) {
					provinceName = (String)provinceNames.get(index);
				}
			}

			// Needs both maps to hold the saved province and both lists to be non-empty. Only then
			// is the city's index in the id list used to read its name.
			if (cityIdsByProvince.containsKey(provinceId) && cityNamesByProvince.containsKey(provinceId)) {
				ArrayList cityIds = (ArrayList)cityIdsByProvince.get(provinceId);
				ArrayList cityNames = (ArrayList)cityNamesByProvince.get(provinceId);
				if (cityIds != null && !cityIds.isEmpty() && cityNames != null && !cityNames.isEmpty() && cityIds.contains(cityId)) {
					int index = cityIds.indexOf(cityId);
					if (index >= 0 && index < cityNames.size()) {
						cityName = (String)cityNames.get(index);
					}
				}
			}

			// Region text rules: province "A" with city "B" shows "A B". When province and city
			// names are equal, only "A" is shown. With no province name only the city shows, and
			// with neither the text stays empty.
			String regionValue = "";
			if (provinceName == null || provinceName.isEmpty()) {
				if (cityName != null && !cityName.isEmpty()) {
					regionValue = cityName;
				}
			} else {
				// The equality check keeps a place whose province and city share one name from
				// being shown twice.
				if (cityName != null && !cityName.isEmpty() && !provinceName.equals(cityName)) {
					regionValue = provinceName + " " + cityName;
				} else {
					regionValue = provinceName;
				}
			}

			// Audit state 1 shows the failure message with leave and reapply buttons, and keeps
			// the form editable. Every other state reaching here shows the in-progress text and
			// locks the form.
			if (teamData.getAuditState() == 1) {
				alertDialog = DialogUtils.showCustomDialog(FamousTeamCreateActivity.this, getString(R.string.audit_failed), teamData.getAuditFailMsg(),
						getString(R.string.kick_out), null, getString(R.string.reapply), new TeamCreateExitListener(this));
				alertDialog.show();

				// Copies the saved level, region and logo into the fields that submit checks, so a
				// reapply can pass validation without choosing them again.
				levelIndex = teamData.getGroupType();
				this.provinceId = teamData.getProvinceId();
				this.cityId = teamData.getCityId();
				logoPath = teamData.getIdCardUrl();
				// Keeps only the part after the last slash. For example, ".../img/abc.jpg" becomes
				// tempDir + "abc.jpg", which is where loadLogoImage later looks.
				String logoName = logoPath.substring(logoPath.lastIndexOf("/") + 1);
				logoPath = ImageLoader.tempDir + logoName;
			} else {
				// A pending application is read-only: lockForm disables every row and the submit
				// row.
				statusText.setText(this.getString(R.string.team_audit_in_progress));
				lockForm();
			}
			regionText.setText(regionValue);

			// Hints are hidden because every field was just filled from saved data.
			teamNameHint.setVisibility(View.GONE);
			descriptionHint.setVisibility(View.GONE);
			shortNameHint.setVisibility(View.GONE);
			phoneHint.setVisibility(View.GONE);
			addressHint.setVisibility(View.GONE);
		}
	}

	/**
	 * 锁定表单
	 */
	final void lockForm() {
		// Clickable is turned off on each row that bindViews wired up. The logo prompt text is
		// hidden instead, so the logo can no longer be changed.
		submitRow.setClickable(false);
		teamNameRow.setClickable(false);
		descriptionRow.setClickable(false);
		shortNameRow.setClickable(false);
		phoneRow.setClickable(false);
		addressRow.setClickable(false);
		regionRow.setClickable(false);
		levelRow.setClickable(false);
		pickLogoText.setVisibility(View.GONE);
		logoImage.setClickable(false);
	}

	/**
	 * Builds the region popup with two wheels and preselects the stored province and city.
	 */
	private void showRegionPicker() {
		regionPickerView = (RelativeLayout)getLayoutInflater().inflate(R.layout.layout_region_picker_panel, null);
		// MATCH_PARENT width and WRAP_CONTENT height, anchored to the bottom. A transparent
		// background plus focusable lets the popup take touches and the back key.
		PopupWindow regionPickerPopup = new PopupWindow(regionPickerView, -1, -2);
		regionPickerPopup.setBackgroundDrawable(new ColorDrawable(0));
		regionPickerPopup.setFocusable(true);
		regionPickerPopup.showAtLocation(regionPickerView, Gravity.BOTTOM, 0, 0);
		provinceTitle = (TextView)regionPickerView.findViewById(R.id.id_province_title);
		cityTitle = (TextView)regionPickerView.findViewById(R.id.id_city_title);
		confirmButton = (TextView)regionPickerView.findViewById(R.id.id_confirm);
		cancelButton = (TextView)regionPickerView.findViewById(R.id.id_cancel);
		provinceWheel = (WheelView)regionPickerView.findViewById(R.id.id_province_wheel);
		cityWheel = (WheelView)regionPickerView.findViewById(R.id.id_city_wheel);

		RelativeLayout advStartRow = (RelativeLayout)regionPickerView.findViewById(R.id.id_title_furine);
		RelativeLayout indictRow = (RelativeLayout)regionPickerView.findViewById(R.id.id_indict_row);
		RelativeLayout bankRow = (RelativeLayout)regionPickerView.findViewById(R.id.id_bank_row);

		// Each wheel gets half of the width that is left. For example, 1080 pixels minus 32 gives
		// 1048, so each wheel is 524 wide.
		int width = displayMetrics.widthPixels - horizontalMargin;

		LinearLayout container = (LinearLayout)regionPickerView.findViewById(R.id.id_container);
		// Taps on the panel go to a listener of their own, so they do not reach the outer view's
		// dismiss listener.
		container.setOnClickListener(new TeamEmptyClickListener(this));
		regionPickerView.setOnClickListener(new TeamPopupDismissListener(this, regionPickerPopup));
		cancelButton.setOnClickListener(new TeamPopupCloseListener(this, regionPickerPopup));

		advStartRow.setVisibility(View.VISIBLE);
		indictRow.setVisibility(View.GONE);
		bankRow.setVisibility(View.VISIBLE);

		provinceTitle.setText(getString(R.string.tips_province));
		cityTitle.setText(getString(R.string.tips_city));

		// The wheel ends up with the ListWheelAdapter over provinceNames, and its indexes line up
		// with provinceIds.
		provinceWheel.setAdapter(new ArrayWheelAdapter(emptyItems));
		provinceWheel.setAdapter(new ListWheelAdapter(provinceNames));

		RelativeLayout.LayoutParams provinceWheelParams = (RelativeLayout.LayoutParams)provinceWheel.getLayoutParams();
		provinceWheelParams.width = width / 2;
		provinceWheel.setLayoutParams(provinceWheelParams);

		RelativeLayout.LayoutParams cityWheelParams = (RelativeLayout.LayoutParams)cityWheel.getLayoutParams();
		cityWheelParams.width = width / 2;
		cityWheel.setLayoutParams(cityWheelParams);

		// Wheel changes go to TeamDistrictChangeListener, which is handed this activity.
		provinceWheel.addChangingListener(new TeamDistrictChangeListener(this));

		// Finds the wheel index of selectedProvinceId by scanning the parallel id list.
		boolean selectionFound = false;
		int provinceId = selectedProvinceId;
		for (int i=0; i<provinceIds.size(); i++) {
			int id = (Integer)provinceIds.get(i);
			if (provinceId == id) {
				provinceWheel.setCurrentItem(i);
				selectionFound = true;
				break;
			}
		}

		// With no match, the first province is selected, and its id is used below to choose the
		// city list.
		if (!selectionFound) {
			provinceId = (Integer)provinceIds.get(0);
			provinceWheel.setCurrentItem(0);
		}

		// The city wheel is only filled when the chosen province has cities. Otherwise it keeps
		// whatever adapter it had.
		ArrayList cityIds = (ArrayList)cityIdsByProvince.get(provinceId);
		int cityId = selectedCityId;
		if (cityIds != null) {
			ArrayList cityNames = (ArrayList)cityNamesByProvince.get(provinceId);
			cityWheel.setAdapter(new ListWheelAdapter(cityNames));

			selectionFound = false;
			for (int i=0; i<cityIds.size(); i++) {
				int id = (Integer)cityIds.get(i);
				if (cityId == id) {
					cityWheel.setCurrentItem(i);
					selectionFound = true;
					break;
				}
			}

			// With no matching city id, the first city of that province is selected.
			if (!selectionFound) {
				cityId = (Integer)cityIds.get(0);
				cityWheel.setCurrentItem(0);
			}
		}

		// The confirm listener gets the popup so it can close it.
		confirmButton.setOnClickListener(new TeamLocationConfirmListener(this, regionPickerPopup));
	}

	/**
	 * 加载省份和省份id列表
	 */
	private void loadProvinces() {
		// Clears both lists first, so calling this again does not append duplicates.
		provinceIds.clear();
		provinceNames.clear();
		Cursor cursor = dbHelper.getProvinces();
		if (cursor!=null && cursor.moveToFirst()) {
			do {
				int provinceId = cursor.getInt(cursor.getColumnIndex("_id"));
				String provinceName = cursor.getString(cursor.getColumnIndex("province_name"));
				provinceIds.add(provinceId);
				provinceNames.add(provinceName);
			} while (cursor.moveToNext());
		}

		// An empty or null cursor leaves both lists empty. The helper is closed after the rows are
		// read.
		dbHelper.close();
	}

	/**
	 * Groups the city rows by their province_id column into the two parallel maps. The first city
	 * seen for a province creates that province's lists.
	 */
	private void loadCities() {
		cityIdsByProvince.clear();
		cityNamesByProvince.clear();
		Cursor cursor = dbHelper.getOpenBirthCities();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
				int cityId = cursor.getInt(cursor.getColumnIndex("_id"));
				String cityName = cursor.getString(cursor.getColumnIndex("city_name"));

				// Ids and names are appended in the same order, so list positions stay matched
				// within each province.
				ArrayList cityIds = (ArrayList)cityIdsByProvince.get(provinceId);
				if (cityIds != null) {
					cityIds.add(cityId);
				} else {
					ArrayList list = new ArrayList();
					list.add(cityId);
					cityIdsByProvince.put(provinceId, list);
				}

				ArrayList cityNames = (ArrayList)cityNamesByProvince.get(provinceId);
				if (cityNames != null) {
					cityNames.add(cityName);
				} else {
					ArrayList list = new ArrayList();
					list.add(cityName);
					cityNamesByProvince.put(provinceId, list);
				}
			} while (cursor.moveToNext());
		}

		dbHelper.close();
	}

	/**
	 * 显示图标的来源对话框
	 */
	private void showLogoSourceDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// Item 0, take photo, starts checked. Handling of the choice is left to
		// TeamPhotoPickDialogListener.
		b.setSingleChoiceItems(new String[] {getString(R.string.take_photo), getString(R.string.from_album)}, 0, new TeamPhotoPickDialogListener(this));
		b.show();
	}

	/**
	 * Shows the logo from logoPath by splitting it into directory and file name for ImageLoader.
	 * For example, "/a/b/c.jpg" gives index 4, name "c.jpg" and directory "/a/b/".
	 */
	private void loadLogoImage() {
		if (logoPath!=null && !logoPath.isEmpty()) {
			int index = logoPath.lastIndexOf("/");
			// index > 0 skips paths with no slash, and also a slash only at position 0.
			if (index>0 && index<logoPath.length()) {
				String fileName = logoPath.substring(index+1);
				String path = logoPath.substring(0, index+1);
				ImageLoader.getInstance().displayCachedImage(fileName, path, 720, 480, "56", logoImage);
			}
		}
	}

	private void cancelImageRequests() {
		// Passes the same "56" tag that the logo display calls used.
		ImageLoader.getInstance().removeFromCache("56");
	}

	/**
	 * 显示等级类型选择框
	 */
	private void showLevelPicker() {
		RelativeLayout popupLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.layout_group_type_popup_window, null);
		// MATCH_PARENT in both directions, so the popup's background covers the screen. A tap
		// outside the three rows reaches the dismiss listener on popupLayout.
		PopupWindow popupWindow = new PopupWindow(popupLayout, -1, -1);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);

		RelativeLayout firstLevel = (RelativeLayout)popupLayout.findViewById(R.id.id_first_level_row);
		RelativeLayout secondLevel = (RelativeLayout)popupLayout.findViewById(R.id.id_second_level_row);
		RelativeLayout thirdLevel = (RelativeLayout)popupLayout.findViewById(R.id.id_third_level_row);

		firstLevel.setOnClickListener(new TeamGroupTypeFirstListener(this, popupWindow));
		secondLevel.setOnClickListener(new TeamGroupTypeSecondListener(this, popupWindow));
		thirdLevel.setOnClickListener(new TeamGroupTypeThirdListener(this, popupWindow));
		// Each level row has its own listener class, and every one gets the popup so it can close
		// it.
		popupLayout.setOnClickListener(new TeamGroupTypeDismissListener(this, popupWindow));
	}

	/**
	 * Creates the dialog only when none is showing, so repeated calls do not stack dialogs.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = DialogUtils.showProgressDialog(FamousTeamCreateActivity.this, this.getString(R.string.coping_with_it));
		}
	}

	/**
	 * Clears the field after dismissing, so showProgress can create a new dialog later. It is
	 * package-visible for callers outside this class.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any path that returns early skips super.onActivityResult, and only a break reaches it.
		// Cases 1 and 2 only record the source image: the crop screen is started from onResume,
		// which runs after this result is delivered.
		switch (requestCode) {
		case 1: { // 图标相机拍照返回
			if (resultCode == Activity.RESULT_OK) {
				// The crop will read the camera file, and case 3 deletes that file after a
				// successful crop.
				cropSourcePath = cameraImagePath;
				cropPending = true;
			} else {
				return;
			}
		}
		break;

		case 2: { // Logo从本地图片相册返回
			if(resultCode == Activity.RESULT_OK){
				// Takes the first path of the "picture_path_array" extra. A null or empty list, or
				// a null or empty first path, leaves the logo unchanged.
				ArrayList<String> multiChoiceResults = data.getStringArrayListExtra("picture_path_array");
				if (multiChoiceResults!=null && multiChoiceResults.size()>=1) { // 数组至少包含一个元素
					String imagePath = multiChoiceResults.get(0);
					if (imagePath!=null && !imagePath.isEmpty()) {
						cropSourcePath = imagePath;
						cropPending = true;
					} else {
						return;
					}
				} else {
					return;
				}
			} else {
				return;
			}
		}
		break;

		// Handles the result of the crop that onResume started with request code 3.
		case 3: { // 单张图片裁切后返回
			if (resultCode == Activity.RESULT_OK) { // Logo裁切后返回
				// The camera file is deleted as soon as the crop comes back OK, even if the
				// cropped file later proves unusable.
				if (cameraImagePath!=null && !cameraImagePath.isEmpty()) {
					FileUtils.deleteFileOrDir(cameraImagePath);
					cameraImagePath = null;
				}

				if (resultCode == Activity.RESULT_OK) {
					// The crop screen returns the saved file in "image_path". A missing value or a
					// file that does not exist leaves logoPath as it was.
					String croppedImagePath = data.getStringExtra("image_path");
					if (croppedImagePath!=null && !croppedImagePath.isEmpty()) {
						File croppedImageFile = new File(croppedImagePath);
						if (croppedImageFile==null || !croppedImageFile.exists()) {
							return;
						} else {
							String md5Value;
							try {
								// Naming by content hash puts the same picture under the same
								// name. For example, a crop at ".../x.png" hashing to H becomes
								// tempDir + H + ".png".
								md5Value = Md5Util.computeMd5(croppedImageFile);

								// Keeps the extension, including the dot, from the cropped path.
								int index = croppedImagePath.lastIndexOf(".");
								String suffix = croppedImagePath.substring(index);
								String finalPath = ImageLoader.tempDir + md5Value + suffix;

								// The old logo is deleted only after the rename succeeds. If the
								// rename fails, the previous logo stays in place.
								if (FileUtils.renameFile(croppedImageFile, finalPath)) {
									if (logoPath!=null && !logoPath.isEmpty()) {
										FileUtils.deleteFileOrDir(logoPath);
										logoPath = null;
									}

									logoPath = finalPath;
								} else {
									return;
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								return;
							}
						}
					} else {
						return;
					}
				}
			} else {
				return;
			}
		}
		break;

		// Request codes 1010 to 1014 match the edit rows in onClick. Each case reads
		// "editeContent" into its text view, and shows the field's hint again when the returned
		// text is empty.
		case 1010: { // 俱乐部名称
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Object object = bundle.get("editeContent");
					teamNameText.setText(String.valueOf(object));

					if (!teamNameText.getText().toString().isEmpty()) {
						teamNameHint.setVisibility(View.GONE);
					} else {
						teamNameHint.setVisibility(View.VISIBLE);
					}
				}
			} else {
				return;
			}
		}
		break;

		case 1011: { // 俱乐部简介
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Object object = bundle.get("editeContent");
					descriptionText.setText(String.valueOf(object));

					if (!descriptionText.getText().toString().isEmpty()) {
						descriptionHint.setVisibility(View.GONE);
					} else {
						descriptionHint.setVisibility(View.VISIBLE);
					}
				}
			} else {
				return;
			}
		}
		break;

		case 1012: { // 俱乐部申请人
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Object object = bundle.get("editeContent");
					shortNameText.setText(String.valueOf(object));

					if (!shortNameText.getText().toString().isEmpty()) {
						shortNameHint.setVisibility(View.GONE);
					} else {
						shortNameHint.setVisibility(View.VISIBLE);
					}
				}
			} else {
				return;
			}
		}
		break;

		case 1013: { // 俱乐部联系电话
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Object object = bundle.get("editeContent");
					phoneText.setText(String.valueOf(object));

					if (!phoneText.getText().toString().isEmpty()) {
						phoneHint.setVisibility(View.GONE);
					} else {
						phoneHint.setVisibility(View.VISIBLE);
					}
				}
			} else {
				return;
			}
		}
		break;

		case 1014: { // 俱乐部联系邮箱
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Object object = bundle.get("editeContent");
					addressText.setText(String.valueOf(object));

					if (!addressText.getText().toString().isEmpty()) {
						addressHint.setVisibility(View.GONE);
					} else {
						addressHint.setVisibility(View.VISIBLE);
					}
				}
			} else {
				return;
			}
		}
		break;
		}

		// Reached only through a break. Returns that leave early never reach this call.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_back: {
			finish();
		}
		break;
		case R.id.id_logo_img:
		case R.id.id_logo_text: {
			showLogoSourceDialog();
		}
		break;
		case R.id.id_group_type_row: {
			showLevelPicker();
		}
		break;
		case R.id.id_region_row: {
			showRegionPicker();
		}
		break;
		case R.id.id_group_name_row: {
			Intent intent = new Intent();
			Bundle teamNameBundle = new Bundle();
			intent.setClass(FamousTeamCreateActivity.this, FamousTeamCreateAvtiveEditActivity.class);
			teamNameBundle.putString("title", this.getString(R.string.team_name));
			teamNameBundle.putString("text", teamNameText.getText().toString());
			// "lenth" passes the edit screen a limit: 12 for the name, 150 for the description, 8
			// for the applicant, 11 for the phone and 50 for the address.
			teamNameBundle.putInt("lenth", 12);
			intent.putExtras(teamNameBundle);
			startActivityForResult(intent, 1010);
		}
		break;
		case R.id.id_dscription_row: {
			Intent intent = new Intent();
			Bundle descriptionBundle = new Bundle();
			intent.setClass(FamousTeamCreateActivity.this, FamousTeamCreateAvtiveEditActivity.class);
			descriptionBundle.putString("title", this.getString(R.string.team_description));
			descriptionBundle.putString("text", descriptionText.getText().toString());
			descriptionBundle.putInt("lenth", 150);
			intent.putExtras(descriptionBundle);
			startActivityForResult(intent, 1011);
		}
		break;
		case R.id.id_application_name_row: {
			Intent intent = new Intent();
			Bundle applicantBundle = new Bundle();
			intent.setClass(FamousTeamCreateActivity.this, FamousTeamCreateAvtiveEditActivity.class);
			applicantBundle.putString("title", this.getString(R.string.team_application_name));
			applicantBundle.putString("text", shortNameText.getText().toString());
			applicantBundle.putInt("lenth", 8);
			intent.putExtras(applicantBundle);
			startActivityForResult(intent, 1012);
		}
		break;
		case R.id.id_phone_row: {
			Intent intent = new Intent();
			Bundle phoneBundle = new Bundle();
			intent.setClass(FamousTeamCreateActivity.this, FamousTeamCreateAvtiveEditActivity.class);
			phoneBundle.putString("title", this.getString(R.string.team_phone));
			phoneBundle.putString("text", phoneText.getText().toString());
			phoneBundle.putInt("lenth", 11);
			intent.putExtras(phoneBundle);
			startActivityForResult(intent, 1013);
		}
		break;
		case R.id.id_address_row: {
			Intent intent = new Intent();
			Bundle addressBundle = new Bundle();
			intent.setClass(FamousTeamCreateActivity.this, FamousTeamCreateAvtiveEditActivity.class);
			addressBundle.putString("title", this.getString(R.string.team_address));
			addressBundle.putString("text", addressText.getText().toString());
			addressBundle.putInt("lenth", 50);
			intent.putExtras(addressBundle);
			startActivityForResult(intent, 1014);
		}
		break;
		// Fields are checked in form order, and the first missing one shows its toast and stops
		// the submit.
		case R.id.id_submit: {
			teamNameText.getText().toString();
			if (teamNameText.getText().toString().isEmpty()) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_name_is_null));
				return;
			}

			// -1 means no level has been picked yet.
			if (levelIndex == -1) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_level_is_null));
				return;
			}

			// Only the province is checked, and 0 stands for no region selected.
			if (provinceId == 0) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_region_is_null));
				return;
			}

			if (descriptionText.getText().toString().isEmpty()) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_description_is_null));
				return;
			}

			if (shortNameText.getText().toString().isEmpty()) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_application_name_is_null));
				return;
			}

			if (phoneText.getText().toString().isEmpty()) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_phone_is_null));
				return;
			}

			if (addressText.getText().toString().isEmpty()) {
				ToastUtil.showToast(FamousTeamCreateActivity.this, getString(R.string.team_address_is_null));
				return;
			}

			// The flag is cleared before the thread starts, so a second tap cannot start another
			// submit.
			if (canSubmit) {
				canSubmit = false;
				showProgress();
				new Thread(new TeamCreateSubmitRunnable(this)).start();
			}
		}
		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group);
		this.getActionBar().hide();

		// Created before bindViews, because populateForm reads it.
		teamData = new GroupPreferences(FamousTeamCreateActivity.this);

		// Both loads must finish before bindViews, because populateForm resolves saved ids through
		// these lists.
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		loadProvinces();
		loadCities();

		// Screen metrics are read here for later use by showRegionPicker, when it sizes the
		// wheels.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Binding views also triggers the refill from saved data.
		bindViews();
	}

	@Override
	protected void onDestroy() {
		cancelImageRequests();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Only a team that was never saved gets the leave-confirmation dialog. The exit button
		// uses TeamFinishClickListener, and the continue button has no listener.
		if (keyCode==KeyEvent.KEYCODE_BACK && teamData.getGroupId()==0) {
			alertDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.fanous_team_back), getString(R.string.exit_app), new TeamFinishClickListener(this), getString(R.string.continue_create), null);
			alertDialog.show();

			// Returns without calling super, so the default back handling does not run for this
			// key press.
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set by results 1 and 2. The flag is cleared first, so the crop screen starts once per
		// picked image.
		if (cropPending) {
			cropPending = false;

			// Asks for a 720 by 480 crop saved into ImageLoader.tempDir, and the result comes back
			// as request code 3.
			Intent size = new Intent(this, CropActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("src_image_path", cropSourcePath);
			bundle.putInt("crop_width", 720);
			bundle.putInt("crop_height", 480);
			bundle.putString("title", this.getString(R.string.id_create));
			bundle.putString("save_dir", ImageLoader.tempDir);
			size.putExtras(bundle);
			startActivityForResult(size, 3);
		} else {
			// Without a pending crop, every resume redraws the logo from logoPath. This includes
			// returning from the crop with a new path.
			loadLogoImage();
		}
	}
}
