/*
 * Shows a focusable popup list built from a raw list of maps. ListPopupAdapter shows each map's
 * name. ListPopupItemClickListener reports the tapped map's id and name to the optional
 * ItemSelectedListener and then closes the popup. A touch outside the popup also closes it.
 */
package com.bravivia.sportsonline.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bravivia.sportsonline.R;

import java.util.ArrayList;

public class ListPopup extends PopupWindow{
	private ListView listView;
	/**
	 * Each element must be a HashMap with a String under name and an Integer under id; the adapter
	 * reads this field on every call.
	 */
	ArrayList items;
	ItemSelectedListener itemListener=null;
	private ListPopupAdapter adapter=null;
	Context context;
	private View anchorView;
	
	public ListPopup(Context context, View contentView, int width, int height,ArrayList items) {
		super(contentView, width, height,true);
		setBackgroundDrawable(new BitmapDrawable()); 
		setTouchable(true);  
		setOutsideTouchable(true);
		this.setTouchInterceptor(new ListPopupTouchListener(this));
		this.context=context;
		anchorView=contentView;
		this.items=items;
		bindViews();
		bindListeners();
		
	}
	private void bindViews()
	{
		listView=(ListView)anchorView.findViewById(R.id.listPopupView);
		adapter=new ListPopupAdapter(this);
	    listView.setAdapter(adapter);
	}
	private void bindListeners()
	{
		listView.setOnItemClickListener(new ListPopupItemClickListener(this));
	}
	public void setItemListener(ItemSelectedListener itemListener)
	{
		this.itemListener=itemListener;
	}
	

}
