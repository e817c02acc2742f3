/*
 * Shows a focusable share popup whose grid lists four fixed share targets with ids 1 to 4. A tap
 * on a cell reports its id to the optional ShareListener and closes the popup. The TV_Cancel view
 * and outside touches close the popup without reporting a choice. showAt dims the activity window,
 * and the dismiss listener restores it whenever the popup closes.
 */
package com.bravivia.sportsonline.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.adapter.IconTextAdapter;
import com.bravivia.sportsonline.entity.IconTextEntity;
import com.bravivia.sportsonline.uicontrol.StaticGridView;

import java.util.ArrayList;

public class SharePopup extends PopupWindow{
	Activity activity;
	private View contentView;
	private TextView titleView;
	StaticGridView gridView;
	private IconTextAdapter adapter;
	ShareListener shareListener=null;
	public SharePopup(View contentView, int width, int height,Activity act) {
		super(contentView, width, height,true);
		this.contentView = contentView;
		this.activity=act;
		setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setTouchInterceptor(new SharePopupTouchListener(this));
		setOnDismissListener(new SharePopupDismissListener(this));
		bindViews();
		bindListeners();
		// The adapter must exist before loadShareItems runs, since that method does nothing while
		// adapter is null; the adapter is attached to the grid only after the items are set.
		adapter=new IconTextAdapter(activity);

		loadShareItems();
		gridView.setAdapter(adapter);
	}
	public static SharePopup create(Activity act){
		View cv=LayoutInflater.from(act).inflate(R.layout.popup_share_option, null);
		SharePopup pop=new SharePopup(cv,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,act);
		return pop;
	}
	private void bindViews(){
		gridView=(StaticGridView)contentView.findViewById(R.id.shareGrid);
		// Holds the TV_Cancel view, whose click listener only dismisses.
		titleView=(TextView)contentView.findViewById(R.id.TV_Cancel) ;
	}
	private void bindListeners(){
		titleView.setOnClickListener(new SharePopupClickListener(this));
		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}
	private void loadShareItems(){
		if(adapter!=null){
			ArrayList entities=new ArrayList();
			// These ids are the values onShareSelected receives.
			entities.add(new IconTextEntity(1,  "微信好友" , R.drawable.sharecontact_wechat));
			entities.add(new IconTextEntity(2,  "朋友圈" , R.drawable.sharecontact_wechatfriends));
			entities.add(new IconTextEntity(3,  "QQ好友" , R.drawable.sharecontact_qq));
			entities.add(new IconTextEntity(4,  "QQ空间" , R.drawable.sharecontact_qqzoom));
		
			adapter.setItems(entities);
		}
	}
	public void showAt(View parent,int gravity,int x,int y){
		showAtLocation(parent, gravity, x, y);
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		// Same dimming as NumberPickerPopup.showAt; calling showAtLocation directly skips it.
		lp.alpha=0.3f;
		activity.getWindow().setAttributes(lp);
	}
	public void setShareListener(ShareListener acListener){
		shareListener=acListener;
	}
	

}
