/*
 * Serves the race list WebView's JavaScript dialogs, loading progress, page title and file input
 * requests, and routes them to the owning RaceListActivity. Alerts are shown and confirmed at
 * once. Confirms and prompts hand their JsResult to listener classes tied to the dialog buttons.
 * Progress drives the activity's progress bar. File requests store the callback in
 * activity.uploadCallback and start a GET_CONTENT chooser with request code 1.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.bravivia.sportsonline.util2.DialogUtils;

public class WebChromeClientImpl extends WebChromeClient
{
	final RaceListActivity activity;
	
	public WebChromeClientImpl(RaceListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result)
	{
		AlertDialog dialog = DialogUtils
				.showConfirmDialog(activity, message, activity.getString(R.string.tip_confirm), null);
		dialog.show();
		// The result is confirmed immediately rather than when the dialog closes, so page script
		// resumes while the dialog is still visible. Returning true stops the WebView from showing
		// its own alert.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result)
	{
		// The same JsResult goes to the OK, cancel and dismiss listeners. Returning true tells the
		// WebView this client will complete it.
		AlertDialog dialog = DialogUtils.showCancelableDialog(activity, message, activity.getString(R.string.tip_confirm),
				new JsAlertOkListener(this, result), activity.getString(R.string.tip_cancel), 
				new JsAlertCancelListener(this, result), 
				new JsAlertDismissListener(this, result));
		
		dialog.show();
		return true;
	}


	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result)
	{
		// A final copy so the anonymous cancel listener below can reach it.
		final JsPromptResult confirm = result;

		AlertDialog.Builder dialog = new AlertDialog.Builder(
				view.getContext());
		dialog.setMessage(message);

		final EditText editText = new EditText(view.getContext());
		editText.setSingleLine();
		editText.setText(defaultValue);
		dialog.setView(editText);

		dialog.setPositiveButton(activity.getString(R.string.tip_confirm),
				new JsPromptOkListener(this, confirm, editText));

		dialog.setNegativeButton(activity.getString(R.string.tip_cancel), 
				new JsPromptCancelListener(this, confirm));
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface d)
			{
				// Any cancel of the dialog cancels the prompt result, so the page's prompt call is
				// not left waiting.
				confirm.cancel();
			}
		});
		dialog.setOnKeyListener(new JsDialogKeyBlocker(this));
		dialog.create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		// At 100 the bar is hidden. Any lower value makes it visible again and updates its
		// progress.
		if (newProgress == 100)
			activity.progressBar.setVisibility(View.GONE);
		else
		{
			if (activity.progressBar.getVisibility() != View.VISIBLE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		activity.titleText.setText(title);
		super.onReceivedTitle(view, title);
	}

	// file chooser for the page's file input, defaults to images
	public void openFileChooser(ValueCallback valuecallback)
	{
		openFileChooser(valuecallback, "image/*");
	}

	public void openFileChooser(ValueCallback valuecallback, String s)
	{
		// Only one chooser can be open at a time: while uploadCallback is set, a new request is
		// ignored and the earlier callback is kept.
		if (activity.uploadCallback == null)
		{
			activity.uploadCallback = valuecallback;
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType(s);
			activity.startActivityForResult(
					Intent.createChooser(intent, "File Chooser"), 1);
		}
	}

	/**
	 * Ignores the third argument and passes the type in s on.
	 */
	public void openFileChooser(ValueCallback valuecallback, String s, String s1)
	{
		openFileChooser(valuecallback, s);
	}
}
