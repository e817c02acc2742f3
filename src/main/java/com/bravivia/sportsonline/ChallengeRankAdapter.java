/*
 * Builds leaderboard rows from HashMap entries that are appended page by page through addItems.
 * Each row shows a rank badge or number, an avatar whose border colour depends on sex, a nickname,
 * and a motion figure whose format depends on the activity's rankType. Avatars come from the
 * ImageLoader cache, keyed by file name, or are fetched from the full URL when the cache has no
 * copy.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

class ChallengeRankAdapter extends BaseAdapter {
	final ChallengeRankActivity activity;
	private Context context;
	/**
	 * Raw list of HashMap rows with the keys head_url, sex, ranking, nick_name and motion_data; it
	 * only ever grows.
	 */
	private ArrayList items;
	
	@SuppressWarnings("rawtypes")
	public ChallengeRankAdapter(ChallengeRankActivity wrap, Context context) {
		this.activity = wrap;
		this.context = context;
		this.items = new ArrayList();
	}
	
	@SuppressWarnings("unchecked")
	public void addItems(ArrayList items){
		if(items!=null && !items.isEmpty()){
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items!=null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "rawtypes", "null" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HashMap map = (HashMap) items.get(position);
		String fullUrl = (String) map.get("head_url");
		// The cache key is the text after the last slash, so a URL ending in /img/u12.png gives
		// u12.png; for a URL with no slash, lastIndexOf returns -1 and the whole string is used.
		String headUrl = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);
		Bitmap headPhoto = ImageLoader.getInstance().loadCachedBitmap(headUrl, ImageLoader.tempDir, 100, 100, "41");
		RankItemViewHolder holder = null;
		// Rows are only reused when the avatar is already cached
		if(convertView!=null && headPhoto!=null && convertView.getTag()!=null){
			holder = (RankItemViewHolder) convertView.getTag();
		}else{
			holder = new RankItemViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_list, null);
			holder.rankView = (TextView) convertView.findViewById(R.id.tv_item_rank_value);
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.iv_item_rank_user_photo);
			holder.nickView = (TextView) convertView.findViewById(R.id.tv_item_rank_user_nick);
			holder.motionView = (TextView) convertView.findViewById(R.id.tv_item_rank_motion);
			convertView.setTag(holder);
		}
		
		int sex = (Integer) map.get("sex");
		if(sex==0){
			holder.avatarView.setBorderColor(activity.getResources().getColor(R.color.color_male));
		}else{
			holder.avatarView.setBorderColor(activity.getResources().getColor(R.color.color_female));
		}
		if(headPhoto!=null){
			holder.avatarView.setImageBitmap(headPhoto);
		}else{
			// When the cache has no copy, the full URL is handed to ImageLoader, which fills the
			// avatar view itself.
			ImageLoader.getInstance().displayWithPlaceholder(fullUrl, ImageLoader.challengeDir, 100, 100, "41",holder.avatarView);
		}
		
		int rank = (Integer) map.get("ranking");
		if(rank==1){
			holder.rankView.setBackgroundResource(R.drawable.rack_first);
			holder.rankView.setText("");
		}else if(rank==2){
			holder.rankView.setBackgroundResource(R.drawable.rack_second);
			holder.rankView.setText("");
		}else if(rank==3){
			holder.rankView.setBackgroundResource(R.drawable.rack_third);
			holder.rankView.setText("");
		}else{
			holder.rankView.setBackgroundDrawable(null);
			holder.rankView.setText(String.valueOf(rank));
		}
		String nick = (String) map.get("nick_name");
		holder.nickView.setText(nick);
		// motion_data is an integer. For rankType 2 and 3 it is scaled by 0.001, so 12500 becomes
		// 12.5 before formatDistance; rankType 1 shows it unscaled, and any other type shows
		// nothing.
		int motion = (Integer) map.get("motion_data");
		if(activity.rankType==1){
			holder.motionView.setText(String.format("%d步", motion));
		}else if(activity.rankType==2){
			holder.motionView.setText(String.format("%s公里", activity.formatDistance(motion*0.001f)));
		}else if(activity.rankType==3){
			holder.motionView.setText(String.format("%s公里", activity.formatDistance(motion*0.001f)));
		}else{
			holder.motionView.setText("");
		}
		return convertView;
	}

}
