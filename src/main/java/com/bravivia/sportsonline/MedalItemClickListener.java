/*
 * Shows a full-screen popup describing the tapped medal, taken from that position in the
 * activity's medal adapter. What the popup shows depends on three things: whether another account
 * is being viewed (targetAccountId non-zero), whether the medal is activated, and its medalType
 * and calculationType. Counts come from the medal itself, the activity's medalTimes map and its
 * medalList of totals for all users. Progress toward unearned medals comes from the walking,
 * running and riding totals in the settings store. A tap on the popup's view dismisses it through
 * a separate listener.
 */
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

import com.bravivia.sportsonline.entity.MedalInfo;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.HashMap;

class MedalItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// Positions past the last photo are ignored. With 5 photos, positions 0 to 4 open the
		// popup and position 5 or higher returns at once.
		if(position > (activity.medalAdapter.getPhotoCount() - 1)){
			return;
		}
		
		MedalInfo medal = new MedalInfo();
		medal = (MedalInfo) activity.medalAdapter.getItem(position);
		
		LinearLayout pupupView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.medal_intro_popup, null);
	  	
	  	final PopupWindow popup = new PopupWindow(pupupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	  	
	  	ImageView iv_medal = (ImageView) pupupView.findViewById(R.id.iv_medal);
	  	TextView tv_intro = (TextView) pupupView.findViewById(R.id.tv_intro);
	  	TextView tv_desc = (TextView) pupupView.findViewById(R.id.tv_desc);
	  	TextView tv_stat = (TextView) pupupView.findViewById(R.id.tv_stat);
	  	TextView txt_dura = (TextView) pupupView.findViewById(R.id.txt_dura);
	  	ImageView iv_dura_icon = (ImageView) pupupView.findViewById(R.id.iv_dura_icon);
	  	
	  	tv_intro.setText("-----" + medal.medalName + "-----");
	  	
	  	// The popup gets a transparent background and focus so that it takes key and touch input
	  	// while it is shown.
	  	popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
	  	popup.setFocusable(true);
	  	
	  	popup.showAtLocation(pupupView, Gravity.CENTER, 0, 0);
	  	
	  	pupupView.setOnClickListener(new MedalPopupDismissListener(this, popup));
	  	
	  	// For another account's medal, the description is hidden and the medal shows its earned
	  	// icon with the total stored on the medal object. A marathon-style medal (type 1,
	  	// calculation 2) also shows its finishing duration.
	  	if(activity.targetAccountId != 0){
	  		tv_desc.setVisibility(View.INVISIBLE);
	  		
	  		ImageLoader.getInstance().displayWithPlaceholder(medal.iconActivated, 
	  				ImageLoader.tempDir, 500, 500, "66", iv_medal);
	  		
	  		tv_stat.setText(String.format(activity.getString(R.string.medal_total), medal.activatedCount));
		  	
		  	if(medal.medalType == 1 && medal.calculationType == 2){
		  		txt_dura.setText(activity.formatDuration(medal.motionDuration));
		  	  	iv_dura_icon.setImageResource(R.drawable.medal_dura_icon);
		  	  	
		  	  	txt_dura.setVisibility(View.VISIBLE);
		  	  	iv_dura_icon.setVisibility(View.VISIBLE);
		  	}
	  	}else{
	  	  	// For the user's own earned medal, the description gives this user's earn count from
	  	  	// medalTimes, or 0 when the id is missing. A marathon-style medal also shows its
	  	  	// distance in kilometres (a motionDistance of 42195 prints as 42.195) and its
	  	  	// duration.
	  	  	if(medal.activated){
	  	  		ImageLoader.getInstance().displayWithPlaceholder(medal.iconActivated, 
	  	  				ImageLoader.tempDir, 500, 500, "66", iv_medal);
	  	  		
	  	  		if(medal.medalType == 1 && medal.calculationType == 2){
		  	  		tv_desc.setText(String.format(activity.getString(R.string.medal_desc_marathon_activated), 
			  	  			activity.medalTimes.getOrDefault(medal.id, 0), ((double)medal.motionDistance / 1000)));
		  	  		txt_dura.setText(activity.formatDuration(medal.motionDuration));
		  	  	  	iv_dura_icon.setImageResource(R.drawable.medal_dura_icon);
		  	  	  	
		  	  	  	txt_dura.setVisibility(View.VISIBLE);
		  	  	  	iv_dura_icon.setVisibility(View.VISIBLE);
		  	  	}else{
		  	  		tv_desc.setText(String.format(activity.getString(R.string.medal_desc_activated), activity.medalTimes.getOrDefault(medal.id, 0)));
		  	  	}
	  	  	}else{
	  	  		// An unearned medal shows its plain icon and a requirement text that starts from a
	  	  		// shared prefix, chosen by type and then by calculation.
	  	  		ImageLoader.getInstance().displayWithPlaceholder(medal.iconNormal, 
	  	  				ImageLoader.tempDir, 500, 500, "66", iv_medal);
	  	  		
	  	  		String prefix = activity.getString(R.string.require_prefix);
	  	  		
	  	  	  	// For type 0 the target is formatted unchanged. Calculation 1 also puts the user's
	  	  	  	// accumulated walk steps next to the target, and every other calculation uses the
	  	  	  	// single-lap text.
	  	  	  	if(medal.medalType == 0){
			  		if(medal.calculationType == 0){
				  		prefix += String.format(activity.getString(R.string.require_prefix_lap), medal.motionDistance);
				  	}else if(medal.calculationType == 1){
				  		prefix += String.format(activity.getString(R.string.require_prefix_total_lap), 
				  				activity.settingsStore.getTotalWalkStep(), medal.motionDistance);
				  	}else{
				  		prefix += String.format(activity.getString(R.string.require_prefix_lap), medal.motionDistance);
				  	}
			  		
			  		tv_desc.setText(prefix);
				}else if(medal.medalType == 1){
					// For type 1, single-session targets are formatted with formatDuration.
					// Calculation 1 instead compares the accumulated run distance with the target,
					// with both values divided by 1000. Calculation 2 adds a marathon-completion
					// line below.
					if(medal.calculationType == 0){
				  		prefix += String.format(activity.getString(R.string.require_prefix_duration), 
				  				activity.formatDuration(medal.motionDistance));
				  	}else if(medal.calculationType == 1){
				  		prefix += String.format(activity.getString(R.string.require_prefix_total_duration), 
				  				activity.settingsStore.getTotalRunDistance() / 1000, 
				  				medal.motionDistance / 1000);
				  	}else{
				  		prefix += String.format(activity.getString(R.string.require_prefix_duration), 
				  				activity.formatDuration(medal.motionDistance));
				  		
				  		txt_dura.setVisibility(View.VISIBLE);
						iv_dura_icon.setVisibility(View.VISIBLE);
						txt_dura.setText(activity.getString(R.string.medal_marathon_completion));
						iv_dura_icon.setImageResource(R.drawable.medal_marathon_completion);
				  	}
					
					tv_desc.setText(prefix);
				}else{
					// Any other type divides the target by 1000 for the distance text. A
					// calculation type other than 0 or 1 leaves only the bare prefix.
					if(medal.calculationType == 0){
				  		prefix += String.format(activity.getString(R.string.require_prefix_distance), medal.motionDistance / 1000);
				  	}else if(medal.calculationType == 1){
				  		prefix += String.format(activity.getString(R.string.require_prefix_total_distance), 
				  				activity.settingsStore.getTotalRideDistance() / 1000, medal.motionDistance / 1000);
				  	}
					
					tv_desc.setText(prefix);
				}
	  	  	}
	  	  	
	  	  	// The total for all users starts at 0 and is replaced by this medal id's count from
	  	  	// the list received as message 0. For example, a list holding {7=12} shows 12 for
	  	  	// medal 7. When several maps hold the id, the last one wins.
	  	  	tv_stat.setText(String.format(activity.getString(R.string.medal_total), 0));
	  	  	if(activity.medalList != null && !activity.medalList.isEmpty()){
	  	  		int count = activity.medalList.size();
	  	  		for(int i=0; i<count; i++){
	  	  			HashMap<Integer, Integer> item = new HashMap<Integer, Integer>();
	  	  			
	  	  			item = (HashMap<Integer, Integer>) activity.medalList.get(i);
	  	  			
	  	  			if(item.containsKey(medal.id)){
	  	  				tv_stat.setText(String.format(activity.getString(R.string.medal_total), item.get(medal.id)));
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
