/*
 * Shows a circle's contributor ranking in a pull-to-refresh list, with a header for the current
 * user. onCreate reads an optional circle id and wires the back and refresh buttons and the pull
 * listener to helper objects that receive this activity. It then attaches TalentListAdapter and
 * starts TalentListLoadTask to fill rankingData. Each element of rankingData is a HashMap keyed by
 * the key constants below. fillRankingItem binds one row to a list item view, and loadMyRanking
 * fills the header from a chosen row. onStop drops cached avatars tagged "21".
 */
package com.bravivia.sportsonline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.PullToRefreshLayout;
import com.bravivia.sportsonline.customview.PullableListView;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class TalentActivity extends BaseActivity {
	// handler
	TalentMessageHandler messageHandler = new TalentMessageHandler(this);
    // view
	PullToRefreshLayout refreshLayout = null;
	private PullableListView rankingList = null;
	RoundImageView myAvatar = null;
	TextView nickNameText = null;
	TextView myRankingText = null;
    /**
     * Indexed by rank minus one, so only ranks 1 to 3 select an entry; rankBadges below uses the
     * same indexing.
     */
    private final int[] rankIcons = new int[]{//头部三个图标
    		R.drawable.talent_rankbar_icon_first,
    		R.drawable.talent_rankbar_icon_second,
    		R.drawable.talent_rankbar_icon_third};
    private final int[] rankBadges = new int[]{//列表前三名头像右下角图标
    		R.drawable.talent_listitem_corner_first,
    		R.drawable.talent_listitem_corner_second,
    		R.drawable.talent_listitem_corner_third};
    // value
    BaseAdapter adapter = null;
    UserDataPreferences userManager = null;
    int circleId = 0;
    /**
     * Raw list of HashMap rows whose values are read as Strings, including numbers such as
     * ranking.
     */
    ArrayList rankingData = new ArrayList();
    private final String keyRanking = "ranking";
    private final String keyAccountId = "account_id";
    private final String keyNickName = "nick_name";
    private final String keyHeadUrl = "head_url";
    private final String keyContributeValue = "contribute_value";
    private final String keyPostCount = "post_count";
    private final String keySignCount = "sign_count";
    private final String keyEssencePostCount = "essence_post_count";
    private final String keyRecommendPostCount = "recommend_post_count";
    private final String keyYesterdayRanking = "yesterday_ranking";
    private final String keyFollowStatus = "follow_status";
    /**
     * Size passed to ImageLoader for both the header avatar and the row avatars.
     */
    private static int avatarWidth = 200;
    private static int avatarHeight = 200;
	String pendingText = "";
	boolean loadingFlag = false;
	boolean refreshingFlag = false;
	boolean followingFlag = false;
	boolean loadedFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
        // pass param 
		Bundle param = getIntent().getExtras();
		if(param != null) {
			// Without a circle_id extra, circleId stays 0.
			if (param.containsKey("circle_id")) {
				circleId = param.getInt("circle_id");
			}
		}

		userManager = new UserDataPreferences(this);
        // init view
        setContentView(R.layout.talent);
        Button backButton = (Button) findViewById(R.id.talent_back);
        Button refreshButton = (Button) findViewById(R.id.talent_refresh);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.talent_refreshLayout);
        rankingList = (PullableListView) findViewById(R.id.talent_listview);
        refreshLayout.setOnRefreshListener(new TalentRefreshListener(this));
        backButton.setOnClickListener(new TalentBackClickListener(this));
        refreshButton.setOnClickListener(new TalentHelpClickListener(this));
    	// init adapter
        adapter = new TalentListAdapter(this,this);
        rankingList.setAdapter(adapter);
		// load array list
        new TalentListLoadTask(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws all rows from the current rankingData each time the activity returns to the
		// foreground.
		notifyAdapterChanged();
	}

	private void notifyAdapterChanged() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * myAvatar, nickNameText and myRankingText start null, so they must be assigned before this
	 * runs. A ranking of "0" shows the no-ranking message, while "5", for example, shows "排名5".
	 */
	final void loadMyRanking(int index) {
		//加载我的排名
		ImageLoader.getInstance().displayWithPlaceholder(userManager.getHeadPicUrl(), ImageLoader.tempDir, avatarWidth, avatarHeight, "21", myAvatar);
		nickNameText.setText(userManager.getNickName());
    	if (((String)((HashMap)rankingData.get(index)).get(keyRanking)).equals("0")){
    		myRankingText.setText("暂无排名，多多参与话题讨论喔~");
    	} else{
    		myRankingText.setText(String.format("排名%s", ((HashMap)rankingData.get(index)).get(keyRanking)));
    	}
	}

	final void fillRankingItem(View convertView, int index) {
		TextView rankText = (TextView) convertView.findViewById(R.id.talent_listitem_ranking);
		RoundImageView headImage = (RoundImageView) convertView.findViewById(R.id.talent_listitem_head);
		ImageView cornerImage = (ImageView) convertView.findViewById(R.id.talent_listitem_corner);
		TextView nickNameText = (TextView) convertView.findViewById(R.id.talent_listitem_nick_name);
		TextView contributeValueText = (TextView) convertView.findViewById(R.id.talent_listitem_contribute_value);
		ImageView rankingStateImage = (ImageView) convertView.findViewById(R.id.talent_listitem_rankingstate);
		Button followButton = (Button) convertView.findViewById(R.id.talent_listitem_follow);
		TextView postCountText = (TextView) convertView.findViewById(R.id.talent_listitem_post_count);
		TextView signCountText = (TextView) convertView.findViewById(R.id.talent_listitem_sign_count);
		TextView essencePostCountText = (TextView) convertView.findViewById(R.id.talent_listitem_essence_post_count);
		TextView recommendPostCountText = (TextView) convertView.findViewById(R.id.talent_listitem_recommend_post_count);
		// This local nickNameText hides the header field of the same name inside this method.
		nickNameText.setText((String)((HashMap)rankingData.get(index)).get(keyNickName));
		contributeValueText.setText(String.format("月贡献：%s",((HashMap)rankingData.get(index)).get(keyContributeValue)));
		postCountText.setText(String.format("话题%s", ((HashMap)rankingData.get(index)).get(keyPostCount)));
		signCountText.setText(String.format("签到%s", ((HashMap)rankingData.get(index)).get(keySignCount)));
		essencePostCountText.setText(String.format("精华%s", ((HashMap)rankingData.get(index)).get(keyEssencePostCount)));
		recommendPostCountText.setText(String.format("推荐%s", ((HashMap)rankingData.get(index)).get(keyRecommendPostCount)));
		// show head image
		ImageLoader.getInstance().displayWithPlaceholder((String)((HashMap)rankingData.get(index)).get(keyHeadUrl), ImageLoader.tempLevel1Dir, avatarWidth, avatarHeight, "21", headImage);
		headImage.setOnClickListener(new TalentUserClickListener(this, index));
		// judge follow situation
		followButton.setVisibility(Button.VISIBLE);
		if (((String)(((HashMap)rankingData.get(index)).get(keyAccountId))).equals(String.valueOf(userManager.getAccountId()))){//自己不能关注和取消关注自己
			followButton.setVisibility(Button.INVISIBLE);
		} else if (((String)((HashMap)rankingData.get(index)).get(keyFollowStatus)).equals(String.valueOf(0))){
			followButton.setText("关注");
			followButton.setOnClickListener(new TalentFollowClickListener(this, index));
		} else if (((String)((HashMap)rankingData.get(index)).get(keyFollowStatus)).equals(String.valueOf(1))){
			followButton.setText("已关注");
			followButton.setOnClickListener(new TalentUnfollowClickListener(this, index));
		}
		//judge ranking situation
		if (Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyRanking)) <= 3){
			rankText.setText("");
	    	Drawable rankIcon = getResources().getDrawable(rankIcons[Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyRanking)) - 1]);
	    	// The bitmap is decoded only to size the drawable, because setCompoundDrawables draws
	    	// nothing without bounds.
	    	Bitmap icon = BitmapFactory.decodeResource(getResources(), rankIcons[Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyRanking)) - 1]);
			rankIcon.setBounds(0, 0, icon.getWidth(), icon.getHeight());
			rankText.setCompoundDrawables(rankIcon, null, null, null);
			cornerImage.setVisibility(ImageView.VISIBLE);
			cornerImage.setImageResource(rankBadges[Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyRanking)) - 1]);
		} else{
			// Ranks above 3 show the number itself and remove the corner badge from layout.
			rankText.setText((String)((HashMap)rankingData.get(index)).get(keyRanking));
			cornerImage.setVisibility(ImageView.GONE);
		}
		// judge yesterday situation
		if (Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyRanking)) >= Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyYesterdayRanking)) && Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyYesterdayRanking)) != 0){
			if (Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyRanking)) > Integer.valueOf((String)((HashMap)rankingData.get(index)).get(keyYesterdayRanking))){
				rankingStateImage.setImageResource(R.drawable.talent_listitem_icon_down);
				rankingStateImage.setVisibility(ImageView.VISIBLE);
			} else{
				rankingStateImage.setVisibility(ImageView.GONE);
			}
		} else{
			rankingStateImage.setImageResource(R.drawable.talent_listitem_icon_up);
			rankingStateImage.setVisibility(ImageView.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Tag "21" is the one used for both header and row avatars, so this clears the images this
		// screen loaded.
		ImageLoader.getInstance().removeFromCache("21");
	}
}
