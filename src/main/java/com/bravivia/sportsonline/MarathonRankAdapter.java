/*
 * Supplies the rows of a marathon ranking list, where each item is a map read for head_url,
 * ranking, nick_name, motion_score and record_date. Pages of items build up through addItems,
 * which appends each page and refreshes the list. Each row takes its avatar border colour from the
 * owning activity's rankSexType and formats its score with the activity's formatDuration. An
 * avatar comes from the image loader's cache when it is there; otherwise it is loaded into the
 * view behind a placeholder.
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

class MarathonRankAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is an unchecked cast: each item appended through addItems is expected to be a
		// String-keyed map holding these keys with these value types.
		HashMap<String, Object> item = (HashMap<String, Object>) items.get(position);
		
		String headUrl = (String) item.get("head_url");
		// The cache file name is the last path segment of the URL, so ".../img/u12.png" gives
		// "u12.png". A URL with no slash gives the whole string, because lastIndexOf returns -1
		// and the substring starts at 0.
		String fileName = headUrl.substring(headUrl.lastIndexOf("/") + 1);
		Bitmap bitmap = ImageLoader.getInstance().loadCachedBitmap(fileName, ImageLoader.tempDir, 100, 100, "43");
		
		RankViewHolder holder = null;
		
		// A fresh row is inflated when there is no recycled view, and also when the avatar is not
		// cached yet. A recycled row is therefore reused only when the avatar bitmap is already at
		// hand.
		if(convertView == null || bitmap == null || convertView.getTag() == null){
			holder = new RankViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.marathon_rank_view, null);
			
			holder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
			holder.score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			
			convertView.setTag(holder);
		}else{
			holder = (RankViewHolder) convertView.getTag();
		}
		
		// The border colour follows the ranking filter: type 0 uses one main background colour and
		// any other value uses the second.
		if(activity.rankSexType == 0){
			holder.avatar.setBorderColor(activity.getResources().getColor(R.color.main_bg1));
		}else{
			holder.avatar.setBorderColor(activity.getResources().getColor(R.color.main_bg2));
		}
		
		if(bitmap != null){
			holder.avatar.setImageBitmap(bitmap);
		}else{
			ImageLoader.getInstance().displayWithPlaceholder(headUrl, 
					ImageLoader.challengeDir, 100, 100, "43", holder.avatar);
		}
		
		// Ranks 1 to 3 show a medal background with no text. Every other rank clears the
		// background and shows its number, which also removes any medal left on a recycled row.
		int ranking = (Integer) item.get("ranking");
		if(ranking == 1){
			holder.rank.setBackgroundResource(R.drawable.mr_r1);
			holder.rank.setText("");
		}else if(ranking == 2){
			holder.rank.setBackgroundResource(R.drawable.mr_r2);
			holder.rank.setText("");
		}else if(ranking == 3){
			holder.rank.setBackgroundResource(R.drawable.mr_r3);
			holder.rank.setText("");
		}else{
			holder.rank.setBackgroundDrawable(null);
			holder.rank.setText(String.valueOf(ranking));
		}
		
		String nickName = (String) item.get("nick_name");
		holder.nickName.setText(nickName);
		
		int score = (Integer) item.get("motion_score");
		holder.score.setText(activity.formatDuration(score));
		
		String recordDate = (String) item.get("record_date");
		holder.date.setText(String.format(activity.getString(R.string.record_at), recordDate));
		
		return convertView;
	}
	
	/**
	 * A null or empty page is ignored, so it triggers no refresh.
	 */
	public void addItems(ArrayList<Object> list){
		if(list != null && !list.isEmpty()){
			items.addAll(list);
			
			notifyDataSetChanged();
		}
	}
	
	
	final MarathonRankActivity activity;
	
	private Context context;
    private ArrayList<Object> items;

    public MarathonRankAdapter(MarathonRankActivity activity, Context context) {
    	this.activity = activity;
    	
        this.context = context;
        items = new ArrayList<Object>();
    }
}
