/*
 * Runnable that asks the system InputMethodManager to show the soft keyboard for the given
 * EditText. The activity is held only to reach getSystemService. Flags are 0, so the request is
 * neither implicit nor forced.
 */
package com.bravivia.sportsonline;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// 弹出输入法
	class ShowInputRunnable implements Runnable {
		final CirclePhotoDetailActivity activity;
		private final EditText input;

		ShowInputRunnable(CirclePhotoDetailActivity activity, EditText input) {
			this.activity = activity;
			this.input = input;
		}

		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 得到InputMethodManager的实例
			imm.showSoftInput(input, 0);
		}
	}
