/*
 * Shows the BMI layout with the action bar hidden, and hands its close button to a
 * BMICloseClickListener built with this activity.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;

public class BMIActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bmi);
		//隐藏原来的标题栏
		getActionBar().hide();
		
		Button closeButton = (Button)findViewById(R.id.bmi_close_button);
		closeButton.setOnClickListener(new BMICloseClickListener(this));
	}
	
}
