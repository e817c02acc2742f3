/*
 * Lets a user reset a password after proving ownership of a phone number through SMSSDK
 * verification codes. onCreate registers FindPasswordSmsEventHandler with SMSSDK before binding
 * views. The code button validates the phone and asks SMSSDK to send a code. Submit validates the
 * phone, the password length and the code, then sends the code back to SMSSDK for checking. The
 * flags codeSending, countdownSeconds and submitting are package-visible state shared with the
 * helper classes built here. onDestroy removes countdownRunnable from countdownHandler and
 * unregisters the SMS handlers.
 */
package com.bravivia.sportsonline;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneInput;
	ImageView clearPhoneButton;
	EditText passwordInput;
	ImageView clearPasswordButton;
	private EditText codeInput;
	TextView getCodeView;
	private TextView submitView;
	private Button backButton;

	private EventHandler eventHandler = null;
	/**
	 * Set only after registration succeeds, so onDestroy unregisters only when initSmsSdk actually
	 * ran.
	 */
	private boolean smsRegistered = false;

	FindPasswordHandler countdownHandler = new FindPasswordHandler(this);

	/**
	 * While codeSending is true or countdownSeconds is above zero, requestCode ignores taps; this
	 * file sets codeSending to true and only reads countdownSeconds.
	 */
	boolean codeSending = false;
	int countdownSeconds = 0;
	Runnable countdownRunnable = new FindPasswordCountdownRunnable(this);
	/**
	 * Becomes true once a code is submitted and blocks further submits; this file never sets it
	 * back.
	 */
	boolean submitting = false;

	private ProgressDialog progressDialog = null;

	/**
	 * Kept as fields, unlike the code, so the last validated values stay readable after submitCode
	 * returns.
	 */
	String phone = "";
	String password = "";

	private void initViews() {

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		phoneInput = (EditText) findViewById(R.id.phoneInput);
		phoneInput.addTextChangedListener(new PasswordTextWatcher(this));
		phoneInput
				.setOnFocusChangeListener(new PasswordFocusListener(this));

		clearPhoneButton = (ImageView) findViewById(R.id.clearPhoneButton);
		clearPhoneButton.setOnClickListener(this);
		// Both clear buttons start hidden whatever the layout declares.
		if (clearPhoneButton.getVisibility() == View.VISIBLE) {
			clearPhoneButton.setVisibility(View.GONE);
		}

		passwordInput = (EditText) findViewById(R.id.passwordInput);
		passwordInput.addTextChangedListener(new ClearButtonTextWatcher(this));
		passwordInput
				.setOnFocusChangeListener(new ClearButtonFocusListener(this));

		clearPasswordButton = (ImageView) findViewById(R.id.clearPasswordButton);
		clearPasswordButton.setOnClickListener(this);
		if (clearPasswordButton.getVisibility() == View.VISIBLE) {
			clearPasswordButton.setVisibility(View.GONE);
		}

		codeInput = (EditText) findViewById(R.id.codeInput);

		getCodeView = (TextView) findViewById(R.id.getCodeView);
		getCodeView.setOnClickListener(this);

		submitView = (TextView) findViewById(R.id.submitButton);
		submitView.setOnClickListener(this);

	}

	/**
	 * Anchored with ^ and $, so find() needs the whole string to match: 11 digits, starting with
	 * 1, then a second digit of 3, 5, 7 or 8 with limited third digits. For example, 134 followed
	 * by 8 is accepted, 134 followed by 9 fails, and any number starting 154 fails. The pattern is
	 * compiled again on every call.
	 */
	final boolean isValidPhone(String phone) {
		Pattern pattern = Pattern
				.compile("^1(3[0-3][0-9]|34[0-8]|3[5-9][0-9]|5[0-3][0-9]|5[5-9][0-9]|7[6-8][0-9]|8[0-9][0-9])[0-9]{7}$");

		return pattern.matcher(phone).find();
	}

	private void initSmsSdk() {
		// The handler is registered right after init so that SMSSDK results for this screen reach
		// it.
		SMSSDK.initSDK(this, "YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET");
		eventHandler = new FindPasswordSmsEventHandler(this);
		SMSSDK.registerEventHandler(eventHandler);
		smsRegistered = true;
	}

	private void requestCode() {
		if (codeSending) {
			return;
		}
		if (countdownSeconds > 0) {
			return;
		}

		// This local shadows the phone field, so requesting a code does not change the stored
		// phone.
		String phone = phoneInput.getText().toString();
		if (isValidPhone(phone)) {
			codeSending = true;
			// The label switches to the sending text before the request, giving immediate feedback
			// and matching the codeSending guard.
			getCodeView.setTextColor(getResources().getColor(
					R.color.count_down_bg));
			getCodeView.setText(getString(R.string.code_sending));
			SMSSDK.getVerificationCode("86", phone);
		} else {
			ToastUtil.showToast(this, getString(R.string.error_phone_invalid));
		}
	}

	/**
	 * Checks run in order and the first failure shows a toast and stops. The order is a valid
	 * phone, then a password of 6 to 20 characters inclusive, then a non-empty code. A 5-character
	 * password is rejected as too short and a 21-character one as too long.
	 */
	private void submitCode() {
		if (submitting) {
			return;
		}
		phone = phoneInput.getText().toString();
		if (!isValidPhone(phone)) {
			ToastUtil.showToast(this, getString(R.string.error_phone_invalid));
			return;
		}
		password = passwordInput.getText().toString();
		int passwordLength = password.length();
		if (passwordLength < 6) {
			ToastUtil.showToast(this,
					getString(R.string.error_password_too_short));
			return;
		}
		if (passwordLength > 20) {
			ToastUtil.showToast(this, getString(R.string.error_password_long));
			return;
		}

		String code = codeInput.getText().toString();
		if (code.isEmpty()) {
			ToastUtil.showToast(this, getString(R.string.error_code_empty));
			return;
		}
		// The flag is set before the dialog and the request, so a second tap while waiting does
		// nothing.
		submitting = true;
		showProgress();
		SMSSDK.submitVerificationCode("86", phone, code);
	}

	private void showProgress() {
		// The dialog is created once and reused on later calls.
		if (progressDialog == null) {
			progressDialog = DialogUtils.showProgressDialog(this,
					getString(R.string.waiting));
		}
		progressDialog.show();
	}

	/**
	 * Does nothing if the dialog was never created.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.getCodeView:
			requestCode();
			break;
		case R.id.clearPhoneButton:
			phoneInput.setText("");
			break;
		case R.id.clearPasswordButton:
			passwordInput.setText("");
			break;
		case R.id.backButton:
			this.finish();
			break;
		case R.id.submitButton:
			submitCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		ActionBar actionBar = getActionBar();
		actionBar.hide();

		initSmsSdk();
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
		// Removes any pending countdown step so it does not run after the activity is gone.
		countdownHandler.removeCallbacks(countdownRunnable);
		if (smsRegistered) {
			SMSSDK.unregisterAllEventHandler();
			smsRegistered = false;
		}
	}

}
