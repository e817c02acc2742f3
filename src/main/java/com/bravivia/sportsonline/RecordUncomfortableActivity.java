/*
 * Records body-part symptoms for one date. The date comes from three int extras formatted as a
 * zero-padded yyyy-MM-dd string. The sixteen part names come from the body-parts table, and the
 * parts already recorded for the account on that date are shown as selected. loadParts has to run
 * after countText, confirmButton and cancelButton are bound, because it writes the count and
 * attaches their listeners. Each part layout gets a SymptomToggleListener holding its index, and
 * partList keeps the rows in cursor order.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 症状记录
 */
public class RecordUncomfortableActivity extends BaseActivity {


	/**
	 * Index i of this array and of partTextIds refer to the same body part; both hold 16 ids,
	 * matching the sizes of partLayouts and partNameViews.
	 */
	private int[] partLayoutIds= { R.id.uncomfortable_linearLayout1,R.id.uncomfortable_linearLayout2,
			R.id.uncomfortable_linearLayout3,R.id.uncomfortable_linearLayout4,
			R.id.uncomfortable_linearLayout5,R.id.uncomfortable_linearLayout6,
			R.id.uncomfortable_linearLayout7,R.id.uncomfortable_linearLayout8,
			R.id.uncomfortable_linearLayout9,R.id.uncomfortable_linearLayout10,
			R.id.uncomfortable_linearLayout11,R.id.uncomfortable_linearLayout12,
			R.id.uncomfortable_linearLayout13,R.id.uncomfortable_linearLayout14,
			R.id.uncomfortable_linearLayout15,R.id.uncomfortable_linearLayout16};

	private int[] partTextIds= { R.id.uncomfortable_textView1,R.id.uncomfortable_textView2,
			R.id.uncomfortable_textView3,R.id.uncomfortable_textView4,
			R.id.uncomfortable_textView5,R.id.uncomfortable_textView6,
			R.id.uncomfortable_textView7,R.id.uncomfortable_textView8,
			R.id.uncomfortable_textView9,R.id.uncomfortable_textView10,
			R.id.uncomfortable_textView11,R.id.uncomfortable_textView12,
			R.id.uncomfortable_textView13,R.id.uncomfortable_textView14,
			R.id.uncomfortable_textView15,R.id.uncomfortable_textView16};

	LinearLayout[] partLayouts=new LinearLayout[16];
	TextView[] partNameViews=new TextView[16];
	/**
	 * One HashMap per body part, holding _id and part_name, added in cursor order so that list
	 * index i is the part shown at layout i.
	 */
	ArrayList partList=new ArrayList();

	/**
	 * Number of parts shown as selected from stored records, printed through the
	 * uncomfortable_selected_lesion_count format.
	 */
	int selectedCount=0;
	SportsDatabaseHelper dbHelper;
	TextView countText;
	String date="";
	UserDataPreferences userInfo=null;

	private int year=0;
	private int month=0;
	private int day=0;
	private Button confirmButton;
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uncomfortable_main);
		// Also hide the action bar
		getActionBar().hide();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null ) {
			year=bundle.getInt("UncomfortableYear");
			month=bundle.getInt("UncomfortableMonth");
			day=bundle.getInt("UncomfortableDay");
		}
		// Missing extras leave year, month and day at 0; the format zero-pads each field, so month
		// 3 and day 7 become 03 and 07.
		date= String.format("%04d-%02d-%02d", year,month,day);
		dbHelper=new SportsDatabaseHelper(this, "sports_online", null, 11);
		userInfo=new UserDataPreferences(this);
		Button finishButton=(Button) this.findViewById(R.id.uncomfortable_finish);
		Button symptomsButton=(Button) this.findViewById(R.id.uncomfortable_symptoms);
		countText=(TextView) this.findViewById(R.id.uncomfortable_selected_lesion_count);

		confirmButton=(Button)this.findViewById(R.id.uncomfortable_confirmButton);
		cancelButton=(Button)this.findViewById(R.id.uncomfortable_cancelButton);

		finishButton.setOnClickListener(new FinishOnClickListener(this));
		symptomsButton.setOnClickListener(new OpenSymptomsListener(this));
		//载入身体部位
		loadParts();
	}

	private void loadParts()
	{
		Cursor parts=dbHelper.getBodyParts();
		// Names are filled only when the table has exactly as many rows as there are layouts (16);
		// otherwise partList stays empty and no name view is looked up.
		if(parts!=null&&partLayouts.length==parts.getCount()){
			if(parts.moveToFirst()){
				int nIndex=0;
				do {
					partNameViews[nIndex]=(TextView) this.findViewById(partTextIds[nIndex]);
					String id=parts.getString(parts.getColumnIndex("_id"));
					String partName=parts.getString(parts.getColumnIndex("part_name"));
					partNameViews[nIndex].setText(partName);
					HashMap row=new HashMap();
					row.put("_id", id);
					row.put("part_name", partName);
					partList.add(row);
					nIndex++;
				} while (parts.moveToNext());
			}
		}

		dbHelper.close();

		// Every layout gets a listener even when the names were not loaded; each listener receives
		// its index from 0 to 15.
		for(int nIndex=0;nIndex<partLayouts.length;nIndex++)
		{
			partLayouts[nIndex]=(LinearLayout) this.findViewById(partLayoutIds[nIndex]);
			partLayouts[nIndex].setOnClickListener(new SymptomToggleListener(this,nIndex));
		}

		//加载数据库里记录的日不适数据
		Cursor bodyMalaiseCursor = dbHelper.getBodyMalaiseByDate(userInfo.getAccount(), date);
		if(bodyMalaiseCursor != null && bodyMalaiseCursor.moveToFirst()){
			do {
				// part_id is 1-based, so id 1 selects index 0 and id 16 selects index 15; the
				// first id outside 1..16 ends the loop, and later rows are not applied.
				String parId = bodyMalaiseCursor.getString(bodyMalaiseCursor.getColumnIndex("part_id"));
				if(Integer.parseInt(parId) - 1 < 0 || Integer.parseInt(parId) - 1 >= partLayouts.length )
					break;
				partLayouts[Integer.parseInt(parId) - 1].setSelected(true);
				partNameViews[Integer.parseInt(parId) - 1].setTextColor(getResources().getColor(R.color.eye_state_text));
				// Counts each record, so two rows with the same part_id count twice.
				selectedCount ++;
			} while (bodyMalaiseCursor.moveToNext());
		}
		countText.setText(String.format(this.getResources().getString(R.string.uncomfortable_selected_lesion_count), selectedCount));
		dbHelper.close();

		confirmButton.setOnClickListener(new SaveSelectionListener(this));

		cancelButton.setOnClickListener(new ClearSelectionListener(this));

	}

}
