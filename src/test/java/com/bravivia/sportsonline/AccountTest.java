/*
 * Robolectric tests drive the account screens through a Device and then check the stub server's
 * store, LoginPreferences and UserDataPreferences. Helpers build the shared starts: mineTab goes
 * from MainActivity to the hall's mine tab, typeLogin fills and submits the login form, and
 * settingsOfLoggedInUser logs in and opens SetActivity. SMS codes are read back from the SMSSDK
 * log, so a send-code tap and a short settle must come before typeSmsCode. Refusals are checked
 * through the latest toast, together with stored passwords and account ids that stay as they were.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubhost.Device;

/** The account: login, register with an SMS code and a first profile, find and change password, logout, phone, feedback. */
public class AccountTest extends AppTest {

	/**
	 * Robolectric keeps only the latest toast, so each check reads whatever the most recent action
	 * showed, and gets null if no toast appeared.
	 */
	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Looks the view up by its id name. The cast throws ClassCastException if that view is not a
	 * TextView.
	 */
	private String text(Device device, String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	/** Settles until the screens the device follows have all closed. */
	private boolean closes(Device device) {
		// Makes at most 100 rounds of 100 ms settling, about 10 s in all, and stops early once no
		// screen is current.
		for (int i = 0; i < 100 && device.current() != null; i++) {
			device.settle(100);
		}
		return device.current() == null;
	}

	/** Types the code the SMS service last sent (it logs it, as the start shows). */
	private void typeSmsCode(Device device, String id) {
		// The last SMSSDK entry is used, and the code is the text after its last space, so a
		// message ending in the word 4821 types 4821. With no entry under that tag, get(-1)
		// throws, which is why callers tap send-code and settle first.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String sent = logs.get(logs.size() - 1).msg;
		device.type(id, sent.substring(sent.lastIndexOf(' ') + 1));
	}

	/** The app from its start to the hall's mine tab (guide pages seen before, nobody logged in). */
	private Device mineTab() {
		// Waits up to 15 s for the start screen to hand over to the hall before it taps the mine
		// tab.
		Device device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		device.tap("tab_mine");
		return device;
	}

	private void typeLogin(Device device, String account, String password) {
		// Submits without waiting, so each caller settles or waits for the next screen itself.
		device.type("login_edt_account", account);
		device.type("login_edt_password", password);
		device.tap("login_btn_ok");
	}

	/** Logs in from the mine tab's login prompt and opens the settings there. */
	private Device settingsOfLoggedInUser() {
		Device device = mineTab();
		// On a mine tab with nobody logged in, tapping the head icon brings up the login fields
		// that typeLogin fills in.
		device.tap("head_icon");
		typeLogin(device, "13800000000", "123456");
		assertTrue(device.waitFor(HallActivity.class, 10000));
		device.tap("setting_icon");
		assertTrue(device.current() instanceof SetActivity);
		// The settings screen showing the typed account confirms that the login took hold before a
		// test builds on it.
		assertEquals("13800000000", text(device, "set_account_text"));
		return device;
	}

	private String password(String account) throws Exception {
		// find returns the stub server's stored row. A missing account gives a
		// NullPointerException, and a missing field makes getString throw JSONException.
		return server.store.find("accounts", "account", account).getString("password");
	}

	@Test
	public void loginSyncsOfflineRecordsAndIsRememberedForTheNextTime() throws Exception {
		// A record held offline for account 10001 before any login. Only a login of that account
		// should upload it.
		MotionRecord record = new MotionRecord();
		record.accountId = 10001;
		record.motionDate = "2026-12-01";
		record.motionType = 2;
		record.motionDistance = 3000f;
		record.motionDuration = 900;
		// The helper is opened with the database name and version given here, and the record goes
		// into its delayed-sync storage.
		SportsDatabaseHelper db = new SportsDatabaseHelper(app, "sports_online", null, 11);
		db.insertDelayedMotionData(record);

		Device device = mineTab();
		device.tap("head_icon");
		typeLogin(device, "13800000000", "123456");
		assertTrue(device.waitFor(HallActivity.class, 10000));
		assertEquals(10001, new UserDataPreferences(app).getAccountId());
		assertEquals("跑者小王", new UserDataPreferences(app).getNickName());
		// Exactly one record reached the server. The cursor at 156-157 is empty (moveToFirst is
		// false), so the local delayed copy was removed after the upload.
		assertEquals(1, server.store.list("motion_records").length());
		Cursor left = db.getDelaySyncMotionData(10001);
		assertFalse(left.moveToFirst());
		left.close();

		// A fresh login screen comes up already holding the saved account and password.
		Device next = new Device().launch(LoginActivity.class);
		assertEquals("13800000000", text(next, "login_edt_account"));
		assertEquals("123456", text(next, "login_edt_password"));
	}

	@Test
	public void wrongPasswordOrUnknownAccountIsRefused() {
		Device device = new Device().launch(LoginActivity.class);
		typeLogin(device, "13800000000", "654321");
		// The refusal comes from the server, so the test settles 1 s before it reads the toast.
		device.settle(1000);
		assertEquals("密码错误", toast());
		assertTrue(device.current() instanceof LoginActivity);
		// An account id of 0 means no user data was stored.
		assertEquals(0, new UserDataPreferences(app).getAccountId());

		// An empty account gets the unknown-account refusal, and LoginPreferences keeps an empty
		// username, so nothing was saved.
		device.type("login_edt_account", "");
		device.tap("login_btn_ok");
		device.settle(1000);
		assertEquals("该账号不存在", toast());
		assertEquals("", new LoginPreferences(app).getUsername());
	}

	@Test
	public void registerWithSmsCodeThenFirstProfileLogsIn() throws Exception {
		Device device = mineTab();
		device.tap("head_icon");
		device.tap("login_register_account");
		device.type("register_main_phone_input", "13900001111");
		device.tap("register_main_send_code");
		// The 300 ms settle lets the send-code request log the code before typeSmsCode reads it.
		device.settle(300);
		device.type("register_main_password_input", "abcdef");
		device.type("register_main_confirm_input", "abcdef");
		typeSmsCode(device, "register_main_code_input");
		device.tap("register_main_register_button");
		assertTrue(device.waitFor(SetUserDataActivity.class, 10000));

		device.type("setdata_nickname", "新跑者");
		// Each picker is confirmed with the default value it offers. Height and weight share the
		// confirm id set_user_data_confirm_age.
		device.tap("setdata_birthday");
		device.tap("age_text");
		device.tap("setdata_height");
		device.tap("set_user_data_confirm_age");
		device.tap("setdata_weight");
		device.tap("set_user_data_confirm_age");
		device.tap("setdata_save");
		assertTrue(device.waitFor(HallActivity.class, 10000));

		JSONObject account = server.store.find("accounts", "account", "13900001111");
		assertEquals("abcdef", account.getString("password"));
		// seteddata becomes 1 only after the first profile has been saved.
		assertEquals(1, account.getInt("seteddata"));
		assertEquals("新跑者", account.getString("nickname"));
		assertEquals(account.getInt("account_id"), new UserDataPreferences(app).getAccountId());
		assertEquals("新跑者", new UserDataPreferences(app).getNickName());
		assertEquals("abcdef", new LoginPreferences(app).getPassword());
	}

	@Test
	public void registerRefusesBadPhoneDifferentPasswordsAndWrongCode() throws Exception {
		Device device = new Device().launch(LoginActivity.class);
		device.tap("login_register_account");
		// With no phone typed, the send-code tap is refused locally with a toast.
		device.tap("register_main_send_code");
		assertEquals("请输入正确的手机号码", toast());

		device.type("register_main_phone_input", "13900001111");
		device.tap("register_main_send_code");
		device.settle(300);
		device.type("register_main_password_input", "abcdef");
		device.type("register_main_confirm_input", "abcdeg");
		typeSmsCode(device, "register_main_code_input");
		device.tap("register_main_register_button");
		// The confirmation differs by its last letter, and the form is refused before any account
		// is made.
		assertEquals("两次输入的密码不一致", toast());

		device.type("register_main_confirm_input", "abcdef");
		// Types a code that differs from the one just typed from the log. A field holding 0000
		// gets 1111, and anything else gets 0000.
		device.type("register_main_code_input", "0000".equals(text(device, "register_main_code_input")) ? "1111" : "0000");
		device.tap("register_main_register_button");
		device.settle(1000);
		assertEquals("验证码错误", toast());
		assertTrue(device.current() instanceof RegisterActivity);
		// A wrong code creates no account on the server.
		assertNull(server.store.find("accounts", "account", "13900001111"));

		// The seeded account keeps its password, so the failed registration touched no other row.
		assertEquals("123456", password("13800000000"));
	}

	@Test
	public void foundPasswordIsTheOneThatLogsIn() throws Exception {
		Device device = new Device().launch(LoginActivity.class);
		// The forgot-password screen resets the password with an SMS code and then returns to
		// login.
		device.tap("login_text_forgetPassword");
		device.type("phoneInput", "13800000000");
		device.tap("getCodeView");
		device.settle(300);
		device.type("passwordInput", "654321");
		typeSmsCode(device, "codeInput");
		device.tap("submitButton");
		assertTrue(device.waitFor(LoginActivity.class, 10000));
		assertEquals("密码重置成功", toast());
		assertEquals("654321", password("13800000000"));

		device.type("login_edt_account", "13800000000");
		device.type("login_edt_password", "654321");
		device.tap("login_btn_ok");
		// The login screen was launched on its own, so a successful login finishes it and leaves
		// no current screen.
		assertTrue(closes(device));
		assertEquals(10001, new UserDataPreferences(app).getAccountId());
	}

	@Test
	public void findPasswordRefusesAShortPasswordAndAWrongCode() throws Exception {
		// Launching the screen directly skips the login screen.
		Device device = new Device().launch(new Intent(app, FindPasswordActivity.class));
		device.type("phoneInput", "13800000000");
		device.tap("getCodeView");
		device.settle(300);
		device.type("passwordInput", "123");
		typeSmsCode(device, "codeInput");
		device.tap("submitButton");
		// A 3-character password is refused with the minimum-length toast.
		assertEquals("密码不能少于6位", toast());

		device.type("passwordInput", "654321");
		device.type("codeInput", "0000".equals(text(device, "codeInput")) ? "1111" : "0000");
		device.tap("submitButton");
		device.settle(1000);
		assertEquals("验证码错误", toast());
		// Neither refusal changed the stored password.
		assertEquals("123456", password("13800000000"));
	}

	@Test
	public void changedPasswordIsSavedOnBothSides() throws Exception {
		Device device = settingsOfLoggedInUser();
		device.tap("set_password_layout");
		device.type("cp_old_password", "123456");
		device.type("cp_new_password", "abc123");
		device.type("cp_confirm", "abc123");
		device.tap("cp_submit_btn");
		// The 1.5 s settle covers the server round trip before the toast and both stores are
		// checked.
		device.settle(1500);
		assertEquals("密码修改成功", toast());
		assertEquals("abc123", password("13800000000"));
		assertEquals("abc123", new LoginPreferences(app).getPassword());

		// Cancel leads back to the settings screen.
		device.tap("cp_cancel_btn");
		assertTrue(device.current() instanceof SetActivity);
	}

	@Test
	public void changePasswordRefusesDifferentNewPasswordsAndAWrongOldOne() throws Exception {
		Device device = settingsOfLoggedInUser();
		device.tap("set_password_layout");
		device.type("cp_old_password", "123456");
		device.type("cp_new_password", "abc123");
		device.type("cp_confirm", "abc124");
		device.tap("cp_submit_btn");
		// Mismatched new passwords are refused at once, with no settle.
		assertEquals("两次密码不一样", toast());

		// The old password is wrong while the new pair now matches, so only the server can refuse
		// it.
		device.type("cp_old_password", "111111");
		device.type("cp_confirm", "abc123");
		device.tap("cp_submit_btn");
		device.settle(1500);
		assertEquals("原密码错误", toast());
		assertEquals("123456", password("13800000000"));
		assertEquals("123456", new LoginPreferences(app).getPassword());
	}

	@Test
	public void logoutClearsTheStoredAccountAndShowsLogin() {
		Device device = settingsOfLoggedInUser();
		device.tap("set_logout_button");
		// Confirms the logout dialog by tapping its button text.
		device.tap("确定");
		assertTrue(device.waitFor(LoginActivity.class, 3000));
		assertEquals(0, new UserDataPreferences(app).getAccountId());
		assertEquals("", new LoginPreferences(app).getPassword());
		// Logout clears the password and account id but keeps the account name filled in on the
		// login screen.
		assertEquals("13800000000", text(device, "login_edt_account"));
	}

	@Test
	public void accountScreenOpensSettingsAndLogsOut() {
		Device device = settingsOfLoggedInUser();
		// Back returns to the hall's mine tab, where the account name opens AccountActivity.
		device.back();
		device.tap("account_name");
		assertTrue(device.current() instanceof AccountActivity);
		device.tap("layout_mine_account_settings");
		assertTrue(device.current() instanceof SetActivity);
		device.back();
		device.tap("layout_mine_account_logout");
		device.tap("确定");
		assertTrue(device.waitFor(LoginActivity.class, 3000));
		assertEquals(0, new UserDataPreferences(app).getAccountId());
		assertEquals("", new LoginPreferences(app).getPassword());
	}

	@Test
	public void editedPhoneNumberGoesBackToTheCaller() {
		// As AppointmentsCoachActivity opens it.
		Intent intent = new Intent(app, EditPhoneNumberActivity.class);
		// The keys title, hint and default_phone_number carry what the editor shows and fills in
		// first.
		Bundle bundle = new Bundle();
		bundle.putString("title", "联系电话");
		bundle.putString("hint", "请输入手机号码");
		bundle.putString("default_phone_number", "13800000000");
		intent.putExtras(bundle);
		Device device = new Device().launch(intent);
		Activity editor = device.current();
		assertEquals("13800000000", text(device, "edittext_edit_phone_number"));
		device.type("edittext_edit_phone_number", "13900002222");
		device.tap("button_edit_confirm");
		// Confirming finishes the editor, which returns result code 1000 and the new number under
		// phone_number.
		assertTrue(editor.isFinishing() || editor.isDestroyed());
		assertEquals(1000, shadowOf(editor).getResultCode());
		assertEquals("13900002222", shadowOf(editor).getResultIntent().getStringExtra("phone_number"));
	}

	@Test
	public void feedbackShowsTheListAndReturnsToSettings() {
		Device device = settingsOfLoggedInUser();
		device.tap("set_advice_layout");
		assertTrue(device.current() instanceof AdviceActivity);
		ListView list = (ListView) device.find("advice_list");
		assertNotNull(list);
		// The feedback list shows 30 entries.
		assertEquals(30, list.getAdapter().getCount());
		// The submit button leads back to the settings screen.
		device.tap("advice_submit");
		assertTrue(device.current() instanceof SetActivity);
	}
}
