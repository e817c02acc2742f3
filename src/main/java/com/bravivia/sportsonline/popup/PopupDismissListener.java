/*
 * Runs on every dismissal of a ListSelectPopup and sets the host activity's window alpha back to
 * 1.0, undoing the 0.3 dim from showDimmed.
 */
package com.bravivia.sportsonline.popup;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener
{
	final ListSelectPopup popup;

    PopupDismissListener(ListSelectPopup listselectpopup)
    {
    	popup = listselectpopup;
    }
	
    public void onDismiss()
    {
        android.view.WindowManager.LayoutParams layoutparams = popup.activity.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        popup.activity.getWindow().setAttributes(layoutparams);
    }
}
