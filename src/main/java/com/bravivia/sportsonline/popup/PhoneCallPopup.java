/*
 * Shows a focusable popup with a top row, a middle row that can be hidden, a row showing a display
 * name that leads to a call, and a cancel row. A tap on the call row opens a confirmation dialog
 * whose confirm button, through PhoneDialogClickListener, dials the stored number. The top and
 * middle rows ignore taps and keep the popup open, while the cancel row or the bare content view
 * close it. update replaces the stored values without rebuilding the views.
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

public class PhoneCallPopup extends PopupWindow implements View.OnClickListener {
	private RelativeLayout topRow;
	private TextView topText;
	private RelativeLayout middleRow;
	private TextView middleText;
	private RelativeLayout callRow;
	private RelativeLayout cancelRow;
	private TextView numberText;
	private Activity activity;
	private View contentView;
	private int categoryId;
	private int amount;
	/**
	 * Package-visible so PhoneDialogClickListener can read it when the call is confirmed.
	 */
	String phoneNumber;
	private String displayName;

	public PhoneCallPopup(int categoryId, int amount, String phoneNumber,
			String displayName, View contentView, int width, int height,
			Activity act) {
		super(contentView, width, height, true);
		this.activity = act;
		this.contentView = contentView;
		this.categoryId = categoryId;
		this.amount = amount;
		this.phoneNumber = phoneNumber;
		this.displayName = displayName;

		setBackgroundDrawable(new BitmapDrawable());
		bindViews();
		bindClicks();
		// Runs after bindViews because bindClicks and showNumber both use the fields it fills.
		showNumber();
	}

	private View findView(int viewId) {
		return contentView.findViewById(viewId);
	}

	private void bindViews() {
		topRow = (RelativeLayout) findView(R.id.topRow);
		topText = (TextView) findView(R.id.topItem);

		middleRow = (RelativeLayout) findView(R.id.MiddleRow);
		middleText = (TextView) findView(R.id.middleItem);

		callRow = (RelativeLayout) findView(R.id.CallRow);
		numberText = (TextView) findView(R.id.PhoneNumberText);

		cancelRow = (RelativeLayout) findView(R.id.CancelRow);
	}

	private void bindClicks() {
		topRow.setOnClickListener(this);
		middleRow.setOnClickListener(this);
		callRow.setOnClickListener(this);
		cancelRow.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}
   /**
    * 拨打电话号码
    * @param number 电话号码
    */
	final void dialNumber(String number) {
		// ACTION_CALL starts the call directly, so the app needs the CALL_PHONE permission or
		// startActivity fails.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		activity.startActivity(intent);
	}
	/**
	 * 显示号码
	 */
	private void showNumber() {
		numberText.setText(this.displayName);
	}
    /**
     * 获取数量
     * @return 数量
     */
	public int getCount() {
		return amount;
	}
    /**
     * 更新显示的数据
     */
	public void update(int categoryId, int amount, String phoneNumber,
			String displayName) {
		this.categoryId = categoryId;
		this.amount = amount;
		this.displayName = displayName;
		this.phoneNumber = phoneNumber;
		// Only the shown name is refreshed here. A confirmation dialog that is already open keeps
		// the old name in its text but dials the new number, since the number is read on confirm.
		numberText.setText(this.displayName);
	}
	/**
	 * 设置第二项的标题
	 * @param itemText 标题
	 */
	public void setMiddleText(String itemText)
	{
		middleText.setText(itemText);
	}
	/**
	 * 设置第二行是否显示
	 * @param visible 是否显示
	 */
	public void setTopRowVisible(boolean visible)
	{
		// Acts on the middle row: true shows it, false sets it to GONE so it takes no layout
		// space.
		if(visible)
		{
			if(middleRow.getVisibility()!=View.VISIBLE)
				middleRow.setVisibility(View.VISIBLE);
		}
		else{
			if(middleRow.getVisibility()==View.VISIBLE)
				middleRow.setVisibility(View.GONE);
		}
	}
	public void setTopText(String topText1)
	{
		topText.setText(topText1);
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

				t.setText(String.format(confirm_info, this.displayName));

				builder.setView(ll);
				builder.setNegativeButton(activity.getString(R.string.button_cancel), null)
						.setPositiveButton(
								activity.getString(R.string.confirm_dial),
								new PhoneDialogClickListener(this)).create().show();
				dismiss();
				break;
			case R.id.topRow:
				// The top and middle rows need their own cases so a tap on them does not reach the
				// default branch and close the popup.
				break;
			case R.id.MiddleRow:
				break;
			default:
				dismiss();
				break;
			}

		}
	}
	
}
