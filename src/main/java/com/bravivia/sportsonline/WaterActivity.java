/*
 * Tracks water intake for one user and one day key. onCreate derives a daily target in millilitres
 * from the stored birthday and sex. refreshProgress then sums the day's stored entries to drive
 * the round progress bar, the status text and the remaining label. Click listeners built with this
 * activity are attached to the drink button, four cup layouts and the sound panel. The
 * package-visible methods recordDrink, refreshProgress, playDrinkSound and stopSoundsAndFinish
 * share recordDate, userId and dailyTarget as their state.
 */
package com.bravivia.sportsonline;

import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.customview.RoundProgressBar;
import com.bravivia.sportsonline.util2.SportsDatabaseHelper;
import com.bravivia.sportsonline.util2.ToastUtil;
import com.bravivia.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WaterActivity  extends BaseActivity
{
	/**
	 * Built up only once, in onCreate. It stays 0 when the stored sex is neither 0 nor 1.
	 */
	int dailyTarget = 0;
	String userId = "";
	/**
	 * Upper bounds of the age bands, indexed in step with both target tables: ages 1 to 13 use
	 * index 0, 14 to 18 use index 1, and over 18 use index 2.
	 */
	private static final int[] ageBrackets = { 13, 14, 18 };
	private static final int[] maleTargetMl = { 1600, 1900, 2600};
	private static final int[] femaleTargetMl = { 1400, 1600, 2100};
	
	DisplayMetrics displayMetrics;
	SportsDatabaseHelper database;
	/**
	 * Default day key. onCreate replaces it with the intent's date extra whenever extras exist,
	 * and every database call uses it.
	 */
	String recordDate = "2015-10-01";
	RelativeLayout soundPanel;
	WheelView wheelTime, wheelYear, wheelMonth, wheelDay;
	private UserDataPreferences userPrefs = null;
	private Button drinkButton;
	private TextView statusText;
	private RelativeLayout cup1Layout;
	private RelativeLayout cup2Layout;
	private RelativeLayout cup3Layout;
	private RelativeLayout cup4Layout;
	private RoundProgressBar progressBar ;
	private TextView remainText;
	
	/**
	 * Stream IDs returned by SoundPool.play, kept so every started stream can be stopped. soundMap
	 * maps key 1 to the loaded sample ID.
	 */
	private ArrayList soundIds;
	private SoundPool soundPool;
	private HashMap soundMap; 

	private void setupDrinkButton()
	{
		drinkButton.setOnClickListener(new WaterRefreshClickListener(this)); 
	}

	/**
	 * When newSum is above dailyTarget, nothing is stored and only the over-target status and tip
	 * appear. Otherwise one row is inserted for this user and day, stamped with the current local
	 * time zero-padded as HH:mm, so 9:05 becomes 09:05. A total exactly equal to the target is
	 * still recorded.
	 */
	final void recordDrink(int newSum, int drinkAmount)
	{
		if (newSum > dailyTarget)
		{
			String statusString = getResources().getString(R.string.water_drink_status3); 
			statusText.setText(statusString);
			String message = getResources().getString(R.string.water_drink_noneed_tips);
			ToastUtil.showToast(this, message);
		}
		else
		{
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			String drinkTime = String.format("%02d:%02d", hour, minute);
			database.insertWaterDrink(userId, recordDate, drinkTime, drinkAmount);
		}
	}
	
	private void setupCupOne()
	{
		cup1Layout.setOnClickListener(new WaterRecordClickListener(this)); 
	}
	
	private void setupCupTwo()
	{
		cup2Layout.setOnClickListener(new WaterAdd35Listener(this)); 
	}
	
	private void setupCupThree()
	{
		cup3Layout.setOnClickListener(new WaterAdd220Listener(this)); 
	}
	
	private void setupCupFour()
	{
	    cup4Layout.setOnClickListener(new WaterAdd300Listener(this)); 
	}

	private void setupSoundPanel()
	{
		soundPanel.setOnClickListener(new WaterAmountPickerListener(this));
	}

	final void refreshProgress()
	{
		// Sums drink_quantity for this user and day. A null or empty cursor leaves the sum at 0.
		Cursor cursor = database.getWaterDrinkSum(userId, recordDate);
		int newSum = 0;
		if (cursor != null && cursor.moveToFirst())
		{
			newSum = cursor.getInt(cursor.getColumnIndex("sum(drink_quantity)"));
			cursor.close();
		}
		
		// All three branches set the same colours and max and differ only in status text. Above
		// the target, progress is clamped to dailyTarget so the ring shows full, and the no-need
		// tip is also shown.
		if (newSum < dailyTarget)
		{
			String statusString = getResources().getString(R.string.water_drink_status1); 
			statusText.setText(statusString);
			progressBar.setMax(dailyTarget);
			progressBar.setCircleColor(0xFFBFBFBF); 
			progressBar.setCircleProgressColor(0xFF3190E8); 
			progressBar.setProgress(newSum);  
		}
		else if (newSum == dailyTarget)
		{
			String statusString = getResources().getString(R.string.water_drink_status2); 
			statusText.setText(statusString);
			progressBar.setMax(dailyTarget);
			progressBar.setCircleColor(0xFFBFBFBF); 
			progressBar.setCircleProgressColor(0xFF3190E8); 
			progressBar.setProgress(newSum); 
		}
		else
		{
			String statusString = getResources().getString(R.string.water_drink_status3); 
			statusText.setText(statusString);
			progressBar.setMax(dailyTarget);
			progressBar.setCircleColor(0xFFBFBFBF); 
			progressBar.setCircleProgressColor(0xFF3190E8); 
			progressBar.setProgress(dailyTarget);
			String message = getResources().getString(R.string.water_drink_noneed_tips);
			ToastUtil.showToast(this, message);
		}
		
		
		// Clamped at zero. For example, a target of 1900 with 2100 drunk shows 0 rather than -200.
		int remaining = dailyTarget - newSum;
		if (remaining < 0)
			remaining = 0;
		String statusString = String.format(getString(R.string.water_drink_remain_fmt), remaining); 
		remainText.setText(statusString);		
	}
	
	final void stopSoundsAndFinish()
	{
		// Stops every stream started so far before finishing, so no sound keeps playing after the
		// activity closes.
		int count = soundIds.size();
		for (int i=0; i<count; ++i)
		{
			soundPool.stop((Integer) soundIds.get(i));
		}
		finish();
	}
	
	final void playDrinkSound()
	{
		int count = soundIds.size();
		for (int i=0; i<count; ++i)
		{
			soundPool.stop((Integer) soundIds.get(i));
		}
		
		// Earlier streams were just stopped, so only one splash plays at a time. This one plays
		// sample key 1 at full volume on both sides, priority 0, no loop and normal rate. Its
		// stream ID is remembered so a later stop can reach it.
		int soundId = soundPool.play((Integer)soundMap.get(1), 1, 1, 0, 0, 1);
		if (!soundIds.contains(soundId))
			soundIds.add(soundId);
	}
	
	@Override
	public void onBackPressed()
	{
		stopSoundsAndFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water);
		getActionBar().hide();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			recordDate = bundle.getString("date");
		drinkButton = (Button) findViewById(R.id.drink_button);
		statusText = (TextView) findViewById(R.id.drink_status);
		cup1Layout = (RelativeLayout) findViewById(R.id.cup1_layout);
		progressBar = (RoundProgressBar) findViewById(R.id.drink_progressbar);
		remainText = (TextView) findViewById(R.id.drink_expect);
		cup2Layout = (RelativeLayout) findViewById(R.id.cup2_layout);
		cup3Layout = (RelativeLayout) findViewById(R.id.cup3_layout);	
		cup4Layout = (RelativeLayout) findViewById(R.id.cup4_layout);

		setupDrinkButton();
		setupCupOne();
		setupCupTwo();
		setupCupThree();
		setupCupFour();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		soundPanel = (RelativeLayout) findViewById(R.id.amount_sound);
		setupSoundPanel();

		
		userPrefs = new UserDataPreferences(this);
		// Same database name and version as WaterRecordActivity passes, so both screens read the
		// same tables.
		database = new SportsDatabaseHelper(this, "sports_online", null, 11); 
		String birthday = userPrefs.getBirthday();
		// Expects the birthday as year, month and day separated by dashes, each parsed as an
		// integer.
		String[] dateItems = birthday.split("-");
		int year = Integer.parseInt(dateItems[0]);
		int month = Integer.parseInt(dateItems[1]);
		int day = Integer.parseInt(dateItems[2]);
		
		Calendar calendar = Calendar.getInstance();
		int now_year = calendar.get(Calendar.YEAR);
		int now_month = calendar.get(Calendar.MONTH) + 1;
		int now_day = calendar.get(Calendar.DAY_OF_MONTH );
		
		// Counts whole years: one is subtracted while this year's birthday is still ahead. For
		// example, born month 6 day 15 and checked on month 6 day 10 fifteen years later gives 15
		// - 1 = 14.
		int age = now_year - year;
		if (now_month < month)
		{
			age--;
		}
		else if (now_month == month)
		{
			if (now_day < day)
				age--;
		}
		// An age of zero or below becomes 1, so every age falls into one of the three bands below.
		if (age <= 0)
			age = 1;
	
		int sex = userPrefs.getSex();
		// Sex 0 uses the female table and 1 the male table. For example, age 16 with sex 1 lands
		// in the 14 to 18 band and gets 1900 ml.
		if (sex == 0)
		{
			if (age > 0 && age <= ageBrackets[0])
				dailyTarget += femaleTargetMl[0];
			else if (age >= ageBrackets[1] && age <= ageBrackets[2])
				dailyTarget += femaleTargetMl[1];
			else if (age > ageBrackets[2])
				dailyTarget += femaleTargetMl[2];
		}
		else if (sex == 1)
		{
			if (age > 0 && age <= ageBrackets[0])
				dailyTarget += maleTargetMl[0];
			else if (age >= ageBrackets[1] && age <= ageBrackets[2])
				dailyTarget += maleTargetMl[1];
			else if (age > ageBrackets[2])
				dailyTarget += maleTargetMl[2];
		}
		
		userId = userPrefs.getAccount();
		progressBar.setTextSize(18);  
		progressBar.setTextColor(0xFF3190E8); 
		progressBar.setTextDisplayable(true); 
		progressBar.setRoundWidth(16); 		
		// Runs only after dailyTarget and userId are set, because the query and the bar's max both
		// depend on them.
		refreshProgress();
		
		soundIds = new ArrayList();
		soundMap = new HashMap();
		
		// Allows up to 10 streams on the system audio stream. The splash sample's ID is stored
		// under key 1 for playDrinkSound.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundMap.put(1, soundPool.load(this, R.raw.splashtap, 1));
	}
}
