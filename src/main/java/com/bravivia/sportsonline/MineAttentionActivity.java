/*
 * Shows either the accounts the user follows (view_data_type 1) or the user's fans (view_data_type
 * 2) in a single list, loading each kind on its own background thread. A per-kind flag is set
 * before a thread starts, so a second request of that kind starts nothing while the flag stays
 * set. Scrolling until the last row is on screen and stopping requests another load. When a screen
 * started with request code 1022 returns an account id and concern status, the matching row's
 * FOLLOW_STATUS is updated in place. Closing the screen deletes the image loader's temporary
 * directory.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MineAttentionActivity extends BaseActivity implements OnScrollListener{
	
	private final int requestLimit = 100;
	private final int pageLimit = 100;
	ListView listView;
	private Button backButton;
	MineAttentionHandler helper = new MineAttentionHandler(this);
	/**
	 * One past the index of the last visible row, written by onScroll and read by
	 * onScrollStateChanged.
	 */
	private int scrollEnd;
	LinearLayout emptyLayout = null;
	TextView emptyText = null;
	SimpleAdapter attentionAdapter = null;
	int dataType = 0;
	String keyword = "";
	private TextView titleText;
	int selectedIndex = 0;
	boolean refreshing = false;
	UserDataPreferences attentionHelper = null;
	private final String keyFollowId = "follow_id";
	private final String keyAccountId = "account_id";
	private final String keyNickName = "nick_name";
	private final String keyHeadUrl = "head_url";
	private final String keyBefollowStatus = "befollow_status";
	private final String keyFollowStatus = "FOLLOW_STATUS";
	/**
	 * Row maps shown by attentionAdapter, which holds this same list, so edits here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList attentionList = new ArrayList();
	boolean reloadNeeded = false;
	boolean fetchDone = false;
	/**
	 * Set to true just before the matching fetch thread starts and checked before starting
	 * another.
	 */
	boolean loadingFollow = false;
	boolean loadingFans = false;
	
	/**
	 * Starts the fetch for the current dataType only if its flag is clear; any dataType other than
	 * 1 or 2 starts nothing.
	 */
	private void loadAttentionData()
	{
		if (dataType == 1)
		{
			if (!loadingFollow)
			{
				loadingFollow = true;
				(new FetchFollowListThread(this)).start();	
			}
		}else if (dataType == 2)
		{
			if (!loadingFans)
			{
				loadingFans = true;
				(new FetchFansListThread(this)).start();
			}
		}
	}
	
	private void setBackListener()
	{
		backButton.setOnClickListener(new AttentionClickListener(this));
	}
	
	final void closeScreen()
	{
		finish();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // A result is applied only when both account_id and concern_status are present and the
            // list and adapter already hold data.
            case 1022:
                if (data != null)
                {
                    Bundle bundle = data.getExtras();
                    if (bundle != null
                            && bundle.containsKey("account_id")
                            && bundle.containsKey("concern_status"))
                    {
                        int accountId = bundle.getInt("account_id");
                        int concernStatus = bundle
                                .getInt("concern_status");

                        if (attentionList != null && !attentionList.isEmpty()
                                && attentionAdapter != null)
                        {
                            for (int i = 0; i < attentionList.size(); i++)
                            {
                                HashMap map = (HashMap) attentionList.get(i);
                                if (map != null
                                        && map.containsKey("account_id"))
                                {
                                    // Row maps store account_id as a String, so it is parsed
                                    // before comparing with the int from the result.
                                    int aId = Integer.parseInt((String) map
                                            .get("account_id"));
                                    if (aId == accountId)
                                    {
                                        // Only the first row with that id is changed, and the
                                        // status is stored back as a String to match the other row
                                        // values.
                                        map.put("FOLLOW_STATUS",
                                                String.valueOf(concernStatus));
                                        attentionAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
	
	@Override
	public void onBackPressed()
	{
		// Back goes through closeScreen, which calls finish instead of the default back handling.
		closeScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so dataType is set before the layout and list are
		// built.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("view_data_type"))
		{
			dataType = bundle.getInt("view_data_type");
		}
		attentionHelper = new UserDataPreferences(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_attention);
		getActionBar().hide();
		backButton = (Button) findViewById(R.id.backButton);
		listView = (ListView) findViewById(R.id.attentionListView);
		titleText = (TextView) findViewById(R.id.title);
		emptyLayout = (LinearLayout) findViewById(R.id.svEmptyIndicator);
		emptyText = (TextView) findViewById(R.id.emptyText);
		emptyLayout.setVisibility(View.GONE);
		setBackListener();
		// The adapter is given attentionList itself, so rows added to that list are what the
		// ListView displays.
		attentionAdapter = new AttentionListAdapter(this,this, attentionList,R.layout.attention_list_item,
				new String[] {  }, new int[] {  });
		listView.setAdapter(attentionAdapter);
		listView.setOnScrollListener(this);
		// Same guarded start as loadAttentionData, with the title chosen by kind as well; other
		// dataType values leave the title unchanged and load nothing.
		if (dataType == 1)
		{
			titleText.setText(getString(R.string.attention_title));
			if (!loadingFollow)
			{
				loadingFollow = true;
				(new FetchFollowListThread(this)).start();
			}
		}else if (dataType == 2)
		{
			titleText.setText(getString(R.string.fans_title));
			if (!loadingFans)
			{
				loadingFans = true;
				(new FetchFansListThread(this)).start();
			}
		}
		
	}
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Runs after super.onDestroy, removing cached image files when this screen goes away.
        FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first row 90 with 10 rows visible gives 100, which equals the list size
		// when the last of 100 rows is on screen.
		scrollEnd = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The load fires only once scrolling has stopped with the last row visible, not on every
		// scroll callback.
		if (scrollEnd == attentionList.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE)
		{
				loadAttentionData();
		}
	}

}
