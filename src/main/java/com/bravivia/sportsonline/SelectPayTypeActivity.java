/*
 * The back button and both options use this activity as their click listener, and onClick tells
 * them apart by view id.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Pay type chooser: 0 is Alipay, 1 is WeChat Pay. The type passed in as "default_pay_type" is
 * marked; a tap returns "pay_type" with result code 1000, back finishes without a result.
 */
public class SelectPayTypeActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView alipayView;
	private TextView weixinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pay_type);
		getActionBar().hide();

		backButton = (Button) findViewById(R.id.select_pay_type_back);
		alipayView = (TextView) findViewById(R.id.select_pay_type_alipay);
		weixinView = (TextView) findViewById(R.id.select_pay_type_weixin);
		backButton.setOnClickListener(this);
		alipayView.setOnClickListener(this);
		weixinView.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		// With no extras or no "default_pay_type" key, -1 leaves neither option marked.
		int payType = extras != null ? extras.getInt("default_pay_type", -1) : -1;
		alipayView.setSelected(payType == 0);
		weixinView.setSelected(payType == 1);
	}

	private void returnPayType(int payType) {
		Intent intent = new Intent();
		intent.putExtra("pay_type", payType);
		// The caller has to test for result code 1000, not RESULT_OK, before reading "pay_type".
		setResult(1000, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_pay_type_back:
			// Finishing without setResult gives the caller RESULT_CANCELED and no data.
			finish();
			break;
		case R.id.select_pay_type_alipay:
			returnPayType(0);
			break;
		case R.id.select_pay_type_weixin:
			returnPayType(1);
			break;
		}
	}
}
