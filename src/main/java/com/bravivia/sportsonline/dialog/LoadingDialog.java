/*
 * Dialog whose whole content is a default ProgressBar built in the constructor; outside taps do
 * nothing, and back-key cancelling stays at the Dialog default.
 */
package com.bravivia.sportsonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：只显示一个转圈的进度条，点击外部不消失。
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}
}
