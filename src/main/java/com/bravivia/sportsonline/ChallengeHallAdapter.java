/*
 * Backs the challenge hall list with its own list of item maps, refilled through setItems. getView
 * derives a cache file name from each banner URL and tries the cached bitmap first; on a miss it
 * has ImageLoader fetch into the view with a placeholder. Each row then shows a status icon, an
 * enrollment badge chosen from enroll and challenge status, the enroll count and the formatted
 * challenge time. Row views are reused through ChallengeHallViewHolder tags.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeHallAdapter extends BaseAdapter 
{
	final ChallengeHallActivity activity;
	private Context context;
	/**
	 * Created once in the constructor and afterwards only cleared and refilled. setItems copies
	 * the caller's elements in rather than keeping the caller's list.
	 */
	private ArrayList items;
	
	public ChallengeHallAdapter(ChallengeHallActivity parent, Context context)
	{
		this.activity = parent;
		this.context = context;
		items = new ArrayList(); 
	}
	
	public void setItems(ArrayList items)
	{
		// A null or empty argument just empties the list, and notifyDataSetChanged always runs so
		// the list redraws.
		this.items.clear();
		if(items != null && !items.isEmpty())
			this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ChallengeHallViewHolder holder;
		
		HashMap<String, Object> itemMap = (HashMap<String, Object>)items.get(position);
		
		String bgUrl = (String)itemMap.get("challenge_bg_url");
		//keep only the file name of the url
		int start = bgUrl.lastIndexOf("/");
		String imgFileName = bgUrl.substring(start + 1);
		
//query cache first
		Bitmap bgImg = ImageLoader.getInstance().loadCachedBitmap(imgFileName, ImageLoader.challengeDir, 700, 350, "39");
		// A cache miss forces a fresh inflate even when a recycled row exists. A holder is reused
		// only on a cache hit with a tagged recycled view.
		if((convertView == null) || bgImg == null || convertView.getTag() == null)
		{
			holder = new ChallengeHallViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.challenge_item_2, null);
			
			holder.bgImage = (ImageViewEx)convertView.findViewById(R.id.challenge_banner_img);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.challenge_status_img);
			holder.enrollIcon = (ImageView)convertView.findViewById(R.id.challenge_enroll_status);
			holder.enrollCountText = (TextView)convertView.findViewById(R.id.challenge_enroll_count);
			holder.challengeTimeText = (TextView)convertView.findViewById(R.id.path_title_text);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChallengeHallViewHolder)convertView.getTag();
		}
		
		if(bgImg != null)
		{
			//cache hit
			holder.bgImage.setImageBitmap(bgImg);
		}
		else
		{
			//cache miss, load from the url into the view
			ImageLoader.getInstance().displayWithPlaceholder(bgUrl, ImageLoader.challengeDir, 700, 350, "39", holder.bgImage);
		}
		
		int status = (Integer)itemMap.get("challenge_status");
		if(status == 1)
		{
			holder.statusIcon.setImageResource(R.drawable.challenge_ongoing);
		}
		else if(status == 0)
		{
			holder.statusIcon.setImageResource(R.drawable.challenge_will_start);
		}
		else if(status == 2)
		{
			holder.statusIcon.setImageResource(R.drawable.challenge_a_end);
		}
		else
		{
			// Any unknown status is treated as ended (2), both for the icon and for the enrollment
			// badge check below.
			status = 2;
			holder.statusIcon.setImageResource(R.drawable.challenge_a_end);
		}
		
		int enrollStatus = (Integer)itemMap.get("enroll_status");
		// An enrolled row shows the complete badge when the challenge has ended and the ongoing
		// badge otherwise. Visibility is changed only when it differs, and a reused row hides the
		// badge when the user is not enrolled.
		if(enrollStatus == 1)
		{
			if(status == 2)
				holder.enrollIcon.setImageResource(R.drawable.challenge_enroll_complete);
			else
				holder.enrollIcon.setImageResource(R.drawable.challenge_enroll_ongoing);
			if(holder.enrollIcon.getVisibility() != View.VISIBLE)
				holder.enrollIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			if(holder.enrollIcon.getVisibility() == View.VISIBLE)
				holder.enrollIcon.setVisibility(View.GONE);
		}
		
		int enrollCount = (Integer)itemMap.get("enroll_count");
		holder.enrollCountText.setText(String.valueOf(enrollCount));
		
		String challengeTime = (String)itemMap.get("challenge_time");
		// challenge_time is inserted unchanged into the match_time_fmt pattern.
		holder.challengeTimeText.setText(String.format(activity.getString(R.string.match_time_fmt), challengeTime));
		
		return convertView;
	}
	
}
