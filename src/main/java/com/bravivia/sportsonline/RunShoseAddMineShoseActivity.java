/*
 * Form for adding one of the user's own shoes: a name of up to 30 characters and a remark of up to
 * 100. Saving requires a non-zero account id and a non-empty name. It then sets `submitting` and
 * runs AddShoesThread with both texts. The back button and the hardware back key both go through
 * confirmDiscard. That finishes at once when both fields are empty, and otherwise asks for
 * confirmation with FinishDialogListener.
 */
package com.bravivia.sportsonline;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

public class RunShoseAddMineShoseActivity extends BaseActivity implements
		View.OnClickListener {
	SportsDatabaseHelper database;
	AddShoesHandler cancelListener = new AddShoesHandler(this);
	/**
	 * Account id read in onCreate; 0 is treated as not logged in, and save only shows the shoes6
	 * toast.
	 */
	int loginState = 0;
	boolean submitting = false;

	private TextView saveView;
	private EditText nameEditText;
	private EditText remarkEditText;
	private Button backButton;

	private void confirmDiscard() {
		String titleString = nameEditText.getText().toString();
		String remarkString = remarkEditText.getText().toString();

		// Nothing typed means nothing to lose, so no confirmation is needed.
		if (titleString.isEmpty() && remarkString.isEmpty()) {
			finish();
		} else {
			Dialog dialog = DialogUtils.showDoubleButtonDialog(this,
					getString(R.string.gym_texts1),
					getString(R.string.cancel_msg),
					new FinishDialogListener(this),
					getString(R.string.cancel_button), null);
			dialog.show();
		}
	}

	private void submit() {
		saveShose();
	}

	private void saveShose() {
		// Guards against double submission while AddShoesThread is running; that thread is expected
		// to reset the flag.
		if (submitting == true)
			return;

		// The checks run in order: login first, then a non-empty name; only when both pass does a
		// thread start.
		if (loginState == 0) {
			ToastUtil.showToast(this, getString(R.string.shoes6));
		} else {
			String titleString = nameEditText.getText().toString();
			if (titleString.isEmpty()) {
				ToastUtil.showToast(this, getString(R.string.shoes7));
			} else {
				String remarkString = remarkEditText.getText().toString();
				// Set before the thread starts, so a second tap while the thread is still running
				// returns early.
				submitting = true;
				Thread thread = new Thread(new AddShoesThread(this, titleString,
						remarkString));
				thread.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_save:
			submit();
			break;
		case R.id.action_back:
			confirmDiscard();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_sports_running_shose_add_mine_shose);

		getActionBar().hide();

		database = new SportsDatabaseHelper(this, "sports_online",
				null, 11);
		UserDataPreferences session = new UserDataPreferences(this);
		loginState = session.getAccountId();

		saveView = (TextView) findViewById(R.id.action_save);
		nameEditText = (EditText) findViewById(R.id.addmineshose_et_name);
		nameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		remarkEditText = (EditText) findViewById(R.id.addmineshose_et_remark);
		remarkEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		backButton = (Button) findViewById(R.id.action_back);
		backButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmDiscard();

			// For back, super.onKeyDown is skipped and false returned, so the default back
			// handling does not run; confirmDiscard alone decides whether to finish.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
