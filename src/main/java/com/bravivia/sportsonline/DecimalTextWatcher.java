/*
 * Normalises the input field after every edit. It keeps at most two digits after the point and
 * drops one leading zero. Text without a point is cut to three characters. When the result
 * differs, it rewrites the field and moves the cursor to the end, which runs this watcher again on
 * the new text.
 */
package com.bravivia.sportsonline;

import android.text.Editable;
import android.text.TextWatcher;

class DecimalTextWatcher implements TextWatcher {
	final RunShoseEditActivity activity;
	
	DecimalTextWatcher(RunShoseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 删除“.”后面超过2位后的数据
		String judge = activity.inputEdit.getText().toString();
		int index = judge.indexOf(".");
		String temp = null;
		if (index >= 0 && index < judge.length()) {
			String full = judge;
			// A leading point gets a zero prefix, so ".5" becomes "0.5", and the index moves to
			// the point's new position.
			if (index == 0) {
				full = "0" + judge;
				index++;
			}
			String one = full.substring(0, index);// 取整数部分
			String two = full.substring(index + 1);// 取小数部分
			
			// For example, "05.123" has one = "05" and two = "123", which become "5" and "12",
			// giving "5.12".
			if(one.length() > 1 && one.startsWith("0")) {
				one = one.substring(1);
			}
			int length = String.valueOf(900).length();
			if(full.length() > length) {
				full.substring(0, length);
			}

			if (two.length() > 2)
				two = two.substring(0, 2);
			temp = one + "." + two; // 得到运算后的值，赋给temp.
		} else {
			temp = judge;
			// For example, "007" becomes "07". The setText below runs the watcher again, which
			// turns it into "7".
			if(judge.length() > 1 && judge.startsWith("0")) {
				temp = judge.substring(1);
			}
			// String.valueOf(900).length() is 3, so "1234" is cut to "123".
			int length = String.valueOf(900).length();
			if(temp.length() > length) {
				temp = temp.substring(0, length);
			}
		}
		// 判断运算后的值与输入值是否相等，若相等接着运行，若不相等修改edittext的值即可。
		if (!judge.equals(temp)) {
			activity.inputEdit.setText(temp);
			activity.inputEdit.setSelection(temp.length());
		}
	}

}
