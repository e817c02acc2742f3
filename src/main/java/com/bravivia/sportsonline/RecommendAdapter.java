package com.bravivia.sportsonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivia.sportsonline.uicontrol.SquareImageView;
import com.bravivia.sportsonline.util2.ImageLoader;

import java.util.ArrayList;

/**
 * Feeds the recommend grid from a list of RecommendItem objects that CircleTabHandler replaces
 * wholesale through setItems. Each cell is a square image that ImageLoader loads from the item's
 * picture URL, and views are recycled through a RecommendViewHolder tag.
 */
class RecommendAdapter extends BaseAdapter
{
	final CircleTabRecommendActivity activity;
	private Context context;
	private ArrayList items;

	public RecommendAdapter(CircleTabRecommendActivity circletabrecommendactivity, Context context1)
	{
		activity = circletabrecommendactivity;
		context = context1;
		items = new ArrayList();
	}

	/**
	 * Keeps the given list itself and tells the view to redraw; with a null list getCount reports
	 * zero.
	 */
	public void setItems(ArrayList arraylist)
	{
		items = arraylist;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		int i;
		if (items != null)
			i = items.size();
		else
			i = 0;
		return i;
	}

	public Object getItem(int i)
	{
		Object obj;
		if (items != null)
			obj = items.get(i);
		else
			obj = null;
		return obj;
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		RecommendViewHolder recommendviewholder;
		// A recycled view without a tag is inflated afresh, so every returned view carries a
		// holder.
		if (view == null || view.getTag() == null)
		{
			recommendviewholder = new RecommendViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.view_recommend_dynamic_simple_item, null);
			recommendviewholder.imageView = (SquareImageView)view.findViewById(R.id.recommend_item_image);
			view.setTag(recommendviewholder);
		} else
		{
			recommendviewholder = (RecommendViewHolder)view.getTag();
		}
		RecommendItem recommenditem = (RecommendItem)items.get(i);
		String s = recommenditem.getPictureUrl();
		com.bravivia.sportsonline.util2.ImageLoader imageloader = ImageLoader.getInstance();
		String s1 = ImageLoader.tempDir;
		SquareImageView imageview = recommendviewholder.imageView;
		// Requests the picture at 200 by 200 using ImageLoader's temp directory.
		imageloader.displayWithPlaceholder(s, s1, 200, 200, "52", imageview);
		return view;
	}
}
