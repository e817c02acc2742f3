/*
 * First-login profile form: onCreate binds the views and gives each of them its own listener
 * class. Those classes receive this activity and work on its package-visible state: gender,
 * birthday, height, weight, the wheels, and the isSaving and isWheelOpen flags. The sex-specific
 * default methods set only hints, and only while height or weight is still 0, so a value already
 * chosen is never replaced. Favorite sports are accepted in onActivityResult only for request code
 * 0 with result code 1000.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.wheelview.widget.WheelView;

import java.util.Calendar;

/**
 * 首次登录填写用户资料页面
 */
public class SetUserDataActivity extends BaseActivity {

	// 登录账号
	String userName;
	// 昵称
	EditText nameEdit;
	// 提交时的昵称
	String sportsSummary;
	// 性别按钮
	Button maleButton;
	Button femaleButton;
	// 性别: 1 男, 0 女
	int gender = 1;
	// 生日、身高、体重显示
	TextView birthdayText;
	TextView heightText;
	TextView weightText;
	// 喜欢的运动显示
	private TextView favoriteSportsText;
	/**
	 * Stays empty until a date is picked.
	 */
	String birthday = "";
	/**
	 * 0 means not chosen yet; applyMaleDefaults and applyFemaleDefaults test for that before
	 * setting hints.
	 */
	float height = 0;
	float weight = 0;
	// 喜欢的运动
	String[] favoriteSportsNames;
	int[] favoriteSportIds;
	/**
	 * Taken from the "FavoriteSportsLength" extra, separately from the lengths of the name and id
	 * arrays.
	 */
	int favoriteSportsCount = 0;

	// 选择弹窗及其控件
	RelativeLayout weightLayout;
	RelativeLayout heightLayout;
	TextView genderText;
	TextView unitText;
	TextView goalText;
	TextView ageText;
	TextView ageLabel;
	WheelView birthWheel;
	WheelView heightWheel;
	WheelView weightWheel;
	boolean isSaving = false;
	boolean isWheelOpen = false;

	// 出生年份范围
	int minBirthYear = 1900;
	/**
	 * Read once in onCreate from the device calendar.
	 */
	int currentYear;
	DisplayMetrics metrics;
	// 提示消息处理
	Handler dialogHelper = new ToastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setdata);
		getActionBar().hide();

		Bundle bundle = getIntent().getExtras();
		// Without extras, userName stays null.
		if (bundle != null)
			userName = bundle.getString("UserName");
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		metrics = getResources().getDisplayMetrics();

		nameEdit = (EditText) findViewById(R.id.setdata_nickname);
		maleButton = (Button) findViewById(R.id.setdata_male);
		femaleButton = (Button) findViewById(R.id.setdata_female);
		birthdayText = (TextView) findViewById(R.id.setdata_birthday);
		heightText = (TextView) findViewById(R.id.setdata_height);
		weightText = (TextView) findViewById(R.id.setdata_weight);
		favoriteSportsText = (TextView) findViewById(R.id.setdata_favorite_sports);

		maleButton.setOnClickListener(new SelectMaleListener(this));
		femaleButton.setOnClickListener(new SelectFemaleListener(this));
		birthdayText.setOnClickListener(new DatePickerClickListener(this));
		heightText.setOnClickListener(new OpenHeightPickerListener(this));
		weightText.setOnClickListener(new OpenWeightPickerListener(this));
		favoriteSportsText.setOnClickListener(new OpenFavoriteSportsListener(this));
		findViewById(R.id.setdata_save).setOnClickListener(new SaveUserDataListener(this));
		findViewById(R.id.setdata_cancel).setOnClickListener(new CancelEditListener(this));
		// 默认为男
		applyMaleDefaults();
	}

	/** 男性默认身高体重提示 */
	void applyMaleDefaults() {
		// Example: with no height chosen the field shows the hint 170.0; once height is non-zero
		// the existing hint is left alone.
		if (height == 0)
			heightText.setHint("170.0");
		if (weight == 0)
			weightText.setHint("65.0");
	}

	/** 女性默认身高体重提示 */
	void applyFemaleDefaults() {
		if (height == 0)
			heightText.setHint("160.0");
		if (weight == 0)
			weightText.setHint("50.0");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 喜欢的运动选择返回
		if (requestCode == 0 && resultCode == 1000 && data != null) {
			// The count falls back to 0 when the extra is missing, and the name and id arrays may
			// be null.
			favoriteSportsCount = data.getIntExtra("FavoriteSportsLength", 0);
			favoriteSportsNames = data.getStringArrayExtra("FavoriteSportsName");
			favoriteSportIds = data.getIntArrayExtra("FavoriteSportsId");
			StringBuilder names = new StringBuilder();
			// The null check sits in the loop condition, so a missing name array gives an empty
			// label; e.g. two names give a label with one separator between them.
			for (int i = 0; favoriteSportsNames != null && i < favoriteSportsNames.length; i++) {
				if (i > 0)
					names.append("、");
				names.append(favoriteSportsNames[i]);
			}
			favoriteSportsText.setText(names.toString());
		}
	}
}
