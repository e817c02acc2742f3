/*
 * A single-field text editor screen that takes starting text, a title and an optional length limit
 * from intent extras, and returns the edited text as an activity result. onCreate sets the layout
 * and then calls initViews, which reads the extras once. Saving finishes with RESULT_OK. The
 * header back button and the hardware back key both compare the text against originalText and ask
 * before discarding changes.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonline.util2.DialogUtils;

public class FamousTeamCreateAvtiveEditActivity extends BaseActivity implements View.OnClickListener{
	private String originalText;
	private TextView titleView;
	private TextView saveView;
	private EditText editText;
	private Button backButton;
	private AlertDialog dialog=null;
	TextView countView;
	int maxLength;
	
	private void initViews() {
		countView = (TextView) findViewById(R.id.input_length);
		editText = (EditText) findViewById(R.id.edit_search);
		editText.requestFocus();
		backButton = (Button) findViewById(R.id.header_back);
		titleView = (TextView) findViewById(R.id.header_tv_title);
		saveView = (TextView) findViewById(R.id.tv_save);
		saveView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle.containsKey("text")){
			// originalText stays unset when the "text" extra is missing or null.
			if(bundle.getString("text")!=null){
				originalText = bundle.getString("text");
				editText.setText(bundle.getString("text"));
				// Puts the cursor after the preloaded text.
				editText.setSelection(editText.length());
			}
		}
		if(bundle.containsKey("title")){
			titleView.setText(bundle.getString("title"));
		}
		// The limit both filters input and seeds the remaining-count label; a limit of 20 with
		// starting text "hello" shows 15. Without this key, maxLength stays 0 and no filter is
		// set.
		if(bundle.containsKey("lenth")){
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bundle.getInt("lenth"))});
			maxLength = bundle.getInt("lenth");
			countView.setText(String.format(getString(R.string.number_remaining), maxLength - editText.getText().toString().length()));
		}
		// Added after setText, so loading the initial text does not reach the watcher.
		editText.addTextChangedListener(new TextChangeWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the edited text under the key "editeContent".
			bundle.putString("editeContent", editText.getText().toString());
			data.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, data);
			this.finish();
			break;
		case R.id.header_back:
			// Ask before discarding unsaved changes
			if(!originalText.equals(editText.getText().toString())){
				dialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.sports_online_create_active), getString(R.string.sports_online_abandon), new EditActiveCancelListener(this), getString(R.string.cancel), null);
				dialog.show();
			}else{
				this.finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getActionBar().hide();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK && !originalText.equals(editText.getText().toString())){
			dialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.sports_online_create_active), getString(R.string.sports_online_abandon), new EditActiveCloseListener(this), getString(R.string.cancel), null);
			dialog.show();
			// Skipping super keeps the activity open while the dialog is shown; unchanged text
			// falls through to the default back handling.
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
		
	}
}
