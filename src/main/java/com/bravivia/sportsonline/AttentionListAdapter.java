/*
 * Builds each row of the attention list from a string map, setting the views by hand instead of
 * using the from/to binding given to SimpleAdapter, since getView never calls the parent. The
 * activity's dataType picks the mode: 1 for followed accounts, 2 for fans. Within that mode, the
 * row's FOLLOW_STATUS decides which button shows and which listener it gets. Listeners keep the
 * adapter and the row map, so a tap can reach the activity and the row's account_id.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AttentionListAdapter extends SimpleAdapter {
	final MineAttentionActivity activity;
	private ArrayList items = null;
	private LayoutInflater infater = null;
	public AttentionListAdapter(
			MineAttentionActivity activity,
			Context context, 
			List items,
			int resource, 
			String[] from, 
			int[] to) {
		super(context, items, resource, from, to);
		this.activity = activity;
		// The cast means the list passed in must be an ArrayList, or construction throws
		// ClassCastException.
		this.items = (ArrayList) items;
		this.infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a new view is inflated only when none is offered. Every field and
		// listener below is set again so a reused row does not keep another user's state.
		if(convertView == null)
			convertView = infater.inflate(R.layout.listview_mine_attention, null);
		HashMap<String, Object> map = (HashMap<String, Object>) items.get(position);
		RoundImageView headImg = (RoundImageView) convertView.findViewById(R.id.mine_attention_head_img);
		TextView nickName = (TextView) convertView.findViewById(R.id.mine_attention_nick_name);
		TextView userStatus = (TextView) convertView.findViewById(R.id.mine_attention_user_status);
		FrameLayout followButton = (FrameLayout)convertView.findViewById(R.id.follow_button);
		FrameLayout attentionButton = (FrameLayout)convertView.findViewById(R.id.mine_attention_button);
        ImageLoader.getInstance().displayWithPlaceholder((String)map.get("head_url"), 
        		ImageLoader.tempLevel1Dir, 100, 100, "26", headImg);
		nickName.setText((CharSequence)map.get("nick_name"));
		headImg.setOnClickListener(new OpenHomePageClickListener(this,map));
		// Follow list: the status text shows only when befollow_status and FOLLOW_STATUS are both
		// "1", e.g. a followed user who follows back.
		if(activity.dataType==1)
		{
			if((((String)map.get("befollow_status")).equals(String.valueOf(1)))&&(((String)map.get("FOLLOW_STATUS")).equals(String.valueOf(1)))){
				userStatus.setVisibility(View.VISIBLE);
			}
			else{
				userStatus.setVisibility(View.INVISIBLE);
			}
			// FOLLOW_STATUS "1" shows the unfollow button and "0" the follow button; any other
			// value leaves both buttons as the recycled view had them.
			if(((String)map.get("FOLLOW_STATUS")).equals(String.valueOf((1)))){
				attentionButton.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.INVISIBLE);
				attentionButton.setOnClickListener(new FollowListUnfollowClickListener(this, map));
			}
			else if(((String)map.get("FOLLOW_STATUS")).equals(String.valueOf(0))){
				attentionButton.setVisibility(View.INVISIBLE);
				followButton.setVisibility(View.VISIBLE);
				followButton.setOnClickListener(new AttentionFollowClickListener(this, map));
			}
		}
		else if(activity.dataType==2)
		{
			// Fan list: the status text follows FOLLOW_STATUS itself, marking the fans this
			// account follows back.
			if(((String)map.get("FOLLOW_STATUS")).equals(String.valueOf((1)))){
				userStatus.setVisibility(View.VISIBLE);
				attentionButton.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.INVISIBLE);
				
				attentionButton.setOnClickListener(new FanRemoveFollowClickListener(this, map));
			}
			else if(((String)map.get("FOLLOW_STATUS")).equals(String.valueOf(0))){
				userStatus.setVisibility(View.INVISIBLE);
				attentionButton.setVisibility(View.INVISIBLE);
				followButton.setVisibility(View.VISIBLE);
				followButton.setOnClickListener(new FanFollowClickListener(this, map));
			}	
		}
		return convertView;
	}

	

}
