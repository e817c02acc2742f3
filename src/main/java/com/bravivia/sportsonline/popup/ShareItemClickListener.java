/*
 * Handles a tap on a share grid cell by passing the cell entity's id to the share listener and
 * closing the popup. With no listener set, or no entity at that position, nothing happens and the
 * popup stays open.
 */
package com.bravivia.sportsonline.popup;

import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.entity.IconTextEntity;

class ShareItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

	ShareItemClickListener(SharePopup lp)
    {
		sharePopup=lp;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    	IconTextEntity entity= (IconTextEntity)sharePopup.gridView.getItemAtPosition(i);
    	if(entity!=null){
    		if(sharePopup.shareListener!=null){
    		    sharePopup.shareListener.onShareSelected(entity.id);
    		    sharePopup.dismiss();
    		}
    	}
    }

    SharePopup sharePopup;
}
