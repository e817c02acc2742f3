/*
 * Shows another user's profile using only values passed in the launching intent's extras. onCreate
 * binds the views and wires the back button to a close listener. It then fills each field only
 * when its key is present, so a missing key leaves that view's layout text unchanged. The avatar
 * is requested from the shared ImageLoader under cache tag "68" in onCreate and again in every
 * onResume, using the URL saved in headUrl. onStop clears that tag, so coming back to the page
 * loads the avatar again.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

public class OtherPerpleInformationActivity extends BaseActivity {
	
	private TextView titleText;
	private Button backButton;
	private RoundImageView avatarImage;
	private TextView nameText;
	private TextView sexText;
	private TextView birthdayText;
	private TextView signText;
	private TextView cityText;
	private TextView heightText;
	private TextView weightText;
	private TextView hobbyText;
	/**
	 * Holds the avatar URL so onResume can display it again; it stays null when the extras have no
	 * "head_url" key.
	 */
	private String headUrl;
	
	/**
	 * Drops the cached avatars stored under tag "68", the same tag used by every display call
	 * in this class.
	 */
	private void reportPageLeave(){
		ImageLoader.getInstance().removeFromCache("68");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_other_perpleinfo);
		getActionBar().hide();
		
		avatarImage = (RoundImageView) findViewById(R.id.opinfo_avatar_image);
		titleText = (TextView)findViewById(R.id.opinfo_title_text);		
		nameText = (TextView)findViewById(R.id.opinfo_name_text);
		sexText = (TextView)findViewById(R.id.opinfo_sex_text);
		birthdayText = (TextView)findViewById(R.id.opinfo_birthday_text);
		signText = (TextView)findViewById(R.id.opinfo_sign_text);
		cityText = (TextView)findViewById(R.id.opinfo_city_text);
		heightText = (TextView)findViewById(R.id.opinfo_height_text);
		weightText = (TextView)findViewById(R.id.opinfo_weight_text);
		hobbyText = (TextView)findViewById(R.id.opinfo_hobby_text);
		
		backButton = (Button)findViewById(R.id.opinfo_back_button);
		backButton.setOnClickListener(new OtherPerpleInfoCloseListener(this));
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("name")) {
				nameText.setText(extras.getString("name"));
				// The title is the name plus a fixed suffix; Java string concatenation turns a
				// null name into the text "null".
				titleText.setText(extras.getString("name")+"的资料");
			}
			if (extras.containsKey("sex")) {
				// Only the exact string "0" selects the female text and border colour; every other
				// value, including "1" or an empty string, takes the male branch.
				if (extras.getString("sex").equals("0")) {
					sexText.setText("女");
					avatarImage.setBorderColor(getResources().getColor(R.color.female_head_frame_color));
				} else {
					sexText.setText("男");
					avatarImage.setBorderColor(getResources().getColor(R.color.male_head_frame_color));
				}
			}
			if (extras.containsKey("birthday")) {
				birthdayText.setText(extras.getString("birthday"));
			}
			if (extras.containsKey("sign")) {
				signText.setText(extras.getString("sign"));
			}
			if (extras.containsKey("city")) {
				cityText.setText(extras.getString("city"));
			}
			if (extras.containsKey("height")) {
				// The unit is appended to the text as given, with no numeric parsing, so "175"
				// shows as "175 CM".
				heightText.setText(extras.getString("height")+" CM");
			}
			if (extras.containsKey("weight")) {
				weightText.setText(extras.getString("weight")+" KG");
			}
			if (extras.containsKey("hobit")) {
				hobbyText.setText(extras.getString("hobit"));
			}
			if (extras.containsKey("head_url")) {
				headUrl = extras.getString("head_url");
				ImageLoader.getInstance().displayWithPlaceholder(extras.getString("head_url"), ImageLoader.tempDir, 150, 150, "68", avatarImage);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first start the avatar is requested twice.
		// After onStop has cleared tag "68", this call loads it again.
		ImageLoader.getInstance().displayWithPlaceholder(headUrl, ImageLoader.tempDir, 150, 150, "68", avatarImage);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		reportPageLeave();
	}
}
