/*
 * Shows a grid of sport project types for the user to pick from, using coaching types or sparring
 * types depending on the course_type extra. onCreate reads the extras, binds the views and
 * listeners, and then calls loadCourseItems. That method builds one IconCheckView per database row
 * into the table and marks the item that matches selectedSportId.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bravivia.sportsonline.listitem.IconCheckView;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ScreenCourseActivity extends BaseActivity {
	private Button loadCourses,confirmButton;
	ScrollView courseScroll;
	List courseItems;
	private TableLayout courseTable;
	/**
	 * courseType 0 selects coach project types and 1 selects sparring types. A selectedSportId of
	 * -1 matches no row, so nothing starts marked.
	 */
	int selectedSportId=-1,courseType=0;
	ImageView leftArrow,rightArrow;
	
	/**
	 * Any courseType other than 0 or 1 leaves the cursor null, so the table stays empty and
	 * courseItems stays null. A new TableRow starts whenever itemCount is a multiple of 5, so 12
	 * rows become table rows of 5, 5 and 2 items. Marking and click listeners are applied only
	 * after every view has been created.
	 */
	private void loadCourseItems () {
		SportsDatabaseHelper dbHelper = new SportsDatabaseHelper(this,"sports_online",null,11);
		int course_type=0;
		Cursor courseCursor=null;
		if(courseType==0){
			courseCursor = dbHelper.getCoachProjectTypes();
			course_type=0;
		}else if(courseType==1){
			courseCursor = dbHelper.getSparringProjectTypes();
			course_type=1;
		}
		if (courseCursor!=null){
			if(courseCursor.moveToFirst()){
				courseItems=new ArrayList();
				int itemCount=0;
				TableRow tableRow=null;
				do{					
					// five items per table row
					if((itemCount%5)==0){
						tableRow=new TableRow(this);
						courseTable.addView(tableRow);	
					}					
					int item_id=courseCursor.getInt(courseCursor.getColumnIndex("_id"));
					String item_name=courseCursor.getString(courseCursor.getColumnIndex("type_name"));					
					IconCheckView iconCheckView = new IconCheckView(this,course_type,item_id,item_name);					
					tableRow.addView(iconCheckView.getRoot());
					courseItems.add(iconCheckView);	
					itemCount++;
				}while(courseCursor.moveToNext());
				for(int index=0;index<courseItems.size();index++){
					CheckBox btn = ((IconCheckView)courseItems.get(index)).getCheckBox();				
					// The preselected item gets the selected state and teal text. Every item,
					// selected or not, gets its own courseItemListener.
					if(((IconCheckView)courseItems.get(index)).getItemId()==this.selectedSportId){
						btn.setSelected(true);
						btn.setTextColor(getResources().getColor(R.color.gem_device_teal_14));
					}
					btn.setOnClickListener(new courseItemListener(this));	
				}
			}
		}
		dbHelper.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_course);
		this.getActionBar().hide();

		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			this.selectedSportId=bundle.getInt("sport_selected_id");
			this.courseType=bundle.getInt("course_type");
		}
		loadCourses = (Button)findViewById(R.id.course_back);
		confirmButton = (Button)findViewById(R.id.course_confirm);
		leftArrow = (ImageView)findViewById(R.id.course_left_arrow);
		rightArrow = (ImageView)findViewById(R.id.course_right_arrow);
		courseScroll = (ScrollView)findViewById(R.id.course_scroll);
		courseTable = (TableLayout)findViewById(R.id.sport_courses_table);
		leftArrow.setColorFilter(getResources().getColor(R.color.Teal_500));
		rightArrow.setColorFilter(getResources().getColor(R.color.Teal_500));
		// Both arrows start invisible. The CourseScrollRunnable posted to run 100 ms later is
		// built with this activity.
		leftArrow.setVisibility(View.INVISIBLE);
		rightArrow.setVisibility(View.INVISIBLE);
		courseScroll.postDelayed(new CourseScrollRunnable(this), 100L);
		courseScroll.setOnTouchListener(new CourseScrollTouchListener(this));
		confirmButton.setOnClickListener(new CourseConfirmListener(this));	
		loadCourses.setOnClickListener(new CourseBackListener(this));
		
		// Runs last because it adds rows to courseTable, which must already have been found above.
		this.loadCourseItems();
	}
}
