/*
 * Sets up the evaluation screen: four tab headers, four matching content views, a publish button
 * and a container of comment rows. Only the first content view starts visible; the other three are
 * GONE. populateComments fills the container with ten rows. One EvaluateTabClickListener, given
 * the activity and the four content views, receives clicks from every tab and from the publish
 * button. The tab label fields are looked up in onCreate and stay null until then.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.uicontrol.RoundImageView;

/**
 * Evaluation screen with four tabs whose labels and contents are switched by EvaluateTabClickListener.
 */
public class EvaluateActivity extends BaseActivity {


	private TextView tab1Label = null;
	private TextView tab2Label = null;
	private TextView tab3Label = null;
	private TextView tab4Label = null;
	private LinearLayout commentContainer = null;

	/**
	 * Clears the container first so repeated calls replace the rows instead of adding to them; the
	 * row count is fixed at 10.
	 */
	final void populateComments() {
		commentContainer.removeAllViews();
		for(int j=0; j<10; j++) {
			// Inflating with a null parent means the row root's layout_ attributes are not
			// applied, so addView gives it the container's default layout params.
			LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_evaluation_item, null);
			commentContainer.addView(item);
			RoundImageView avatar = (RoundImageView) item.findViewById(R.id.roundimageview_evaluation_avatar);
			TextView username = (TextView) item.findViewById(R.id.text_evaluation_username);
			TextView time = (TextView) item.findViewById(R.id.text_evaluation_time);
			RatingBar ratingBar = (RatingBar) item.findViewById(R.id.ratingbar_evaluation);
			TextView content = (TextView) item.findViewById(R.id.text_evaluation_content);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_evaluation);
		
		Button publishButton = (Button) findViewById(R.id.button_evaluation_publish);
		RelativeLayout tab1 = (RelativeLayout) findViewById(R.id.relativelayout_evaluation_tab1);
		RelativeLayout tab2 = (RelativeLayout) findViewById(R.id.relativelayout_evaluation_tab2);
		RelativeLayout tab3 = (RelativeLayout) findViewById(R.id.relativelayout_evaluation_tab3);
		RelativeLayout tab4 = (RelativeLayout) findViewById(R.id.relativelayout_evaluation_tab4);
		View content1 = findViewById(R.id.view_evaluation_tab1_content);
		View content2 = findViewById(R.id.view_evaluation_tab2_content);
		View content3 = findViewById(R.id.view_evaluation_tab3_content);
		View content4 = findViewById(R.id.view_evaluation_tab4_content);		
		// Must be found before populateComments runs, since that method writes into it.
		commentContainer = (LinearLayout) findViewById(R.id.linearlayout_evaluation_comments_container);
		
		// Starts on tab 1; GONE takes the hidden contents out of the layout instead of just hiding
		// them.
		content1.setVisibility(View.VISIBLE);
		content2.setVisibility(View.GONE);
		content3.setVisibility(View.GONE);
		content4.setVisibility(View.GONE);
		populateComments();
		
		tab1Label = (TextView) findViewById(R.id.text_evaluation_tab1_label);
		tab2Label = (TextView) findViewById(R.id.text_evaluation_tab2_label);
		tab3Label = (TextView) findViewById(R.id.text_evaluation_tab3_label);
		tab4Label = (TextView) findViewById(R.id.text_evaluation_tab4_label);
		// One listener instance serves all four tabs and the publish button, so it has to tell the
		// clicked views apart itself.
		EvaluateTabClickListener listener = new EvaluateTabClickListener(this,content1,
				content2,content3,content4);
		tab1.setOnClickListener(listener);
		tab2.setOnClickListener(listener);
		tab3.setOnClickListener(listener);
		tab4.setOnClickListener(listener);
		
		publishButton.setOnClickListener(listener);
	}

	
}
