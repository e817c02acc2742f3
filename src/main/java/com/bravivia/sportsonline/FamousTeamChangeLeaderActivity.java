/*
 * Lists team members so one can be picked as the new leader. onCreate sets the layout and the
 * preferences. initViews then creates the ChangeLeaderHandler and an adapter with a
 * ChangeLeaderConfirmListener, and a FetchLeaderCandidatesTask thread starts. The sendMessage
 * overloads post strings or lists to that handler.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bravivia.sportsonline.account.GroupPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.adapter.TeamMemberAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

/**
 * 更换组长界面
 */
public class FamousTeamChangeLeaderActivity extends BaseActivity implements View.OnClickListener{
	private ChangeLeaderHandler handler;
	UserDataPreferences dataManager;
	private Button backButton;
	private ListView memberList;
	TeamMemberAdapter memberAdapter;
	AlertDialog dialog = null;
	
	private void initViews(){
		// The handler is created here, before onCreate starts the fetch thread, so sendMessage
		// always has a target.
		handler = new ChangeLeaderHandler(FamousTeamChangeLeaderActivity.this);
		backButton = (Button) findViewById(R.id.change_leader_back_button);
		backButton.setOnClickListener(this);
		memberList = (ListView) findViewById(R.id.change_leader_list);
		memberAdapter = new TeamMemberAdapter(this,new ChangeLeaderConfirmListener(this));
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new ChangeLeaderItemClickListener(this));
			
	}
	
	void sendMessage(int what,String msg){
		Message m = Message.obtain(handler,what);
		m.obj = msg;
		m.sendToTarget();
	}
	
	void sendMessage(int what,ArrayList al){
		Message m = Message.obtain(handler,what);
		m.obj = al;
		m.sendToTarget();
	}
	
	private void cancelPendingLoads(){
		// Removes image cache entries under the tag "60" whenever the screen pauses.
		ImageLoader.getInstance().removeFromCache("60");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_leader_back_button:
			this.finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().hide();
		setContentView(R.layout.fragment_famus_team_change_leader);
		userTeam = new GroupPreferences(FamousTeamChangeLeaderActivity.this);
		dataManager = new UserDataPreferences(FamousTeamChangeLeaderActivity.this);
		// Runs after userTeam and dataManager exist and before the fetch thread starts, so the
		// handler and the adapter are ready when the thread runs.
		initViews();
		new Thread(new FetchLeaderCandidatesTask(FamousTeamChangeLeaderActivity.this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelPendingLoads();
	}

	
	GroupPreferences userTeam;
	@Override
	protected void onResume() {
		super.onResume();
		memberAdapter.notifyDataSetChanged();
	}
	
	
}
