package com.bravivia.sportsonline;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.entity.Medal;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.HashMap;

/**
 * Shows a full-screen popup describing the tapped medal.
 */
class MedalItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// Positions past the real medal count are ignored, which covers padding cells.
		if(position > (activity.medalAdapter.getMedalCount() - 1)){
			return;
		}
		
		Medal medal = new Medal();
		medal = (Medal) activity.medalAdapter.getItem(position);
		
		LinearLayout pupupView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.medal_intro_popup, null);
	  	
	  	final PopupWindow popup = new PopupWindow(pupupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	  	
	  	ImageView iv_medal = (ImageView) pupupView.findViewById(R.id.iv_medal);
	  	TextView tv_intro = (TextView) pupupView.findViewById(R.id.tv_intro);
	  	TextView tv_desc = (TextView) pupupView.findViewById(R.id.tv_desc);
	  	TextView tv_stat = (TextView) pupupView.findViewById(R.id.tv_stat);
	  	TextView txt_dura = (TextView) pupupView.findViewById(R.id.txt_dura);
	  	ImageView iv_dura_icon = (ImageView) pupupView.findViewById(R.id.iv_dura_icon);
	  	
	  	tv_intro.setText("-----" + medal.name + "-----");
	  	
	  	// A background drawable is set so the popup can be dismissed from outside and by the back
	  	// key.
	  	popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
	  	popup.setFocusable(true);
	  	
	  	popup.showAtLocation(pupupView, Gravity.CENTER, 0, 0);
	  	
	  	pupupView.setOnClickListener(new PopupDismissListener6(this, popup));
	  	
	  	// In a non-zero display mode the popup shows the activated image and the total count, with
	  	// no description.
	  	if(activity.displayMode != 0){
	  		tv_desc.setVisibility(View.INVISIBLE);
	  		
	  		ImageLoader.getInstance().displayWithPlaceholder(medal.activatedImageUrl, 
	  				ImageLoader.tempDir, 500, 500, "66", iv_medal);
	  		
	  		tv_stat.setText(String.format(activity.getString(R.string.medal_total), medal.activatedCount));
		  	
		  	if(medal.type == 1 && medal.subType == 2){
		  		txt_dura.setText(activity.formatMotionDuration(medal.motionDuration));
		  	  	iv_dura_icon.setImageResource(R.drawable.medal_dura_icon);
		  	  	
		  	  	txt_dura.setVisibility(View.VISIBLE);
		  	  	iv_dura_icon.setVisibility(View.VISIBLE);
		  	}
	  	}else{
	  	  	// Activated medals show how many times they were earned. The marathon type (1/2) also
	  	  	// shows distance in km and the duration.
	  	  	if(medal.activated){
	  	  		ImageLoader.getInstance().displayWithPlaceholder(medal.activatedImageUrl, 
	  	  				ImageLoader.tempDir, 500, 500, "66", iv_medal);
	  	  		
	  	  		if(medal.type == 1 && medal.subType == 2){
		  	  		tv_desc.setText(String.format(activity.getString(R.string.medal_desc_marathon_activated), 
			  	  			medal.times, ((double)medal.distance / 1000)));
		  	  		txt_dura.setText(activity.formatMotionDuration(medal.motionDuration));
		  	  	  	iv_dura_icon.setImageResource(R.drawable.medal_dura_icon);
		  	  	  	
		  	  	  	txt_dura.setVisibility(View.VISIBLE);
		  	  	  	iv_dura_icon.setVisibility(View.VISIBLE);
		  	  	}else{
		  	  		tv_desc.setText(String.format(activity.getString(R.string.medal_desc_activated), medal.times));
		  	  	}
	  	  	}else{
	  	  		ImageLoader.getInstance().displayWithPlaceholder(medal.unlockedImageUrl, 
	  	  				ImageLoader.tempDir, 500, 500, "66", iv_medal);
	  	  		
	  	  		// Locked medals build a requirement text. The type selects laps, duration or
	  	  		// distance, and the subtype selects a single or cumulative goal.
	  	  		String prefix = activity.getString(R.string.require_prefix);
	  	  		
	  	  	  	if(medal.type == 0){
			  		if(medal.subType == 0){
				  		prefix += String.format(activity.getString(R.string.require_prefix_lap), medal.distance);
				  	}else if(medal.subType == 1){
				  		prefix += String.format(activity.getString(R.string.require_prefix_total_lap), 
				  				activity.statistics.getCompletedCount(), medal.distance);
				  	}else{
				  		prefix += String.format(activity.getString(R.string.require_prefix_lap), medal.distance);
				  	}
			  		
			  		tv_desc.setText(prefix);
				}else if(medal.type == 1){
					if(medal.subType == 0){
				  		prefix += String.format(activity.getString(R.string.require_prefix_duration), 
				  				activity.formatDuration(medal.distance));
				  	}else if(medal.subType == 1){
				  		prefix += String.format(activity.getString(R.string.require_prefix_total_duration), 
				  				activity.formatDuration(activity.statistics.getTotalTime()), 
				  				medal.distance / 1000);
				  	}else{
				  		prefix += String.format(activity.getString(R.string.require_prefix_duration), 
				  				activity.formatDuration(medal.distance));
				  		
				  		txt_dura.setVisibility(View.VISIBLE);
						iv_dura_icon.setVisibility(View.VISIBLE);
						txt_dura.setText(activity.getString(R.string.medal_marathon_completion));
						iv_dura_icon.setImageResource(R.drawable.medal_marathon_completion);
				  	}
					
					tv_desc.setText(prefix);
				}else{
					if(medal.subType == 0){
				  		// Distance is stored in metres and shown in whole km by integer division,
				  		// so 42195 shows as 42.
				  		prefix += String.format(activity.getString(R.string.require_prefix_distance), medal.distance / 1000);
				  	}else if(medal.subType == 1){
				  		prefix += String.format(activity.getString(R.string.require_prefix_total_distance), 
				  				activity.formatDuration(activity.statistics.getTotalDistance()), medal.distance / 1000);
				  	}
					
					tv_desc.setText(prefix);
				}
	  	  	}
	  	  	
	  	  	// Starts at 0 and is overwritten by the count found for this medal in activatedList.
	  	  	tv_stat.setText(String.format(activity.getString(R.string.medal_total), 0));
	  	  	if(activity.activatedList != null && !activity.activatedList.isEmpty()){
	  	  		int count = activity.activatedList.size();
	  	  		for(int i=0; i<count; i++){
	  	  			HashMap<Integer, Integer> item = new HashMap<Integer, Integer>();
	  	  			
	  	  			item = (HashMap<Integer, Integer>) activity.activatedList.get(i);
	  	  			
	  	  			if(item.containsKey(medal.medalId)){
	  	  				tv_stat.setText(String.format(activity.getString(R.string.medal_total), item.get(medal.medalId)));
	  	  			}
	  	  		}
	  	  	}else{
	  	  		tv_stat.setText(String.format(activity.getString(R.string.medal_total), 0));
	  	  	}
	  	}
	}
	
	
	MedalItemClickListener(MedalActivity activity){
		this.activity = activity;
	}
	
	final MedalActivity activity;
}
