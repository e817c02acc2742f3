package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravivia.sportsonline.account.LoginPreferences;
import com.bravivia.sportsonline.account.UserDataPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;

/** The services of the hall: coaches, sparring partners and training courses, with their filters. */
public class CoachTest extends AppTest {

	/** The start up to the service tab (the hall reaches none: it is opened over the hall as a tab would be). */
	private void startServices() {
		new LoginPreferences(app).saveCredentials("13800000000", "123456");
		// The province chosen in the service tab (Beijing), as its choice saves it.
		java.util.HashMap<String, Object> province = new java.util.HashMap<String, Object>();
		province.put("province", 1);
		new UserDataPreferences(app).saveUserDataMaps(null, province);
		device = new Device().launch(MainActivity.class);
		assertTrue(device.waitFor(HallActivity.class, 15000));
		device.current().startActivity(new Intent(app, TabServiceActivity.class));
		device.settle(1500);
	}

	@Test
	public void searchesCoachesOfTheChosenSportAndFilter() {
		startServices();
		device.tap("教练");
		device.settle(1500);
		SearchCoachActivity page = (SearchCoachActivity) device.current();
		// Swimming, the first sport, in Beijing: Li and Zhao.
		assertEquals(2, page.adapter.getCount());
		assertEquals("李教练", text("name"));
		device.tap("足球");
		device.settle(1500);
		assertEquals(1, page.adapter.getCount());
		assertEquals("孙教练", text("name"));
		device.tap("游泳");
		device.settle(1500);
		// The filter screen: men only.
		device.tap("button_filter");
		assertTrue(device.current() instanceof ScreenCoachActivity);
		device.tap("qty_item");
		device.tap("filter_btn");
		device.settle(1500);
		assertEquals(1, page.adapter.getCount());
		assertEquals("赵教练", text("name"));
	}

	/** Li's page, Tuesday's first hour, alone, at his venue, to the booking screen. */
	private void openBooking() {
		startServices();
		device.tap("教练");
		device.settle(1500);
		device.tap("李教练");
		device.settle(1500);
		assertTrue(device.current() instanceof CoachDetailActivity);
		device.tap("dayOfTheWeekHeader02");
		device.tap("time1");
		device.tap("single");
		device.tap("checkBox_venue");
		device.tap("coach_button_appointment");
		device.settle(500);
		assertTrue(device.current() instanceof AppointmentsCoachActivity);
	}

	/** The account's coach orders (the fourth order row of the account screen). */
	private void openCoachOrders() {
		device.current().startActivity(new Intent(app, AccountActivity.class));
		device.settle(500);
		device.tap("layout_mine_order_complete");
		device.settle(1500);
		assertTrue(device.current() instanceof MineAccountOrderListActivity);
	}

	@Test
	public void opensACoachAndBooksAnHour() throws Exception {
		openBooking();
		assertEquals("李教练", text("appointments_coach_name"));
		assertEquals("朝阳游泳馆", text("appointments_venue_name"));
		device.tap("appointments_submit_button");
		device.settle(1500);
		assertEquals("订单ID：100001", ShadowToast.getTextOfLatestToast());
		openCoachOrders();
		assertEquals("1/1", text("accountOrderPageIndicator"));
		assertEquals("李教练", text("tv_name"));
		assertEquals("￥200.00", text("tv_money"));
		// The hour is taken: booking it again is refused.
		device.back();
		device.back();
		device.tap("appointments_submit_button");
		device.settle(1500);
		assertEquals("该时段已被预约", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChangedFieldCostAndPriceAreConfirmedBeforeTheOrder() throws Exception {
		openBooking();
		JSONObject li = server.store.find("coaches", "coach_id", 20001);
		li.put("field_cost_status", 1).put("price", 250);
		device.tap("appointments_submit_button");
		device.settle(1500);
		assertEquals(app.getString(R.string.activity_appointments_coach_field_cost_change_dlg_free), dialogMessage());
		device.tap(app.getString(R.string.yes));
		device.settle(1500);
		assertEquals(String.format(app.getString(R.string.activity_appointments_coach_order_price_change_dlg_message), 200f, 250f),
				dialogMessage());
		device.tap(app.getString(R.string.yes));
		assertEquals("￥250.00", text("appointments_total"));
		device.settle(1500);
		assertEquals("订单ID：100001", ShadowToast.getTextOfLatestToast());
		assertEquals(250, server.store.list("orders").getJSONObject(0).getInt("price"));
	}

	private String dialogMessage() {
		return ((TextView) device.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void bookingWithoutAnHourIsRefused() {
		startServices();
		device.tap("教练");
		device.settle(1500);
		device.tap("李教练");
		device.settle(1500);
		device.tap("coach_button_appointment");
		assertTrue(device.current() instanceof CoachDetailActivity);
		assertEquals(app.getString(R.string.hint_select_time), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsTrainingCoursesAndOpensOne() {
		startServices();
		device.tap("培训");
		device.settle(1500);
		SearchTrainActivity page = (SearchTrainActivity) device.current();
		// Beijing's courses from today on, the earliest first.
		assertEquals(2, page.adapter.getCount());
		// The filter screen: football courses.
		device.tap("button_filter");
		assertTrue(device.current() instanceof ScreenTrainActivity);
		device.tap("region_layout");
		device.tap("足球");
		device.tap("filter2_btn");
		device.settle(1500);
		assertEquals(1, page.adapter.getCount());
		device.tap("足球体验课");
		device.settle(1500);
		assertTrue(device.current() instanceof TrainingInfoActivity);
		assertEquals("40002", device.current().getIntent().getStringExtra("train_id"));
		device.settle(1500);
		assertEquals("穿球鞋", text("id_attention_description"));
	}

	@Test
	public void aFilterChosenWhileCoursesLoadListsOnlyItsOwn() {
		startServices();
		// The server answers nothing until the filter is chosen: the first page is still loading.
		synchronized (server.store) {
			device.tap("培训");
			device.tap("button_filter");
			device.tap("region_layout");
			device.tap("足球");
			device.tap("filter2_btn");
		}
		device.settle(1500);
		SearchTrainActivity page = (SearchTrainActivity) device.current();
		assertEquals(1, page.adapter.getCount());
		assertEquals("足球体验课", ((java.util.HashMap) page.trains.get(0)).get("train_course_name"));
	}

	@Test
	public void trainingFilterShowsTheEndDateItWasGiven() {
		startServices();
		device.tap("培训");
		device.settle(1500);
		device.tap("button_filter");
		device.tap("province_layout");
		// The user turns the date picker to 2035-01-31 and confirms it.
		((DatePickerDialog) device.dialog()).updateDate(2035, 0, 31);
		device.tap(app.getString(android.R.string.ok));
		device.tap("filter2_btn");
		device.settle(1500);
		device.tap("button_filter");
		assertTrue(device.current() instanceof ScreenTrainActivity);
		assertEquals(app.getString(R.string.PhpString) + "2035.01.31", text("date_item"));
	}

	@Test
	public void searchesSparringPartnersAndSelects() {
		startServices();
		device.tap("陪练");
		device.settle(1500);
		SparringActivity page = (SparringActivity) device.current();
		assertEquals(1, page.adapter.getCount());
		assertEquals("王陪练", text("name"));
		// The selection screen, its sport chosen on the course screen: yoga.
		device.tap("sparring_selection_button");
		assertTrue(device.current() instanceof SparringSelectionActivity);
		device.tap("sparring_sport_row");
		assertTrue(device.current() instanceof ScreenCourseActivity);
		device.tap("瑜伽");
		device.tap("course_confirm");
		device.tap("sparring_selection_reset_button");
		device.settle(1500);
		assertEquals(1, page.adapter.getCount());
		assertEquals("周陪练", text("name"));
	}
}
