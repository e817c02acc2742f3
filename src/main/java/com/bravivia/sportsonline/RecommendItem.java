package com.bravivia.sportsonline;

/**
 * Holds a dynamic id and picture URL parsed from the recommend response, fixed at construction;
 * the adapter reads only the URL.
 */
class RecommendItem
{
	final CircleTabRecommendActivity activity;
	private int dynamicId;
	private String pictureUrl;

	public RecommendItem(CircleTabRecommendActivity circletabrecommendactivity1, int i, String s)
	{
		activity = circletabrecommendactivity1;
		dynamicId = i;
		pictureUrl = s;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public int getDynamicId()
	{
		return dynamicId;
	}
}
