/*
 * Edits one text value of a shoe. The extras it receives set a title, a hint, the starting text, a
 * length limit and a serial id, and the mere presence of "input_type" switches to decimal-number
 * entry. Saving unchanged text just closes the screen. Changed text starts
 * ChangeMotionDistanceTask in numeric mode or SetRemarkTask otherwise, and each task is given
 * serialId. Leaving with changed text asks for confirmation first, from either the back button or
 * the hardware back key.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

public class RunShoseEditActivity extends BaseActivity implements View.OnClickListener{
	
	// 标题
	private TextView titleView;
	
	private TextView hintView;
	
	// 输入框
	EditText inputEdit;
	
	private Button confirmButton;
	
	// 保存
	private TextView saveView;
	
	// 修改前的内容
	private String originalText;
	
	// 是否为数字输入
	private boolean numericInput = true;
	
	EditHandler handler;
	UserDataPreferences service;
		/**
		 * Opened with the same name and version as the helpers in the other shoe activities.
		 */
		SportsDatabaseHelper database;
		
		int serialId;
		
		private AlertDialog dialog = null;
		
		// 是否正在保存
		boolean saving = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		getActionBar().hide();
		
		handler = new EditHandler(this);
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		service = new UserDataPreferences(this);
		
		hintView = (TextView)findViewById(R.id.edit_hint);
		inputEdit = (EditText)findViewById(R.id.edit_input);
		titleView = (TextView)findViewById(R.id.edit_title);
		confirmButton = (Button)findViewById(R.id.back_button);
		saveView = (TextView)findViewById(R.id.edit_save);
		confirmButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
		
		Bundle editData = getIntent().getExtras();
		if(editData.containsKey("title"))
			titleView.setText(editData.getString("title"));
		// The keys "hinit" and "lenth" are spelled exactly as RunShoseMineDetailActivity puts
		// them. If one side is renamed alone, containsKey fails and the value is silently not
		// applied.
		if(editData.containsKey("hinit"))
			inputEdit.setHint(editData.getString("hinit"));
		if(editData.containsKey("before_text")){
			// originalText is what both back and save compare against. The cursor is then moved to
			// the end of the preset text.
			originalText = editData.getString("before_text");
			inputEdit.setText(originalText);
			inputEdit.setSelection(inputEdit.length());
		}
		if(editData.containsKey("lenth")){
			// LengthFilter caps the number of characters typed or pasted. The notes screen passes
			// 100.
			inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editData.getInt("lenth"))});
		}
		// Only the key's presence is checked, not its value. DigitsKeyListener(false, true)
		// accepts digits and a decimal point, but no sign.
		if(editData.containsKey("input_type")){
			numericInput = true;
			inputEdit.setKeyListener(new DigitsKeyListener(false,true));
			hintView.setVisibility(View.VISIBLE);
		}
		else
			numericInput = false;
		if(editData.containsKey("serial_id"))
			serialId = editData.getInt("serial_id");
			
		// The watcher is added after setText above, so it never sees the preset text.
		if(numericInput)
			inputEdit.addTextChangedListener(new DecimalTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			// The whole text is compared with originalText, so typing and then restoring the
			// original counts as unchanged and closes without a dialog.
			if(!originalText.equals(inputEdit.getText().toString())){
				dialog = DialogUtils.showDoubleButtonDialog(
						RunShoseEditActivity.this, 
						getString(R.string.sure_to_discard_edit), 
						getString(R.string.confirm_discard),
						new EditCancelListener(this),
						getString(R.string.think_more),
						null);
				dialog.show();
			}
			else
				finish();
			break;
		case R.id.edit_save:
			// 内容未改动时直接关闭
			if(originalText.equals(inputEdit.getText().toString()))
				finish();
			else{
				// The saving flag stops a second task from starting while the first runs. Which
				// task runs depends only on numericInput.
				if(numericInput == true){
					if(saving == false){
						saving = true;
						new Thread(new ChangeMotionDistanceTask(this, serialId)).start();
					}
				}
				else{
					if(saving == false){
						saving = true;
						new Thread(new SetRemarkTask(this, serialId)).start();
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Runs the same check as the back button, but uses EditBackListener and skips super
			// while the dialog is shown.
			if(!originalText.equals(inputEdit.getText().toString())){
				dialog = DialogUtils.showDoubleButtonDialog(
						RunShoseEditActivity.this, 
						getString(R.string.sure_to_discard_edit), 
						getString(R.string.confirm_discard),
						new EditBackListener(this),
						getString(R.string.think_more),
						null);
				dialog.show();
			}
			else
				result = super.onKeyDown(keyCode, event);
		}
		else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
}
