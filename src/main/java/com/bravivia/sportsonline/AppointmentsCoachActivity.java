/*
 * Shows a coach appointment built from the launching intent's extras and the signed-in user's
 * session, lets the user change the contact phone and pay type in child activities, and sends the
 * booking. Data goes from loadIntentData into fields and views, onActivityResult updates the phone
 * and pay type, and submit packs the fields into a string map for AppointmentsSubmitTask on a new
 * thread. submit sets locked, after which taps on the phone, coupon and pay-type rows do nothing.
 * The two dialog methods set confirmType, and for a price change also the total, before calling
 * submit.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.dialog.LoadingDialog;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * the activity of making an appointment with a coach
 */
public class AppointmentsCoachActivity extends BaseActivity implements View.OnClickListener {
	/**为true时不响应编辑类的点击*/
	boolean locked = false;
	
	boolean submitted = false;
	
	/**教练账号id*/
	private int coachAccountId;
	
	/**账号id*/
	private int accountId;
	
	/**场地费用状态*/
	int fieldCostStatus;
	
	/**报名人数*/
	private int enrollCount;
	
	/**上课日期，显示时将字符串的-改成点*/
	private String appointmentsDate;
	
	/**上课开始时间*/
	private int startHour;
	
	/**上课结束时间*/
	private int endHour;
	
	/**地点类型*/
	private int addressType;
	
	/**场馆名称*/
	private String venueName;

	/**电话号码*/
	private String phoneNumber;
	
	/**场地地址*/
	private String venueAddress;
	
	/**总费用*/
	float totalPrice;
	
	/**
	 * Selected pay method: 0 and 1 are the two methods setPayType labels, -1 means none has been
	 * chosen yet and is sent as is.
	 */
	private int payType = -1;
	
	/**新价格*/
	float newPrice;
	
	/**确认类型*/
	int confirmType;
	
	int pendingCount;
	
	private Button backButton;

	private TextView titleView;

	private RoundImageView headImageView;

	private TextView coachNameView;
	
	private RatingBar ratingBar;

	private TextView starView;
	
	private TextView teachAgeView;

	private TextView timeView;

	private TextView addressTypeView;

	private TextView venueNameView;

	private TextView venueAddressView;

	TextView costStatusView;

	private TextView enrollCountView;

	private LinearLayout phoneLayout;

	private EditText phoneEdit;

	TextView priceView;

	private LinearLayout couponLayout;

	private TextView couponView;

	TextView totalView;

	private LinearLayout payTypeLayout;

	private TextView payTypeView;

	private TextView remarkView;

	private TextView submitView;
	
	private LoadingDialog loadingDialog = null;
	
	private SportsDatabaseHelper databaseHelper = null;
	
	/**
	 * Handler bound to this activity, created with the instance.
	 */
	AppointmentsHandler handler = new AppointmentsHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointments_coach);
		//隐藏原来的标题栏
		getActionBar().hide();
		// Opened before loadIntentData because that method reads the saved pay type for the
		// account through this helper.
		databaseHelper = new SportsDatabaseHelper(this,
				"sports_online", null, 11);
		// initViews must run first, since loadIntentData writes into the views it looks up.
		initViews();
		loadIntentData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Drops the head image cached under the same key that loadIntentData passed when
		// displaying it.
		imageLoader.removeFromCache("38");
	}

	private void initViews() {
		backButton = (Button)findViewById(R.id.appointments_back_button);
		backButton.setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.appointments_activity_title);
		
		headImageView = (RoundImageView)findViewById(R.id.appointments_coach_headimage);

		coachNameView = (TextView)findViewById(R.id.appointments_coach_name);
		
		ratingBar = (RatingBar)findViewById(R.id.appointments_coach_ratingbar);
		
		starView = (TextView)findViewById(R.id.appointments_coach_star);
		teachAgeView = (TextView)findViewById(R.id.appointments_coach_teach_age);

		timeView = (TextView)findViewById(R.id.appointments_time);

		addressTypeView = (TextView)findViewById(R.id.appointments_address_type);

		venueNameView = (TextView)findViewById(R.id.appointments_venue_name);

		venueAddressView = (TextView)findViewById(R.id.appointments_venue_address);

		costStatusView = (TextView)findViewById(R.id.appointments_cost_status);

		enrollCountView = (TextView)findViewById(R.id.appointments_enroll_count);

		phoneLayout = (LinearLayout)findViewById(R.id.appointments_phone_layout);
		phoneLayout.setOnClickListener(this);

		phoneEdit = (EditText)findViewById(R.id.appointments_phone_edit);
		phoneEdit.setOnClickListener(this);

		priceView = (TextView)findViewById(R.id.appointments_ticket_price);

		couponLayout = (LinearLayout)findViewById(R.id.appointments_coupon_layout);
		couponLayout.setOnClickListener(this);

		couponView = (TextView)findViewById(R.id.appointments_coupon);

		totalView = (TextView)findViewById(R.id.appointments_total);

		payTypeLayout = (LinearLayout)findViewById(R.id.appointments_pay_layout);
		payTypeLayout.setOnClickListener(this);

		payTypeView = (TextView)findViewById(R.id.appointments_pay_type);

		remarkView = (TextView)findViewById(R.id.appointments_remark);
		remarkView.setText("");

		submitView = (TextView)findViewById(R.id.appointments_submit_button);
		submitView.setOnClickListener(this);
	}
	
	/**
	 * 弹出总价变动的提示对话框
	 * @param newPrice 新价格
	 */
	void showPriceDialog(float newPrice) {
		//记录一下新价格
		this.newPrice = newPrice;

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.activity_appointments_coach_order_price_change_dlg_title));
		// The message gets the old total first and then the new price, so the user sees both
		// before anything changes.
		alertDialog.setMessage(String.
				format(getString(R.string.activity_appointments_coach_order_price_change_dlg_message), this.totalPrice, this.newPrice));

		alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				confirmType = 1;
				// Reads the field rather than the parameter. Both hold the same value, saved at
				// the top of this method.
				totalPrice = AppointmentsCoachActivity.this.newPrice;
				priceView.setText(String.format(getString(R.string.activity_appointments_coach_total_price), totalPrice));
				totalView.setText(String.format(getString(R.string.activity_appointments_coach_total_price), totalPrice));
				// Sends the booking again, now with confirmType 1 and the new total in the map.
				submit();
			}
		});

		alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// totalPrice stays unchanged and nothing is submitted.
				AppointmentsCoachActivity.this.newPrice = 0;
			}
		});

		alertDialog.show();
	}
	
	//显示支付方式的View
	private void setPayType(int payType) {
		// The view is updated only when the value changes. With the initial -1, a stored value of
		// 1 sets the second label, while a stored -1 leaves the view as the layout set it. Any
		// value other than 0 or 1 clears the text.
		if(payType != this.payType) {
			this.payType = payType;
			if(payType == 0)
				payTypeView.setText(getString(R.string.activity_appointments_coach_pay_mode_alipay));
			else if(payType == 1)
				payTypeView.setText(getString(R.string.activity_appointments_coach_pay_mode_weixinpay));
			else
				payTypeView.setText("");
		}
		
	}

	private void loadIntentData() {
		UserDataPreferences	userSession = new UserDataPreferences(this);
		accountId = userSession.getAccountId();
		// The session's account value becomes the default contact phone until the user edits it.
		phoneNumber = userSession.getAccount();
		
		Bundle extras = getIntent().getExtras();
		
		titleView.setText(getString(R.string.activity_appointments_coach_title_coach));
		coachAccountId = extras.getInt("coach_account_id");
		
		String coachName = extras.getString("coach_name");
		coachNameView.setText(coachName);
		
		//加载教练头像
		String headUrl = extras.getString("coach_head_url");
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Loads the head image at 100x100 with a placeholder under cache key "38", which onDestroy
		// removes.
		imageLoader.displayWithPlaceholder(headUrl,ImageLoader.tempDir,100,100,"38",headImageView);
		
		float coachStar = extras.getFloat("coach_star");
		ratingBar.setRating(coachStar);
		
		starView.setText(String.format(getString(R.string.activity_appointments_coach_star), coachStar));
		
		int teachAge = extras.getInt("coach_teach_age");
		// Fills the format with the level text from ServiceOptions.coachLevel and then the raw
		// teaching age.
		teachAgeView.setText(String.format(getString(R.string.activity_appointments_coach_teach_age), 
				ServiceOptions.coachLevel(teachAge), teachAge));
		
		appointmentsDate = extras.getString("appointments_date");
		startHour = extras.getInt("appointments_start_hour");
		endHour = extras.getInt("appointments_end_hour");
		// Dashes in the date become dots. The last argument is the length in hours, for example
		// start 9 and end 11 give 2.
		timeView.setText(String.format(getString(R.string.activity_appointments_coach_appointments_time), 
				appointmentsDate.replaceAll("-","."), startHour, endHour, endHour - startHour));
		
		addressType = extras.getInt("address_type");
		venueName = extras.getString("venue_name");
		venueNameView.setText(venueName);
		
		venueAddress = extras.getString("venue_address");
		venueAddressView.setText(venueAddress);
		
		fieldCostStatus = extras.getInt("field_cost_status");
		// Type 0 is shown as a venue the coach provides. Any other type is shown as door service,
		// and the venue name row is hidden.
		if(addressType == 0) {
			addressTypeView.setText(getString(R.string.activity_appointments_coach_coach_provide));
		}
		else {
			addressTypeView.setText(getString(R.string.activity_appointments_coach_door_service));
			venueNameView.setVisibility(View.GONE);
		}
		
		// 0 shows user-pays in red, 1 shows coach-pays in green, and any other value leaves the
		// text empty with the layout's color.
		if(fieldCostStatus == 0) {
			costStatusView.setText(getString(R.string.coachdetail_paybyuser));
			costStatusView.setTextColor(getResources().getColor(R.color.text_red));
		}
		else if(fieldCostStatus == 1) {
			costStatusView.setText(getString(R.string.coachdetail_paybycoach));
			costStatusView.setTextColor(getResources().getColor(R.color.text_green));
		}
		else
			costStatusView.setText("");
		
		enrollCount = extras.getInt("enroll_count");
		enrollCountView.setText(String.format(getString(R.string.activity_appointments_coach_enroll_count), enrollCount));
		
		phoneEdit.setText(phoneNumber);
		
		totalPrice = extras.getFloat("total_price");
		priceView.setText(String.format(getString(R.string.activity_appointments_coach_total_price), totalPrice));
		
		// Price and total rows show the same value here. Only showPriceDialog changes both later.
		totalView.setText(String.format(getString(R.string.activity_appointments_coach_total_price), totalPrice));
		
		//显示保存的支付方式
		setPayType(databaseHelper.getPayType(accountId));
	}
	
	//弹出确认对话框
	final void showConfirmDialog(int type) {
		// Stored in the field because the positive-button listener reads and rewrites it after
		// this method returns.
		this.confirmType = type;
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.activity_appointments_coach_field_cost_change_dlg_title));
		// For types other than 0 and 1 no message is set, and confirming leaves confirmType as
		// passed.
		if(confirmType == 0)
			alertDialog.setMessage(getString(R.string.activity_appointments_coach_field_cost_change_dlg_self));
		else if(confirmType == 1)
			alertDialog.setMessage(getString(R.string.activity_appointments_coach_field_cost_change_dlg_free));
		alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(confirmType == 0)
					confirmType = 3;
				else if(confirmType == 1)
					confirmType = 2;
				//开始提交
				submit();
			}
		});
		
		alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining keeps confirmType at the passed type and does not submit.
				dialog.dismiss();
			}
		});
		
		alertDialog.show();
	}
	
	final void submit() {
		// From here on, phone, coupon and pay-type taps are ignored for the life of this activity.
		locked = true;
		// Created on first submit and reused on later ones.
		if(loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		Map<String, String> args = new HashMap<String, String>();
		args.put("account_id", String.valueOf(accountId));
		args.put("coach_account_id", String.valueOf(coachAccountId));
		args.put("appointments_date", appointmentsDate);
		args.put("start_hour", String.valueOf(startHour));
		args.put("end_hour", String.valueOf(endHour));
		args.put("address_type", String.valueOf(addressType));
		args.put("venue_name", venueName);
		args.put("venue_address", venueAddress);
		args.put("field_cost_status", String.valueOf(fieldCostStatus));
		args.put("enroll_count", String.valueOf(enrollCount));
		args.put("phone_number", phoneNumber);
		args.put("total_price", String.valueOf(totalPrice));
		// Sent as -1 when no pay method has been chosen.
		args.put("pay_type", String.valueOf(payType));
		args.put("confirm_type", String.valueOf(confirmType));
		// The task gets this activity and the map and runs off the UI thread.
		new Thread(new AppointmentsSubmitTask(this, args)).start();
	}
	
	final void dismissLoading() {
		// Null only if submit has never run, since that is where the dialog is created.
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
		// Matches the phone editor launched from onClick. It is applied only with result code 1000
		// and a non-null extras bundle, and the new number updates both the field and the edit
		// box.
		case 10015:
			if(resultCode == 1000) {
				Bundle extras = data.getExtras();
				if(null != extras) {
					phoneNumber = extras.getString("phone_number");
					phoneEdit.setText(phoneNumber);
				}
			}
			break;
		// Matches the pay-type picker. The value goes through setPayType so the label follows it.
		case 10017:
			if(resultCode == 1000) {
				Bundle extras = data.getExtras();
				if(null != extras) {
					setPayType(extras.getInt("pay_type"));
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if(null != view) {
			switch(view.getId()) {
			case R.id.appointments_back_button:
				finish();
				break;
			case R.id.appointments_phone_layout:
			case R.id.appointments_phone_edit:
				// Both the row and the edit box open the phone editor with the current number as
				// default.
				if(!locked) {
					Intent intent = new Intent(this, EditPhoneNumberActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", getString(R.string.activity_appointments_coach_phone_number_title));
					bundle.putString("hint", getString(R.string.activity_appointments_coach_phone_number_hint));
					bundle.putString("default_phone_number", phoneNumber);
					intent.putExtras(bundle);
					startActivityForResult(intent, 10015);
				}
				break;
			case R.id.appointments_coupon_layout:
				if(!locked)
					ToastUtil.showToast(this, "暂未开放");
				break;
			case R.id.appointments_pay_layout:
				if(!locked) {
					Intent intent = new Intent(this, SelectPayTypeActivity.class);
					Bundle bundle = new Bundle();
					// The current choice is passed as default, which is -1 when none is set.
					bundle.putInt("default_pay_type", payType);
					intent.putExtras(bundle);
					startActivityForResult(intent, 10017);
				}
				break;
			case R.id.appointments_submit_button:
				submit();
				break;
			}
		}
	}
}
