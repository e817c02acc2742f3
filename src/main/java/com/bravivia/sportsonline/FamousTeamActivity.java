/*
 * Shows a sports team's page: a header with the walk, run and ride champions, the team notice,
 * ranking and member count, a summary with punch-in progress, and a list of motion records below.
 * onCreate first fills the header from the locally stored own-group data through bindUserTeam,
 * then starts a FetchGroupDetailTask thread. The sendMessage overloads post objects to a
 * FamousTeamHandler, and bindGroupInfo renders a map of group details and closes the loading
 * dialog. The page shows the user's own team or another team depending on how the group_id extra
 * compares with the stored group id. Every image request uses the cache tag "59", which onPause
 * removes and onResume loads again from remembered URLs.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.MotionRecordAdapter;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.uicontrol.BlurImageView;
import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.uicontrol.ScrollTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks for all header, summary and footer entries itself; bindGroupInfo and bindUserTeam
 * attach it as the listener.
 */
public class FamousTeamActivity extends BaseActivity implements View.OnClickListener {
	private TextView walkChampionName, walkChampionStep, runChampionName, runChampionDistance;
	private TextView rideChampionName, rideChampionDistance;
	private RoundImageView walkChampionAvatar, runChampionAvatar, rideChampionAvatar, teamIconImage;
	private View headerView, summaryView;
	private TextView rankText, groupNameText, teamIdText, groupTypeText, noticeView, memberTotalText, editButtonText, editLabel;
	private TextView memberCountText, activeEntryText, memberOrderText, messageText;
	private TextView activeButton, memberButton, memberOrderButton,punchCountText, headerPunchCountText, messageButton;
	private ProgressBar punchProgress, headerPunchProgress;
	private Button backButton;
	TextView actionText;
	private ListView memberList;
	private RelativeLayout teamDetailLayout;
	HashMap extraInfo = new HashMap();
	LinearLayout memberEntryLayout;
	LinearLayout actionLayout;
	ScrollTextView noticeScroller;
	private FamousTeamHandler handler;
	UserDataPreferences dataManager;
	MotionRecordAdapter motionRecordAdapter;
	/**
	 * Own-group data from local preferences; onCreate must create it before initViews, which reads
	 * it and calls bindUserTeam.
	 */
	GroupPreferences userTeam = null;
	private ProgressDialog loadingDialog = null;
	/**
	 * Holds the editeContent extra from the notice editor (request 1015) or the out extra from the
	 * detail screen (request 1018).
	 */
	String editedNotice;
	private BlurImageView backgroundImage;
	/**
	 * Group map read by the team_icon_layout click to build the detail screen's extras;
	 * group_type, province_id and city_id must be Integer there, because they are unboxed.
	 */
	HashMap groupInfo;
	Boolean flag;
	

	// Converts metres to kilometres with up to two decimals, dropping trailing zeros
	private String formatDistance(int distance) {
		// A zero or negative distance skips formatting and returns "0".
		String formatDistance = "0";
		if (distance > 0) {
			formatDistance = String.format("%.2f", (float) distance * 0.001f);
			// Holds the full string length, so the cuts below drop three or one trailing
			// characters: 2000 gives "2.00" then "2", 1500 gives "1.50" then "1.5", and 1234 stays
			// "1.23".
			int indexOfDot = formatDistance.length();
			if (formatDistance.endsWith(".00")) {
				formatDistance = formatDistance.substring(0, indexOfDot - 3);
			} else if (formatDistance.endsWith("0")) {
				formatDistance = formatDistance.substring(0, indexOfDot - 1);
			}
		}
		return formatDistance;
	}
	
	/**
	 * Looks up the views, inflates the header and summary layouts into the member list and fills
	 * them from stored group data; the content view and userTeam must already exist.
	 */
	private void initViews(){
		actionText = (TextView) findViewById(R.id.actionText);
		memberEntryLayout = (LinearLayout) findViewById(R.id.memberLin2);
		groupNameText = (TextView) findViewById(R.id.user_team_name_text);
		userTeam.getGroupIconUrl();
		motionRecordAdapter = new MotionRecordAdapter(FamousTeamActivity.this);
		punchProgress = (ProgressBar)findViewById(R.id.punch_progress);
		punchCountText = (TextView) findViewById(R.id.punch_count_text);
		
		// Both header layouts are added before setAdapter, which older ListView versions require;
		// they take list positions 0 and 1, ahead of the adapter rows.
		headerView = View.inflate(this,R.layout.fragment_famous_team_header, null);
		summaryView = View.inflate(this,R.layout.fragment_famous_team__summary, null);
		backgroundImage = (BlurImageView)headerView.findViewById(R.id.backgroundImage);
		memberList = (ListView)findViewById(R.id.member_order_list);
		memberList.addHeaderView(headerView);
		memberList.addHeaderView(summaryView);
		headerPunchProgress = (ProgressBar)summaryView.findViewById(R.id.head_punch_progress);
		headerPunchCountText = (TextView)summaryView.findViewById(R.id.head_punch_count_text);
		walkChampionAvatar = (RoundImageView) headerView.findViewById(R.id.walk_champion_avatar);
		walkChampionName = (TextView) headerView.findViewById(R.id.walk_champion_name_text);
	    walkChampionStep = (TextView) headerView.findViewById(R.id.walk_champion_step_text);
	    runChampionAvatar = (RoundImageView) headerView.findViewById(R.id.run_champion_avatar);
	    runChampionName = (TextView) headerView.findViewById(R.id.run_champion_name_text);
	    runChampionDistance = (TextView) headerView.findViewById(R.id.run_champion_distance_text);
	    rideChampionAvatar = (RoundImageView) headerView.findViewById(R.id.ride_champion_avatar);
	    rideChampionName = (TextView) headerView.findViewById(R.id.ride_champion_name_text);
	    rideChampionDistance = (TextView) headerView.findViewById(R.id.ride_champion_distance_text);
		memberList.setAdapter(motionRecordAdapter);
		editButtonText=(TextView)headerView.findViewById(R.id.editButton);
		noticeView=(TextView)headerView.findViewById(R.id.teamContent);
		memberTotalText=(TextView)headerView.findViewById(R.id.totalCount);
		groupTypeText=(TextView)headerView.findViewById(R.id.teamType);
		teamIdText=(TextView)headerView.findViewById(R.id.teamId);
		rankText= (TextView)headerView.findViewById(R.id.loction);
		activeButton= (TextView)findViewById(R.id.active_button);
		memberButton= (TextView)findViewById(R.id.team_member_button);
		memberOrderButton= (TextView)findViewById(R.id.team_member_order_button);
		messageButton= (TextView)findViewById(R.id.team_message_button);
		backButton = (Button)findViewById(R.id.back_button);
		// noticeScroller is the same teamContent view as noticeView, and editLabel is the same
		// editButton view as editButtonText, so text set through one name is read through the
		// other in onClick.
		noticeScroller=(ScrollTextView)headerView.findViewById(R.id.teamContent);
		editLabel=(TextView)headerView.findViewById(R.id.editButton);
		memberCountText = (TextView)summaryView.findViewById(R.id.person_no_text);
		activeEntryText = (TextView)summaryView.findViewById(R.id.people_active_text);
		memberOrderText = (TextView)summaryView.findViewById(R.id.people_order_text);
		messageText = (TextView)summaryView.findViewById(R.id.team_message_text);
		teamDetailLayout=(RelativeLayout)headerView.findViewById(R.id.team_icon_layout);
		teamIconImage = (RoundImageView)headerView.findViewById(R.id.team_icon_image);
		actionLayout = (LinearLayout)findViewById(R.id.actionLayout);
		memberList.setOnScrollListener(new FamousTeamScrollListener(FamousTeamActivity.this));
		memberList.setOnItemClickListener(new FamousTeamItemClickListener(FamousTeamActivity.this));
		// teamId is still 0 here because onCreate sets it after initViews, so this first bind
		// always gives the edit button the edit_notice label; onResume binds again once teamId is
		// known.
		this.bindUserTeam();
	}
	
	
	/**
	 * Posts obj to the handler under the code what. onCreate assigns handler only after initViews,
	 * so before then Message.obtain gets a null target and sendToTarget fails.
	 */
	void sendMessage(int what, String obj){
		Message msg = Message.obtain(handler, what);
		msg.obj = obj;
		msg.sendToTarget();
	}
	
	/**
	 * Same as above, with status carried in arg1.
	 */
	final void sendMessage(int what, String obj,int status){
		Message msg = Message.obtain(handler, what);
		msg.obj = obj;
		msg.arg1 = status;
		msg.sendToTarget();
	}
	
	/**
	 * List and map payloads travel in obj; the receiver has to cast them back.
	 */
	void sendMessage(int what,ArrayList al){
		Message msg=Message.obtain(handler,what);
		msg.obj=al;
		msg.sendToTarget();
	}
	
	void sendMessage(int what,HashMap map){
		Message msg=Message.obtain(handler,what);
		msg.obj=map;
		msg.sendToTarget();
	}
	
	
	@SuppressWarnings({ "deprecation", "rawtypes" })
	void bindGroupInfo(HashMap map){
		
		// A champion account id of 0 means no champion: placeholder name and step texts are shown,
		// no avatar is loaded and no click listener is attached.
		if((Integer)map.get("walk_champion_account_id")== 0){
			walkChampionName.setText(getString(R.string.none_name));
			walkChampionStep.setText(getString(R.string.step_text));
		}else{
			int walkChampionId = (Integer)map.get("walk_champion_account_id");
			walkChampionName.setText(String.valueOf(map.get("walk_champion_nick_name")));
			// Kept so onResume can load this avatar again after onPause removes the "59" cache
			// entries.
			walkChampionHeadUrl = String.valueOf(map.get(("walk_champion_head_url")));
			ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("walk_champion_head_url")),ImageLoader.tempDir,150, 150, "59",walkChampionAvatar);
			walkChampionAvatar.setOnClickListener(new FamousTeamUserClickListener(FamousTeamActivity.this, walkChampionId));
			// Sex 1 gets the man border colour; any other value gets the woman colour.
			if((Integer)map.get("walk_champion_sex") == 1){
				walkChampionAvatar.setBorderColor(getResources().getColor(R.color.man_color));
		    }else{
		    	walkChampionAvatar.setBorderColor(getResources().getColor(R.color.woman_color));
		    }
	       walkChampionStep.setText(String.format(getString(R.string.step),String.valueOf(map.get("walk_champion_walk_step"))));
		
		}
		if((Integer)map.get("run_champion_account_id") == 0){
			runChampionName.setText(getString(R.string.none_name));
		    runChampionDistance.setText(getString(R.string.run_distance_text));
		    
		}else{
			runChampionHeadUrl = String.valueOf(map.get(("run_champion_head_url")));
			int runChampionId = (Integer)map.get("run_champion_account_id");
			ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("run_champion_head_url")),ImageLoader.tempDir,150, 150, "59",runChampionAvatar);
			runChampionAvatar.setOnClickListener(new FamousTeamRunChampionClickListener(FamousTeamActivity.this, runChampionId));
			if((Integer)map.get("run_champion_sex") == 1){
				runChampionAvatar.setBorderColor(getResources().getColor(R.color.man_color));
		    }else{
		    	runChampionAvatar.setBorderColor(getResources().getColor(R.color.woman_color));
		    }
			runChampionName.setText(String.valueOf(map.get("run_champion_nick_name")));
			// The distance goes through formatDistance, so 12340 is shown as "12.34".
			runChampionDistance.setText(String.format(getString(R.string.run_distance), formatDistance((Integer)map.get("run_champion_run_distance"))));

		}
		if((Integer)map.get("ride_champion_account_id") == 0){
			rideChampionName.setText(getString(R.string.none_name));
		    rideChampionDistance.setText(getString(R.string.ride_distance_text));
		}else{
			rideChampionHeadUrl = String.valueOf(map.get(("ride_champion_head_url")));
			int rideChampionId = (Integer)map.get("ride_champion_account_id");
			ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("ride_champion_head_url")),ImageLoader.tempDir,150, 150, "59",rideChampionAvatar);
			rideChampionAvatar.setOnClickListener(new FamousTeamRideChampionClickListener(FamousTeamActivity.this, rideChampionId));
			if((Integer)map.get("ride_champion_sex") == 1){
				rideChampionAvatar.setBorderColor(getResources().getColor(R.color.man_color));
		    }else{
		    	rideChampionAvatar.setBorderColor(getResources().getColor(R.color.woman_color));
		    }
			rideChampionName.setText(String.valueOf(map.get("ride_champion_nick_name")));
			rideChampionDistance.setText(String.format(getString(R.string.ride_distance),formatDistance((Integer)map.get("ride_champion_ride_distance"))));

		}
		// Records reach the adapter only when the list key is present.
		if(map.get("motion_record_list") != null){
			ArrayList arrayList = new ArrayList();
			arrayList = (ArrayList)map.get("motion_record_list");
			motionRecordAdapter.addItems(arrayList);
		}
		
		String co = null;
		
		// Group types 0, 1 and 2 choose the walk, run or ride ranking. A ranking of 0 shows the
		// not-ranked text, and any other type leaves co null. For example, type 1 with
		// country_run_ranking 7 formats team_order_running with "7".
		switch ((Integer)map.get("group_type")) {
		case 0:
			if((Integer)map.get("country_walk_ranking")== 0){
		     co = getString(R.string.no_init_order);
			}else{
			co = String.format(getString(R.string.team_order_info), String.valueOf(map.get("country_walk_ranking")));
			}
			break;
		case 1:
			if((Integer)map.get("country_run_ranking")== 0){
				co = getString(R.string.no_run_order);
			}else{
				co = String.format(getString(R.string.team_order_running), String.valueOf(map.get("country_run_ranking")));
			}
			break;
		case 2:
			if((Integer)map.get("country_ride_ranking")== 0){
				co = getString(R.string.no_ride_order);
			}else{
				co = String.format(getString(R.string.team_order_riding), String.valueOf(map.get("country_ride_ranking")));
			}
			break;

		default:
			break;
		}
		rankText.setText(co);
		
		String a = null;
		// The team-type title is chosen only for a non-zero group_id; otherwise a stays null when
		// it is formatted into group_type_text.
		if((Integer)map.get("group_id") != 0){
			switch ((Integer)map.get("group_type")) {
			case 0:
				a=getString(R.string.walk_team_title);
				break;
			case 1:
				a=getString(R.string.run_team_title);
				break;
			case 2:
				a=getString(R.string.ride_team_title);
				break;
			default:
				break;
			}
		}
		groupNameText.setText(String.valueOf(map.get("group_name")));
		rankText.setText(co);
		teamIdText.setText(String.format(getString(R.string.group_id), (Integer)map.get("group_id")));
		groupTypeText.setText(String.format(getString(R.string.group_type_text), a));

		
		// An empty notice shows the team_notice_null placeholder in the jingsebiankuang colour.
		if (String.valueOf(map.get("group_notice")).isEmpty()) {
			noticeView.setText(getString(R.string.team_notice_null));
			noticeView.setTextColor(getResources().getColor(R.color.jingsebiankuang));
		}else {
			noticeView.setText(String.valueOf(map.get("group_notice")));
		}
		
		// The scroller is prepared with the window manager after the notice text is set, and only
		// then starts scrolling.
		noticeScroller.prepare(getWindowManager());
		noticeScroller.startScroll();
		
		memberTotalText.setText(String.format(getString(R.string.total_memeber), (Integer)map.get("member_count")));
		// Remembered so onResume can load the icon again.
		teamIconUrl = String.valueOf(map.get("icon_url"));
		ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("icon_url")),ImageLoader.tempDir,150, 150, "59",teamIconImage);
		ImageLoader.getInstance().displayWithPlaceholder(String.valueOf(map.get("icon_url")),ImageLoader.tempDir,100, 100, "59",backgroundImage);
		
	    // The edit_info label goes only to a member with group position 2 who is viewing their own
	    // team. onClick then opens the notice editor instead of a read-only dialog. Otherwise the
	    // label that bindUserTeam set earlier stays.
	    if(userTeam.getGroupPosition() == 2 && teamId == userTeam.getGroupId()){
		   editButtonText.setText(getString(R.string.edit_info));
	    }
	    // Both progress bars use member_count as the maximum and punch_in_count as the progress,
	    // and both texts read, for example, "3/10" for 3 punch-ins among 10 members.
	    punchProgress.setMax((Integer)map.get("member_count"));
		punchProgress.setProgress((Integer)map.get("punch_in_count"));
		headerPunchProgress.setMax((Integer)map.get("member_count"));
		headerPunchProgress.setProgress((Integer)map.get("punch_in_count"));
		headerPunchCountText.setText(map.get("punch_in_count")+"/"+map.get("member_count"));
		punchCountText.setText(map.get("punch_in_count")+"/"+map.get("member_count"));
		
	    // Listeners are attached here as well as in bindUserTeam, because bindUserTeam attaches
	    // none when the stored group id is 0.
	    backButton.setOnClickListener(this);
	    activeButton.setOnClickListener(this);
	    memberButton.setOnClickListener(this);
	    memberOrderButton.setOnClickListener(this);
	    messageButton.setOnClickListener(this);
	    teamDetailLayout.setOnClickListener(this);
	    messageText.setOnClickListener(this);
	    memberOrderText.setOnClickListener(this);
	    activeEntryText.setOnClickListener(this);
	    memberCountText.setOnClickListener(this);
	    editLabel.setOnClickListener(this);
	    memberEntryLayout.setOnClickListener(this);
	    // Closes the dialog shown in onCreate; a later showLoadingDialog would create a new one.
	    FamousTeamActivity.this.dismissLoadingDialog();
	}
	
	/**
	 * Fills the header from the locally stored own-group data instead of a fetched map. The
	 * ranking strings here take the ranking as an integer argument, where bindGroupInfo passes a
	 * string. When the stored group id is 0, only co is computed: no view changes and no listener
	 * is attached.
	 */
	private void bindUserTeam(){
		String co = null;
		switch (userTeam.getGroupType()) {
		case 0:
			if(userTeam.getCountryWalkRanking() == 0){
			     co = getString(R.string.no_init_order);
				}else{
				co = String.format(getString(R.string.team_order), userTeam.getCountryWalkRanking());
				}
				break;
		case 1:
			if(userTeam.getCountryRunRanking() == 0){
				co = getString(R.string.no_run_order);
			}else{
				co = String.format(getString(R.string.team_order_run), userTeam.getCountryRunRanking());
			}
			break;
		case 2:
			if(userTeam.getCountryRideRanking() == 0){
				co = getString(R.string.no_ride_order);
			}else{
				co = String.format(getString(R.string.team_order_ride), userTeam.getCountryRideRanking());
			}
			break;

		default:
			break;
		}
		
		if(userTeam.getGroupId() != 0){
		String a = null;
		switch (userTeam.getGroupType()) {
		case 0:
			a=getString(R.string.walk_team_title);
			break;
		case 1:
			a=getString(R.string.run_team_title);
			break;
		case 2:
			a=getString(R.string.ride_team_title);
			break;

		default:
			break;
		}
		rankText.setText(co);
		teamIdText.setText(String.format(getString(R.string.group_id), userTeam.getGroupId()));
		groupTypeText.setText(String.format(getString(R.string.group_type_text), a));

		if (userTeam.getGroupNotice().isEmpty()) {
			noticeView.setText(getString(R.string.team_notice_null));
			noticeView.setTextColor(getResources().getColor(R.color.jingsebiankuang));
		}else {
		    noticeView.setText(userTeam.getGroupNotice());}
		memberTotalText.setText(String.format(getString(R.string.total_memeber), userTeam.getMemberCount()));
		// Unlike bindGroupInfo, this sets the label back to edit_notice whenever the user is not
		// at position 2 of the team shown.
		if(userTeam.getGroupPosition() == 2 && teamId == userTeam.getGroupId()){
			editButtonText.setText(getString(R.string.edit_info));
		}else{
			editButtonText.setText(getString(R.string.edit_notice));
		}
		ImageLoader.getInstance().displayWithPlaceholder(userTeam.getGroupIconUrl(),ImageLoader.tempDir,100, 100, "59",backgroundImage);
		ImageLoader.getInstance().displayWithPlaceholder(userTeam.getGroupIconUrl(),ImageLoader.tempDir,100, 100, "59",teamIconImage);
		groupNameText.setText(userTeam.getGroupName());
		backButton.setOnClickListener(this);
		activeButton.setOnClickListener(this);
		memberButton.setOnClickListener(this);
		memberOrderButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		teamDetailLayout.setOnClickListener(this);
		messageText.setOnClickListener(this);
		memberOrderText.setOnClickListener(this);
		activeEntryText.setOnClickListener(this);
		memberCountText.setOnClickListener(this);
		editLabel.setOnClickListener(this);
		memberEntryLayout.setOnClickListener(this);
		noticeScroller.prepare(getWindowManager());
		noticeScroller.startScroll();
		
		}
    }
	/**
	 * Creates a dialog only when none is held, so repeated calls leave a single dialog.
	 */
	private void showLoadingDialog(){
		if(loadingDialog == null){
			loadingDialog = DialogUtils.showProgressDialog(this, getString(R.string.loading_text));
		}
	}
	
	/**
	 * Clears the field after dismissing, so the next show builds a new dialog and a second dismiss
	 * does nothing.
	 */
	final void dismissLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Removes cache entries under "59", the tag that every image request in this class uses.
	 */
	private void stopImageLoading(){
		ImageLoader.getInstance().removeFromCache("59");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry data are handled; the request codes match the
		// startActivityForResult calls in onClick.
		if(data!=null){
			switch (requestCode) {
			// Result 1015 comes from the notice editor: its text is kept in editedNotice, then an
			// EditGroupNoticeTask thread starts with this activity.
			case 1015:
				editedNotice = String.valueOf(data.getExtras().get("editeContent"));
	            new Thread(new EditGroupNoticeTask(FamousTeamActivity.this)).start();
				break;
			// Result 1018 comes from the detail screen; its out extra is kept and this page
			// closes.
			case 1018:
				editedNotice = String.valueOf(data.getExtras().get("out"));
				finish();
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
        
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.active_button:
		case R.id.people_active_text:
			intent = new Intent();
			intent.setClass(this, FamousTeamActiveActivity.class);
			startActivity(intent);
			break;
		case R.id.team_member_button:
		case R.id.person_no_text:
			// When teamId is known, the member screen gets the group_id and group_type extras;
			// when teamId is 0, it starts with no extras.
			if(teamId != 0){
				intent = new Intent();
				Bundle data = new Bundle();
				data.putInt("group_id", teamId);
				data.putInt("group_type", teamType);
				intent.setClass(this, FamousTeamMemberActivity.class);
				intent.putExtras(data);
				startActivity(intent);
			}else{
				intent = new Intent();
				intent.setClass(this, FamousTeamMemberActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.team_member_order_button:
		case R.id.people_order_text:
			if(teamId != 0){
				intent = new Intent();
				Bundle data = new Bundle();
				data.putInt("group_id", teamId);
				data.putInt("group_type", teamType);
				intent.setClass(this, FamousTeamMemberOrderActivity.class);
				intent.putExtras(data);
				startActivity(intent);
			}else{
				intent = new Intent();
				intent.setClass(this, FamousTeamMemberOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.team_message_button:
		case R.id.team_message_text:
			intent = new Intent();
			intent.setClass(this, FamousTeamMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.memberLin2:
			// The join layout acts on its own label: intro_text starts a join-request thread for
			// teamId and intro_cancel starts a cancel thread; any other label does nothing.
			if(actionText.getText().toString().equals(getString(R.string.intro_text))){
				new Thread(new RequestJoinGroupTask(FamousTeamActivity.this,teamId)).start();
			}
            if(actionText.getText().toString().equals(getString(R.string.intro_cancel))){
            	
            	new Thread(new CancelJoinGroupTask(FamousTeamActivity.this, teamId)).start();
			}
			break;
		case R.id.editButton:
			// The edit_info label opens the editor filled with the current notice, with 500 under
			// the lenth key, and waits for result 1015. Any other label shows the notice in a
			// dialog only, in the placeholder colour when the text is team_notice_null.
			if(editButtonText.getText().equals(getString(R.string.edit_info))){
				intent = new Intent();
				Bundle data = new Bundle();
				intent.setClass(this, FamousTeamCreateAvtiveEditActivity.class);
				data.putString("title", getString(R.string.edit_group_active));
				data.putString("text", noticeView.getText().toString());
				data.putInt("lenth", 500);
				intent.putExtras(data);
				startActivityForResult(intent, 1015);
				
			}else{
				String a = noticeScroller.getText().toString();
					AlertDialog dialog=new AlertDialog.Builder(this).create();
					dialog.show();
					Window window=dialog.getWindow();
					window.setContentView(R.layout.edit_dialog);
					TextView tv =(TextView)window.findViewById(R.id.dialog_giro_message_text);
					if(noticeScroller.getText().toString().equals(getString(R.string.team_notice_null))){
						tv.setTextColor(getResources().getColor(R.color.jingsebiankuang));
					}
					tv.setText(a);
				break;
			}
			break;
		case R.id.team_icon_layout:
			intent = new Intent();
			intent.setClass(this, FamousTeamDetailActivity.class);
			// Team extras are sent only when another team is shown; for the user's own team the
			// detail screen starts with none. A 1018 result that carries data closes this page.
			if(teamId != 0 && teamId != userTeam.getGroupId()){
				Bundle data = new Bundle();
				data.putString("group_name", String.valueOf(groupInfo.get("group_name")));
				data.putString("group_id", String.valueOf(groupInfo.get("group_id")));
				data.putInt("group_type", (Integer)groupInfo.get("group_type"));
				data.putString("group_url", String.valueOf(groupInfo.get("icon_url")));
				data.putInt("group_privoce_id", (Integer)groupInfo.get("province_id"));
				data.putInt("group_city_id", (Integer)groupInfo.get("city_id"));
				data.putString("member_number", String.valueOf(groupInfo.get("member_count")));
				data.putString("walk_total", String.valueOf(groupInfo.get("total_walk_step")));
				data.putString("run_total", String.valueOf(groupInfo.get("total_run_distance")));
				data.putString("ride_total", String.valueOf(groupInfo.get("total_ride_distance")));
				data.putString("walk_order", String.valueOf(groupInfo.get("country_walk_ranking")));
				data.putString("run_order", String.valueOf(groupInfo.get("country_run_ranking")));
				data.putString("ride_order", String.valueOf(groupInfo.get("country_ride_ranking")));
				data.putString("group_short", String.valueOf(groupInfo.get("group_synposis")));
				intent.putExtras(data);
			}
			startActivityForResult(intent, 1018);
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the content view and userTeam must exist before initViews looks up
		// views and binds, and the handler is created after that.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_famous_team);
		getActionBar().hide();
		dataManager = new UserDataPreferences(FamousTeamActivity.this);
		userTeam = new GroupPreferences(FamousTeamActivity.this);
		this.initViews();
		handler = new FamousTeamHandler(FamousTeamActivity.this);
		// The dialog stays until bindGroupInfo dismisses it.
		showLoadingDialog();
		Bundle data = getIntent().getExtras();
		// Without extras the page shows the user's own team, taking its id and icon from
		// preferences.
		if(data == null){
			teamId = userTeam.getGroupId();
			teamIconUrl = userTeam.getGroupIconUrl();
			new Thread(new FetchGroupDetailTask(FamousTeamActivity.this,teamId)).start();
		}else{
			if(data.containsKey("group_id")){
				// A group_id that differs from the stored one means another team. Its details are
				// fetched, the active and message entries are hidden and the join layout is shown.
				if(data.getInt("group_id") != userTeam.getGroupId()){
					teamId = data.getInt("group_id");
					new Thread(new FetchGroupDetailTask(FamousTeamActivity.this,teamId)).start();
					activeButton.setVisibility(View.GONE);
					messageButton.setVisibility(View.GONE);
					activeEntryText.setVisibility(View.GONE);
					messageText.setVisibility(View.GONE);
					memberEntryLayout.setVisibility(View.VISIBLE);
				} else {
					teamIconUrl = userTeam.getGroupIconUrl();
				    teamId = userTeam.getGroupId();
				    new Thread(new FetchGroupDetailTask(FamousTeamActivity.this,teamId)).start();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume requests the remembered images again after this removal.
		stopImageLoading();
	}

	/**
	 * Image URLs kept from the last bind so onResume can reload them; null means nothing to
	 * reload, for example when a category has no champion.
	 */
	private String walkChampionHeadUrl = null;
	private String runChampionHeadUrl = null;
	private String rideChampionHeadUrl = null;
	private String teamIconUrl = null;
	/**
	 * teamId stays 0 until onCreate picks the team shown; teamType starts at -1 and is passed as
	 * group_type to the member screens.
	 */
	int teamId =0;
	int teamType = -1;
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the rows, then rebinds from stored data only when the page shows the user's
		// own team, so its header follows the current preferences.
		motionRecordAdapter.notifyDataSetChanged();
		Bundle data = getIntent().getExtras();
		if(data == null){
			FamousTeamActivity.this.bindUserTeam();
			teamIconUrl = userTeam.getGroupIconUrl();
		}else{
			if(data.containsKey("group_id") && data.getInt("group_id") == userTeam.getGroupId()){
				FamousTeamActivity.this.bindUserTeam();
				teamIconUrl = userTeam.getGroupIconUrl();
			}
		}
		// Each remembered URL is requested again under tag "59", undoing the cache removal in
		// onPause.
		if(teamIconUrl != null){
			ImageLoader.getInstance().displayWithPlaceholder(teamIconUrl,ImageLoader.tempDir,150, 150, "59",teamIconImage);
			ImageLoader.getInstance().displayWithPlaceholder(teamIconUrl,ImageLoader.tempDir,100, 100, "59",backgroundImage);
		}
		if(walkChampionHeadUrl != null){
			ImageLoader.getInstance().displayWithPlaceholder(walkChampionHeadUrl,ImageLoader.tempDir,150, 150, "59",walkChampionAvatar);
		}
		if(runChampionHeadUrl != null){
			ImageLoader.getInstance().displayWithPlaceholder(runChampionHeadUrl,ImageLoader.tempDir,150, 150, "59",runChampionAvatar);
		}
		if(rideChampionHeadUrl != null){
			ImageLoader.getInstance().displayWithPlaceholder(rideChampionHeadUrl,ImageLoader.tempDir,150, 150, "59",rideChampionAvatar);
		}
		
		
	}
	
}
