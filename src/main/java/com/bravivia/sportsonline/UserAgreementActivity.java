/*
 * Shows the service agreement by hiding the action bar, filling the title and body from string
 * resources and giving the close button a CloseAgreementListener.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class UserAgreementActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_agreement);
		getActionBar().hide();// 隐藏掉整个ActionBar

		// These lookups come after setContentView, because before it findViewById finds no views
		// and returns null.
		Button closeButton = (Button) findViewById(R.id.id_service_colse_button);
		TextView descriptionView = (TextView) findViewById(R.id.id_service_agreement_description);
		TextView titleView = (TextView)findViewById(R.id.id_agreement_title);

		closeButton.setOnClickListener(new CloseAgreementListener(UserAgreementActivity.this));
		titleView.setText(getString(R.string.title_activity_service_agreement));
		descriptionView.setText(getString(R.string.service_agreement_text));

	}

}
