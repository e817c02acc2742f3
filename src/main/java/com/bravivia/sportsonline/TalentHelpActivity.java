/*
 * Shows the static talent help layout with the action bar hidden; the close button's listener is
 * attached in onCreate.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;

/**
 * 达人帮助页面
 */
public class TalentHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_help);
		getActionBar().hide();

		// 关闭
		findViewById(R.id.talent_help_close).setOnClickListener(new TalentHelpCloseListener(this));
	}
}
