/*
 * Holds one challenge-hall row's view references so a reused row can be refilled without repeated
 * findViewById; it is stored as the row view's tag.
 */
package com.bravivia.sportsonline;

import android.widget.ImageView;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.ImageViewEx;

class ChallengeHallViewHolder
{
	final ChallengeHallAdapter adapter;
	ImageViewEx bgImage;
	ImageView statusIcon;
	ImageView enrollIcon;
	TextView enrollCountText;
	TextView challengeTimeText;
	
	ChallengeHallViewHolder(ChallengeHallAdapter adapter) 
	{  
         this.adapter = adapter;  
    }	
}
