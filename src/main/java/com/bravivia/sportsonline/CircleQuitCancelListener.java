/*
 * Negative button of the quit dialog. It only dismisses the dialog and leaves membership
 * unchanged.
 */
package com.bravivia.sportsonline;

import android.content.DialogInterface;

class CircleQuitCancelListener implements DialogInterface.OnClickListener {
	final CircleJoinClickListener joinListener;
	CircleQuitCancelListener(CircleJoinClickListener ctx)
	{
		this.joinListener = ctx;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        //取消按钮，关闭对话框即可
        dialog.dismiss();
    }
}
