/*
 * Screen with a back button and a list of help images; the image list from the starting intent
 * goes to SecurityImageAdapter unchanged.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 保卫闯关详情页面
 */
public class SecurityDefenceDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_defence_detail);
		getActionBar().hide();

		findViewById(R.id.security_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 帮助图片: 启动时可由 "image_list" 传入
		ArrayList<String> images = getIntent().getStringArrayListExtra("image_list");
		ListView imageList = (ListView) findViewById(R.id.security_image_list);
		// images is null when the intent carries no "image_list", and the adapter then receives
		// null.
		imageList.setAdapter(new SecurityImageAdapter(this, this, images));
	}
}
