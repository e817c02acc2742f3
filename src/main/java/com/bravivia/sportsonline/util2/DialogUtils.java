/*
 * Builds AlertDialogs from an inflated layout that holds the message, adding positive and negative
 * buttons only for non-null captions. The AlertDialog methods only create the dialog, so the
 * caller must call show() on the result; showProgressDialog, by contrast, displays its dialog at
 * once. The variants differ in key handling: showConfirmDialog and showCancelableDialog attach a
 * listener that consumes every key, while the other two keep the default handling.
 */
package com.bravivia.sportsonline.util2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.R;

public class DialogUtils {

	public static AlertDialog showConfirmDialog(Context c, String msg,
			String ok_caption, DialogInterface.OnClickListener ok_clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// The ok_dialog layout must contain a TextView with id ok_dialog_prompt, which receives
		// the message.
		LinearLayout cancelLayout = (LinearLayout) LinearLayout.inflate(c,
				R.layout.ok_dialog, null);
		TextView prompt = (TextView) cancelLayout
				.findViewById(R.id.ok_dialog_prompt);
		prompt.setText(msg);
		builder.setView(cancelLayout);
		if (ok_caption != null)
			builder.setPositiveButton(ok_caption, ok_clickListener);
		// With every key consumed and cancel disabled, the dialog closes only through its buttons
		// or code; with a null ok_caption it has no button at all.
		builder.setOnKeyListener(new BackKeyBlocker());
		builder.setCancelable(false);
		return builder.create();
	}

	public static AlertDialog showDoubleButtonDialog(Context c, String msg,
			String ok_caption,
			DialogInterface.OnClickListener ok_clickListener,
			String cancel_caption,
			DialogInterface.OnClickListener cancel_clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		LinearLayout cancelLayout = (LinearLayout) LinearLayout.inflate(c,
				R.layout.ok_dialog, null);
		TextView prompt = (TextView) cancelLayout
				.findViewById(R.id.ok_dialog_prompt);
		prompt.setText(msg);
		builder.setView(cancelLayout);
		if (ok_caption != null)
			builder.setPositiveButton(ok_caption, ok_clickListener);
		if (cancel_caption != null) {
			builder.setNegativeButton(cancel_caption, cancel_clickListener);
		}
		return builder.create();
	}

	public static AlertDialog showCancelableDialog(Context c, String msg,
			String ok_caption,
			DialogInterface.OnClickListener ok_clickListener,
			String cancel_caption,
			DialogInterface.OnClickListener cancel_clickListener,
			DialogInterface.OnCancelListener onCancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		LinearLayout cancelLayout = (LinearLayout) LinearLayout.inflate(c,
				R.layout.ok_dialog, null);
		TextView prompt = (TextView) cancelLayout
				.findViewById(R.id.ok_dialog_prompt);
		prompt.setText(msg);
		builder.setView(cancelLayout);
		if (ok_caption != null)
			builder.setPositiveButton(ok_caption, ok_clickListener);
		if (cancel_caption != null) {
			builder.setNegativeButton(cancel_caption, cancel_clickListener);
		}
		// The cancel listener fires on cancel(), but the key listener set below consumes the back
		// key, so pressing back does not trigger it.
		if (onCancelListener != null) {
			builder.setOnCancelListener(onCancelListener);
		}
		builder.setOnKeyListener(new BackKeyBlockerWithCancel());
		return builder.create();
	}

	public static AlertDialog showCustomDialog(Context c, String msg,
			String title, String ok_caption,
			DialogInterface.OnClickListener ok_clickListener,
			String cancel_caption,
			DialogInterface.OnClickListener cancel_clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		LinearLayout dialogLayout = (LinearLayout) LinearLayout.inflate(c,
				R.layout.simple_item, null);
		TextView title_tv = (TextView) dialogLayout
				.findViewById(R.id.simple_item_title);
		TextView content_tv = (TextView) dialogLayout
				.findViewById(R.id.simple_item_content);
		title_tv.setText(title);
		content_tv.setText(msg);
		builder.setView(dialogLayout);
		if (ok_caption != null)
			builder.setPositiveButton(ok_caption, ok_clickListener);
		if (cancel_caption != null) {
			builder.setNegativeButton(cancel_caption, cancel_clickListener);
		}
		return builder.create();
	}

	public static ProgressDialog showProgressDialog(Context c, String msg) {
		// Shows the dialog immediately with no title; the caller is responsible for dismissing it.
		return ProgressDialog.show(c, null, msg);
	}
}
