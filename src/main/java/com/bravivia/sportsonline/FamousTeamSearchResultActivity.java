package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

/**
 * Results screen. The list is found but no adapter is set here.
 */
public class FamousTeamSearchResultActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private ListView resultList;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.result_back_button:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_search_result);
		getActionBar().hide();
		
		this.backButton = (Button) this.findViewById(R.id.result_back_button);
		this.backButton.setOnClickListener(this);
		resultList = (ListView) this.findViewById(R.id.result_list);
	}

}
