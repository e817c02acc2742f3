/*
 * Provides a single text input prefilled from the extras "hint", "default_content" and
 * "max_length". Confirm returns the typed text under "content" with result code 1000. Back
 * finishes without setting a result.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class EditActivity extends BaseActivity implements View.OnClickListener {
	
	private Button confirmButton;
	private Button cancelButton;
	private EditText inputText;
	

	@Override
	public void onClick(View v) {
		if(null == v) return;
		switch(v.getId()) {
		case R.id.button_edit_back:
			finish();
			break;
		case R.id.button_edit_confirm:
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("content", inputText.getText().toString());
			data.putExtras(bundle);
			// The result code is 1000, not RESULT_OK, so callers must match 1000 to read
			// "content".
			setResult(1000, data);
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		getActionBar().hide();
		confirmButton = (Button) this.findViewById(R.id.button_edit_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) this.findViewById(R.id.button_edit_back);
		cancelButton.setOnClickListener(this);
		inputText = (EditText) this.findViewById(R.id.edittext_edit_input);
		Bundle bundle = getIntent().getExtras();
		if(null!=bundle) {
			if(bundle.containsKey("hint")) {
				inputText.setHint(bundle.getString("hint"));
			}
			if(bundle.containsKey("default_content")) {
				String content = bundle.getString("default_content");
				inputText.setText(content);
				// Puts the cursor after the last character of the default text.
				inputText.setSelection(content.length());
			}
			if(bundle.containsKey("max_length")) {
				int maxLength = bundle.getInt("max_length");
				// setFilters replaces any filters already on the field; the LengthFilter cuts
				// typed or pasted text at maxLength characters.
				inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
			}
		}
	}
	
}
