/*
 * Shows one of the user's shoes, passed in as a serialized CustomShoe under the "shose_bean"
 * extra, and lets the user change its use state, mileage and notes, or delete it. refreshViews
 * fills every view from shoe once in onCreate. The narrower updateStatusViews, updateProgress and
 * bindNotes are run again on their own when only part of shoe changes, such as when
 * RunShoseEditActivity returns a new mileage or note through onActivityResult. Use-state changes
 * and deletion are handed to background tasks and dialog listeners that receive this activity.
 * While refreshing is true, taps on the action button start nothing.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.ProgressFormatter;
import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.ProgressView;

public class RunShoseMineDetailActivity extends BaseActivity implements View.OnClickListener{
	
	// 返回
	private Button backButton;
	
	/**
	 * The single source of truth for every view on this screen. Update its fields first, then call
	 * the matching update method.
	 */
	CustomShoe shoe;
	
	private TextView percentView;
	
	private TextView distanceView;
	
	private TextView nameView;
	
	private TextView subtitleView;
	
	TextView ratingLabel;
	
	private ProgressView progressView;
	
	private Button brandButton;
	
	private TextView mallView;
	
	private LinearLayout historyLayout;
	
	private LinearLayout recordLayout;
	
	private Button actionButton;
	
	private LinearLayout mileageLayout;
	
	private LinearLayout notesLayout;
	
	private TextView statusView;
	
	private TextView countView;
	
	private ImageView shoeImage;
	
	// 备注
	private TextView notesView;
	
	private ImageView indicatorView;
	
	private ImageView arrowView;
	
	private ImageView deleteButton;
	
	private View divider;
	
	private AlertDialog dialog = null;
	
	/**
	 * Set before a SetShoesUseStateTask starts. Nothing in this class clears it again.
	 */
	boolean refreshing = false;
	
	// 使用里程
	private TextView mileageView;
	
	SportsDatabaseHelper database;
	RunShoseMineDetailHandler handler;
	UserDataPreferences service;
	
	/**
	 * With shoe.shoesId <= 0 a default cover is shown and the brand button and divider are hidden;
	 * shoe.brandName must not be null.
	 */
	private void refreshViews() {
		if(shoe.shoesId > 0)
			ImageLoader.getInstance().displayWithPlaceholder(shoe.shoesIcon, ImageLoader.tempDir, 260, 150, "73", shoeImage);
		else{
			shoeImage.setImageResource(R.drawable.default_shose_coverart);
			if(brandButton.getVisibility() == View.VISIBLE)
				brandButton.setVisibility(View.GONE);
			if(divider.getVisibility() == View.VISIBLE)
			divider.setVisibility(View.GONE);
		}
		// An empty brand name hides the subtitle instead of showing a blank line.
		if(shoe.brandName.isEmpty()){
			if(subtitleView.getVisibility() == View.VISIBLE)
				subtitleView.setVisibility(View.GONE);
		}
		else{
			subtitleView.setText(shoe.brandName);
			if(subtitleView.getVisibility() != View.VISIBLE)
				subtitleView.setVisibility(View.VISIBLE);
		}
		
		nameView.setText(shoe.shoesName);
		
		countView.setText(String.valueOf(shoe.usedCount));
		
		bindNotes();
		
		updateStatusViews();
		
		updateProgress();
	}
	
	// 显示备注
	private void bindNotes(){
		notesView.setText(shoe.shoesRemark);
	}
	
	// 根据跑鞋状态更新按钮和提示
	final void updateStatusViews() {
		// State 0 shows the button that puts the shoe into use, keeps the record row clickable and
		// clears the status text.
		if(shoe.useState == 0) {
			actionButton.setText(getString(R.string.click_to_use_shoe));
			if(actionButton.getVisibility() != View.VISIBLE){
				actionButton.setVisibility(View.VISIBLE);
				// The divider is shown again only when the brand button can be present (shoe.shoesId >
				// 0).
				if(shoe.shoesId > 0)
					divider.setVisibility(View.VISIBLE);
			}
			if(arrowView.getVisibility() != View.VISIBLE)
				arrowView.setVisibility(View.VISIBLE);
			
			statusView.setText("");
			recordLayout.setClickable(true);
			if(indicatorView.getVisibility() != View.VISIBLE)
				indicatorView.setVisibility(View.VISIBLE);
		}
		else if(shoe.useState == 2){
			if(actionButton.getVisibility() == View.VISIBLE){
				actionButton.setVisibility(View.GONE);
				// The divider is hidden only together with the action button. Both are checked
				// once, so a repeated call leaves them unchanged.
				divider.setVisibility(View.GONE);
			}
			if(arrowView.getVisibility() == View.VISIBLE)
				arrowView.setVisibility(View.GONE);
			
			statusView.setText(getString(R.string.use_this_shoe));
			recordLayout.setClickable(false);
			if(indicatorView.getVisibility() == View.VISIBLE)
				indicatorView.setVisibility(View.GONE);
		}
		else{
			actionButton.setText(getString(R.string.click_to_stop_use));
			if(actionButton.getVisibility() != View.VISIBLE){
				actionButton.setVisibility(View.VISIBLE);
				if(shoe.shoesId > 0)
					divider.setVisibility(View.VISIBLE);
			}
			if(arrowView.getVisibility() != View.VISIBLE)
				arrowView.setVisibility(View.VISIBLE);
			
			statusView.setText("");
			recordLayout.setClickable(true);
			if(indicatorView.getVisibility() != View.VISIBLE)
				indicatorView.setVisibility(View.VISIBLE);
		}
	}
	
	// 更新磨损进度和里程
	private void updateProgress(){
		// All three values come from ProgressFormatter and are based on motionDistance. The same
		// color is reused for the rating label below.
		float percent = ProgressFormatter.toPercent(shoe.motionDistance);
		progressView.setCurrentCount(percent);
		String pstr = ProgressFormatter.formatPercent(shoe.motionDistance);
		percentView.setText(pstr);
		int color = ProgressFormatter.percentColor(shoe.motionDistance);
		percentView.setTextColor(color);
		
		// For a shoe in use, the label shows the in-use text in the good-progress color, whatever
		// its wear.
		if(shoe.useState == 2){
			ratingLabel.setText(getString(R.string.use_this_shoe));
			ratingLabel.setTextColor(getResources().getColor(R.color.shose_progress_good));
		}
		else{
			// The boundary is strict. For example, a percent of exactly 60 still shows the newer
			// label.
			if(percent > 60)
				ratingLabel.setText(getString(R.string.a_little_old));
			else
				ratingLabel.setText(getString(R.string.a_little_new));
			ratingLabel.setTextColor(color);
		}
		
		String mstr = formatDistance(shoe.motionDistance);
		distanceView.setText(mstr);
		mileageView.setText(mstr);
	}
	
	// 米转换为千米，去掉末尾多余的0
	private String formatDistance(int distance){
		String mileage;
		// Zero or negative distances show "0" rather than a formatted number.
		if(distance <= 0){
			mileage = "0";
		}
		else{
			// Meters are turned into kilometers with two decimals. For example, 1500 gives "1.50"
			// and then "1.5", 2000 gives "2.00" and then "2", and 1234 stays "1.23".
			mileage = String.format("%.2f", distance * 0.001f);
			int len = mileage.length();
			if(mileage.endsWith(".00")){
				mileage = mileage.substring(0, len - 3);
			}
			else if(mileage.endsWith("0")){
				mileage = mileage.substring(0, len - 1);
			}
		}
		return mileage;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_shoes);
		getActionBar().hide();
		
		database = new SportsDatabaseHelper(this, "sports_online", null, 11);
		handler = new RunShoseMineDetailHandler(this);
		service = new UserDataPreferences(this);
		
		Bundle shl = getIntent().getExtras();
		// If the extra is missing, shoe stays null.
		if(shl.containsKey("shose_bean"))
			shoe = (CustomShoe) shl.getSerializable("shose_bean");
		
		indicatorView = (ImageView)findViewById(R.id.activity_detail_shoes_indicator);
		
		shoeImage = (ImageView)findViewById(R.id.activity_detail_shoes_image);
		
		percentView = (TextView)findViewById(R.id.activity_detail_shoes_number);
		distanceView = (TextView)findViewById(R.id.activity_detail_shoes_distance);
		arrowView = (ImageView)findViewById(R.id.activity_detail_shoes_arrow);
		countView = (TextView)findViewById(R.id.activity_detail_shoes_count);
		ratingLabel = (TextView)findViewById(R.id.activity_detail_shoes_ratinglabel);
		nameView = (TextView)findViewById(R.id.activity_detail_shoes_name);
		subtitleView = (TextView)findViewById(R.id.activity_detail_shoes_subtitle);
		mallView = (TextView)findViewById(R.id.activity_detail_shoes_mall);
		notesView = (TextView)findViewById(R.id.activity_detail_shoes_notes);
		mileageView = (TextView)findViewById(R.id.activity_detail_shoes_mileage);
		statusView = (TextView)findViewById(R.id.activity_detail_shoes_status);
		historyLayout = (LinearLayout)findViewById(R.id.activity_detail_shoes_history);
		deleteButton = (ImageView)findViewById(R.id.activity_detail_shoes_delete);
		recordLayout = (LinearLayout)findViewById(R.id.activity_detail_shoes_record);
		brandButton = (Button)findViewById(R.id.activity_detail_shoes_brand);
		actionButton = (Button)findViewById(R.id.activity_detail_shoes_action);
		divider = (View)findViewById(R.id.activity_detail_shoes_divider);
		notesLayout = (LinearLayout)findViewById(R.id.activity_detail_shoes_notes2);
		mileageLayout = (LinearLayout)findViewById(R.id.activity_detail_shoes_mileage2);
		// 返回
		backButton = (Button)findViewById(R.id.activity_detail_shoes_back);
		progressView = (ProgressView)findViewById(R.id.activity_detail_shoes_progressview);
		// The maximum is 100, so the percent from ProgressFormatter fills the view directly.
		progressView.setMaxCount(100);
		percentView.getPaint().setFakeBoldText(true);
		
		backButton.setOnClickListener(this);
		mileageLayout.setOnClickListener(this);
		notesLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		brandButton.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		mallView.setOnClickListener(this);
		
		refreshViews();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Bundle bundle = null;
		switch(requestCode){
		// Request code 1023 is the mileage edit started from the mileage row, and 1024 is the
		// notes edit. Results without data or extras leave shoe unchanged.
		case 1023:
			// 修改里程返回
			if (data != null) {
                bundle = data.getExtras();
                if (bundle != null){
                	// The returned "text" value is read as an int and stored as motionDistance,
                	// which drives both the progress views and the formatted mileage.
                	shoe.motionDistance = bundle.getInt("text");
                	updateProgress();
                }
            }
			break;
		case 1024:
			// 修改备注返回
			if (data != null) {
                bundle = data.getExtras();
                if (bundle != null){
                	// Only the notes view is refreshed, because nothing else here depends on
                	// shoesRemark.
                	shoe.shoesRemark = bundle.getString("text");
                	bindNotes();
                }
            }
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.activity_detail_shoes_back:
			finish();
			break;
		case R.id.activity_detail_shoes_delete:
			dialog = DialogUtils.showDoubleButtonDialog(
					RunShoseMineDetailActivity.this, 
					"\u786e\u5b9a\u5220\u9664\u8fd9\u53cc\u8dd1\u978b\uff1f", 
					getString(R.string.confirm_discard),
					new DeleteShoesDialogListener(this),
					getString(R.string.think_more),
					null);
			dialog.show();
			break;
		case R.id.activity_detail_shoes_brand:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(RunShoseMineDetailActivity.this, RunShoseBrandDetail.class);
			// The brand screen is keyed by shoesId, while history and edits use serialId.
			bundle.putInt("shose_id", shoe.shoesId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.activity_detail_shoes_action:
			// The action button sends use state 0 from state 1 and use state 2 from state 0.
			if(shoe.useState == 1 && refreshing == false){
				refreshing = true;
				new Thread(new SetShoesUseStateTask(this, 0)).start();
			}
			else if(shoe.useState == 0 && refreshing == false){
				refreshing = true;
				new Thread(new SetShoesUseStateTask(this, 2)).start();
			}
			break;
		case R.id.activity_detail_shoes_mall:
			Intent intent1 = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("type", true);
			intent1.putExtras(bundle1);
			intent1.setClass(RunShoseMineDetailActivity.this, TabMallActivity.class);
			startActivity(intent1);
			break;
		case R.id.activity_detail_shoes_history:
			Intent intent2 = new Intent();
			Bundle bundle2 = new Bundle();
			// The key "shoes_serial" must match the one RunShoseHistroyActivity reads.
			bundle2.putInt("shoes_serial", shoe.serialId);
			intent2.putExtras(bundle2);
			intent2.setClass(RunShoseMineDetailActivity.this, RunShoseHistroyActivity.class);
			startActivity(intent2);
			break;
		case R.id.activity_detail_shoes_record:
			// The dialog asks to start using the shoe. It is skipped for a shoe already in state
			// 2, whose row is also made unclickable by updateStatusViews.
			if(shoe.useState != 2){
				dialog = DialogUtils.showDoubleButtonDialog(
						RunShoseMineDetailActivity.this, 
						getString(R.string.sure_to_use_shoe),
						getString(R.string.confirm_discard),
						new SetShoesUseStateDialogListener(this),
						getString(R.string.think_more),
						null);
				dialog.show();
			}
			break;
		case R.id.activity_detail_shoes_notes2:
			Intent intent5 = new Intent();
			Bundle bundle4 = new Bundle();
			bundle4.putString("title", "\u8dd1\u978b\u5907\u6ce8");
			bundle4.putString("before_text", notesView.getText().toString());
			bundle4.putString("hinit", "\u5907\u6ce8\uff1a\u4f8b\u5982\u54ea\u91cc\u8d2d\u4e70\u591a\u5c11\u94b1\u5566");
			// The edit screen caps notes at 100 characters through this "lenth" extra, and the key
			// spelling must match.
			bundle4.putInt("lenth", 100);
			bundle4.putInt("serial_id", shoe.serialId);
			intent5.setClass(RunShoseMineDetailActivity.this, RunShoseEditActivity.class);
			intent5.putExtras(bundle4);
			startActivityForResult(intent5, 1024);
			break;
		case R.id.activity_detail_shoes_mileage2:
			// The mileage of a shoe in use cannot be edited from here.
			if(shoe.useState != 2){
				Intent intent4 = new Intent();
				Bundle bundle3 = new Bundle();
				bundle3.putString("title", "\u4fee\u6539\u4f7f\u7528\u91cc\u7a0b");
				// The formatted kilometer string is passed as the starting text, so the edit
				// screen compares the user's input against this string, not against raw meters.
				bundle3.putString("before_text", mileageView.getText().toString());
				bundle3.putString("hinit", "\u4f7f\u7528\u91cc\u7a0b\uff1a" + mileageView.getText().toString());
				bundle3.putInt("serial_id", shoe.serialId);
				// Only the presence of "input_type" matters to the edit screen. It switches to
				// decimal entry and to the distance-saving task.
				bundle3.putInt("input_type", 0);
				intent4.setClass(RunShoseMineDetailActivity.this, RunShoseEditActivity.class);
				intent4.putExtras(bundle3);
				startActivityForResult(intent4, 1023);
			}
			break;
		}
	}
}
