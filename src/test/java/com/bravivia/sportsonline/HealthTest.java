/*
 * Works through the health-record screens from the discover tab of a logged-in hall that is set up
 * before each test, checking totals on the screens, in the server's account row and in the app's
 * SQLite database read through SportsDatabaseHelper. Food and water entries flow from picker to
 * detail list to the food screen's day totals and back to the discover tab's subtitle. Body data
 * edits go through wheel pickers and are saved to the server, while discomforts recorded for the
 * day feed the thirty-day symptom summary. Screens with no entry in the app are launched directly
 * with the date extras they read.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Health records reached from the hall's discover tab: diet, water, mood, body state, symptoms, BMI. */
public class HealthTest extends AppTest {

	/** The shared setup, then the hall, logged in, on its discover tab. */
	@Before
	@Override
	public void setUp() throws Exception {
		// The shared setup must run first so the device and server exist before the hall is
		// started.
		super.setUp();
		startHall(true);
		device.tap("sporthall_tabbar_item_discover");
	}

	/** The activity a tab host shows now. */
	private Activity shownTab() {
		// Descends through nested activity groups to the page a tab host shows, stopping at a
		// group with no child yet.
		Activity page = device.current();
		while (page instanceof ActivityGroup && ((ActivityGroup) page).getCurrentActivity() != null) {
			page = ((ActivityGroup) page).getCurrentActivity();
		}
		return page;
	}

	@Test
	public void foodAddedToBreakfastCountsInTheDaysCalories() {
		device.tap("饮食");
		assertTrue(device.current() instanceof FoodActivity);
		device.tap("breakfast_layout");
		assertTrue(device.current() instanceof DietaryHallActivity);
		device.tap("relativelayout_dietary_hall_food");
		assertTrue(shownTab() instanceof AddFoodActivity);
		device.tapItem("gv_add_food", 0);
		// 200 g of steamed buns (227 kcal a 100 g).
		assertEquals("请输入食用量(克)", text("TV_Title"));
		// Item 2 of the hundreds wheel picks 200 g; 200 × 227 / 100 gives the 454 kcal the detail
		// row and the breakfast total show.
		device.wheel("hundredsWheel", 2);
		device.tap("TV_Confirmation");
		assertEquals("记录成功", ShadowToast.getTextOfLatestToast());
		device.tap("relativelayout_dietary_hall_detail");
		assertEquals(1, ((FoodDetailListActivity) shownTab()).adapter.getCount());
		assertEquals("包子 200克 454千卡", text("view_eat_name"));
		assertEquals("每100克含227千卡", text("view_eat_value"));
		device.back();
		assertTrue(device.current() instanceof FoodActivity);
		assertEquals("454千卡", text("breakfast_text"));
		assertEquals("已摄入454千卡", text("food_intake"));
		// The target is the BMR of 65 kg, 175 cm, born 1990-01-01.
		int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990;
		assertTrue(text("food_target").startsWith("建议摄入" + (int) (655.096f + 9.563f * 65 + 1.85f * 175 - 4.676f * age)));
		// 454 kcal is far below that target, so the status reports too little intake.
		assertEquals("热量摄入不足", text("food_status"));
		device.back();
		// Discover item 1 carries the day's intake back as its subtitle.
		assertEquals("今日摄入 454千卡", ((DiscoverMenuItem) ((SportTabDiscoverActivity) shownTab()).adapter.getItem(1)).subtitle);
	}

	@Test
	public void waterDrunkShowsWhatIsLeftAndIsListed() {
		device.tap("饮食");
		device.tap("water_layout");
		assertTrue(device.current() instanceof WaterActivity);
		// A man over 18 should drink 2600 ml. The cups lie below the ring: the screen scrolls to them.
		device.pull("water_scroll", false);
		assertTrue(device.screen().contains("\"还需喝2600毫升\""));
		device.tap("220毫升");
		// 2600 − 220 leaves 2380 ml still to drink.
		assertEquals("还需喝2380毫升", text("drink_expect"));
		assertEquals("继续加油喝水", text("drink_status"));
		device.tap("cup1_layout");
		assertTrue(device.current() instanceof WaterRecordActivity);
		assertEquals("220毫升", text("water_record_num"));
		device.back();
		// Two backs: the record screen closes, then the water screen, returning to the food screen
		// with the day's water.
		device.back();
		assertEquals("220毫升", text("water_text"));
	}

	@Test
	public void noMoreWaterIsRecordedOnceTheTargetIsPassed() {
		device.tap("饮食");
		device.tap("water_layout");
		// The amount picker's wheels give a drink that takes the day to 2700 ml, over the 2600
		// target, so the remainder floors at 0 rather than going negative.
		device.tap("amount_sound");
		device.wheel("daysWv", 2);
		device.wheel("monthsWv", 7);
		device.tap("tv_ok");
		assertEquals("今日饮水已超标", text("drink_status"));
		assertEquals("还需喝0毫升", text("drink_expect"));
		device.tap("cup2_layout");
		// Once the target is passed, a further cup is refused with a toast and nothing is added.
		assertEquals("今天的饮水量已经足够了", ShadowToast.getTextOfLatestToast());
		device.back();
		assertEquals("2700毫升", text("water_text"));
	}

	@Test
	public void bodyStateShowsTheBmiAndANewWeightIsSaved() throws Exception {
		device.tap("身体数据");
		assertTrue(device.current() instanceof PhysicalStatusActivity);
		assertEquals("身高：175.0CM", text("physical_status_height"));
		assertEquals("21.2", text("physical_status_bmi"));
		assertEquals("正常", text("physical_status_bmistatus"));
		// The weight wheel starts at 40 kg, so index 45 is 85 kg and the second wheel's item 0
		// adds .0; 85 / 1.75² = 27.76, shown as 27.8 and labelled obese.
		device.tap("layout_metabolism");
		device.wheel("popup_wheelview_wheel1", 85 - 40);
		device.wheel("popup_wheelview_wheel2", 0);
		device.tap("popup_wheelview_confirm");
		device.settle(1000);
		assertEquals("体重：85.0KG", text("physical_status_weight"));
		assertEquals("27.8", text("physical_status_bmi"));
		assertEquals("肥胖", text("physical_status_bmistatus"));
		// The new weight is also saved on the server, as the string 85.0.
		assertEquals("85.0", server.store.find("accounts", "account", "13800000000").getString("weight"));
		device.tap("layout_fatrate");
		assertTrue(device.current() instanceof BMIActivity);
		device.tap("bmi_close_button");
		assertTrue(device.current() instanceof PhysicalStatusActivity);
	}

	@Test
	public void cancellingTheHeightPickerChangesNothing() throws Exception {
		device.tap("身体数据");
		device.tap("physical_status_update_date");
		// The height wheel starts at 120, so index 30 would be 150 cm; cancel must leave both
		// screen and server at 175.
		device.wheel("popup_wheelview_wheel1", 150 - 120);
		device.tap("popup_wheelview_cancel");
		device.settle(500);
		assertEquals("身高：175.0CM", text("physical_status_height"));
		assertEquals("175", server.store.find("accounts", "account", "13800000000").getString("height"));
	}

	@Test
	public void discomfortRecordedTodayShowsInTheSymptomsAndTheirAdvice() {
		device.tap("身体数据");
		device.tap("btn_right_record_physical_status");
		assertTrue(device.current() instanceof RecordUncomfortableActivity);
		// Body parts are picked by their shown names, each tap adding one to the selection.
		device.tap("头部");
		device.tap("膝关节");
		assertEquals("已选择2处", text("uncomfortable_selected_lesion_count"));
		device.tap("uncomfortable_confirmButton");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(device.current() instanceof PhysicalStatusActivity);
		// The record line lists each chosen part with two leading spaces.
		assertEquals("  头部  膝关节", text("physical_status_record_date"));
		device.tap("layout_body_malaise");
		assertTrue(device.current() instanceof SymptomsActivity);
		// Two parts over the last thirty days give 2 times and a mild-discomfort summary.
		assertEquals("近30天身体状况：轻度不适", text("text_summary"));
		assertEquals("2次", text("text_day_count"));
		assertEquals("近30天共有2个部位出现不适", text("text_detail"));
		device.tap("头部");
		assertTrue(device.current() instanceof AnalysisActivity);
		// Tapping a part in the symptoms opens its analysis, whose first treatment text is the
		// head advice resource.
		assertEquals(app.getString(R.string.activity_analysis_instruct_head), text("treatment_1"));
	}

	@Test
	public void clearingTheDiscomfortsEmptiesTheDay() {
		device.tap("身体数据");
		device.tap("btn_right_record_physical_status");
		device.tap("头部");
		device.tap("uncomfortable_confirmButton");
		device.tap("btn_right_record_physical_status");
		// Reopened, the record screen restores the saved part, with a count worded differently
		// from the one shown while choosing.
		assertEquals("已选择1个部位", text("uncomfortable_selected_lesion_count"));
		device.tap("uncomfortable_cancelButton");
		// Cancel clears the whole day, so the count returns to zero and the summary goes back to
		// good.
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已选择0处", text("uncomfortable_selected_lesion_count"));
		device.tap("uncomfortable_finish");
		device.tap("layout_body_malaise");
		assertEquals("近30天身体状况：良好", text("text_summary"));
	}

	/** The mood diary of a day (no screen of the app opens it: launched with the extras it reads). */
	private void openMood(int year, int month, int day) {
		android.content.Intent intent = new android.content.Intent(app, MoodActivity.class);
		// Month 3 is shown zero-padded in the diary date.
		intent.putExtra("RecordYear", year).putExtra("RecordMonth", month).putExtra("RecordDay", day);
		device.launch(intent);
		device.settle(500);
	}

	@Test
	public void moodOfTheDayIsSavedAndShownAgain() {
		openMood(2026, 3, 8);
		assertEquals("2026.03.08", text("sports_diary_date"));
		((android.view.ViewGroup) device.find("mood_container")).getChildAt(2).performClick();
		device.type("sports_mood_new_content", "今天跑得很开心");
		device.tap("sports_diary_save");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		device.tap("sports_diary_cancel");
		openMood(2026, 3, 8);
		assertEquals("今天跑得很开心", text("sports_mood_new_content"));
		// The database is opened by name, so this reads the row the mood screen saved for the day.
		android.database.Cursor diary = new com.bravivia.sportsonline.util2.SportsDatabaseHelper(app, "sports_online", null, 11)
				.getMoodDiaryByDate("13800000000", "2026-03-08");
		assertTrue(diary.moveToFirst());
		assertEquals(2, diary.getInt(diary.getColumnIndex("mood_id")));
	}

	@Test
	public void eatScreenAddsAServingToLunch() {
		// No screen of the app opens it: launched with the extras it reads.
		android.content.Intent intent = new android.content.Intent(app, EatActivity.class);
		// Activity type 2 makes the screen a lunch entry, as its title shows.
		intent.putExtra("RecordYear", 2026).putExtra("RecordMonth", 3).putExtra("RecordDay", 8).putExtra("key_activity_type", 2);
		device.launch(intent);
		assertEquals("午餐", text("activity_eat_txtTitle"));
		device.tap("activity_eat_btnTab2");
		// Tab 2 lists the foods; the first name is read, then tapped by that text, and tab 1 lists
		// what was eaten.
		String food = text("food_add_name");
		device.tap(food);
		device.tap("activity_eat_btnTab1");
		assertTrue(text("view_eat_name").startsWith(food));
		android.database.Cursor sum = new com.bravivia.sportsonline.util2.SportsDatabaseHelper(app, "sports_online", null, 11)
				.getDietaryCalorieSumByType("13800000000", "2026-03-08");
		assertTrue(sum.moveToFirst());
		// The stored row for this lunch entry has dietary_type 1 and a calorie sum above zero.
		assertEquals(1, sum.getInt(sum.getColumnIndex("dietary_type")));
		assertTrue(sum.getFloat(sum.getColumnIndex("sum(food_calories)")) > 0);
	}
}
