/*
 * Lets the user enter a phone number, with the title, hint and starting number taken from the
 * extras. Confirm returns the field's text under "phone_number" with result code 1000. Back
 * finishes without a result. Both buttons hide the soft keyboard first.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.KeyboardUtil;

public class EditPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private Button backButton;
	private Button confirmButton;
	private EditText phoneInput;
	
	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.text_messages_list_title);
		backButton = (Button) this.findViewById(R.id.button_messages_list_back);
		backButton.setOnClickListener(this);
		confirmButton = (Button) this.findViewById(R.id.button_edit_confirm);
		confirmButton.setOnClickListener(this);
		phoneInput = (EditText) this.findViewById(R.id.edittext_edit_phone_number);
	}
	
	/**
	 * Writes into titleText and phoneInput, so it must run after initViews, as onCreate does.
	 */
	private void loadExtras() {
		Bundle extras = getIntent().getExtras();
		if(null != extras) {
			if(extras.containsKey("title")) {
				String title = extras.getString("title");
				titleText.setText(title);
			}
			if(extras.containsKey("hint")) {
				String hint = extras.getString("hint");
				phoneInput.setHint(hint);
			}
			if(extras.containsKey("default_phone_number")) {
				String number = extras.getString("default_phone_number");
				phoneInput.setText(number);
				// Selects the whole default number so typing replaces it; an empty string is
				// skipped, leaving a bare cursor.
				if(!number.isEmpty()) {
					phoneInput.setSelection(0, number.length());
				}
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		if(null == v) return;
		switch(v.getId()) {
		case R.id.button_messages_list_back:
			// Hides the keyboard bound to phoneInput before finishing, so it is not left open over
			// the previous screen.
			KeyboardUtil.hideKeyboard(this, phoneInput);
			finish();
			break;
		case R.id.button_edit_confirm:
			KeyboardUtil.hideKeyboard(this, phoneInput);
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("phone_number", phoneInput.getText().toString());
			intent.putExtras(extras);
			// Same 1000 result code as EditActivity; callers check for it to read "phone_number".
			setResult(1000, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_phone_number);
		getActionBar().hide();
		initViews();
		// initViews must come first, because loadExtras writes into the views it finds.
		loadExtras();
	}
	
}
