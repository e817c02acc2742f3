/*
 * Settings screen: it shows the account name, the image cache size and the app version, and routes
 * each row's click through onClick. onClick either starts another screen or shows an AlertDialog
 * whose confirm button is handled by a separate listener class. StepToggleClickListener,
 * ChoiceDialogListener and the dialog listeners all receive this activity, and its fields such as
 * avatarImage, unitText, unitOptions and settingsManager are package-visible.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.MotionDataPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

	// 用户信息
	UserDataPreferences accountManager;
	// 运动设置(自动计步)
	MotionDataPreferences settingsManager;
	// 自动计步开关图标
	ImageView avatarImage;
	// 单位
	TextView unitText;
	/**
	 * Unit labels in dialog order; index 0 is also the label shown when the screen opens.
	 */
	String[] unitOptions;
	// 账号
	private TextView accountText;
	// 缓存大小
	private TextView cacheText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		getActionBar().hide();

		accountManager = new UserDataPreferences(this);
		settingsManager = new MotionDataPreferences(this);
		unitOptions = new String[] { "公里", "英里" };

		findViewById(R.id.set_back).setOnClickListener(this);
		accountText = (TextView) findViewById(R.id.set_account_text);
		cacheText = (TextView) findViewById(R.id.set_cache_text);
		unitText = (TextView) findViewById(R.id.set_unit_text);
		// The unit label always starts at the first option, and settingsManager is not read for
		// it.
		unitText.setText(unitOptions[0]);
		avatarImage = (ImageView) findViewById(R.id.set_step_toggle);
		// The toggle icon shows the stored auto-step setting as it was when the screen was
		// created.
		avatarImage.setImageResource(settingsManager.isAutoStep() ? R.drawable.open_icon : R.drawable.close_icon);
		avatarImage.setOnClickListener(new StepToggleClickListener(this));
		findViewById(R.id.set_unit_layout).setOnClickListener(this);
		findViewById(R.id.set_password_layout).setOnClickListener(this);
		findViewById(R.id.set_advice_layout).setOnClickListener(this);
		findViewById(R.id.set_offline_map_layout).setOnClickListener(this);
		findViewById(R.id.set_save_data_layout).setOnClickListener(this);
		findViewById(R.id.set_cache_layout).setOnClickListener(this);
		findViewById(R.id.set_logout_button).setOnClickListener(this);

		TextView versionText = (TextView) findViewById(R.id.set_version_text);
		// versionName is read from this app's own package; the catch only logs, which leaves the
		// version text as laid out.
		try {
			versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Package-visible, so it can be called again to refresh the account text and the cache
		// size.
		showUserName();
	}

	/** 显示账号及缓存大小 */
	void showUserName() {
		accountText.setText(accountManager.getAccount());
		// The size covers what lies under ImageLoader.rootDir, as FileUtils.getFileSize reports
		// it.
		cacheText.setText(FileUtils.getFileSize(ImageLoader.rootDir));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back:
			finish();
			break;
		case R.id.set_unit_layout:
			new AlertDialog.Builder(this).setTitle(R.string.activity_set_text2)
					.setSingleChoiceItems(unitOptions, -1, new ChoiceDialogListener(this)).show();
			break;
		case R.id.set_password_layout:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.set_advice_layout:
			startActivity(new Intent(this, AdviceActivity.class));
			break;
		case R.id.set_offline_map_layout:
			startActivity(new Intent(this, OfflineMapActivity.class));
			break;
		case R.id.set_save_data_layout:
			// The cancel button of each confirm dialog has a null listener, which only closes it;
			// the work happens in the listener class on confirm.
			new AlertDialog.Builder(this).setMessage(R.string.activity_set_message1)
					.setPositiveButton(R.string.setdata_confirm, new SaveDataDialogListener(this))
					.setNegativeButton(R.string.setdata_cancel, null).show();
			break;
		case R.id.set_cache_layout:
			new AlertDialog.Builder(this).setMessage(R.string.activity_set_dialog_cache)
					.setPositiveButton(R.string.setdata_confirm, new ClearDataDialogListener(this))
					.setNegativeButton(R.string.setdata_cancel, null).show();
			break;
		case R.id.set_logout_button:
			new AlertDialog.Builder(this).setMessage(R.string.activity_set_dialog_exit)
					.setPositiveButton(R.string.setdata_confirm, new LogoutDialogListener(this))
					.setNegativeButton(R.string.setdata_cancel, null).show();
			break;
		}
	}
}
