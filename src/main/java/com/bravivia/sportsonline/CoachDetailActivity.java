/*
 * Shows the profile of a coach or sparring partner and lets a user book lessons from it: one of
 * the next seven days, a run of adjacent hours from 6:00 to 21:00, one-to-one or one-to-two, and a
 * venue or door-service address. onCreate inflates five sections into one scrolling column, calls
 * initViews, fills every section once while hasDetail is still false, then starts a background
 * loader that receives this activity. refreshAllSections reloads lookup data from the local
 * database and redraws every section from the coachDetail map and its lists; each fill method
 * reads that map only when hasDetail is true. The selection state (selectedDay, selectedSlots,
 * startHour and endHour, enrollCount, addressType, venueName, venueAddress) is checked by
 * onBookClick and passed to the appointment screen.
 */
package com.bravivia.sportsonline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.common.ServiceOptions;
import com.bravivia.sportsonline.util.ItemInfo;
import com.bravivia.sportsonline.util2.FileUtils;
import com.bravivia.sportsonline.util2.ImageLoader;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.sportsonline.util2.WeekCalendar;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.uicontrol.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 教练或陪练详细数据显示页面
 * 以便用户预约教学
 */
public class CoachDetailActivity extends BaseActivity implements OnClickListener{

	private final int columnCount = 4;//列数
	private final int rowCount = 3;//行数
	
	
	
	RelativeLayout rootLayout;//根布局容器
	/**
	 * One indicator dot per banner photo, rebuilt by setupBanner each time the banner is rebuilt;
	 * index 0 starts with the chosen drawable.
	 */
	ImageView dotViews[];
	private LinearLayout dotContainer;
	AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	RoundImageView headImage;
	/**
	 * Read from the intent extra "is_coach", true when absent; it picks the level wording, the fee
	 * labels and which detail loader onCreate starts.
	 */
	private boolean isCoach = true;
	/**
	 * Taken from the intent extra "account_id", 0 when absent; it is separate from the logged-in
	 * user's id that userDbHelper returns.
	 */
	int accountId = 0;
	/**
	 * Every fill method checks this before reading coachDetail, so while it is false the sections
	 * show blank labels and no time slot is enabled.
	 */
	boolean hasDetail = false;	//标识是否已获取到详细资料
	private ViewPager bannerPager;	//顶部banner图容器
	private TextView singleLessonText;	//用户选择1对1时对应显示的文本控件
	private TextView groupLessonText;	//用户选择1对n时对应显示的文本控件
	/**
	 * Selected range in whole hours, with endHour exclusive: hours 9, 10 and 11 give 9 and 12.
	 * Both are 0 when nothing is selected, and startHour == endHour is the test for that in
	 * updateTimeText and onBookClick.
	 */
	private int startHour = 0;
	private int endHour = 0;
	private int enrollCount = 0;	//记录用户体验几个人教学左：1，右：2，未知：0
	private int addressType = 0;	//0不上门 1上门
	/**
	 * Teaching place checked by onBookClick: addressType 0 needs both venueName and venueAddress
	 * non-empty, addressType 1 needs only venueAddress. onActivityResult empties venueName and
	 * sets venueAddress from the returned address.
	 */
	String venueName = "";	//场馆名称
	String venueAddress = "";
	/**
	 * Summary text shown while no hours are picked; updateSlots sets it for the selected day and
	 * for whether any slot is still bookable.
	 */
	private String allDayHint = "";
	/**
	 * Today's hint or an MM月dd日 date, inserted into the time summary by updateTimeText.
	 */
	private String selectedDateText = "";
	/**
	 * Set only by hasAvailableCourse; when false, updateTimeText shows the no-lesson text whatever
	 * hours are selected.
	 */
	private boolean hasFreeSlot = false;
	private LinearLayout scheduleView;
	/**
	 * Button i stands for the hour starting at i + 6, so index 0 is 06:00 and index 15 is 21:00.
	 */
	Button[] timeSlotButtons = new Button[16];
	private RelativeLayout venueView;
	private TextView timeSummaryText = null;
	private LinearLayout evaluationView;
	private RelativeLayout statsView;
	private RelativeLayout headerView;
	private LinearLayout bookButtonLayout;
	private LinearLayout bottomContainer;
	int selectedDayIndex = 0;
	/**
	 * Seven day headers; index 0 is today and index i is i days later, as resolved by weekHelper.
	 */
	TextView[] dayTextViews = new TextView[7];
	private SportsDatabaseHelper dbHelper = null;
	private UserDataPreferences userDbHelper = null;
	/**
	 * Profile data keyed by "detail_..." names; readers cast each value to Integer, Double or
	 * String, so a value stored with another type throws ClassCastException where it is read.
	 */
	HashMap coachDetail = new HashMap();
	ArrayList photoUrls = new ArrayList();
	/**
	 * Entries are HashMaps holding "detail_experience_date" and "detail_experience_content";
	 * fillCoachInfo shows the first three and folds the rest.
	 */
	ArrayList experienceList = new ArrayList();
	/**
	 * Entries are HashMaps holding a venue's name, county bit id and address; read by
	 * fillCoachStats and fillVenues.
	 */
	ArrayList venueList = new ArrayList();
	List photoItems = new ArrayList();
	
	String cityName = "";
	/**
	 * County names of the coach's city in cursor order, filled by loadDictionaries; fillCoachStats
	 * walks this list to build the door-service text.
	 */
	private ArrayList countyNames = new ArrayList();
	/**
	 * County bit id string to county name, used to complete venue addresses; countyBitIdByName is
	 * the reverse map, used to test door-service bits.
	 */
	HashMap countyNameById = new HashMap();
	private HashMap countyBitIdByName = new HashMap();
	/**
	 * Project type id to name from the local dictionary, used for the 教学 line of the header.
	 */
	private HashMap projectNames = new HashMap();
	private ArrayList serviceList = new ArrayList();
	/**
	 * Every venue checkbox built by fillVenues, in venueList order; cleared by refreshAllSections
	 * before a rebuild.
	 */
	List venueCheckBoxes = new ArrayList();
	private OnClickListener daySelectListener = null;//星期天点击动作监听事件
	private OnClickListener timeSlotListener = null;//时间点点击动作监听事件
	private OnClickListener venueCheckListener = null;
	OnClickListener moreClickListener = null;
	PopupWindow popupWindow = null;
	private LinearLayout offlineVenueLayout = null;	//线下体馆场功能所布局的容器
	private LinearLayout doorServiceLayout = null;
	private TextView offlineTab = null;
	private TextView doorTab = null;
	TextView addressText = null;
	private LinearLayout doorServiceHint = null;
	private WeekCalendar weekHelper = null;
	/**
	 * Index into dayTextViews of the highlighted day; -1 until initViews calls selectDay(0), so
	 * that first call is not skipped as a repeat.
	 */
	private int selectedDay = -1;
	/**
	 * Selected start hours as Integer values from 6 to 21; toggleTimeSlot keeps them adjacent,
	 * though not sorted.
	 */
	private ArrayList selectedSlots = new ArrayList();
	/**
	 * When true, onActivityResult stops locationClient after an address comes back.
	 */
	boolean isLocating = false;
	List venueNames = new ArrayList();
	CoachDetailHandler fieldSelector = new CoachDetailHandler(this);
	
	/**
	 * Moves the day highlight to index and reloads that day's slots through updateSlots, which
	 * also drops any selected hours. Indexes outside 0 to 6 and the day already shown are ignored,
	 * so tapping the current day keeps its selection. dayTextViews must already be filled by
	 * initViews.
	 */
	final void selectDay(final int index)
	{
		if(index < 0 || index >= 7)
		{
			return;
		}
		
		if(selectedDay == index)
		{
			return;
		}
		
		// Skipped on the first call, when selectedDay is still -1 and there is no old highlight to
		// undo.
		if(selectedDay >= 0 && selectedDay < 7)
		{
			dayTextViews[selectedDay].setTextColor(getResources().getColor(R.color.gray));
			dayTextViews[selectedDay].setBackgroundResource(R.drawable.cal);
		}
		
		selectedDay = index;
		dayTextViews[selectedDay].setTextColor(getResources().getColor(R.color.checked_text));
		dayTextViews[selectedDay].setBackgroundResource(R.drawable.cal_checked);
		updateSlots();
	}
	
	/**
	 * Sets up a single-fix, battery-saving AMap location client whose results go to
	 * CoachLocationListener; this only configures the client and does not start a location
	 * request.
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		locationClient.setLocationListener(new CoachLocationListener(this));
		locationOption.setLocationMode(AMapLocationMode.Battery_Saving);
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);
	}
	
	/**
	 * Keeps the selection a single run of adjacent hours. Tapping a selected hour at either end of
	 * the run drops it; tapping one inside the run clears everything; tapping an unselected hour
	 * next to the run extends it; any other hour starts a new run. Example with 9, 10 and 11
	 * selected: tapping 11 leaves 9 and 10, tapping 10 clears all, tapping 12 gives 9 to 12,
	 * tapping 15 leaves only 15. Indexes outside 0 to 15 are ignored.
	 */
	final void toggleTimeSlot(final int index)
	{
		if(index < 0 || index >= 16)
		{
			return;
		}
		
		// Button index 0 is 06:00, so the hour is index + 6.
		final int hour = index + 6;
		if(selectedSlots.contains(hour))
		{
			// Both neighbours selected means the hour lies inside the run; removing it alone would
			// split the run in two, so the whole selection is cleared instead.
			if(index > 0 && selectedSlots.contains(hour - 1) && 
					index < 15 && selectedSlots.contains(hour + 1))
			{
				//选中连续时间中间某个时间点，则清除后重新选择
				clearTimeSelection();
			}
			else
			{
				//取消选中
				selectedSlots.remove(Integer.valueOf(hour));
				timeSlotButtons[index].setSelected(false);
				timeSlotButtons[index].setTextColor(getResources().getColor(R.color.gray));
			}
		}
		else
		{
			//与已选时间相邻则追加选中，否则重新开始选择
			if((index > 0 && selectedSlots.contains(hour - 1)) || 
					(index < 15 && selectedSlots.contains(hour + 1)))
			{
				// Next to the run, so adding the hour keeps it contiguous.
				selectedSlots.add(hour);
				timeSlotButtons[index].setSelected(true);
				timeSlotButtons[index].setTextColor(getResources().getColor(R.color.checked_text));
			}
			else
			{
				// Not next to the run: the old run is cleared first so that only one run exists.
				clearTimeSelection();
				selectedSlots.add(hour);
				timeSlotButtons[index].setSelected(true);
				timeSlotButtons[index].setTextColor(getResources().getColor(R.color.checked_text));
			}
		}
		
		// Range before text, because updateTimeText reads startHour and endHour.
		computeSelectedRange();
		updateTimeText();
	}
	
	/**
	 * Refills venueNames with the "detail_address" column of every row that
	 * dbHelper.getUsedAddresses returns for the logged-in user. The local accountId is the user's
	 * id from userDbHelper and hides the coach id field of the same name; when it is 0 the list
	 * stays empty, as it does for a null or empty cursor.
	 */
	final void loadVenueAddresses()
	{
		venueNames.clear();
		final int accountId = userDbHelper.getAccountId();
		if(accountId != 0)
		{
			//已登录用户则查询本地存储的地址列表
			Cursor csAddress = dbHelper.getUsedAddresses(accountId);
			if(csAddress != null && csAddress.moveToFirst())
			{
				String addressName = null;
				do 
				{
					addressName = csAddress.getString(csAddress.getColumnIndex("detail_address"));
					venueNames.add(addressName);
				}
				while (csAddress.moveToNext());
			}
		}
	}
	
	/**
	 * Drops the image loader entry under tag "5", the tag loadHeadImage uses for the head image;
	 * called from onStop.
	 */
	private void cancelImageRequests()
	{
		ImageLoader.getInstance().removeFromCache("5");
	}
	
	/**
	 * Rebuilds the banner, then shows the head image from "detail_head_url". A missing or empty
	 * URL clears the view; otherwise the project's ImageLoader loads it at 150 by 150 through its
	 * temp directory under tag "5". Runs from refreshAllSections and again from onStart.
	 */
	private void loadHeadImage()
	{
		setupBanner();
		if(headImage != null)
		{
			Object urlObject = coachDetail.get("detail_head_url");
			String headUrl = "";
			if(urlObject != null)
			{
				headUrl = urlObject.toString();
			}
			
			if(headUrl == null || headUrl.isEmpty())
			{
				//清空图片
				headImage.setImageDrawable(null);
			}
			else
			{
				ImageLoader.getInstance().displayWithPlaceholder(headUrl, ImageLoader.tempDir, 150, 150, "5", headImage);
			}
		}
	}
	
	/**
	 * Fills the header: name, star rating, sex with age, height and weight, teaching level,
	 * project and signature, then the experience list. projectNames must already be loaded, which
	 * refreshAllSections ensures by calling loadDictionaries first. Without detail, only the
	 * rating bar is hidden and the labels keep their layout text.
	 */
	private void fillCoachInfo()//显示基本信息
	{
		TextView nameText = (TextView)headerView.findViewById(R.id.coachName);
		RatingBar ratingView = (RatingBar)headerView.findViewById(R.id.ratingBar1);
		TextView ratingText = (TextView)headerView.findViewById(R.id.coachRatingText);
		TextView genderAgeText = (TextView)headerView.findViewById(R.id.coachGender);
		TextView teachText = (TextView)headerView.findViewById(R.id.coachTeach);
		TextView projectText = (TextView)headerView.findViewById(R.id.coachProject);
		TextView signatureText = (TextView)headerView.findViewById(R.id.coachSignature);
		RelativeLayout signatureLayout = (RelativeLayout)headerView.findViewById(R.id.coachSignatureLayout);
		// Hidden by default so an unloaded profile shows no stars.
		ratingView.setVisibility(View.INVISIBLE);
		if(hasDetail)
		{
			ratingView.setVisibility(View.VISIBLE);
			nameText.setText(coachDetail.get("detail_name").toString());
			ratingView.setRating(((Double)coachDetail.get("detail_evaluate_star")).floatValue());
			ratingText.setText((Double)coachDetail.get("detail_evaluate_star") + "星");
			
			// detail_sex 0 is female and 1 is male; any other value leaves this line as it was.
			if(((Integer)coachDetail.get("detail_sex")).intValue() == 0)
			{
				//女
				genderAgeText.setText("女 " + (Integer)coachDetail.get("detail_age") + " " + (Double)coachDetail.get("detail_height") + "cm/" + (Double)coachDetail.get("detail_weigth") + "kg");
			}
			else if(((Integer)coachDetail.get("detail_sex")).intValue() == 1)
			{
				//男
				genderAgeText.setText("男 " + (Integer)coachDetail.get("detail_age") + " " + (Double)coachDetail.get("detail_height") + "cm/" + (Double)coachDetail.get("detail_weigth") + "kg");
			}
			
			// The level wording comes from the teaching years through ServiceOptions, on a coach
			// or a trainer scale chosen by isCoach.
			if(isCoach)
			{
				teachText.setText(ServiceOptions.coachLevel(((Integer)coachDetail.get("detail_teach_age")).intValue()) + " " + "执教" + (Integer)coachDetail.get("detail_teach_age") + "年");
			}
			else
			{
				teachText.setText(ServiceOptions.trainerLevel(((Integer)coachDetail.get("detail_teach_age")).intValue()) + " " + "执教" + (Integer)coachDetail.get("detail_teach_age") + "年");
			}
			
			// An id missing from projectNames shows as 教学：null, since string concatenation prints
			// a null value.
			projectText.setText("教学：" + (String)projectNames.get((Integer)coachDetail.get("detail_project_id")));
			// An empty signature hides its whole row rather than showing the label with nothing
			// after it.
			if(coachDetail.get("detail_signature").toString().equals(""))
			{
				signatureLayout.setVisibility(View.GONE);
			}
			else
			{
				signatureLayout.setVisibility(View.VISIBLE);
				signatureText.setText("个性签名：" + coachDetail.get("detail_signature").toString());
			}
		}
		
		// Experience entries 0 to 2 go straight into the layout. From the fourth on they go into
		// hiddenLayout, which is added once before its first child; after the last entry an
		// expand_all text is added below it and hiddenLayout is collapsed. Example with 5 entries:
		// 3 visible, 2 hidden, then the expand text. ExpandToggleListener, set on the whole
		// layout, receives hiddenLayout and that text.
		LinearLayout experienceLayout = (LinearLayout)headerView.findViewById(R.id.experienceSubLayout);
		TextView notifyTextView = new TextView(this);
		boolean commonAdded = false;
		LinearLayout hiddenLayout = new LinearLayout(this);
		hiddenLayout.setOrientation(LinearLayout.VERTICAL);
		if(hasDetail)
		{
			if(experienceList.size() > 0)
			{
				for(int i = 0; i < experienceList.size(); i++) 
				{
					LinearLayout.LayoutParams matchLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					matchLayoutParams.leftMargin = (int)getResources().getDimension(R.dimen.margin_image);
					TextView experienceItemView = new TextView(this);
					if(i > 2)
					{
						if(!commonAdded)
						{
							experienceLayout.addView(hiddenLayout);
							commonAdded = true;
						}

						hiddenLayout.addView(experienceItemView);
						experienceItemView.setLayoutParams(matchLayoutParams);
						experienceItemView.setText((String)((HashMap)experienceList.get(i)).get("detail_experience_date") + "\n" + (String)((HashMap)experienceList.get(i)).get("detail_experience_content"));
						
						if(i == experienceList.size() - 1)
						{
							experienceLayout.addView(notifyTextView);
							notifyTextView.setLayoutParams(matchLayoutParams);
							notifyTextView.setText(getResources().getString(R.string.expand_all));
							notifyTextView.setTextColor(getResources().getColor(R.color.highlight));
						
							hiddenLayout.setVisibility(View.GONE);
						}
					}
					else
					{
						experienceLayout.addView(experienceItemView);
						experienceItemView.setLayoutParams(matchLayoutParams);
						experienceItemView.setText((String)((HashMap)experienceList.get(i)).get("detail_experience_date") + "\n" + (String)((HashMap)experienceList.get(i)).get("detail_experience_content"));
					}
				}
				
				experienceLayout.setOnClickListener(new ExpandToggleListener(this, hiddenLayout, notifyTextView));
			}
			else
			{
				// With no entries, an empty hiddenLayout is added and the text says there is no
				// experience, in gray.
				experienceLayout.addView(hiddenLayout);
				
				LinearLayout.LayoutParams matchLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				matchLayoutParams.leftMargin = (int)getResources().getDimension(R.dimen.margin_image);
				experienceLayout.addView(notifyTextView);
				notifyTextView.setLayoutParams(matchLayoutParams);
				notifyTextView.setText(getResources().getString(R.string.coach_empty_experience));
				notifyTextView.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}
	
	/**
	 * Fills the statistics block: trainee count, teaching hours, review count, 1v1 and 1v2 hourly
	 * prices, venue names and door-service counties. The county part relies on countyNames and
	 * countyBitIdByName from loadDictionaries. Without detail, only the level label is set.
	 */
	private void fillCoachStats() //显示统计信息
	{
		TextView traineeCountText = (TextView)statsView.findViewById(R.id.coachTraineeCount);
		TextView durationText = (TextView)statsView.findViewById(R.id.coachTeachDuration);
		TextView evaluateText = (TextView)statsView.findViewById(R.id.evaluateCountText);
		TextView priceSingleText = (TextView)statsView.findViewById(R.id.coachLessonFeeSignle);
		TextView priceDoubleText = (TextView)statsView.findViewById(R.id.coachLessonFeeDouble);
		TextView venueText = (TextView)statsView.findViewById(R.id.venueNames);
		TextView doorText = (TextView)statsView.findViewById(R.id.doorService);
		TextView venueTag = (TextView)statsView.findViewById(R.id.venueTag);
		TextView doorTag = (TextView)statsView.findViewById(R.id.venueDoorServiceTag);
		TextView teachLevelText = (TextView)statsView.findViewById(R.id.coachTeachLevel);
		
		if(isCoach)
		{
			teachLevelText.setText(getResources().getString(R.string.coach_level));
		}
		else
		{
			teachLevelText.setText(getResources().getString(R.string.trainer_level));
		}
		
		if(hasDetail)
		{
			traineeCountText.setText(coachDetail.get("detail_student_count").toString() + "人");
			durationText.setText(coachDetail.get("detail_teach_duration").toString() + "小时");
			evaluateText.setText(coachDetail.get("detail_evaluate_count").toString() + "评价");
			priceSingleText.setText(String.format("1对1：￥%s/小时", coachDetail.get("detail_price_1v1").toString()));
			priceDoubleText.setText(String.format("1对2：￥%s/小时", coachDetail.get("detail_price_1v2").toString()));
		}
		
		// This local venueName hides the field of the same name, so building the list here does
		// not change the place onBookClick checks.
		String venueName = "";
		if(hasDetail)
		{
			// Names are joined with newlines, with none after the last name.
			if(venueList.size() > 0)
			{
				venueTag.setVisibility(View.VISIBLE);
				venueText.setVisibility(View.VISIBLE);
				for(int i = 0; i < venueList.size(); i++)
				{
					if(i == venueList.size() - 1)
					{
						venueName = venueName + (String)((HashMap)venueList.get(i)).get("detail_venue_name");
					}
					else
					{
						venueName = venueName + (String)((HashMap)venueList.get(i)).get("detail_venue_name") + "\n";
					}
				}
			}
			else
			{
				venueTag.setVisibility(View.GONE);
				venueText.setVisibility(View.GONE);
			}
		}
		venueText.setText(venueName);
		
		String doorService = "";
		if(hasDetail)
		{
			if(countyNames.size() > 0)
			{
				doorText.setVisibility(View.VISIBLE);
				doorTag.setVisibility(View.VISIBLE);
				for(int i = 0; i < countyNames.size(); i++)
				{
					// The county's bit id string is parsed to an int and tested against the
					// coach's door-service mask, held in two ints, detail_door_service_low and
					// detail_door_service_high; counties whose bit is clear are skipped.
					boolean flag = ServiceOptions.isFlagSet(((Integer)coachDetail.get("detail_door_service_low")).intValue(), ((Integer)coachDetail.get("detail_door_service_high")).intValue(), (Integer.valueOf((String)countyBitIdByName.get(countyNames.get(i)))).intValue());
					if(!flag)
					{
						continue;
					}
					if(i == countyNames.size() - 1)
					{
						doorService = doorService + (String)countyNames.get(i);
					}
					else
					{
						doorService = doorService + (String)countyNames.get(i) + " ";
					}
				}
				// Counties exist but none is served, so 无 is shown.
				if(doorService.length() == 0)
				{
					doorText.setText("无");
				}
				else
				{
					doorText.setText(doorService);
				}
			}
			else
			{
				doorText.setVisibility(View.GONE);
				doorTag.setVisibility(View.GONE);
			}
		}
		
		RelativeLayout venueDoorContainer = (RelativeLayout) statsView.findViewById(R.id.venueDoorContainer);
	}
	/**
	 * 完成用户界面交互事件的初始化绑定
	 * 完成进入界面时的初始化
	 */
	private void initViews()//初始化日期时间段
	{
		// Called once, from onCreate, after the click listeners exist and before
		// refreshAllSections, because it attaches daySelectListener and timeSlotListener and its
		// closing selectDay(0) runs updateSlots.
		dayTextViews[0] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader01);
		dayTextViews[1] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader02);
		dayTextViews[2] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader03);
		dayTextViews[3] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader04);
		dayTextViews[4] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader05);
		dayTextViews[5] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader06);
		dayTextViews[6] = (TextView) scheduleView.findViewById(R.id.dayOfTheWeekHeader07);
		
		// Created here; selectDay and updateSlots below depend on it.
		weekHelper = new WeekCalendar();
		for(int i = 0; i < 7; i++)
		{
			dayTextViews[i].setOnClickListener(daySelectListener);
			// Index 0 reads as today; the date drops the first five characters of
			// getDateInThisWeek's string and turns dashes into dots.
			String dayOfWeek = (i == 0 ? getString(R.string.today_hint) : weekHelper.getWeekName(i));
			String dateStr = weekHelper.getDateInThisWeek(i).substring(5).replaceAll("-", ".");
			dayTextViews[i].setText(String.format(getString(R.string.day_display_string_format), dayOfWeek, dateStr));
		}
		timeSlotButtons[0] = (Button)scheduleView.findViewById(R.id.time1);
		timeSlotButtons[1] = (Button)scheduleView.findViewById(R.id.time2);
		timeSlotButtons[2] = (Button)scheduleView.findViewById(R.id.time3);
		timeSlotButtons[3] = (Button)scheduleView.findViewById(R.id.time4);
		timeSlotButtons[4] = (Button)scheduleView.findViewById(R.id.time5);
		timeSlotButtons[5] = (Button)scheduleView.findViewById(R.id.time6);
		timeSlotButtons[6] = (Button)scheduleView.findViewById(R.id.time7);
		timeSlotButtons[7] = (Button)scheduleView.findViewById(R.id.time8);
		timeSlotButtons[8] = (Button)scheduleView.findViewById(R.id.time9);
		timeSlotButtons[9] = (Button)scheduleView.findViewById(R.id.time10);
		timeSlotButtons[10] = (Button)scheduleView.findViewById(R.id.time11);
		timeSlotButtons[11] = (Button)scheduleView.findViewById(R.id.time12);
		timeSlotButtons[12] = (Button)scheduleView.findViewById(R.id.time13);
		timeSlotButtons[13] = (Button)scheduleView.findViewById(R.id.time14);
		timeSlotButtons[14] = (Button)scheduleView.findViewById(R.id.time15);
		timeSlotButtons[15] = (Button)scheduleView.findViewById(R.id.time16);
		for(int i = 0; i < 16; i++)//时间从6：00到21：00
		{
			// Labels run from 06:00 at i = 0 to 21:00 at i = 15.
			timeSlotButtons[i].setText(String.format("%02d:00", (i + 6)));
			timeSlotButtons[i].setOnClickListener(timeSlotListener);
		}
		// Highlights today and loads its slots; this needs the buttons bound above.
		selectDay(0);
		singleLessonText = (TextView)scheduleView.findViewById(R.id.single);
		singleLessonText.setOnClickListener(this);
		groupLessonText = (TextView)scheduleView.findViewById(R.id.group);
		groupLessonText.setOnClickListener(this);
	}
	
	
	/**
	 * Sets hasFreeSlot to true if any of the seven days from today has a bookable hour, else to
	 * false. weekHelper.toWeekIndex turns the day offset into a weekday, 0 being Sunday, which
	 * picks that day's course mask. Today counts only hours from 6 to 21 later than the current
	 * hour; any other day counts when its mask is non-zero. Example: at 20:xx with today's set
	 * bits 9 and 10, today fails and the first later day with a non-zero mask makes it true.
	 */
	final void hasAvailableCourse()	//检索数据选择可用的时间
	{
		if(hasDetail)
		{
			//判断是否有可用时间
			for(int i = 0; i < 7; i++) 
			{
				int weekCourseInt = 0;
				switch(weekHelper.toWeekIndex(i))//0为星期日
				{
				case 0:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_sunday")).intValue();
					break;
				case 1:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_monday")).intValue();
					break;
				case 2:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_tuesday")).intValue();
					break;
				case 3:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_wednesday")).intValue();
					break;
				case 4:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_thursday")).intValue();
					break;
				case 5:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_friday")).intValue();
					break;
				case 6:
					weekCourseInt = ((Integer)coachDetail.get("detail_course_saturday")).intValue();
					break;
				}
				if(i == 0)
				{
					final int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);	//获取当前的小时
					ArrayList selectedFlags = ServiceOptions.getSetBits(weekCourseInt);
					for(int j = 6; j < 22; j++)
					{
						if(j > currentHour)
						{
							if(selectedFlags.contains(j))
							{
								hasFreeSlot = true;
								return;
							}
						}
					}
				}
				else if(weekCourseInt != 0)
				{
					hasFreeSlot = true;
					return;
				}
			}
			hasFreeSlot = false;
		}
		else
		{
			hasFreeSlot = false;
		}
	}
	
	
	/**
	 * Turns selectedSlots into startHour, the lowest hour, and endHour, the highest hour + 1. The
	 * starting values 22 and 6 lie outside the slot hours, so any selected hour replaces them.
	 * Example: 11, 9 and 10 in any order give 9 and 12. An empty selection sets both to 0, the
	 * nothing-chosen value.
	 */
	private void computeSelectedRange()
	{
		if(!selectedSlots.isEmpty())
		{
			startHour = 22;
			endHour = 6;
			for(int i = 0; i < selectedSlots.size(); i++)
			{
				int currentSelected = ((Integer)selectedSlots.get(i)).intValue();
				if(startHour > currentSelected)
				{
					startHour = currentSelected;
				}
				if(endHour < currentSelected)
				{
					endHour = currentSelected;
				}
			}
			endHour = endHour + 1;
		}
		else
		{
			startHour = 0;
			endHour = 0;
		}
	}
	/**
	 * Shows one of three texts: the no-lesson text when hasFreeSlot is false, allDayHint when
	 * nothing is selected, or the day text with start and end hours through time_summary_format.
	 */
	private void updateTimeText()
	{
		if(hasFreeSlot)
		{
			if(startHour == endHour)
			{
				timeSummaryText.setText(allDayHint);
			}
			else
			{
				timeSummaryText.setText(String.format(getString(R.string.time_summary_format), selectedDateText, startHour, endHour));
			}
		}
		else
		{
			timeSummaryText.setText(getString(R.string.none_lesson_available));
		}
	}
	/**
	 * Unselects and greys the button of every selected hour, mapping each hour back to its index
	 * as hour - 6, then empties the list. It does not reset startHour and endHour; callers run
	 * computeSelectedRange after it.
	 */
	private void clearTimeSelection()
	{
		if(!selectedSlots.isEmpty())
		{
			for(int i = 0; i < selectedSlots.size(); i++)
			{
				int index = ((Integer)selectedSlots.get(i)).intValue() - 6;	//6:00对应0索引
				timeSlotButtons[index].setSelected(false);
				timeSlotButtons[index].setTextColor(getResources().getColor(R.color.gray));
			}
			selectedSlots.clear();
		}
	}
	/**
	 * Builds the teaching-place section: fee wording, one checkbox per venue, and the switch
	 * between venue and door-service modes, which also sets addressType. The field views found
	 * here are reused by onClick. Without detail, only the tab labels and an empty fee text are
	 * set.
	 */
	private void fillVenues()//显示教学地点信息
	{
		offlineVenueLayout = (LinearLayout)venueView.findViewById(R.id.offlineVenue);
		doorServiceLayout = (LinearLayout)venueView.findViewById(R.id.doorPopup);
		offlineTab = (TextView)venueView.findViewById(R.id.offlineVenueHint);
		doorTab = (TextView)venueView.findViewById(R.id.doorServiceHint);
		addressText = (TextView)venueView.findViewById(R.id.addressEdit);
		doorServiceHint = (LinearLayout)venueView.findViewById(R.id.coachDoorPopup);
		TextView feeHintText = (TextView)venueView.findViewById(R.id.coachEchFeeView);
		TextView moreText = (TextView)venueView.findViewById(R.id.moreLessonLocation);
		TextView feeRangeText = (TextView)venueView.findViewById(R.id.echFeeType);
		if(isCoach)
		{
			offlineTab.setText(getResources().getString(R.string.venue_student));
			feeRangeText.setText(getResources().getString(R.string.field_cost));
			if(hasDetail)
			{
				// detail_field_coat_status 1 means a field fee applies and is shown in the near
				// color; any other value shows the no-fee text in the far color.
				if(((Integer)coachDetail.get("detail_field_coat_status")).intValue() == 1)
				{
					feeHintText.setText(getResources().getString(R.string.has_field_cost));
					feeHintText.setTextColor(getResources().getColor(R.color.near));
				}
				else
				{
					feeHintText.setText(getResources().getString(R.string.no_field_cost));
					feeHintText.setTextColor(getResources().getColor(R.color.far));
				}
			}
			else
			{
				feeHintText.setText("");
			}
		}
		else
		{
			offlineTab.setText(getResources().getString(R.string.venue_trainer));
			feeRangeText.setText(getResources().getString(R.string.trainer_care_cost));
			if(hasDetail)
			{
				if(((Integer)coachDetail.get("detail_field_coat_status")).intValue() == 1)
				{
					feeHintText.setText(getResources().getString(R.string.has_trainer_care));
					feeHintText.setTextColor(getResources().getColor(R.color.near));
				}
				else
				{
					feeHintText.setText(getResources().getString(R.string.no_field_cost));
					feeHintText.setTextColor(getResources().getColor(R.color.far));
				}
			}
			else
			{
				feeHintText.setText("");
			}
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout venueItemView = null;
		LinearLayout hiddenLayout = new LinearLayout(this);
		hiddenLayout.setOrientation(LinearLayout.VERTICAL);
		if(hasDetail)
		{
			for(int i = 0; i < venueList.size(); i++)
			{
				if(i >= 3)//默认显示3行，第四行开始隐藏
				{
					venueItemView = (RelativeLayout)inflater.inflate(R.layout.venue_item, null);
					hiddenLayout.addView(venueItemView);
				}
				else
				{
					venueItemView = (RelativeLayout)inflater.inflate(R.layout.venue_item, null);
					offlineVenueLayout.addView(venueItemView);
				}
				
				CheckBox checkBox = (CheckBox)venueItemView.findViewById(R.id.checkBox_venue);
				checkBox.setOnClickListener(venueCheckListener);
				View divide = venueItemView.findViewById(R.id.divider_venue);
				
				// The county is looked up by bit id in countyNameById; when it is unknown the text
				// is venue name, newline, city and street address with no county part.
				HashMap venueMap = (HashMap)venueList.get(i);
				String countyBitId = (String)venueMap.get("detail_venue_county_bit_id");
		    	String venueCountyName = (String)countyNameById.get(countyBitId); 
		    	
				if(venueCountyName != null)
				{
					checkBox.setText((String)venueMap.get("detail_venue_name") + "\n" + cityName + venueCountyName + (String)venueMap.get("detail_venue_addresss"));
				}
				else
				{
					checkBox.setText((String)venueMap.get("detail_venue_name") + "\n" + cityName + (String)venueMap.get("detail_venue_addresss"));
				}
				
				//设置padding
				if(Build.VERSION.SDK_INT <= 16)
				{
					checkBox.setPadding((int)getResources().getDimension(R.dimen.checkbox_padding_left_before4_1), 0, 0, 0);
				}
				else
				{
					checkBox.setPadding((int)getResources().getDimension(R.dimen.checkbox_padding_left_after4_2), 0, 0, 0);
				}
				// Every checkbox shares venueCheckListener and is collected in venueCheckBoxes.
				venueCheckBoxes.add(checkBox);
				// The last venue's divider is hidden so the list ends without a line.
				if(i == venueList.size() - 1)
				{
					divide.setVisibility(View.GONE);
				}
			}
			if(venueList.size() < 3)
			{
				moreText.setVisibility(View.GONE);
			}
			else
			{
				moreText.setVisibility(View.VISIBLE);
			}
			// Above 3 venues, the fourth and later items sit in the collapsed hiddenLayout, and
			// ShowMoreListener toggles it through moreText.
			if(venueList.size() > 3)
			{
				offlineVenueLayout.addView(hiddenLayout);
				hiddenLayout.setVisibility(View.GONE);
				moreText.setOnClickListener(new ShowMoreListener(this, hiddenLayout, moreText));
			}
			
			//体馆场服务，上门服务切换
			if(((Integer)coachDetail.get("detail_venue_status")).intValue() == 1 && ((Integer)coachDetail.get("detail_door_service_status")).intValue() == 1)
			{
				// Venue and door service both offered: both tabs get click handlers and venue mode
				// is shown first.
				offlineTab.setTextColor(getResources().getColor(R.color.highlight));
				//设置监听
				offlineTab.setOnClickListener(this);
				doorTab.setOnClickListener(this);
				if(offlineVenueLayout.getVisibility() != View.VISIBLE)
				{
					offlineVenueLayout.setVisibility(View.VISIBLE);
				}
				if(doorServiceLayout.getVisibility() == View.VISIBLE)
				{
					doorServiceLayout.setVisibility(View.GONE);
				}
				if(doorServiceHint.getVisibility() != View.VISIBLE)
				{
					doorServiceHint.setVisibility(View.VISIBLE);
				}
				//把地址类型设为体馆场
				addressType = 0;
			}
			else if(((Integer)coachDetail.get("detail_venue_status")).intValue() == 1 && ((Integer)coachDetail.get("detail_door_service_status")).intValue() == 0)
			{
				// Venue only: the door tab is greyed and no tab listener is set, so the mode
				// cannot change.
				offlineTab.setTextColor(getResources().getColor(R.color.highlight));
				doorTab.setTextColor(getResources().getColor(R.color.gray));
				if(offlineVenueLayout.getVisibility() != View.VISIBLE)
				{
					offlineVenueLayout.setVisibility(View.VISIBLE);
				}
				if(doorServiceLayout.getVisibility() == View.VISIBLE)
				{
					doorServiceLayout.setVisibility(View.GONE);
				}
				if(doorServiceHint.getVisibility() != View.VISIBLE)
				{
					doorServiceHint.setVisibility(View.VISIBLE);
				}
				//把地址类型设为体馆场
				addressType = 0;
			}
			else if(((Integer)coachDetail.get("detail_venue_status")).intValue() == 0 && ((Integer)coachDetail.get("detail_door_service_status")).intValue() == 1)
			{
				// Door service only: the door layout is shown and addressType becomes 1. When both
				// statuses are 0, no branch runs and addressType keeps its value.
				offlineTab.setTextColor(getResources().getColor(R.color.gray));
				doorTab.setTextColor(getResources().getColor(R.color.highlight));
				if(offlineVenueLayout.getVisibility() == View.VISIBLE)
				{
					offlineVenueLayout.setVisibility(View.GONE);
				}
				if(doorServiceLayout.getVisibility() != View.VISIBLE)
				{
					doorServiceLayout.setVisibility(View.VISIBLE);
				}
				if(doorServiceHint.getVisibility() == View.VISIBLE)
				{
					doorServiceHint.setVisibility(View.GONE);
				}
				//把地址类型设为上门服务
				addressType = 1;
			}
			
			// The door-service layout gets a ShowPopupListener only when door service is offered.
			if(((Integer)coachDetail.get("detail_door_service_status")).intValue() == 1)
			{
				//设置响应监听器
				doorServiceLayout.setOnClickListener(new ShowPopupListener(this));
			}
		}	
	}
	
	/**
	 * Rebuilds the review grid: it empties the table, sets the view-all text with the review
	 * count, and adds 9 blank cells, 4 per row. A new row starts at i = 0, 4 and 8, giving rows of
	 * 4, 4 and 1; rows after the first get a top margin. The cells get style and size but no text
	 * here.
	 */
	private void fillEvaluations()//显示评价列表信息
	{
		TableLayout evaluateTable = (TableLayout)evaluationView.findViewById(R.id.lessonEvaluateTableLayout);
		RelativeLayout viewAllEvaluationLayout = (RelativeLayout)evaluationView.findViewById(R.id.allEvaluateText);
		final TextView evaluateTextView = (TextView)evaluationView.findViewById(R.id.evaluateCountText);
		evaluateTable.removeAllViews();
		if(hasDetail)
		{
			evaluateTextView.setText(String.format("查看全部评论（%s）", coachDetail.get("detail_evaluate_count")).toString());
		}
		viewAllEvaluationLayout.setOnClickListener(new OpenEvaluateListener(this));
		TableRow tableRow = null;
		final TableRow.LayoutParams rowLayoutParameters = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.table_cell_size));
		rowLayoutParameters.rightMargin = (int)getResources().getDimension(R.dimen.table_cell_margin_size);
		TableLayout.LayoutParams tableRowLayoutParameters = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.table_cell_size));
		tableRowLayoutParameters.topMargin = (int)getResources().getDimension(R.dimen.table_cell_margin_size);
		TextView itemTextView = null;
		for(int i = 0; i < 9; i++)//每行4个
		{
			if(i % 4 == 0)
			{
				tableRow = new TableRow(this);
				evaluateTable.addView(tableRow);
				if(i != 0)
				{
					tableRow.setLayoutParams(tableRowLayoutParameters);
				}
			}
			itemTextView = new TextView(this);
			itemTextView.setTextColor(getResources().getColor(R.color.gray));
			itemTextView.setGravity(Gravity.CENTER);
			itemTextView.setBackgroundResource(R.drawable.evaluation_background);
			tableRow.addView(itemTextView);
			itemTextView.setLayoutParams(rowLayoutParameters);
		}
		
	}
	/**
	 * Loads lookups from the local database: project names always, and when detail is present the
	 * city name and the counties of detail_city_id. The collections are only appended to, so
	 * refreshAllSections clears them before calling this. dbHelper is closed at the end.
	 */
	private void loadDictionaries()//本地数据字典
	{
		//项目
		if(isCoach)
		{
			//加载字典中的项目列表
			Cursor cs_project = dbHelper.getCoachProjectTypes();
			// Each row's _id and type_name go into projectNames; a null or empty cursor leaves it
			// unchanged.
			if(cs_project != null && cs_project.moveToFirst())
			{
				int projectId = 0;
				String projectName = null;
				do 
				{
					projectId = cs_project.getInt(cs_project.getColumnIndex("_id"));
					projectName = cs_project.getString(cs_project.getColumnIndex("type_name"));
					projectNames.put(projectId, projectName);
				} 
				while (cs_project.moveToNext());
			}
		}
		else
		{
			Cursor cs_project = dbHelper.getCoachProjectTypes();
			if(cs_project != null && cs_project.moveToFirst())
			{
				int projectId = 0;
				String projectName = null;
				do 
				{
					projectId = cs_project.getInt(cs_project.getColumnIndex("_id"));
					projectName = cs_project.getString(cs_project.getColumnIndex("type_name"));
					projectNames.put(projectId, projectName);
				} 
				while (cs_project.moveToNext());
			}
		}
		
		if(hasDetail)
		{
			//城市及区县
			int cityId = (Integer)coachDetail.get("detail_city_id");
			Cursor cs_city = dbHelper.getCityById(cityId);
			if(cs_city != null && cs_city.moveToFirst())
			{
				cityName = cs_city.getString(cs_city.getColumnIndex("city_name"));
			}
			// Each county fills countyNames and both direction maps, so name and bit id can be
			// looked up either way.
			Cursor cs_counties = dbHelper.getCountiesByCity(cityId);
			if(cs_counties != null && cs_counties.moveToFirst())
			{
				String countyName = null;
				String countyBitId = null;
				do 
				{
					countyName = cs_counties.getString(cs_counties.getColumnIndex("county_name"));
					countyBitId = cs_counties.getString(cs_counties.getColumnIndex("bit_id"));
					countyNames.add(countyName);
					countyNameById.put(countyBitId, countyName);
					countyBitIdByName.put(countyName, countyBitId);
				} while (cs_counties.moveToNext());
			}
		}
		// Closed only after all the lookups above are read.
		dbHelper.close();
	}
	/**
	 * Rebuilds photoItems from photoUrls (only with detail) and one dot per photo, then attaches a
	 * new CoachDetailBannerPagerAdapter and a PageIndicatorListener; the warning suppressed is for
	 * the deprecated setOnPageChangeListener. Each ItemInfo holds the URL as text and a running
	 * index label as extra. With no photos no dots are added, though the adapter is still
	 * replaced.
	 */
	@SuppressWarnings("deprecation")
	private void setupBanner()//设置顶部轮播图片
	{
		photoItems.clear();
		dotContainer.removeAllViews();
		int length = 0;
		if(hasDetail)
		{
			for(int i = 0; i < photoUrls.size(); i++)
			{
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.setText((String)photoUrls.get(i));
				itemInfo.setExtra("图片-->" + length);
				photoItems.add(itemInfo);
				length++;
			}
		}
		if(length > 0)
		{
			dotViews = new ImageView[length];
			LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for(int i = 0; i < dotViews.length; i++)
			{
				ImageView imageView = new ImageView(this);
				if(i == 0)
				{
					imageView.setImageResource(R.drawable.coach_dot_chosen);
				}
				else
				{
					imageView.setImageResource(R.drawable.coach_dot);
				}
				// All dots after the first share one LayoutParams that carries the left margin;
				// the first keeps default params so the row starts flush.
				if(i != 0)
				{
					matchParentParams.leftMargin = (int)getResources().getDimension(R.dimen.dot_margin_left_size);
					imageView.setLayoutParams(matchParentParams);
				}
				dotContainer.addView(imageView);
				dotViews[i] = imageView;
			}
		}
		CoachDetailBannerPagerAdapter commonAdapter = new CoachDetailBannerPagerAdapter(this);
		bannerPager.setAdapter(commonAdapter);
		bannerPager.setOnPageChangeListener(new PageIndicatorListener(this));
	}
	/**
	 * Configures the Universal Image Loader singleton, written with its full name because the
	 * project's own util2 ImageLoader is imported under the same short name: stub, empty and error
	 * drawables, memory and disk caching, thread priority 3, one cached size per image in memory,
	 * MD5 disk file names and LIFO order so the latest request loads first. onCreate calls it
	 * before any image work.
	 */
	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}
	/**
	 * Redraws every section from the current coachDetail data. Lookup collections are cleared
	 * first because loadDictionaries only appends. loadDictionaries must run before fillCoachInfo,
	 * fillCoachStats and fillVenues, which read projectNames, cityName and the county maps;
	 * updateSlots re-reads the selected day and drops the selected hours.
	 */
	final void refreshAllSections()//更新所有项目
	{
		photoItems.clear();
		countyNames.clear();
		countyNameById.clear();
		countyBitIdByName.clear();
		projectNames.clear();
		serviceList.clear();
		venueCheckBoxes.clear();
		loadDictionaries();
		fillCoachInfo();
		fillCoachStats();
		loadHeadImage();
		updateSlots();
		
		fillVenues();
		
		fillEvaluations();
	}
	/**
	 * 预约按钮点击事件的处理逻辑
	 */
	private void onBookClick()
	{
		//未登录则跳转到登录页面
		if(userDbHelper.getAccountId() == 0)
		{
			// An account id of 0 means nobody is logged in, so the login screen opens instead of a
			// booking.
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
		}
		else if(startHour == endHour)
		{
			// Equal hours mean no range is selected; both are 0 after computeSelectedRange on an
			// empty selection.
			ToastUtil.showToast(CoachDetailActivity.this, getString(R.string.hint_select_time));
		}
		else if(enrollCount <= 0 || enrollCount > 2)
		{
			// enrollCount must be 1 or 2, set by the single and group texts in onClick.
			ToastUtil.showToast(CoachDetailActivity.this, getString(R.string.hint_select_single_or_group));
		}
		else
		{
			// Venue mode needs both venue name and address, door mode only the address; any other
			// addressType is refused.
			if(addressType == 0)
			{
				if(venueName.isEmpty() || venueAddress.isEmpty())
				{
					ToastUtil.showToast(CoachDetailActivity.this, getString(R.string.hint_select_lesson_location));
					return;
				}
			}
			else if(addressType == 1)
			{
				if(venueAddress.isEmpty())
				{
					ToastUtil.showToast(CoachDetailActivity.this, getString(R.string.hint_select_lesson_location));
					return;
				}
			}
			else
			{
				ToastUtil.showToast(CoachDetailActivity.this, getString(R.string.hint_select_lesson_location));
				return;
			}
			
			Intent intent = new Intent(CoachDetailActivity.this, AppointmentsCoachActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("coach_account_id", ((Integer)coachDetail.get("detail_id")).intValue());
			bundle.putString("coach_name", (String)coachDetail.get("detail_name"));
			bundle.putString("coach_head_url", (String)coachDetail.get("detail_head_url"));
			bundle.putFloat("coach_star", ((Double)coachDetail.get("detail_evaluate_star")).floatValue());
			bundle.putInt("coach_teach_age", ((Integer)coachDetail.get("detail_teach_age")).intValue());
			// The booking date comes from the selected day offset through weekHelper.
			bundle.putString("appointments_date", weekHelper.getDateInThisWeek(selectedDay));
			
			bundle.putInt("appointments_start_hour", startHour);
			bundle.putInt("appointments_end_hour", endHour);
			bundle.putInt("address_type", addressType);
			bundle.putString("venue_name", venueName);
			bundle.putString("venue_address", venueAddress);
			bundle.putInt("field_cost_status", ((Integer)coachDetail.get("detail_field_coat_status")).intValue());
			bundle.putInt("enroll_count", enrollCount);
			
			// The total is the hourly rate for the lesson size times the hours. Example: start 9
			// and end 12 give 3 hours; at a 1v1 rate of 150.0 the total is 450.0.
			final int hourCount = endHour - startHour;
			if(enrollCount == 1)
			{
				bundle.putFloat("total_price", ((Double)coachDetail.get("detail_price_1v1")).floatValue() * hourCount);
			}
			else
			{
				bundle.putFloat("total_price", ((Double)coachDetail.get("detail_price_1v2")).floatValue() * hourCount);
			}
			intent.putExtras(bundle);
			// Started for a result with request code 0x2720; onActivityResult below acts only on
			// 0x271E.
			startActivityForResult(intent, 0x2720);//作为子Activity启动
		}
	}
	/**
	 * 遍历时间段按钮，显示可预约的时间段，并设置未选中时的提示文本和选中后的文本
	 */
	public void updateSlots()//根据选择的星期更新时间段安排
	{
		// Changing the day drops any selected hours first, and computeSelectedRange then resets
		// the range to 0 and 0.
		clearTimeSelection();
		computeSelectedRange();
		
		// Without detail the mask stays 0, so every slot below is disabled and the no-left hint is
		// used.
		int weekCourseInt = 0;
		boolean isAvailable = false;
		if(hasDetail)
		{
			// toWeekIndex maps the day offset to a weekday, 0 being Sunday, which picks the course
			// mask.
			switch(weekHelper.toWeekIndex(selectedDay))//0为星期日
			{
			case 0:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_sunday")).intValue();
				break;
			case 1:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_monday")).intValue();
				break;
			case 2:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_tuesday")).intValue();
				break;
			case 3:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_wednesday")).intValue();
				break;
			case 4:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_thursday")).intValue();
				break;
			case 5:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_friday")).intValue();
				break;
			case 6:
				weekCourseInt = ((Integer)coachDetail.get("detail_course_saturday")).intValue();
				break;
			}
		}
		// Only today is limited by the clock; for later days currentHour stays 0, so every hour
		// from 6 passes the time test.
		int currentHour = 0;
		if(selectedDay == 0)
		{
			currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);	//获取当前的小时
		}
		ArrayList selectedFlags = ServiceOptions.getSetBits(weekCourseInt);
		for(int i = 6; i < 22; i++)//时间从6：00到21：59
		{
			int index = i - 6;
			// A slot is enabled when its hour is later than the current hour and its bit is set.
			// Example at 14:xx today: 14:00 stays disabled even if set, while 15:00 is enabled if
			// set.
			if(i > currentHour && selectedFlags.contains(i))
			{
				timeSlotButtons[index].setEnabled(true);
				isAvailable = true;
			}
			else
			{
				//设为不可用
				timeSlotButtons[index].setEnabled(false);
			}
		}
		// The hint texts depend on whether the day is today and whether any slot was enabled.
		if(selectedDay == 0)
		{
			selectedDateText = getString(R.string.today_hint);
			if(isAvailable)
			{
				allDayHint = getString(R.string.time_summary_default_all_day);
			}
			else
			{
				allDayHint = getString(R.string.time_summary_default_no_left);
			}
		}
		else
		{
			selectedDateText = weekHelper.formatWeekDate(selectedDay, "MM月dd日");
			if(isAvailable)
			{
				allDayHint = String.format(getString(R.string.time_summary_default_all_day_2), selectedDateText);
			}
			else
			{
				allDayHint = String.format(getString(R.string.time_summary_default_no_left_2), selectedDateText);
			}
		}
		updateTimeText();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		// Only request 0x271E with result code 1000 is handled: the returned "content" becomes the
		// door-service address, venueName is emptied so the door-mode check in onBookClick
		// applies, and a running location request is stopped.
		case 0x271E:
			if(resultCode == 1000)
			{
				Bundle bundle = data.getExtras();
				if(bundle != null)
				{
					venueName = "";
					venueAddress = bundle.getString("content");
					addressText.setText(venueAddress);
					if(isLocating)
					{
						isLocating = false;
						locationClient.stopLocation();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// v.getId() picks the action; views without a matching id are ignored.
		if(v != null)
		{
			switch(v.getId())
			{
			case R.id.group:
				//选择1对n
				groupLessonText.setTextColor(getResources().getColor(R.color.highlight));
				singleLessonText.setTextColor(getResources().getColor(R.color.light_gray));
				// 2 means one-to-two; onBookClick prices it with detail_price_1v2.
				enrollCount = 2;
				break;
			case R.id.single:
				//选择1对1
				singleLessonText.setTextColor(getResources().getColor(R.color.highlight));
				groupLessonText.setTextColor(getResources().getColor(R.color.light_gray));
				// 1 means one-to-one, priced with detail_price_1v1.
				enrollCount = 1;
				break;
			case R.id.coach_button_appointment:
				//预约按钮的点击事件
				onBookClick();
				break;
			case R.id.coach_tv_back:
				finish();
				break;
			case R.id.coach_tv_filter:
				//调出popup window,由Popup窗口点击是按钮或区域外自动关闭
				final RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popupwindow, null);
				final PopupWindow window = new PopupWindow(relativeLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				window.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
				final CheckBox checkChengdu = (CheckBox)relativeLayout.findViewById(R.id.check_chengdu);
				final CheckBox checkXichang = (CheckBox)relativeLayout.findViewById(R.id.check_xichang);
				final CheckBox checkDechang = (CheckBox)relativeLayout.findViewById(R.id.check_dechang);
				final CheckBox checkMianyang = (CheckBox)relativeLayout.findViewById(R.id.check_mianyang);
				final CheckBox checkLiangshan = (CheckBox)relativeLayout.findViewById(R.id.check_liangshan);
				final CoachCityLiangshanCloseListener cancelListener = new CoachCityLiangshanCloseListener(this, window);
				checkLiangshan.setOnClickListener(cancelListener);
				checkChengdu.setOnClickListener(cancelListener);
				checkXichang.setOnClickListener(cancelListener);
				checkDechang.setOnClickListener(cancelListener);
				checkMianyang.setOnClickListener(cancelListener);
				relativeLayout.setOnClickListener(new CoachCityPopupCloseListener(this, window));
				break;
			case R.id.offlineVenueHint:
				// Switching to venue mode is refused while venueAddress is non-empty, and nothing
				// happens when venue mode is already shown; otherwise addressType becomes 0.
				if(offlineVenueLayout.getVisibility() != View.VISIBLE)
				{
					if(venueAddress != null && !venueAddress.isEmpty())
					{
						ToastUtil.showToast(CoachDetailActivity.this, "请删除上门服务的地址");
						return;
					}
					//切换到体馆场
					addressType = 0;
					offlineTab.setTextColor(getResources().getColor(R.color.highlight));
					doorTab.setTextColor(getResources().getColor(R.color.light_gray));
					if(offlineVenueLayout.getVisibility() != View.VISIBLE)
					{
						offlineVenueLayout.setVisibility(View.VISIBLE);
					}
					if(doorServiceLayout.getVisibility() == View.VISIBLE)
					{
						doorServiceLayout.setVisibility(View.GONE);
					}
					if(doorServiceHint.getVisibility() != View.VISIBLE)
					{
						doorServiceHint.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.doorServiceHint:
				// Switching to door mode is likewise refused while venueAddress is non-empty;
				// otherwise addressType becomes 1 and the venue list is hidden.
				if(doorServiceLayout.getVisibility() != View.VISIBLE)
				{
					if(venueAddress != null && !venueAddress.isEmpty())
					{
						ToastUtil.showToast(CoachDetailActivity.this, "请取消已勾选的教学地点");
						return;
					}
					//切换到服务地点
					addressType = 1;
					doorTab.setTextColor(getResources().getColor(R.color.highlight));
					offlineTab.setTextColor(getResources().getColor(R.color.light_gray));
					if(doorServiceLayout.getVisibility() != View.VISIBLE)
					{
						doorServiceLayout.setVisibility(View.VISIBLE);
					}
					if(offlineVenueLayout.getVisibility() == View.VISIBLE)
					{
						offlineVenueLayout.setVisibility(View.GONE);
					}
					if(doorServiceHint.getVisibility() == View.VISIBLE)
					{
						doorServiceHint.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Order matters here: extras set isCoach before any section is drawn, the image loader is set
	 * up before images load, the listeners exist before initViews attaches them, and the sections
	 * are in the layout before refreshAllSections fills them with hasDetail still false. The
	 * detail loader then runs on a new thread with this activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_common_view_coach);
		
		rootLayout = (RelativeLayout)findViewById(R.id.coach_layout_root);
		getActionBar().hide();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			if(bundle.containsKey("is_coach"))
			{
				isCoach = bundle.getBoolean("is_coach");
			}
			if(bundle.containsKey("account_id"))
			{
				accountId = bundle.getInt("account_id");
			}
		}
		
		initImageLoader();
		// Local database helper, read by loadDictionaries and loadVenueAddresses.
		dbHelper = new SportsDatabaseHelper(CoachDetailActivity.this, "sports_online", null, 11);
		userDbHelper = new UserDataPreferences(CoachDetailActivity.this);
		daySelectListener = new WeekdayClickListener(this);
		timeSlotListener = new TabClickListener(this);
		venueCheckListener = new VenueCheckListener(this);
		moreClickListener = new LocationOptionListener(this);
		bottomContainer = (LinearLayout)findViewById(R.id.coach_layout_all);
		bookButtonLayout = (LinearLayout)findViewById(R.id.coach_button_appointment);
		bookButtonLayout.setOnClickListener(this);
		final ScrollView mainScroll = (ScrollView) findViewById(R.id.coach_scroll);
		ImageView backImage = (ImageView)findViewById(R.id.coach_tv_back);
		backImage.setOnClickListener(this);
		final ImageView filterImage = (ImageView)findViewById(R.id.coach_tv_filter);
		// Hidden from the start; its click still routes to onClick.
		filterImage.setVisibility(View.GONE);
		filterImage.setOnClickListener(this);
		timeSummaryText = (TextView) findViewById(R.id.coach_tv_time_summary);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The five sections are inflated without a parent and appended to bottomContainer in
		// display order: header, stats, schedule with a top margin, venue, evaluations.
		headerView = (RelativeLayout) inflater.inflate(R.layout.coach_info, null);
		headImage = (RoundImageView)headerView.findViewById(R.id.head_image);
		statsView = (RelativeLayout) inflater.inflate(R.layout.coach_stats, null);
		scheduleView = (LinearLayout) inflater.inflate(R.layout.coach_schedule, null);
		venueView = (RelativeLayout) inflater.inflate(R.layout.coach_venue, null);
		evaluationView = (LinearLayout) inflater.inflate(R.layout.coach_evaluation, null);
		bannerPager = (ViewPager) findViewById(R.id.coach_banner);
		dotContainer = (LinearLayout) findViewById(R.id.coach_banner_circle);
		
		
		bottomContainer.addView(headerView);
		bottomContainer.addView(statsView);
		final LinearLayout.LayoutParams matchLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		matchLayoutParams.topMargin = (int)getResources().getDimension(R.dimen.margin_image);
		scheduleView.setLayoutParams(matchLayoutParams);
		bottomContainer.addView(scheduleView);
		bottomContainer.addView(venueView);
		bottomContainer.addView(evaluationView);
		
		// initViews comes before refreshAllSections because updateSlots inside the refresh uses
		// weekHelper and the buttons that initViews sets up.
		initViews();
		refreshAllSections();
		// The loader runs off the main thread; which one starts depends on isCoach.
		if(isCoach)
		{
			//获取教练完整资料
			CoachDetailLoader coachDetailLoader = new CoachDetailLoader(this);
			//开启线程，加载数据
			new Thread(coachDetailLoader).start();
		}
		else
		{
			//获取陪练完整资料
			SparringDetailLoader trainerDetailLoader = new SparringDetailLoader(this);
			//开启线程，加载数据
			new Thread(trainerDetailLoader).start();
		}
		// A back-to-top image is pinned above the booking button at the right edge and starts
		// hidden; ScrollTopListener and the scroll view's touch listener both receive the scroll
		// view and this image.
		final ImageView backToTopImage = new ImageView(this);
		backToTopImage.setImageResource(R.drawable.expand);
		backToTopImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayoutParams.rightMargin = (int)getResources().getDimension(R.dimen.top_margin);
		rootLayoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.top_margin);
		rootLayoutParams.addRule(RelativeLayout.ABOVE, R.id.coach_button_appointment);//bookButton
		rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右
		rootLayout.addView(backToTopImage);
		backToTopImage.setLayoutParams(rootLayoutParams);
		backToTopImage.setOnClickListener(new ScrollTopListener(this, mainScroll, backToTopImage));
		mainScroll.setOnTouchListener(new CoachDetailScrollTouchListener(this, mainScroll, backToTopImage));
		// The location client is only prepared here, not started.
		initLocation();
	}

	/**
	 * Deletes the project ImageLoader's first-level temp directory when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FileUtils.deleteFileOrDir(ImageLoader.tempLevel1Dir);
	}

	/**
	 * Reloads the banner and head image each time the activity becomes visible; on the first start
	 * this repeats the load done by refreshAllSections.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadHeadImage();
	}
	/**
	 * Drops the head image's cache entry each time the activity leaves the screen.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		cancelImageRequests();
	}
}
