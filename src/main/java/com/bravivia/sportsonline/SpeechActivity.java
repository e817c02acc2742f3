/*
 * Feedback form screen. onCreate inflates the layout, hides the action bar and calls initViews.
 * initViews finds the two radio groups and four text inputs, hides the phone input, and attaches
 * SpeechTypeCheckedListener to the type group and SpeechSubmitClickListener to the submit button.
 * Both listeners are built with this activity, so the package-private groups and inputs are open
 * to them.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

public class SpeechActivity extends Activity {

	// 标题图标单选按钮组
	RadioGroup	typeGroup;
	
	// 建议提交方式单选按钮组
	RadioGroup	modeGroup;
	
	// 姓名输入框
	EditText	nameInput;
	// 手机输入框
	EditText	phoneInput;
	// 正文输入框
	EditText	contentInput;
	// 备注输入框
	EditText	extraInput;
	
	// 提交按钮
	private Button	submitButton;
	
	// 初始化视图
	private void initViews() {
		typeGroup = (RadioGroup)findViewById(R.id.speech_question_type_group);
		typeGroup.setOnCheckedChangeListener(new SpeechTypeCheckedListener(this));
		
		modeGroup = (RadioGroup)findViewById(R.id.speech_submit_mode_group);
		
		nameInput = (EditText)findViewById(R.id.speech_contact_name_input);
		// The phone input is hidden right after it is found, so the form opens without it.
		phoneInput = (EditText)findViewById(R.id.speech_contact_phone_input);
		// 默认不展开
		phoneInput.setVisibility(View.GONE);
		contentInput = (EditText)findViewById(R.id.speech_content_input);
		extraInput = (EditText)findViewById(R.id.speech_extra_input);
		
		submitButton = (Button)findViewById(R.id.speech_submit_button);
		submitButton.setOnClickListener(new SpeechSubmitClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech);
		
		// getActionBar is called after setContentView, once the window has been set up for this
		// activity.
		getActionBar().hide();
		
		// 初始化视图布控
		initViews();
	}
}
