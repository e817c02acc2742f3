/*
 * Shows a scrollable screen with a back button and three rows inflated from a row layout into the
 * content container. Each row's item area gets its own SysCircleNoopClickListener, and the back
 * button gets a SysCircleBackClickListener.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SysCircleInfoActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActionBar().hide();
		setContentView(R.layout.activity_sys_circle_info);
		Button backButton = (Button)findViewById(R.id.button_sys_circle_back);
		ScrollView theScrollView = (ScrollView)findViewById(R.id.scrollview_content);
		LinearLayout contentLayout = (LinearLayout)findViewById(R.id.layout_content);
		backButton.setOnClickListener(new SysCircleBackClickListener(this));
		// The row count is fixed at 3, so the screen always shows three rows.
		int rowCount = 3;
		for(int i=0; i<rowCount; i++)
		{
			// Inflated without a parent, so the row is added to contentLayout with default layout
			// parameters rather than those on the row XML's root.
			LinearLayout thisRowContent = (LinearLayout)getLayoutInflater().inflate(R.layout.sys_cirle_info_row_layout, null);
			contentLayout.addView(thisRowContent);
			TextView groupName = (TextView)thisRowContent.findViewById(R.id.text_group_name);
			TextView timedepart= (TextView)thisRowContent.findViewById(R.id.text_time_depart);
			TextView numUser   = (TextView)thisRowContent.findViewById(R.id.text_num_user);
			TextView payUser   = (TextView)thisRowContent.findViewById(R.id.text_pay_user);
			
			RelativeLayout itemLayout = (RelativeLayout)thisRowContent.findViewById(R.id.layout_sys_circle_item);
			itemLayout.setOnClickListener(new SysCircleNoopClickListener(this));
		}
	}
}
