/*
 * Summarises body discomfort records for the signed-in account over a recent window and rates
 * their severity. onCreate loads the body-part table into partNames and partIdMap, then queries
 * records between dateThirtyDaysBefore(today) and today. Each record's compact date is filed into
 * a per-part list in partRecords. The total record count and the number of parts with any record
 * go to updateLevel, which picks one of four levels, highlights the matching layout and colours
 * the count. The expandable list adapter is attached once partNames and partRecords are filled.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.DateUtils;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SymptomsActivity extends BaseActivity{
	
	private SportsDatabaseHelper dbHelper;
	private TextView summaryText;
	private TextView dayCountText;
	private TextView detailText;
	
	private LinearLayout severeLayout;
	private LinearLayout noneLayout;
	private LinearLayout mildLayout;
	private LinearLayout moderateLayout;
	
	private int totalRecords = 0;
	private int affectedParts = 0;
	public String[] partNames = null;//部位名称
	
	LayoutInflater inflater;//动态加载布局文件
	
	ArrayList partRecords = new ArrayList();//存放数据的容器
	private UserDataPreferences userPrefs = null;
	
	HashMap partIdMap = new HashMap();
	
	//计算日期的前30天
	private String dateThirtyDaysBefore(String date){
		// Expects "yyyy-MM-dd" and moves 29 days back within the month, or carries into the
		// previous month. Examples: "2024-05-31" gives "2024-05-02", "2024-05-10" takes the 30-day
		// branch and gives "2024-04-11", and "2024-01-10" goes to December of the previous year as
		// "2023-12-12".
		String[] yearMonthDay = date.split("-",0); //按“-”分割日期
		int year = Integer.parseInt(yearMonthDay[Integer.parseInt("0")]);
		int month = Integer.parseInt(yearMonthDay[Integer.parseInt("1")]);
		int day = Integer.parseInt(yearMonthDay[Integer.parseInt("2")]);
		String beforeDate;
		if(day < 30){
			switch(previousMonth(month)){
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10: month = previousMonth(month);	//取上个月的天数
						day = day - 29;
						day = day + 31;
			break;
			
			case 4:
			case 6:
			case 9:
			case 11: month = previousMonth(month);	
						day = day - 29;
						day = day + 30;
			break;
			
			// In a leap year only the month moves back, so "2024-03-15" gives "2024-02-15". In
			// other years day 1 maps to January 31, and "2023-03-15" gives "2023-02-14".
			case 2:	if(isLeapYear(year)){	 //闰年为29天
							month = previousMonth(month);
					 }
						/*平年为28天*/
					else{	
					
						if(day == 1){
							day = 31;
							month = 1;
						}
					  else {
					  		month = previousMonth(month);
					  		day = day - 29;
							day = day + 28;
					  }
					}
			
			break;
			case 12:year = year - 1;	//上一年的12月明显是31天
					month = previousMonth(month);
					day = day - 29;
					day = day + 31;
			break;
			}
			beforeDate = String.format("%04d-%02d-%02d", year,month,day);
		}
		else {
			day = day - 29;
			beforeDate = String.format("%04d-%02d-%02d", year,month,day);
		}
		return beforeDate;
	}
	
	/**
	 * Leap when divisible by 400, or by 4 but not by 100: 2000 and 2024 are leap years, 1900 is
	 * not.
	 */
	private boolean isLeapYear(int year){
		if( (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0))
		return true;
	return false;
}
	
	//得到上个月的值
	private int previousMonth(int month){
		// January wraps to 12; the caller's case 12 moves the year back.
		if(month == 1){
			month = 12;
		}
		else{
			month = month - 1;
		}
		return month;
		
	}
	
	/**
	 * summaryCount is the total record count and dayCount the number of affected parts. None needs
	 * both to be 0. Mild allows at most 4 records over at most 2 parts. Moderate allows at most 4
	 * records over up to 4 parts, or up to 8 records over at most 2 parts. Anything else is
	 * severe, so 6 records in 2 parts is moderate and 9 records in 1 part is severe.
	 */
	private void updateLevel(int summaryCount, int dayCount) {
		if((summaryCount == 0) && (dayCount == 0)){ //没有症状
			summaryText.setText(getResources().getString(R.string.malaise_overview)+
					getResources().getString(R.string.malaise_none_level));
			
			severeLayout.setSelected(false);//不是重度
			noneLayout.setSelected(true);
			mildLayout.setSelected(false);//不是轻度
			moderateLayout.setSelected(false);//不是中度
			dayCountText.setTextColor(getResources().getColor(R.color.no_pain_text));
		}else
			if(((summaryCount <= 4) && (dayCount <= 2))){
			summaryText.setText(getResources().getString(R.string.malaise_overview)+
					getResources().getString(R.string.malaise_mild_level)); 
			severeLayout.setSelected(false);
			noneLayout.setSelected(false);
			mildLayout.setSelected(true);
			moderateLayout.setSelected(false);//轻度
			dayCountText.setTextColor(getResources().getColor(R.color.mild_pain_text));
		}else
			if(((summaryCount <= 4) && ( dayCount <= 4)) 
					|| (summaryCount <=  8) && (dayCount <= 2)){
			summaryText.setText(getResources().getString(R.string.malaise_overview)+
					getResources().getString(R.string.malaise_moderate_level)); 
			severeLayout.setSelected(false);
			noneLayout.setSelected(false);
			mildLayout.setSelected(false);
			moderateLayout.setSelected(true);//中度
			dayCountText.setTextColor(getResources().getColor(R.color.moderate_pain_text));
		}else{
			summaryText.setText(getResources().getString(R.string.malaise_overview)+
					getResources().getString(R.string.malaise_severe_level)); 
			severeLayout.setSelected(true);
			noneLayout.setSelected(false);
			mildLayout.setSelected(false);
			moderateLayout.setSelected(false);//重度
			dayCountText.setTextColor(getResources().getColor(R.color.severe_pain_text));
		}
		// The large figure shows the total record count, while the detail line is formatted with
		// the number of affected parts.
		dayCountText.setText(summaryCount + getResources().getString(R.string.malaise_day));
		detailText.setText(String.format(getResources().getString(R.string.malaise_detail),dayCount));
}
/*ExpandableListView list_view 展开式的列表 数据结构存类似map结构 数组*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sports_symptoms);
		
		getActionBar().hide();
		dbHelper = new SportsDatabaseHelper(this, "sports_online", null, 11);
		userPrefs = new UserDataPreferences(this);
		inflater = LayoutInflater.from(this);//动态加载布局文件
		
		Button backButton = (Button)findViewById(R.id.button_symptoms_back);
		

		RelativeLayout recordLayout = (RelativeLayout)findViewById(R.id.layout_symptoms_recording);
		summaryText = (TextView) findViewById(R.id.text_summary);
		dayCountText = (TextView) findViewById(R.id.text_day_count);
		detailText = (TextView) findViewById(R.id.text_detail);
		
		severeLayout = (LinearLayout) findViewById(R.id.layout_day_cnt_severe);
		noneLayout   = (LinearLayout) findViewById(R.id.layout_day_cnt_none);
		mildLayout = (LinearLayout) findViewById(R.id.layout_day_cnt_mild);
		moderateLayout = (LinearLayout) findViewById(R.id.layout_day_cnt_modrt);

		backButton.setOnClickListener(new SymptomsBackClickListener(this));
		recordLayout.setOnClickListener(new SymptomsRecordClickListener(this));
		
		//查询数据库中身体部位表的内容
		Cursor cursor = dbHelper.getBodyParts();
		
		if(cursor!=null){
			// partNames is sized from the row count and filled in cursor order; partIdMap maps
			// each part name to its _id as a string.
			partNames = new String[cursor.getCount()];
		if(cursor.moveToFirst()){
				int index = 0;
				do{
					String part_name = cursor.getString(cursor.getColumnIndex("part_name"));
					String part_id = cursor.getString(cursor.getColumnIndex("_id"));
					this.partIdMap.put(part_name, part_id);
					partNames[index++] = part_name;	//放到部位名字数组中,遍历
				}while(cursor.moveToNext());
			}
		}
		dbHelper.close();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		String date = sdf.format(now);
		// Today is formatted as "yyyy-MM-dd" because dateThirtyDaysBefore splits on "-" and reads
		// year, month and day in that order.
		Cursor bodyCursor = dbHelper.getBodyMalaiseRange(userPrefs.getAccount(), dateThirtyDaysBefore(date),date);

		// One empty list is made per body part before any records are read, so every part has a
		// list even with no records.
		for(int i = 0; i<partNames.length;i++){
			ArrayList list = new ArrayList();	/*创建数组列表*/
			partRecords.add(list);//添加到容器中
		}
		
		if(bodyCursor != null && bodyCursor.moveToFirst()){
			do{
				String malaiseDate = bodyCursor.getString(bodyCursor.getColumnIndex("malaise_date"));
				// Each record goes into the list at index part_id minus one, so part ids must run
				// from 1 up to the number of parts. The date is stored in the form
				// DateUtils.formatCompactDate returns with "-".
				String partId = bodyCursor.getString(bodyCursor.getColumnIndex("part_id"));
				//add partrecords who is include part id，date 
				((ArrayList) partRecords.get(Integer.parseInt(partId)-1)).add(DateUtils.formatCompactDate(malaiseDate, "-"));
				totalRecords++;
			}while(bodyCursor.moveToNext());
		}
		
		dbHelper.close();
		//将部位数组中数据绑定到组织列表视图
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.list_view);//绑定组织列表视图
		listView.setAdapter(new SymptomsExpandableAdapter(this));
		
		// A part counts once as affected when its list has at least one record, however many it
		// has.
		for(int i = 0; i < partRecords.size(); i++){
				if(((ArrayList) partRecords.get(i)).size() > 0){
					affectedParts++;
		
				}
		}
		
		updateLevel(totalRecords,affectedParts);//更新界面布局

	}
}
