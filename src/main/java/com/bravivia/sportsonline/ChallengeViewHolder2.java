package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;

class ChallengeViewHolder2
{
	final ChallengeListAdapter2 adapter;
	ImageViewEx bgImage;
	ImageView statusIcon;
	ImageView enrollIcon;
	TextView enrollCountText;
	TextView challengeTimeText;
	
	ChallengeViewHolder2(ChallengeListAdapter2 adapter) 
	{  
         this.adapter = adapter;  
    }	
}
