/*
 * Lists phone contacts so one can be invited. onCreate loads already invited numbers from the
 * local database, wires the search box, the letter side bar and the list, then starts an
 * asynchronous contacts query sorted by sort_key. Filtering, the overlay timeout and invite
 * results run through helper classes that read and write this activity's package-visible fields.
 * inviteContact shows a progress dialog and starts InviteThread, with the sending flag stopping a
 * second invite from starting meanwhile. showInviteDialog and sendInvite offer an SMS invite
 * through the system messaging app.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.LetterSideBar;
import com.bravivia.sportsonline.util.ContactComparator;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运动护驾: 从通讯录邀请联系人
 */
public class ContactActivity extends BaseActivity {

	int accountId = 0;
	// 搜索框及清除按钮
	EditText searchBox;
	View clearButton;
	// 联系人列表
	ListView listView;
	ContactAdapter contactAdapter;
	ContactComparator contactComparator = new ContactComparator();
	/**
	 * Full contact list; the same instance is handed to ContactAdapter in onCreate, so changes to
	 * it show after the adapter is refreshed.
	 */
	List contacts = new ArrayList();
	List filteredContacts = new ArrayList();
	List selectedContacts = new ArrayList();
	// 已邀请的号码
	List invitedPhones = new ArrayList();
	// 字母索引
	HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
	/**
	 * Section labels for the side bar; letterIndex pairs a letter with an Integer, presumably a
	 * list position.
	 */
	String[] sectionLabels;
	TextView letterOverlay;
	Handler overlayHandler = new Handler();
	/**
	 * Hides letterOverlay; it is posted on overlayHandler and removed in onDestroy.
	 */
	Runnable hideOverlayRunnable = new HideLetterRunnable(this);
	// 搜索
	Handler searchHandler = new Handler();
	/**
	 * Filtering runs through this runnable on searchHandler, both from refreshList and from the
	 * search listeners.
	 */
	Runnable filterRunnable = new ContactFilterTask(this);
	// 邀请
	Handler messageHandler = new ContactMessageHandler(this);
	SportsDatabaseHelper inviteStore;
	String inviteNumber;
	String inviteName;
	/**
	 * Set by inviteContact before the worker thread starts; while true, further invite requests
	 * return at once.
	 */
	boolean sending = false;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		getActionBar().hide();

		UserDataPreferences userData = new UserDataPreferences(this);
		accountId = userData.getAccountId();
		inviteName = userData.getNickName();
		// Opens "sports_online" with schema version 11. It is closed right after the invited
		// numbers are read, so nothing keeps it open afterwards.
		inviteStore = new SportsDatabaseHelper(this, "sports_online", null, 11);
		// 已邀请过的号码
		Cursor cursor = inviteStore.getMotionConvoys();
		// A null cursor just leaves invitedPhones empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				invitedPhones.add(cursor.getString(cursor.getColumnIndex("phone_number")));
			}
			cursor.close();
		}
		inviteStore.close();

		findViewById(R.id.contact_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchBox = (EditText) findViewById(R.id.contact_search_input);
		searchBox.addTextChangedListener(new ContactSearchWatcher(this));
		clearButton = findViewById(R.id.contact_search_clear);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearSearchListener(this));
		findViewById(R.id.contact_search_button).setOnClickListener(new ContactSearchClickListener(this));
		listView = (ListView) findViewById(R.id.contact_list);
		// The adapter gets the contacts list itself, not a copy made here.
		listView.setAdapter(contactAdapter = new ContactAdapter(this, this, contacts));
		letterOverlay = (TextView) findViewById(R.id.contact_letter_overlay);
		letterOverlay.setVisibility(View.GONE);
		((LetterSideBar) findViewById(R.id.contact_letter_bar)).setLetterListener(new LetterSelectListener(this));

		// 读取通讯录
		new ContactQueryHandler(this, getContentResolver()).startQuery(0, null,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone._ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						"sort_key" },
				null, null, "sort_key COLLATE LOCALIZED asc");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any progress dialog still open and drops pending overlay and filter callbacks,
		// so none of them run against a destroyed activity.
		hideProgress();
		overlayHandler.removeCallbacks(hideOverlayRunnable);
		searchHandler.removeCallbacks(filterRunnable);
	}

	/** 拼音的首字母分组, 非字母归入 # */
	String sectionOf(String pinyin) {
		// Takes the first character, upper-cased. For example, "zhang" gives "Z", while "3abc", ""
		// and null give "#".
		if (pinyin == null || pinyin.isEmpty())
			return "#";
		String first = pinyin.substring(0, 1).toUpperCase();
		return first.matches("[A-Z]") ? first : "#";
	}

	/** 邀请联系人为运动护驾 */
	void inviteContact(String phone) {
		// Ignores the call while a previous invite is still marked as sending.
		if (sending)
			return;
		sending = true;
		inviteNumber = phone;
		// The dialog is shown before the thread starts, so hideProgress always has something to
		// close once a result arrives.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.activity_contact_text1));
		new InviteThread(this).start();
	}

	void hideProgress() {
		// Safe to call repeatedly: the reference is cleared after the first dismiss.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** 重新筛选并刷新列表 */
	void refreshList() {
		// Posts instead of filtering inline, so the filter runs later on the handler's thread,
		// after the current event is done.
		searchHandler.post(filterRunnable);
	}

	/** 对方还不是用户: 提示短信邀请 */
	void onRejected() {
		showInviteDialog();
	}

	void onUnknownStatus() {
		ToastUtil.showToast(this, getString(R.string.activity_contact_text2));
	}

	/** 短信邀请对话框; 搜索框里输入的号码也可直接邀请 */
	void showInviteDialog() {
		// A typed value of five or more digits or '+' signs replaces inviteNumber. For example,
		// "+8613800" matches, while "1234" does not and leaves the earlier number in place.
		String typed = searchBox.getText().toString().trim();
		if (typed.matches("[0-9+]{5,}"))
			inviteNumber = typed;
		// With no usable number, a toast is shown and no dialog opens.
		if (inviteNumber == null || inviteNumber.isEmpty()) {
			ToastUtil.showToast(this, getString(R.string.activity_contact_text3));
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.activity_contact_text4, inviteNumber))
				.setPositiveButton(R.string.setdata_confirm, new InviteDialogListener(this))
				.setNegativeButton(R.string.setdata_cancel, null).show();
	}

	/** 发送邀请短信 */
	void sendInvite(String number, String text) {
		// The "smsto:" URI plus the "sms_body" extra opens the messaging app with recipient and
		// text filled in; nothing is sent without the user.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", text);
		startActivity(intent);
	}
}
