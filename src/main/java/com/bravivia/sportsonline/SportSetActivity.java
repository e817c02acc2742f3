/*
 * Edits the sport settings: onCreate copies saved values from MotionDataPreferences into fields,
 * and the click listeners change those fields and redraw through refreshSummary or
 * refreshModeViews. The end point comes from MotionEndPointActivity through onActivityResult. On
 * submit, saveSettings writes the three speech values locally at once and starts
 * SaveMotionSetThread. collectChangedSettings builds only the entries that differ from the saved
 * values, and it adds the end-point keys whenever a point was picked or cleared in this session.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.SportOptions;
import com.bravivia.wheelview.widget.WheelView;

import java.util.HashMap;
import java.util.Map;

/**
 * 运动设置：运动类型、终点、显示附近的人和语音提示。语音提示只存在本地，其余设置提交到服务器，
 * 成功后由 SportSetHandler 存入本地并关闭页面。
 */
public class SportSetActivity extends BaseActivity {

	// 语音提示方式
	static final String[] modeOptions = { "按距离提示", "按时间提示" };
	// 按距离提示的间隔，与 SportActivity 的 0.5/1/2/5 公里对应
	static final String[] distanceOptions = { "0.5公里", "1公里", "2公里", "5公里" };
	// 按时间提示的间隔，与 SportActivity 的 5/10/15/20 分钟对应
	static final String[] timeOptions = { "5分钟", "10分钟", "15分钟", "20分钟" };
	// 附近的人的范围（公里）
	static final Integer[] rangeOptions = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	// 没有终点时的选项
	static final String[] yesNoOptions = { "不设置终点", "设置终点" };
	// 已有终点时的选项
	static final String[] endPointActions = { "取消终点", "重新设置终点" };

	/**
	 * Request code for the end-point picker, checked in onActivityResult.
	 */
	private static final int REQUEST_END_POINT = 1;

	DisplayMetrics displayMetrics;
	MotionDataPreferences settings;
	SportSetHandler settingsHelper;
	int userId = 0;
	// 运动中不能改运动类型和终点
	boolean motionActive = false;
	/**
	 * Set by saveSettings so repeated submits start only one thread; nothing in this class clears
	 * it.
	 */
	boolean isSaving = false;

	int motionType = 0;
	TextView motionTypeText;

	boolean haveMotionEnd = false;
	LatLng endPoint;
	String endPointAddress = "";
	// 当前是否设有终点
	boolean endPointExclusive = false;
	/**
	 * Only when this is true does collectChangedSettings add the four end-point keys.
	 */
	boolean endPointChanged = false;
	TextView endPointAddressText;

	boolean nearEnabled = false;
	/**
	 * Range in km, shown with a unit string in refreshSummary.
	 */
	int nearRange = 1;
	int nearType = 0;
	View nearOffIcon;
	View nearOnIcon;
	View nearDetailLayout;
	RelativeLayout motionEndRow;
	TextView rangeText;
	TextView nearTypeText;

	// 范围选择弹窗
	RelativeLayout endPointRow;
	TextView motionSummaryText;
	TextView targetSummaryText;
	TextView endPointLabelText;
	WheelView rangeWheel;

	// 语音提示
	boolean nearOption = false;
	int modeIndex = 0;
	int rangeIndex = 0;
	View modeLayout;
	View modeDivider;
	View rangeLayout;
	View rangeDivider;
	private CheckBox speechCheck;
	private TextView modeText;
	private TextView subModeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_set);
		getActionBar().hide();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		settingsHelper = new SportSetHandler(this);
		settings = new MotionDataPreferences(this);
		userId = new UserDataPreferences(this).getAccountId();
		motionActive = getIntent().getBooleanExtra("motion_status", false);

		// 读取已保存的设置
		motionType = settings.getMotionType();
		haveMotionEnd = settings.isMotionEnd();
		endPoint = settings.getEndPoint();
		endPointAddress = settings.getEndAddress();
		endPointExclusive = haveMotionEnd;
		nearEnabled = settings.isShowNear();
		nearRange = settings.getNearShowRange();
		nearType = settings.getNearShowType();
		nearOption = settings.isMotionSpeech();
		modeIndex = settings.getMotionSpeechType();
		rangeIndex = settings.getMotionSpeechRate();

		// Views must exist before the two refresh methods write into them.
		initViews();
		refreshSummary();
		refreshModeViews();
	}

	private void initViews() {
		findViewById(R.id.sport_set_back).setOnClickListener(new FinishActivityListener(this));
		findViewById(R.id.sport_set_submit).setOnClickListener(new SettingsSubmitListener(this));

		findViewById(R.id.sport_set_type_row).setOnClickListener(new RadioChoicePopupOpener(this));
		motionTypeText = (TextView) findViewById(R.id.sport_set_type_text);

		findViewById(R.id.sport_set_end_row).setOnClickListener(new ShowTypeDialogListener(this));
		endPointAddressText = (TextView) findViewById(R.id.sport_set_end_text);

		nearOffIcon = findViewById(R.id.sport_set_near_off);
		nearOffIcon.setOnClickListener(new ShowConfirmDialogListener(this));
		nearOnIcon = findViewById(R.id.sport_set_near_on);
		nearOnIcon.setOnClickListener(new ResetViewListener(this));
		nearDetailLayout = findViewById(R.id.sport_set_near_detail);
		motionEndRow = (RelativeLayout) findViewById(R.id.sport_set_range_row);
		motionEndRow.setOnClickListener(new WheelPopupOpener(this));
		rangeText = (TextView) findViewById(R.id.sport_set_range_text);
		findViewById(R.id.sport_set_near_type_row).setOnClickListener(new SportSetNearTypeClickListener(this));
		nearTypeText = (TextView) findViewById(R.id.sport_set_near_type_text);

		speechCheck = (CheckBox) findViewById(R.id.sport_set_speech_check);
		modeLayout = findViewById(R.id.sport_set_speech_type_row);
		modeLayout.setOnClickListener(new ShowModeDialogListener(this));
		modeDivider = findViewById(R.id.sport_set_speech_type_divider);
		modeText = (TextView) findViewById(R.id.sport_set_speech_type_text);
		rangeLayout = findViewById(R.id.sport_set_speech_rate_row);
		rangeLayout.setOnClickListener(new ShowSubModeDialogListener(this));
		rangeDivider = findViewById(R.id.sport_set_speech_rate_divider);
		subModeText = (TextView) findViewById(R.id.sport_set_speech_rate_text);
		// 提示方式的行默认隐藏，勾选时由监听显示
		speechCheck.setOnCheckedChangeListener(new ToggleVisibilityListener(this));
		// A CheckBox calls its listener only when its state changes, so with nearOption false the
		// listener does not run here.
		speechCheck.setChecked(nearOption);
	}

	/**
	 * 按当前的值刷新类型、终点和附近的人的显示
	 */
	final void refreshSummary() {
		// An out-of-range type leaves the text as the layout set it.
		if (motionType >= 0 && motionType < SportOptions.sportTypes.length) {
			motionTypeText.setText(SportOptions.sportTypes[motionType]);
		}
		// The address is shown only when an end point is flagged and the address is non-empty;
		// otherwise the "no end point" option text is shown.
		if (haveMotionEnd && endPointAddress != null && !endPointAddress.isEmpty()) {
			endPointAddressText.setText(endPointAddress);
		} else {
			endPointAddressText.setText(yesNoOptions[0]);
		}
		if (nearEnabled) {
			nearOffIcon.setVisibility(View.GONE);
			nearOnIcon.setVisibility(View.VISIBLE);
			nearDetailLayout.setVisibility(View.VISIBLE);
		} else {
			nearOffIcon.setVisibility(View.VISIBLE);
			nearOnIcon.setVisibility(View.GONE);
			nearDetailLayout.setVisibility(View.GONE);
		}
		rangeText.setText(nearRange + getString(R.string.activity_sport_set_text16));
		if (nearType >= 0 && nearType < SportOptions.genderFilters.length) {
			nearTypeText.setText(SportOptions.genderFilters[nearType]);
		}
	}

	/**
	 * 刷新语音提示的方式和间隔
	 */
	final void refreshModeViews() {
		// Invalid indexes are reset to 0 in the fields themselves, so the corrected values are
		// what saveSettings stores; for example, mode 1 with rate 7 becomes rate 0 and shows
		// "5分钟".
		if (modeIndex < 0 || modeIndex >= modeOptions.length) {
			modeIndex = 0;
		}
		// Mode 0 uses the distance intervals and any other mode uses the time intervals.
		String[] options = modeIndex == 0 ? distanceOptions : timeOptions;
		if (rangeIndex < 0 || rangeIndex >= options.length) {
			rangeIndex = 0;
		}
		modeText.setText(modeOptions[modeIndex]);
		subModeText.setText(options[rangeIndex]);
	}

	/**
	 * 选择终点
	 */
	final void openEndPointPicker() {
		startActivityForResult(new Intent(this, MotionEndPointActivity.class), REQUEST_END_POINT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MotionEndPointActivity 只在选了终点时返回 1000
		if (requestCode == REQUEST_END_POINT && resultCode == 1000 && data != null
				&& data.getExtras() != null) {
			Bundle bundle = data.getExtras();
			// getDouble returns 0.0 for a missing key, so a missing coordinate becomes 0.
			endPoint = new LatLng(bundle.getDouble("end_point_lat"), bundle.getDouble("end_poing_lng"));
			endPointAddress = bundle.getString("end_point_address");
			endPointExclusive = true;
			endPointChanged = true;
			endPointAddressText.setText(endPointAddress);
		}
	}

	/**
	 * 和已保存的设置比较，返回要提交的改动（值都是字符串）
	 */
	final Map collectChangedSettings() {
		// A raw map whose values are all strings.
		Map map = new HashMap();
		if (motionType != settings.getMotionType()) {
			map.put("motion_type", String.valueOf(motionType));
		}
		if (endPointChanged) {
			// A changed end point that is no longer set, or has no coordinates, is sent as a
			// cleared point with an empty address and zero coordinates.
			if (endPointExclusive && endPoint != null) {
				map.put("have_motion_end", "1");
				map.put("end_address", endPointAddress);
				map.put("end_point_lat", String.valueOf(endPoint.latitude));
				map.put("end_point_lng", String.valueOf(endPoint.longitude));
			} else {
				map.put("have_motion_end", "0");
				map.put("end_address", "");
				map.put("end_point_lat", "0");
				map.put("end_point_lng", "0");
			}
		}
		// Each field is compared with the stored value, so unchanged settings are left out.
		if (nearEnabled != settings.isShowNear()) {
			map.put("show_near", nearEnabled ? "1" : "0");
		}
		if (nearRange != settings.getNearShowRange()) {
			map.put("show_near_range", String.valueOf(nearRange));
		}
		if (nearType != settings.getNearShowType()) {
			map.put("show_near_type", String.valueOf(nearType));
		}
		return map;
	}

	/**
	 * 保存：语音提示存本地，其余提交服务器
	 */
	final void saveSettings() {
		if (!isSaving) {
			isSaving = true;
			// The speech values are stored right away and do not depend on the server reply.
			settings.saveMotionSpeech(nearOption);
			settings.saveMotionSpeechType(modeIndex);
			settings.saveMotionSpeechRate(rangeIndex);
			new SaveMotionSetThread(this).start();
		}
	}
}
