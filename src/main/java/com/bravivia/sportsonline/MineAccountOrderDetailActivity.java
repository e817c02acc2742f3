/*
 * Shows one order's detail screen, changing labels and section visibility according to the
 * "order_type" extra. onCreate first applies layout settings common to all orders, then runs a
 * branch for order types 1 to 4. It routes every clickable view to one shared
 * OrderDetailClickListener. Finally it schedules an OrderCountdownTask one second later, passing
 * the left-time view and the handler the task was posted on.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class MineAccountOrderDetailActivity extends BaseActivity {
	private int orderType = 0;
	private final String contactNumber = "1234566789";
    /**
     * Held in seconds. It is package-visible, unlike the other fields, so other classes in this
     * package can read it.
     */
    int maxDurationSeconds = 1800;
    private final int delayMillis = 1000;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inconstantfield_receipt_fragment);
		this.getActionBar().hide();
		// getInt returns 0 when the key is missing, and a null bundle also leaves 0. Type 0
		// matches no branch below, so only the shared settings apply.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			orderType = extras.getInt("order_type");
		}
		Button btnLeft = (Button)findViewById(R.id.book_left_btn);
		Button btnCenter = (Button)findViewById(R.id.centerBtn);
		Button btnEvalute = (Button)findViewById(R.id.rightBtn);
		Button btnAppealView = (Button)findViewById(R.id.appeal_view);
		Button btnRefundView = (Button)findViewById(R.id.refund_view);
		
		LinearLayout llPlaza = (LinearLayout)findViewById(R.id.book_desc_plaza_layout);
		LinearLayout llBookAnchorMan = (LinearLayout)findViewById(R.id.book_desc_anchorman_layout);
		LinearLayout llServiceEnd = (LinearLayout)findViewById(R.id.book_desc_service_end_layout);
		LinearLayout llRefund = (LinearLayout)findViewById(R.id.book_desc_refund_layout);
		LinearLayout llTrainingEnd = (LinearLayout)findViewById(R.id.book_desc_training_end_layout);
		LinearLayout llContactDetailLeft = (LinearLayout)findViewById(R.id.contact_detail_left_layout);
		
		RatingBar rating = (RatingBar)findViewById(R.id.book_rate);
		TextView tvOrderTitle = (TextView)findViewById(R.id.order_title);
		TextView tvAMType = (TextView)findViewById(R.id.book_desc_anchor_type);
		TextView tvContactNumber = (TextView)findViewById(R.id.contact_detail);
		TextView tvRateScore = (TextView)findViewById(R.id.book_rate_score);
		TextView tvRateCount = (TextView)findViewById(R.id.book_rate_count);
		TextView tvOrderNumber = (TextView)findViewById(R.id.book_order_number);
		TextView tvLeftTime = (TextView)findViewById(R.id.left_time);
		TextView tvAMGender = (TextView)findViewById(R.id.book_desc_anchor_gender);
		TextView tvAMName = (TextView)findViewById(R.id.book_desc_anchor_name);
		TextView tvPlazaName = (TextView)findViewById(R.id.book_desc_plaza_name);
		TextView tvAMPrice = (TextView)findViewById(R.id.book_desc_anchor_price);
		TextView tvBookDateValue = (TextView)findViewById(R.id.book_desc_date_value);
		TextView tvBookTimeValue = (TextView)findViewById(R.id.book_desc_time_value);
		TextView tvComplainTextLeft = (TextView)findViewById(R.id.appeal_text_left);
		TextView tvComplainContent = (TextView)findViewById(R.id.appeal_content);
		TextView tvComplainPriceLeft = (TextView)findViewById(R.id.appeal_order_price_left);
		TextView tvComplainPriceRight = (TextView)findViewById(R.id.appeal_order_price_right);
		TextView tvComplainCountRight = (TextView)findViewById(R.id.appeal_date_right);
		TextView tvBookDate = (TextView)findViewById(R.id.book_desc_date);
		TextView tvBookTime = (TextView)findViewById(R.id.book_desc_time);
		TextView tvPlazaContact = (TextView)findViewById(R.id.book_desc_plaza_contact);
		
		// These settings apply to every order type before the per-type branch sets the title, the
		// plaza section and the contact labels.
		llBookAnchorMan.setBackgroundResource(R.color.textview_bg);
		tvAMName.setText(getResources().getString(R.string.order_account_detail_appeal_date));
		tvAMGender.setVisibility(View.GONE);
		tvComplainCountRight.setVisibility(View.VISIBLE);
		
		llServiceEnd.setBackgroundResource(R.color.textview_bg);
		// Type 4 uses the community label for the place name; every other type uses the plaza
		// label.
		if (orderType == 4) {
			tvPlazaName.setText(getResources().getString(R.string.order_account_detail_community_name));
		} else {
			tvPlazaName.setText(getResources().getString(R.string.order_account_detail_plaza_name));
		}
		
		llRefund.setBackgroundResource(R.color.textview_bottom_bg);
		tvAMPrice.setText(getResources().getString(R.string.order_account_detail_order_totalprice));
		llTrainingEnd.setVisibility(View.VISIBLE);
		// The evaluate button is hidden for all types, though it still receives the listener
		// below.
		btnEvalute.setVisibility(View.GONE);
		
		// Types 1 and 2 hide the plaza section and show the left contact block, and type 3 shows
		// both. Type 4 shows the plaza section, hides the contact block and relabels the date and
		// time rows.
		if (orderType == 1) {
			tvOrderTitle.setText(getResources().getString(R.string.order_detail_title_1));
			llPlaza.setVisibility(View.GONE);
			llContactDetailLeft.setVisibility(View.VISIBLE);
		} else if (orderType == 2) {
			tvOrderTitle.setText(getResources().getString(R.string.order_detail_title_2));
			llPlaza.setVisibility(View.GONE);
			llContactDetailLeft.setVisibility(View.VISIBLE);
		} else if (orderType == 3) {
			tvOrderTitle.setText(getResources().getString(R.string.order_detail_title_3));
			llPlaza.setVisibility(View.VISIBLE);
			llContactDetailLeft.setVisibility(View.VISIBLE);
			tvPlazaContact.setText(getResources().getString(R.string.order_account_detail_contact));
		} else if (orderType == 4) {
			tvOrderTitle.setText(getResources().getString(R.string.order_detail_title_4));
			llPlaza.setVisibility(View.VISIBLE);
			llContactDetailLeft.setVisibility(View.GONE);
			tvPlazaContact.setText(getResources().getString(R.string.order_account_detail_contact_type_community));
			tvBookDate.setText(getResources().getString(R.string.order_account_detail_service_end_date));
			tvBookTime.setText(getResources().getString(R.string.order_account_detail_submit_date));
		}
		
		// A single listener instance serves every clickable view, so it has to tell them apart by
		// the view it receives.
		OrderDetailClickListener listener = new OrderDetailClickListener(this);
		btnLeft.setOnClickListener(listener);
		btnCenter.setOnClickListener(listener);
		btnAppealView.setOnClickListener(listener);
		btnEvalute.setOnClickListener(listener);
		btnRefundView.setOnClickListener(listener);
		// tvAMGender was set to GONE above, so it receives no clicks while hidden.
		tvAMGender.setOnClickListener(listener);
		
		// 定时刷新剩余时间
		Handler handler = new Handler();
		// The task is given the handler it runs on, which it needs in order to post itself again.
		handler.postDelayed(new OrderCountdownTask(this, tvLeftTime, handler), delayMillis);
	}
}
