/*
 * Collects a star rating and a written comment for one running shoe, whose id arrives in the
 * "runshose_id" extra, and submits them on a background SubmitEvaluationTask. Leaving with unsent
 * text goes through a discard-confirmation dialog, whether the user taps the on-screen back button
 * or presses the hardware back key. Results from the worker thread come back through
 * sendTextMessage and sendEntityMessage, which queue messages on CommentHandler.
 */
package com.bravivia.sportsonline;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.util2.DialogUtils;
import com.bravivia.sportsonline.util2.ToastUtil;

/**
 * 跑鞋评论
 */
public class RunShoseCommentActivity extends BaseActivity implements View.OnClickListener{
	
	private Button submitButton;
	
	private TextView submitView;
	
	// 跑鞋id
	int runshoseId;
	
	RatingBar ratingBar;
	
	// 评论内容
	EditText commentEdit;
	
	UserDataPreferences service;
	
	private CommentHandler handler;
	
	private AlertDialog dialog = null;
	
	// 是否正在提交
	boolean submitting = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.runshose_comment);
		getActionBar().hide();
		
		handler = new CommentHandler(this);
		service = new UserDataPreferences(this);
		
		submitView = (TextView)findViewById(R.id.activity_comment_submit2);
		submitButton = (Button)findViewById(R.id.back_button);
		submitButton.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
		commentEdit = (EditText)findViewById(R.id.activity_comment_edittext);
		
		ratingBar = (RatingBar)findViewById(R.id.activity_comment_rating);
		ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle.containsKey("runshose_id"))
			runshoseId = bundle.getInt("runshose_id");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			// 返回，有未提交的内容时先确认
			if(!commentEdit.getText().toString().isEmpty()){
				dialog = DialogUtils.showDoubleButtonDialog(
						RunShoseCommentActivity.this, 
						getString(R.string.sure_to_discard), 
						getString(R.string.confirm_discard),
						new CommentBackListener(this),
						getString(R.string.think_more),
						null);
				dialog.show();
			}
			else
				finish();
			break;
		case R.id.activity_comment_submit2:
			// 提交
			if(ratingBar.getRating() < 0.5)
				ToastUtil.showToast(this, this.getString(R.string.please_select_stars));
			else if(commentEdit.getText().length() == 0)
				ToastUtil.showToast(this, this.getString(R.string.please_write_opinion));
			else if(submitting == false){
				submitting = true;
				new Thread(new SubmitEvaluationTask(this)).start();
			}
			break;
		}
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Super is skipped while the dialog is shown, so the default back handling does not
			// run for this press.
			if(!commentEdit.getText().toString().isEmpty()){
				dialog = DialogUtils.showDoubleButtonDialog(
						RunShoseCommentActivity.this, 
						getString(R.string.sure_to_discard), 
						getString(R.string.confirm_discard),
						new CommentCancelListener(this),
						getString(R.string.think_more),
						null);
				dialog.show();
			}
			else
				result = super.onKeyDown(keyCode, event);
		}
		else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
	
	final void sendTextMessage(int what, String s) {
		// Message.obtain takes a pooled message bound to handler, and sendToTarget queues it
		// there, so a worker thread can pass a string result to the handler's thread.
		Message m = Message.obtain(handler, what);
		m.obj = s;
		m.sendToTarget();
	}
	
	final void sendEntityMessage(int what, CommentBean bean){
		// Does the same as sendTextMessage, but carries a CommentBean as the payload.
		Message m = Message.obtain(handler, what);
		m.obj = bean;
		m.sendToTarget();
	}
}
