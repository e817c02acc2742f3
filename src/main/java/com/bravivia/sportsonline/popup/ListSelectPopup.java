/*
 * Menu popup that lists ActionMenuItem entries through a ColorTextAdapter, with a cancel button.
 * Showing it with showDimmed fades the activity window to 0.3 alpha. Every dismissal path (cancel,
 * item tap or outside touch) ends in PopupDismissListener, which sets the alpha back to 1.0. The
 * helper listeners read listView, listener and activity directly, which is why those fields are
 * package-private.
 */
package com.bravivia.sportsonline.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bravivia.sportsonline.R;
import com.bravivia.sportsonline.adapter.ColorTextAdapter;
import com.bravivia.sportsonline.uicontrol.StaticListView;

import java.util.ArrayList;

public class ListSelectPopup extends PopupWindow
{

	StaticListView listView;
	ItemSelectListener listener;
	Activity activity;
	
	private View contentView;
	private ColorTextAdapter adapter;
	private Button cancelButton;
    
    /**
     * Order matters here: findViews must run before bindListeners and the adapter setup, since
     * both use the views it looks up.
     */
    public ListSelectPopup(View view, int i, int j, Activity activity1)
    {
    	super(view, i, j, true);
        listener = null;
        contentView = view;
        activity = activity1;
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new ListOutsideTouchListener(this));
        setOnDismissListener(new PopupDismissListener(this));
        findViews();
        bindListeners();
        adapter = new ColorTextAdapter(activity);
        listView.setAdapter(adapter);
    }

    /**
     * Inflates popup_select_item with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT), so the
     * popup spans the available width and sizes itself to its items.
     */
    public static ListSelectPopup newInstance(Activity activity1)
    {
        return new ListSelectPopup(LayoutInflater.from(activity1).inflate(R.layout.popup_select_item, null), -1, -2, activity1);
    }

    private void findViews()
    {
        listView = (StaticListView)contentView.findViewById(R.id.lvItem);
        cancelButton = (Button)contentView.findViewById(R.id.btnCancel);
    }

    private void bindListeners()
    {
        cancelButton.setOnClickListener(new CancelClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Shows the popup at the given gravity and offsets, then dims the host window. The dismiss
     * listener restores alpha 1.0 whichever show method was used.
     */
    public void showDimmed(View view, int i, int j, int k)
    {
        showAtLocation(view, i, j, k);
        WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
        layoutparams.alpha = 0.3F;
        activity.getWindow().setAttributes(layoutparams);
    }

    public void setListener(ItemSelectListener itemselectlistener)
    {
        listener = itemselectlistener;
    }

    /**
     * Hands the list to the adapter; entries should be ActionMenuItem, because ItemClickListener
     * casts each tapped item to that type.
     */
    public void setItems(ArrayList arraylist)
    {
        if(adapter != null)
            adapter.setItems(arraylist);
    }

}
