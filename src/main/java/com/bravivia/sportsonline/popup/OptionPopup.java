/*
 * Offers three choices, each made of a row layout and a radio button, and reports the chosen index
 * 0, 1 or 2 through a ValueSelectedListener. The popup itself handles clicks for all six views: a
 * click on a row or on its radio button maps to the same index, calls the listener and then
 * dismisses. The stored selectedIndex is separate from clicks and changes only through
 * setSelectedIndex.
 */
package com.bravivia.sportsonline.popup;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.bravivia.sportsonline.R;

public class OptionPopup extends PopupWindow implements android.view.View.OnClickListener
{
    private View contentView;
    private RadioButton option0Radio;
    private RadioButton option1Radio;
    private RadioButton option2Radio;
    private LinearLayout option0Layout;
    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private int selectedIndex;
    private ValueSelectedListener listener;

    public OptionPopup(View view, int i, int j)
    {
        // The last constructor argument makes the popup focusable.
        super(view, i, j, true);
        selectedIndex = 0;
        listener = null;
        contentView = view;
        // Outside touches are enabled and routed to a DismissTouchListener built on this popup.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissTouchListener(this));
        findViews();
        bindListeners();
    }

    private void findViews()
    {
        option0Layout = (LinearLayout)contentView.findViewById(R.id.layoutRepeatOption0);
        option0Radio = (RadioButton)contentView.findViewById(R.id.rbRepeatOption0);
        option1Layout = (LinearLayout)contentView.findViewById(R.id.layoutRepeatOption1);
        option1Radio = (RadioButton)contentView.findViewById(R.id.rbRepeatOption1);
        option2Layout = (LinearLayout)contentView.findViewById(R.id.layoutRepeatOption2);
        option2Radio = (RadioButton)contentView.findViewById(R.id.rbRepeatOption2);
    }

    private void bindListeners()
    {
        option0Layout.setOnClickListener(this);
        option0Radio.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option1Radio.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option2Radio.setOnClickListener(this);
    }

    /**
     * Returns the value last given to setSelectedIndex, or 0; onClick never updates it.
     */
    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int i)
    {
        selectedIndex = i;
        option0Radio.setChecked(false);
        option1Radio.setChecked(false);
        option2Radio.setChecked(false);
    }

    /**
     * Must be set before the user taps, because taps are ignored while it is null.
     */
    public void setListener(ValueSelectedListener valueselectedlistener)
    {
        listener = valueselectedlistener;
    }

    /**
     * The layout id and the radio id for a choice share one case, so tapping anywhere on a row
     * gives the same result. With no listener set the click is ignored and the popup stays open;
     * otherwise the listener runs before dismiss.
     */
    public void onClick(View view)
    {
        if (view != null)
        {
        	switch (view.getId())
        	{
	        	case R.id.layoutRepeatOption0:
	        	case R.id.rbRepeatOption0:
		            if(listener != null)
		            {
		                listener.onValueSelected(0);
		                dismiss();
		            }
		            break;
	        	
	        	case R.id.layoutRepeatOption1:
	        	case R.id.rbRepeatOption1:
		            if(listener != null)
		            {
		                listener.onValueSelected(1);
		                dismiss();
		            }
		            break;
	        	
	        	case R.id.layoutRepeatOption2:
	        	case R.id.rbRepeatOption2:
		            if(listener != null)
		            {
		                listener.onValueSelected(2);
		                dismiss();
		            }
		            break;
        	
        	}
        }
    }

}
