/*
 * Builds the order rating screen. The twelve fixed tag labels become buttons laid out four per
 * table row, and each button gets an OrderTagClickListener. Both header buttons share one
 * OrderSubmitClickListener, which receives the rating bar, the comment field and the full array of
 * tag buttons.
 */
package com.bravivia.sportsonline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TableRow;

public class OrderEvaluateActivity extends BaseActivity {
	/**
	 * With twelve tags and four per row, the table gets three rows.
	 */
	private final int itemsPerRow = 4;
	private final int maxTags = 5;
	
	int rating = 0;
	int selectedTag = -1;
	String comment = "";
	private String[] tags = {
		"和善", "热情", "贴心", "细心", "准时", "很负责", 
		"很专业", "身材好", "颜值高", "有福利", "有耐心", "有趣味"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_evaluate);
		getActionBar().hide();
		Button leftButton = (Button)findViewById(R.id.left_button);
		Button rightButton = (Button)findViewById(R.id.right_button);
		RatingBar ratingBar = (RatingBar)findViewById(R.id.rating);
		TableLayout tagTable = (TableLayout)findViewById(R.id.tags);
		EditText commentEditText = (EditText)findViewById(R.id.comment);
		final Button[] tagButtons = new Button[tags.length];
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int)getResources().getDimension(R.dimen.text_height);
		
		TableRow.LayoutParams parameters = new TableRow.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		parameters.rightMargin = (int)getResources().getDimension(R.dimen.text_height);
		TableRow tableRow = null;
		// A new row starts at indexes 0, 4 and 8. Every tag except the last in each row (indexes
		// 3, 7 and 11) gets a right margin.
		for(int index = 0;index < tags.length;index++){
			if(index % itemsPerRow == 0){
				tableRow = new TableRow(this);
				tagTable.addView(tableRow);
				// The row's params carry the top margin that separates rows.
				tableRow.setLayoutParams(layoutParams);
			}
			LayoutInflater inflater = getLayoutInflater();
			// Inflated without a parent. The last tag in each row keeps whatever params it
			// received when added to the row.
			LinearLayout tagView = (LinearLayout)inflater.inflate(R.layout.order_evaluate_tag, null);
			Button tagButton = (Button)tagView.findViewById(R.id.tag_button);
			tableRow.addView(tagView);
			if((index + 1) % itemsPerRow != 0){
				tagView.setLayoutParams(parameters);
			}
			tagButton.setText(tags[index]);
			tagButtons[index] = tagButton;
			tagButton.setOnClickListener(new OrderTagClickListener(this));
		}
		// One listener handles both header buttons and gets every tag button so it can read their
		// state.
		final OrderSubmitClickListener clickListener = 
				new OrderSubmitClickListener(this, ratingBar, commentEditText, tagButtons);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
	}

}
