/*
 * Lists the members of one activity: it reads activity_id from the launching intent, binds
 * MemberAdapter to the list and starts ActivityMemberLoadTask on a worker thread. The task reports
 * back through the send*Message methods to ActivityMemberHandler. Item taps go to
 * FamousTeamActiveMemberClickListener, and pausing removes image-cache entries under the tag "62".
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bravivia.sportsonline.adapter.MemberAdapter;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

public class FamousTeamActiveMemberActivity extends BaseActivity implements View.OnClickListener{
	
	private Button backButton;
	private ListView memberList;
	MemberAdapter memberAdapter;
	int activityId;
	private ActivityMemberHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_famous_team_active_member);
		getActionBar().hide();
		// As on the detail screen, extras must be present; activityId stays 0 if activity_id is
		// missing.
		Bundle bundle=this.getIntent().getExtras();
		if(bundle.containsKey("activity_id")){
			activityId=bundle.getInt("activity_id");
		}
		initViews();
		// Created before the load task starts, so the task's messages always have a target.
		handler=new ActivityMemberHandler(this);
		new Thread(new ActivityMemberLoadTask(this)).start();
	}
	
	private void initViews(){
		backButton=(Button)findViewById(R.id.active_detail_back);
		backButton.setOnClickListener(this);
		memberList=(ListView)findViewById(R.id.member_list);
		memberAdapter=new MemberAdapter(FamousTeamActiveMemberActivity.this);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new FamousTeamActiveMemberClickListener(this));
	}

	/**
	 * Both send methods queue a pooled Message to the handler with the payload in obj.
	 */
	void sendStringMessage(int whatValue,String result){
		Message msg=Message.obtain(handler, whatValue);
		msg.obj=result;
		msg.sendToTarget();
	}
	
	void sendListMessage(int whatValue,ArrayList data){
		Message msg=Message.obtain(handler, whatValue);
		msg.obj=data;
		msg.sendToTarget();
	}
	
	private void cancelRequests(){
		ImageLoader.getInstance().removeFromCache("62");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.active_detail_back:
				finish();
				break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cancelRequests();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the list in case the adapter's data changed while the screen was paused.
		memberAdapter.notifyDataSetChanged();
	}

}
