package com.bravivia.sportsonline;

import com.bravivia.sportsonline.uicontrol.SquareImageView;

/**
 * Caches the square image view of one recommend cell so recycled views skip findViewById.
 */
class RecommendViewHolder
{
	final RecommendAdapter adapter;
	SquareImageView imageView;

	RecommendViewHolder(RecommendAdapter recommendadapter)
	{
		adapter = recommendadapter;
	}
}
