/*
 * Registers a new account by phone number with SMS verification. initSms registers an SMS event
 * handler before the views are bound. requestCode checks the phone and asks the SMS service for a
 * code. register checks agreement, the phone, that the two passwords match and are 6 to 20
 * characters long, and that the code is not empty, then submits the code. The codeSending and
 * submitting flags, and a countdown above zero, block repeated actions. onDestroy dismisses the
 * dialog, removes any pending countdownTask from countdownHandler and unregisters the SMS
 * handlers.
 */
package com.bravivia.sportsonline;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button closeButton;
	// 号码
	EditText phoneInput;
	// 清除号码按钮
	ImageView clearPhoneIcon;
	// 密码
	EditText passwordInput;
	// 清除密码按钮
	ImageView clearPasswordIcon;
	// 确认密码
	EditText confirmInput;
	// 清除确密按钮
	ImageView clearConfirmIcon;
	// 验证码
	private EditText codeInput;
	// 获取验证码
	TextView sendCodeButton;
	// 注册按钮
	private TextView registerButton;
	// 同意用户协议
	private CheckBox agreeCheckBox;
	// 用户协议链接
	private TextView userAgreementLink;
	// 服务协议文本
	private TextView privacyText;


	// 短信事件处理器
	private EventHandler eventHandler = null;
	// 短信模块是否初始化成功
	private boolean smsInited = false;
	// 定时处理器
	RegisterHandler countdownHandler = new RegisterHandler(this);
	// 正在发送验证码
	boolean codeSending=false;
	// 倒计时秒数
	int countdown = 0;
	// 每秒触发的定时任务
	Runnable countdownTask = new CountdownRunnable(this);

	// 是否正在提交
	boolean submitting=false;
	// 进度对话框
	private ProgressDialog progressDialog = null;

	// 电话号码
	String phone = "";
	// 密码
	String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.register_main);
		// Also hide the action bar
		getActionBar().hide();

		// 初始化短信接口
		initSms();
		// 绑定控件
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// After the base teardown, the dialog is dismissed and any countdownTask still posted on
		// countdownHandler is removed, so it cannot run after the activity is gone.
		super.onDestroy();

		// 隐藏进度显示
		hideProgress();
		// 清除定时器
		countdownHandler.removeCallbacks(countdownTask);

		// 注销事件监听
		if (smsInited) {
			// Unregisters only when initSms registered a handler, and clears the flag so a second
			// call does nothing.
			SMSSDK.unregisterAllEventHandler();
			smsInited = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.common_close_button:
					// 关闭页面
					finish();
					break;
				case R.id.register_main_phone_clear_icon:
					// 删除号码中所有字符
					phoneInput.setText("");
					break;
				case R.id.register_main_password_clear_icon:
					// 删除密码中所有字符
					passwordInput.setText("");
					break;
				case R.id.register_main_confirm_clear_icon:
					// 删除确认密码中所有字符
					confirmInput.setText("");
					break;
				case R.id.register_main_send_code:
					// 申请验证码
					requestCode();
					break;
				case R.id.register_main_register_button:
					// 提交注册
					register();
					break;
				case R.id.register_main_termsofuse:
					// 用户协议
					Intent intent = new Intent();
					intent.setClass(this, UserAgreementActivity.class);
					startActivity(intent);
					break;
				// Tapping the service-license text closes the page, just as the close button does.
				case R.id.register_main_servicelicense:
					this.finish();
					break;
			}
		}
	}

	/**
	 * 绑定控件.
	 */
	private void bindViews() {
		// 关闭按钮
		closeButton = (Button) findViewById(R.id.common_close_button);
		closeButton.setOnClickListener(this);

		// 登录号码
		phoneInput = (EditText) findViewById(R.id.register_main_phone_input);
		phoneInput.addTextChangedListener(new RegisterPasswordWatcher(this));
		phoneInput.setOnFocusChangeListener(new RegisterFieldFocusListener(this));
		// 清除登录号码全部字符
		clearPhoneIcon = (ImageView) findViewById(R.id.register_main_phone_clear_icon);
		clearPhoneIcon.setOnClickListener(this);
		// The clear icons start hidden whatever the layout sets.
		if (clearPhoneIcon.getVisibility() == View.VISIBLE)
			clearPhoneIcon.setVisibility(View.GONE);

		// 登录密码
		passwordInput = (EditText) findViewById(R.id.register_main_password_input);
		passwordInput.addTextChangedListener(new RegisterConfirmWatcher(this));
		passwordInput.setOnFocusChangeListener(new RegisterConfirmFocusListener(this));
		// 清除登录密码全部字符
		clearPasswordIcon = (ImageView) findViewById(R.id.register_main_password_clear_icon);
		clearPasswordIcon.setOnClickListener(this);
		if (clearPasswordIcon.getVisibility() == View.VISIBLE)
			clearPasswordIcon.setVisibility(View.GONE);

		// 确认密码
		confirmInput = (EditText) findViewById(R.id.register_main_confirm_input);
		confirmInput.addTextChangedListener(new RegisterHintWatcher(this));
		confirmInput.setOnFocusChangeListener(new RegisterHintFocusListener(this));
		// 清除确认密码全部字符
		clearConfirmIcon = (ImageView) findViewById(R.id.register_main_confirm_clear_icon);
		clearConfirmIcon.setOnClickListener(this);
		if (clearConfirmIcon.getVisibility() == View.VISIBLE)
			clearConfirmIcon.setVisibility(View.GONE);

		// 验证码
		codeInput = (EditText) findViewById(R.id.register_main_code_input);

		// 申请验证码
		sendCodeButton = (TextView) findViewById(R.id.register_main_send_code);
		sendCodeButton.setOnClickListener(this);

		// 注册按钮
		registerButton = (TextView) findViewById(R.id.register_main_register_button);
		registerButton.setOnClickListener(this);

		agreeCheckBox = (CheckBox) findViewById(R.id.register_main_agree_checkBox);
		// 默认同意用户协议
		agreeCheckBox.setChecked(true);

		userAgreementLink = (TextView) findViewById(R.id.register_main_termsofuse);
		userAgreementLink.setOnClickListener(this);

		// 服务协议文本
		privacyText = (TextView) findViewById(R.id.register_main_servicelicense);
		privacyText.setOnClickListener(this);
		// 显示Html格式文本
		privacyText.setText(Html.fromHtml(getString(R.string.register_main_agree_terms_text)));
	}

	/**
	 * 判断是否是合法电话号码
	 *
	 * @param phone 电话号码
	 * @return
	 */
	final boolean isValidPhone(String phone) {
		// Requires exactly eleven digits: a 1, a three-digit group from the listed ranges, then
		// seven digits. For example, 1 followed by 381 and seven more digits matches, while a
		// number whose second digit is 4 fails.
		Pattern pattern = Pattern.compile("^1(3[0-3][0-9]|34[0-8]|3[5-9][0-9]|5[0-3][0-9]|5[5-9][0-9]|7[6-8][0-9]|8[0-9][0-9])[0-9]{7}$");
		Matcher matcher = pattern.matcher(phone);
		// find is enough here because the pattern is anchored with ^ and $, so the whole input has
		// to match; an empty string fails.
		return matcher.find();
	}

	/**
	 * 初始化短信接口
	 */
	private void initSms() {
		// 初始化SDK
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// 创建EventHandler对象
		eventHandler = new SmsEventHandler(this);
		SMSSDK.registerEventHandler(eventHandler);
		// Records the registration so that onDestroy unregisters only what was registered.
		smsInited = true;
	}

	/**
	 * 提交请求验证码.
	 */
	private void requestCode() {
		// A request already in flight, or a countdown above zero, makes the tap do nothing.
		if (codeSending||countdown>0)
			return;

		// 取最新的手机号码
		String phone = phoneInput.getText().toString();

		if (!isValidPhone(phone)) {
			// 电话号码不正确
			ToastUtil.showToast(this, getString(R.string.register_tip_input_valid_phone));
			return;
		}

		// 标示正在发送
		codeSending = true;
		// 重写文字的颜色
		sendCodeButton.setTextColor(getResources().getColor(R.color.login_gray));
		// 显示正在发送的文本
		sendCodeButton.setText(getString(R.string.register_text_sending));
		// Uses country code 86; the reply arrives later through the registered SmsEventHandler,
		// and nothing in this class sets codeSending back to false.
		SMSSDK.getVerificationCode("86", phone);
	}

	/**
	 * 提交注册.
	 */
	private void register() {
		// submitting is set only after every check below passes, so a failed check allows another
		// attempt; nothing in this class clears it.
		if (submitting)
			return;

		// Checks run in this order: agreement, phone, matching passwords, length, code. The first
		// failure shows its toast and returns.
		if (!agreeCheckBox.isChecked()) {
			// 需要同意用户协议
			ToastUtil.showToast(this, getString(R.string.register_tip_need_agree));
			return;
		}

		// 获取电话
		phone = phoneInput.getText().toString();
		if (!isValidPhone(phone)) {
			// 电话号码不正确
			ToastUtil.showToast(this, getString(R.string.register_tip_input_valid_phone));
			return;
		}

		// 获取密码
		password = passwordInput.getText().toString();
		// 再次输入密码
		String confirm = confirmInput.getText().toString();

		if (!password.equals(confirm)) {
			// 两次输入密码不同
			ToastUtil.showToast(this, getString(R.string.register_tip_password_diff));
			return;
		}

		// 密码的长度
		int pwdLength = password.length();
		// Lengths from 6 to 20 characters inclusive pass, so 5 is rejected as too short and 21 as
		// too long.
		if (pwdLength < 6 ) {
			// 密码太短
			ToastUtil.showToast(this, getString(R.string.register_tip_password_short));
			return;
		}
		if (pwdLength > 20) {
			// 密码太长
			ToastUtil.showToast(this, getString(R.string.register_tip_password_long));
			return;
		}

		// 验证码
		String code = codeInput.getText().toString();
		if (code.isEmpty()) {
			// 验证码为空
			ToastUtil.showToast(this, getString(R.string.register_tip_null_code));
			return;
		}

		// 标示正在提交
		submitting = true;
		// 提交显示
		showProgress();
		// 提交验证码
		SMSSDK.submitVerificationCode("86", phone, code);


	}

	/**
	 * 显示提交中的进度对话框
	 */
	private void showProgress() {
		// The dialog is created on first use and then reused, so repeated submits share one
		// dialog.
		if (progressDialog == null) {
			progressDialog = DialogUtils.showProgressDialog(this, getString(R.string.register_text_building));
		}

		progressDialog.show();
	}

	/**
	 * 隐藏提交中的进度对话框
	 */
	final void hideProgress() {
		// Does nothing when no dialog was ever created, which lets onDestroy call it
		// unconditionally.
		if (progressDialog != null)
			progressDialog.dismiss();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 处理登录页面中自动登录的返回
		switch (requestCode) {
			// Only request 1017 is handled. Result 1001 is passed on to this activity's caller
			// before closing, result 1002 closes without setting a result, and any other result
			// leaves the page open.
			case 1017:
				if (resultCode == 1001) {
					// 成功登录后,关闭
					setResult(1001);
					finish();
				} else if (resultCode == 1002) {
					// 放弃登录,关闭
					finish();
				}
				break;
		}
	}

}
