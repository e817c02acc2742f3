/*
 * Lets the user edit a daily step target and walk, run and ride distance goals, stored per account
 * in the database. onCreate reads the saved goal row into four text fields, or fills in 50 steps
 * and zero distances when there is no row. The okay button validates the fields and saves them,
 * while back closes the screen without saving.
 */
package com.bravivia.sportsonline;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;

public class SportTargetActivity extends Activity implements View.OnClickListener{
	private SportsDatabaseHelper dbHelper;
	private EditText stepInput;
	private EditText walkGoalInput;
	private EditText runGoalInput;
	private EditText rideGoalInput;
	
	/**
	 * Read once from preferences in onCreate; goals are loaded and saved under this id, including
	 * 0 when no account is signed in.
	 */
	private int userId = 0;
	@Override
	public void onClick(View v) {
		if(v==null)return;
		switch(v.getId()){
		case R.id.button_back:
			finish();
			break;
		case R.id.button_okay:
			String steps = stepInput.getText().toString();
			String walkGoal = walkGoalInput.getText().toString();
			String runGoal = runGoalInput.getText().toString();
			String rideGoal = rideGoalInput.getText().toString();
			// The step count is required; an empty field shows a toast and keeps the screen open.
			if(steps.isEmpty()){
				ToastUtil.showToast(this, getString(R.string.message_input_step_empty));
				return;
			}
			try{
				int s = Integer.parseInt(steps);
				// Empty distance fields count as 0. Only the step count is checked to be positive;
				// the three distances are saved as parsed.
				int w = !walkGoal.isEmpty()?Integer.parseInt(walkGoal):0;
				int r = !runGoal.isEmpty()?Integer.parseInt(runGoal):0;
				int d = !rideGoal.isEmpty()?Integer.parseInt(rideGoal):0;
				if(s>0){
					dbHelper.saveMotionGoal(userId, s, w, r, d);
					dbHelper.close();
					ToastUtil.showToast(this, getString(R.string.message_save_motion_goal_success));
					finish();
				}else{
					ToastUtil.showToast(this, getString(R.string.message_input_step_empty));
				}
			}catch(Exception e){
				ToastUtil.showToast(this, getString(R.string.message_input_step_number));
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sports_target);
		
		getActionBar().hide();
		userId = (new UserDataPreferences(this)).getAccountId();
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		Button backButton = (Button)findViewById(R.id.button_back);
		Button okayButton = (Button)findViewById(R.id.button_okay);
		stepInput = (EditText)findViewById(R.id.edittext_steps);
		walkGoalInput = (EditText)findViewById(R.id.edittext_walk_distance_goal);
		runGoalInput = (EditText)findViewById(R.id.edittext_run_distance_goal);
		rideGoalInput = (EditText)findViewById(R.id.edittext_ride_distance_goal);
		backButton.setOnClickListener(this);
		okayButton.setOnClickListener(this);
		Cursor cursor = dbHelper.getMotionGoal(userId);
		// A null cursor or an empty result falls through to the default values below.
		if(cursor!=null && cursor.moveToFirst()){
			int steps = cursor.getInt(cursor.getColumnIndex("walk_step"));
			stepInput.setText(String.valueOf(steps));
			int w = cursor.getInt(cursor.getColumnIndex("walk_goal"));
			walkGoalInput.setText(String.valueOf(w));
			int r = cursor.getInt(cursor.getColumnIndex("run_goal"));
			runGoalInput.setText(String.valueOf(r));
			int d = cursor.getInt(cursor.getColumnIndex("ride_goal"));
			rideGoalInput.setText(String.valueOf(d));
		}else{
			stepInput.setText(String.valueOf(50));
			walkGoalInput.setText("0");
			runGoalInput.setText("0");
			rideGoalInput.setText("0");
		}
		// Closed only after all four columns have been copied into the text fields.
		dbHelper.close();
	}
	
	
}
