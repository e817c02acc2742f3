/*
 * Checks the service tab's venues, their services, the Mine tab's orders, order and general
 * evaluations, the red packet screen and a coach booking's payment choice, through the device's
 * taps and the texts each screen shows. startHall here saves province 1 first, so every list is
 * Beijing's. Screens that the app's own path does not reach, such as an order evaluation whose
 * button the detail hides, are started with an Intent from the current activity, and settle lets
 * the device follow that start.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bravivia.sportsonline.account.UserDataPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The venues of the service tab, their services, the orders and evaluations of the mine tab, and red packets. */
public class VenueTest extends AppTest {

	/** The start up to the hall, logged in, with Beijing as the chosen province (as the service tab saves it). */
	private void startHall() {
		java.util.HashMap<String, Object> province = new java.util.HashMap<String, Object>();
		province.put("province", 1);
		// Only the province map is saved; the first argument stays null.
		new UserDataPreferences(app).saveUserDataMaps(null, province);
		startHall(true);
	}

	/** The hall's service tab (opened over the hall as the tab would show it), then its venue row. */
	private PlaceActivity openVenues() {
		startHall();
		// The start goes out from the current activity; the device pushes the new screen during
		// settle.
		device.current().startActivity(new Intent(app, TabServiceActivity.class));
		device.settle(1500);
		// The venue row is tapped by its text.
		device.tap("场馆");
		device.settle(1500);
		assertTrue(device.current() instanceof PlaceActivity);
		return (PlaceActivity) device.current();
	}

	@Test
	public void listsTheVenuesOfTheProvinceAndFiltersThem() {
		PlaceActivity page = openVenues();
		// Beijing's two venues; Guangzhou's is not listed.
		assertEquals(2, page.gymList.size());
		assertEquals("朝阳健身中心", text("place_name"));
		// The filter screen: from 60 yuan up.
		device.tap("btn_right_filter_place");
		assertTrue(device.current() instanceof PlaceSelectionActivity);
		// Only 海淀羽毛球馆 costs 60 or more, so the list drops to one.
		device.type("edtLowestPrice", "60");
		// The btnReset button applies the filter and returns to the list, so the place_name read
		// below is the list's own.
		device.tap("btnReset");
		device.settle(1500);
		assertEquals(1, page.gymList.size());
		assertEquals("海淀羽毛球馆", text("place_name"));
	}

	@Test
	public void opensAVenueAndOneOfItsServices() {
		openVenues();
		device.tap("朝阳健身中心");
		device.settle(1500);
		assertTrue(device.current() instanceof PlaceInfoActivity);
		assertEquals("朝阳健身中心", text("tvwTitle"));
		// Each facility is followed by two spaces, including the last one.
		assertEquals("免费WiFi  免费停车  ", text("tvwFacilities"));
		// The service runs every day, so today's tab lists it.
		device.tap("器械健身单次");
		device.settle(1500);
		assertTrue(device.current() instanceof PlaceServiceInfoActivity);
		// The service detail shows the rating with one decimal, as 4.5.
		assertEquals("评价：4.5分", text("evaluate_rating"));
		assertEquals("【适合人群】需去脂减肥的人", text("fit_crowd_text"));
		assertEquals("场馆：朝阳健身中心", text("venue_name_text"));
	}

	@Test
	public void mineTabOpensTheAccountAndItsOrderList() {
		startHall();
		device.tap("tab_mine");
		device.tap("account_name");
		assertTrue(device.current() instanceof AccountActivity);
		device.tap("layout_mine_order_payment");
		assertTrue(device.current() instanceof MineAccountOrderListActivity);
		// The order list opens on the instant orders; "0/0" is its page indicator when there are
		// none.
		assertEquals("即时订单", text("title"));
		// Only coach bookings make orders: the instant orders stay empty.
		assertEquals("0/0", text("accountOrderPageIndicator"));
	}

	@Test
	public void orderDetailShowsItsTypeAndHidesEvaluation() {
		startHall();
		// order_type 4 chooses the order_detail_title_4 title.
		Intent intent = new Intent(app, MineAccountOrderDetailActivity.class).putExtra("order_type", 4);
		device.current().startActivity(intent);
		device.settle(500);
		assertEquals(app.getString(R.string.order_detail_title_4), text("order_title"));
		// find returns null for any view that is not shown, so this proves the evaluate button is
		// hidden.
		assertTrue(device.find("rightBtn") == null);
	}

	/** The order evaluation, as the order detail's evaluate button opens it (the detail hides that button). */
	private void openOrderEvaluation() {
		startHall();
		// Opened with no extras, as no order is needed for the checks below.
		device.current().startActivity(new Intent(app, OrderEvaluateActivity.class));
		device.settle(500);
		assertTrue(device.current() instanceof OrderEvaluateActivity);
	}

	@Test
	public void anOrderEvaluationNeedsAScoreAndAComment() {
		openOrderEvaluation();
		// The checks go in order: score first, then comment text, then success.
		device.tap("right_button");
		assertEquals("请先评分", ShadowToast.getTextOfLatestToast());
		// The slide drags across the rating bar from edge to edge, which gives it a score.
		device.slide("rating");
		device.tap("right_button");
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		device.type("comment", "很专业");
		device.tap("right_button");
		assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrderEvaluationTakesAtMostFiveTags() {
		openOrderEvaluation();
		String[] tags = { "和善", "热情", "贴心", "细心", "准时" };
		for (String tag : tags) {
			device.tap(tag);
		}
		// Five tags are already chosen, so a sixth is refused with the 评价失败 toast and stays
		// unselected.
		device.tap("很负责");
		assertEquals("评价失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!device.find("很负责").isSelected());
		// Taking one back frees a place.
		device.tap("准时");
		// After 准时 is unselected only four remain, so 很负责 is taken.
		device.tap("很负责");
		assertTrue(device.find("很负责").isSelected());
	}

	@Test
	public void evaluationScreenSwitchesItsTabs() {
		startHall();
		device.current().startActivity(new Intent(app, EvaluateActivity.class));
		device.settle(500);
		// Tabs switch by visibility: only the chosen tab's content is VISIBLE.
		assertEquals(View.VISIBLE, device.current().findViewById(R.id.view_evaluation_tab1_content).getVisibility());
		device.tap("relativelayout_evaluation_tab3");
		assertEquals(View.GONE, device.current().findViewById(R.id.view_evaluation_tab1_content).getVisibility());
		assertEquals(View.VISIBLE, device.current().findViewById(R.id.view_evaluation_tab3_content).getVisibility());
		// Kept before the tap because the device removes a finished activity from its stack, after
		// which current() is another screen.
		android.app.Activity page = device.current();
		device.tap("button_evaluation_publish");
		assertTrue(page.isFinishing());
	}

	@Test
	public void redPacketScreenShowsTheReward() {
		startHall();
		// One challenge that is not yet enrolled, its name shown in the list.
		java.util.ArrayList<java.util.HashMap<String, Object>> challenges = new java.util.ArrayList<java.util.HashMap<String, Object>>();
		java.util.HashMap<String, Object> challenge = new java.util.HashMap<String, Object>();
		challenge.put("challenge_id", 2);
		challenge.put("challenge_name", "五公里跑挑战");
		challenge.put("challenge_type", 1);
		challenge.put("enroll_status", 0);
		challenges.add(challenge);
		// The list of challenge maps goes in as the only element of the outer list put under
		// challenge_list.
		java.util.ArrayList wrapped = new java.util.ArrayList();
		wrapped.add(challenges);
		android.os.Bundle bundle = new android.os.Bundle();
		// 200 shows as "2.00": the value divided by 100, with two decimals.
		bundle.putInt("red_packet_value", 200);
		bundle.putParcelableArrayList("challenge_list", wrapped);
		device.current().startActivity(new Intent(app, RedPacketActivity.class).putExtras(bundle));
		device.settle(500);
		assertEquals("2.00", text("redpacket_main_money_text"));
		// The challenges to join, and the entry for more at the end.
		assertNotNull(device.find("五公里跑挑战"));
		// The entry for more challenges follows the listed ones.
		assertNotNull(device.find("更多挑战"));
	}

	@Test
	public void aCoachBookingPicksItsPayType() {
		startHall();
		device.current().startActivity(new Intent(app, TabServiceActivity.class));
		device.settle(1500);
		device.tap("教练");
		device.settle(1500);
		device.tap("李教练");
		device.settle(1500);
		// Picks a day, a time slot, the single booking and the venue box; the booking button then
		// opens the appointment screen.
		device.tap("dayOfTheWeekHeader02");
		device.tap("time1");
		device.tap("single");
		device.tap("checkBox_venue");
		device.tap("coach_button_appointment");
		device.settle(500);
		assertTrue(device.current() instanceof AppointmentsCoachActivity);
		device.tap("appointments_pay_layout");
		assertTrue(device.current() instanceof SelectPayTypeActivity);
		// Choosing WeChat pay closes the chooser and the booking shows that pay type.
		device.tap("select_pay_type_weixin");
		assertTrue(device.current() instanceof AppointmentsCoachActivity);
		assertEquals(app.getString(R.string.activity_appointments_coach_pay_mode_weixinpay), text("appointments_pay_type"));
		// Back from the chooser keeps the type.
		device.tap("appointments_pay_layout");
		// Leaving the chooser with back keeps the type chosen before.
		device.back();
		assertEquals(app.getString(R.string.activity_appointments_coach_pay_mode_weixinpay), text("appointments_pay_type"));
	}
}
