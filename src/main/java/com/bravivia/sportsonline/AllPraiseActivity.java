/*
 * Shows the list of likes for a post or a dynamic in a pull-to-refresh list. onCreate reads the
 * ids from the launch extras, sets up the back and refresh listeners, attaches PraiseAdapter and
 * may start one of two fetch threads. praiseList, loading, the ids and the adapter are
 * package-visible so those helper classes share them. onResume refreshes the list view from the
 * adapter, and onStop removes one entry from the util2 image cache.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;

public class AllPraiseActivity extends BaseActivity {
	private final int pageSize = 100;
	private final int loadLimit = 100;
	AllPraiseHandler praiseLoader = new AllPraiseHandler(this);
	PullToRefreshLayout refreshLayout = null;
	private PullableListView praiseListView = null;
	boolean loading = false;
	ArrayList<HashMap<String, String>> praiseList = new ArrayList<HashMap<String, String>>();
	String postId = "";
	String dynamicId = "";
	String circleId = "";
	private final String likeIdKey = "like_id";
	private final String accountIdKey = "account_id";
	private final String userNameKey = "user_name";
	private final String headUrlKey = "head_url";
	private final String signatureKey = "signature";
	BaseAdapter listAdapter = null;
	private void requestPraiseList(){
		// Whatever its name says, this only removes the fixed key "28" from the util2 ImageLoader
		// cache; it is called from onStop.
		com.bravivia.sportsonline.util2.ImageLoader.getInstance().removeFromCache("28");
	}
	private void notifyAdapterChanged(){
		// listAdapter is assigned in onCreate, which runs before onResume, so it is not null here.
		listAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		Bundle b = this.getIntent().getExtras();
		if(b != null){
			postId = b.getString("like_list_post_id");
			dynamicId = b.getString("like_list_dynamic_id");
			circleId = b.getString("like_list_circle_id");
		}
		
		setContentView(R.layout.activity_all_praise);
		
		refreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
		praiseListView = (PullableListView)findViewById(R.id.content_view);
		Button backButton = (Button)findViewById(R.id.praise_back);
		backButton.setOnClickListener(new AllPraiseBackListener(this));
		refreshLayout.setOnRefreshListener(new AllPraiseRefreshListener(this));
		listAdapter = new PraiseAdapter(this, this);
		praiseListView.setAdapter(listAdapter);
		praiseListView.setIsPullableScrollViewUp(false);
		// At most one fetch thread starts. A post id alone starts PraiseListThread and a dynamic
		// id alone starts LikeListFetchThread. With both ids, or with no extras (both stay ""), no
		// fetch runs and the list stays empty.
		if(postId != null && dynamicId == null){//说明是post，只用poid获取点赞信息
			new PraiseListThread(this).start();
		}
		else if(postId == null && dynamicId != null){
			new LikeListFetchThread(this).start();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		notifyAdapterChanged();
	}
	@Override
	protected void onStop() {
		super.onStop();
		requestPraiseList();
	}

}
