/*
 * Shows the circle message screen: onCreate hides the action bar, inflates the layout, wires the
 * back and clean buttons to their listeners, and fills the message list with a
 * CircleMessageAdapter that receives this activity in both arguments.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

public class CircleMessageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_circle_message);
		
		Button backButton = (Button)findViewById(R.id.circle_message_backward);
		Button cleanButton = (Button)findViewById(R.id.clean);
		ListView listView = (ListView)findViewById(R.id.circle_message_list);
		
		backButton.setOnClickListener(new CircleMessageBackListener(this));
		cleanButton.setOnClickListener(new CircleMessageEmptyClickListener(this));
		listView.setAdapter(new CircleMessageAdapter(this, this));
	}
}
