/*
 * Shows a focusable popup offering to call or text one contact, with both option labels showing
 * the display name. A tap on the call row opens a confirmation dialog whose confirm button is
 * handled by ConfirmClickListener. The SMS row opens a message screen addressed to the stored
 * number. The cancel row, or a tap on the bare content view, only closes the popup. The call and
 * SMS rows also close the popup.
 */
package com.bravivia.sportsonline.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class ContactActionPopup extends PopupWindow implements
		View.OnClickListener {
	private RelativeLayout callRow;
	private RelativeLayout smsRow;
	private RelativeLayout cancelRow;
	private TextView callText;
	private TextView smsText;
	private Activity activity;
	private View contentView;
	/**
	 * Package-visible and read at click time, so a later update() changes which number the SMS row
	 * uses.
	 */
	String phoneNumber;
	private String displayName;

	public ContactActionPopup(String phoneNumber, String displayName,
			View contentView, int width, int height, Activity act) {
		super(contentView, width, height, true);
		this.activity = act;
		this.contentView = contentView;
		this.phoneNumber = phoneNumber;
		this.displayName = displayName;

		setBackgroundDrawable(new BitmapDrawable());
		// Order matters: bindClicks and fillText use the row and text fields that bindViews looks
		// up, so running them first would fail on null fields.
		bindViews();
		bindClicks();
		fillText();
	}

	private View findView(int viewId) {
		return contentView.findViewById(viewId);
	}

	private void bindViews() {
		callRow = (RelativeLayout) findView(R.id.CallRow);
		callText = (TextView) findView(R.id.CallItem);

		smsRow = (RelativeLayout) findView(R.id.SmsRow);
		smsText = (TextView) findView(R.id.SmsItem);

		cancelRow = (RelativeLayout) findView(R.id.CancelRow);
	}

	void dial(String number) {
		// ACTION_CALL starts the call directly rather than opening the dialer, so the app needs
		// the CALL_PHONE permission or startActivity fails.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		activity.startActivity(intent);
	}

	private void bindClicks() {
		callRow.setOnClickListener(this);
		smsRow.setOnClickListener(this);
		cancelRow.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}

	private void sendSms(String number, String smsText) {
		Uri uri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", smsText);
		activity.startActivity(intent);
	}

	private void fillText() {
		callText.setText(this.displayName);
		smsText.setText(this.displayName);
	}

	public void update(String phoneNumber, String displayName) {
		this.displayName = displayName;
		this.phoneNumber = phoneNumber;
		callText.setText(this.displayName);
		smsText.setText(this.displayName);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.CallRow:
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				LinearLayout ll = (LinearLayout) activity.getLayoutInflater()
						.inflate(R.layout.confirm_dial_call, null);
				TextView t = (TextView) ll.findViewById(R.id.TV_Info);
				String confirm_info = activity
						.getString(R.string.confirm_dial_info);

				// displayName fills the placeholder of the confirm_dial_info format pattern.
				t.setText(String.format(confirm_info, this.displayName));

				builder.setView(ll);
				builder.setNegativeButton(activity.getString(R.string.button_cancel), null)
						.setPositiveButton(
								activity.getString(R.string.confirm_dial),
								new ConfirmClickListener(this)).create().show();
				// The popup closes right after the dialog is shown; the dialog is built on the
				// activity, not on this popup, so it stays up.
				dismiss();
				break;
			case R.id.SmsRow:
				sendSms(phoneNumber, "");
				dismiss();
				break;
			default:
				dismiss();
				break;
			}

		}
	}
}
