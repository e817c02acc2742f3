/*
 * Binds friend search results, each a HashMap, to recycled rows that show a nickname, sex icon,
 * avatar, region, motion days and a follow button. Row views are cached in a ViewHolder stored as
 * the row's tag. The avatar and the follow button carry the row's account id as their tag for
 * AvatarClickListener and FollowClickListener. updateConcern changes the follow state of one
 * account and redraws the list.
 */
package com.bravivia.sportsonline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

class SearchFriendAdapter extends BaseAdapter {
	/**
	 * A raw list of HashMap rows; getCount and updateConcern treat null as empty.
	 */
	ArrayList items;
	final SearchFriendActivity activity;

	public SearchFriendAdapter(SearchFriendActivity activity,
			ArrayList<HashMap<String, Object>> items) {
		this.activity = activity;
		this.items = items;
	}
	
	/**
	 * Finds the first row whose account_id matches, stores the flag under concern_already and
	 * notifies the list; later duplicates are left as they are, and an unknown id changes nothing.
	 */
	public void updateConcern(int accountId, boolean measurementIsZero) {
		if(items != null) {	
			for(int i = 0; i < items.size(); i++) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> item = (HashMap<String, Object>)items.get(i);
				
				// Every row must hold account_id as a non-null Integer for the unboxing cast to
				// succeed.
				int itemAccountId = (Integer)item.get("account_id");			
				if(itemAccountId == accountId) {
					item.put("concern_already", measurementIsZero);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	    public int getCount() {
	        if(items != null)
	            return items.size();
	        else
	            return 0;
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself, so row data has to come from items.
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @SuppressWarnings({"unchecked"})
	    @Override
	    public View getView(int position, View convertView,
	            ViewGroup parent) {
	        final ViewHolder holder;
	         
	        // A row without a holder tag is inflated fresh, and its listeners are attached once;
	        // they read the account id from the tags that each bind resets.
	        if(null == convertView  || convertView.getTag() == null)
	        {
	            holder = new ViewHolder(this);

	            convertView = activity.getLayoutInflater().inflate(
	                    R.layout.adapter_search_friend, null);
	            holder.nickName = (TextView)convertView.findViewById(R.id.search_friend_nick_name);
	            holder.sexIcon = (ImageView)convertView.findViewById(R.id.search_friend_sex_icon);
	            holder.avatar = (RoundImageView)convertView.findViewById(R.id.search_friend_avatar);
	            holder.location = (TextView)convertView.findViewById(R.id.search_friend_location);	
	            holder.motionDays = (TextView)convertView.findViewById(R.id.search_friend_motion_days);
	            holder.concernButton = (Button)convertView.findViewById(R.id.search_friend_concern_button);
	            holder.concernButton.setOnClickListener(new FollowClickListener(this));
	            holder.avatar.setOnClickListener(new AvatarClickListener(this));
	            convertView.setTag(holder);
	        }
	        else
	        {
	            holder = (ViewHolder) convertView.getTag();
	        }
	 
	        HashMap<String, Object> item = (HashMap<String, Object>)items.get(position);
	        
	        String nickNameText = (String)item.get("nick_name");
	        holder.nickName.setText(nickNameText);
	        
	        // A sex value of 0 shows the female icon, and any other value shows the male icon.
	        int sexText = (Integer)item.get("sex");
	        if(sexText == 0) 
	            holder.sexIcon.setImageResource(R.drawable.female_icon);
	        else
	            holder.sexIcon.setImageResource(R.drawable.male_icon);
	        
	        String headUrl = (String)item.get("head_url");
	        // The avatar is loaded at 100 by 100 through tempDir, with a placeholder shown first.
	        ImageLoader.getInstance().displayWithPlaceholder(headUrl, ImageLoader.tempDir, 100, 100,
	    			"36", holder.avatar);	  
	        
	        int provinceId = (Integer)item.get("province_id");
	        int cityId = (Integer)item.get("city_id");
	        String locationText = activity.formatRegion(provinceId, cityId);
	        // An empty region string from formatRegion shows the unknown-location text instead of
	        // the formatted location.
	        if(locationText.isEmpty()) {
	        	holder.location.setText(activity.getString(R.string.location_unknown));
	        } else {
	        	holder.location.setText(String.format(activity.getString(R.string.location), locationText));
	        }
	       
	        int dayCount = (Integer)item.get("motion_days");
	        holder.motionDays.setText(String.format(activity.getString(R.string.motion_days), dayCount));
	        
	        int accountId = (Integer)item.get("account_id");
	        // The tags are reset on every bind, so a recycled row's click handlers act on the
	        // account it now shows.
	        holder.avatar.setTag(accountId);
	        holder.concernButton.setTag(accountId);
	        
	        // no follow button for the own account or users already followed
	        if(activity.userId == accountId) {
	        	// Visibility is set only when it differs; INVISIBLE keeps the button's space, so
	        	// the row layout does not shift.
	        	if(holder.concernButton.getVisibility() == View.VISIBLE)
	        		holder.concernButton.setVisibility(View.INVISIBLE);
	        } else {
		        // Every account other than the user's own must carry concern_already as a Boolean.
		        boolean concernAlready = (Boolean)item.get("concern_already");
		        if(concernAlready) {
		        	if(holder.concernButton.getVisibility() == View.VISIBLE)
		        		holder.concernButton.setVisibility(View.INVISIBLE);
		        } else {
		        	if(holder.concernButton.getVisibility() != View.VISIBLE)
		        		holder.concernButton.setVisibility(View.VISIBLE);
		        }
	        }
	         
	        return convertView;
	    }
	    
}
