/*
 * Marathon tests launch the challenge hall in a fresh Device each time, so a page opened again
 * reloads from the server store after the runs, enrolments or claims put into it. logIn writes the
 * account into UserDataPreferences as the login would, run adds uploaded runs, and records reads
 * the challenge enrolments. Race tests follow the URLs the shared WebView loads, read through
 * Robolectric's shadow. Race enrolments are posted by enrolOnRacePage as the race page would post
 * them, then listed, deleted or paid from the challenge records. PayTask's paid answer is
 * class-wide, so tearDown resets it after each test.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bravivia.sportsonline.account.UserDataPreferences;
import com.bravivia.sportsonline.util2.HttpUtils;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import stubhost.Device;

/**
 * Marathons (detail, enrolment, rank, running again) and races: the race pages around their WebView, the filter,
 * sharing, the enrolments the pages make (listed, deleted) and their payment, which ends unpaid.
 */
public class RaceTest extends AppTest {

	/**
	 * Two %d fill out_trade_no and the enrol id inside the percent-encoded return_url, where %%
	 * yields a literal %. With 5 for both, the link ends in
	 * out_trade_no=5&return_url=http%3A%2F%2Fwww.raceentry.example%2Fentry%2Fraceenrolldetail%3Fenroll_id%3D5.
	 */
	private static final String ALIPAY = "https://mapi.alipay.com/gateway.do?service=alipay.wap.create.direct.pay.by.user"
			+ "&out_trade_no=%d&return_url=http%%3A%%2F%%2Fwww.raceentry.example%%2Fentry%%2Fraceenrolldetail%%3Fenroll_id%%3D%d";

	@After
	public void tearDown() {
		// Resetting after each test means a test that set paid to true leaves later tests with
		// payments that end unpaid again.
		PayTask.setPaidForTest(false);
	}

	/** What the app's login keeps of the seeded account 10001 (a woman: sex 1). */
	private void logIn() {
		// Strings and ints go in two separate maps, as saveUserDataMaps takes them. account_id
		// 10001 and sex 1 put this user in the women's rank.
		HashMap<String, Object> strings = new HashMap<String, Object>();
		strings.put("account", "13800000000");
		strings.put("nick_name", "跑者小王");
		strings.put("head_pic_url", "http://files.server.example/files/head_10001.png");
		HashMap<String, Object> ints = new HashMap<String, Object>();
		ints.put("account_id", 10001);
		ints.put("seted_data", 1);
		ints.put("sex", 1);
		new UserDataPreferences(app).saveUserDataMaps(strings, ints);
	}

	/**
	 * Reads the TextView with this resource id on the device's current activity; a missing or
	 * non-text view throws.
	 */
	private String text(Device device, int id) {
		return ((TextView) device.current().findViewById(id)).getText().toString();
	}

	/** The challenge hall's card of the seeded marathon opens its detail. */
	private Device openMarathon() {
		Device device = new Device().launch(ChallengeHallActivity.class);
		device.settle(1000);
		ListView list = device.current().findViewById(R.id.challenge_listView);
		// The loop starts at index 1 and matches challenge_id by Integer equality with 4, the
		// marathon. performItemClick passes a null view to the list's item click listener.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (Integer.valueOf(4).equals(((HashMap) list.getAdapter().getItem(i)).get("challenge_id"))) {
				list.performItemClick(null, i, i);
			}
		}
		assertTrue(device.waitFor(MarathonDetailActivity.class, 5000));
		return device;
	}

	/** A run the app has uploaded for the account. */
	private void run(int accountId, double metres, int seconds) throws Exception {
		// The record id comes from the store's counter and the date is today's, so the run falls
		// after any enrolment made earlier in the test. motion_type 1 is the type the sport tab
		// saves for its first sport.
		server.store.list("motion_records").put(new JSONObject().put("record_id", server.store.nextId("motion_record"))
				.put("account_id", accountId).put("motion_type", 1).put("motion_distance", metres)
				.put("motion_duration", seconds).put("step_count", 0)
				.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	private JSONArray records() throws Exception {
		return server.store.list("challenge_records");
	}

	@Test
	public void marathonDetailShowsTheTopRunnersAndEnrols() throws Exception {
		logIn();
		Device device = openMarathon();
		assertEquals("线上10公里马拉松", text(device, R.id.title_text));
		assertEquals("快走阿杰", text(device, R.id.man_rank_nick1));
		assertEquals("00:52:00", text(device, R.id.man_rank_score1));
		assertEquals("晨跑小美", text(device, R.id.woman_rank_nick1));
		// Before enrolment the whole 10 km is left and the button offers to enrol.
		assertEquals("还差10公里达标", text(device, R.id.left_distance_text));
		assertEquals("立即报名", text(device, R.id.action_button));

		device.tap("action_button");
		device.settle(1000);
		assertEquals("去跑步", text(device, R.id.action_button));
		// Enrolling adds one challenge_records row for account 10001 and challenge 4, and the
		// button turns into the run.
		assertEquals(1, records().length());
		assertEquals(10001, records().getJSONObject(0).getInt("account_id"));
		assertEquals(4, records().getJSONObject(0).getInt("challenge_id"));

		// Enrolled once: the detail opened again offers the run, and the server refuses a second enrolment.
		Device again = openMarathon();
		assertEquals("去跑步", text(again, R.id.action_button));
		assertEquals(1, records().length());
	}

	@Test
	public void runsAfterEnrolmentFinishTheMarathonAndRankMe() throws Exception {
		logIn();
		run(10001, 8000, 2400); // before the enrolment: does not count
		Device device = openMarathon();
		device.tap("action_button");
		device.settle(1000);
		// The two runs after enrolment add up to 6000 + 4200 = 10200 m, at least 10 km, in 1800 +
		// 1100 = 2900 s, shown as 00:48:20.
		run(10001, 6000, 1800);
		run(10001, 4200, 1100);

		Device again = openMarathon();
		assertEquals("已达标", text(again, R.id.left_distance_text));
		assertEquals("00:48:20", text(again, R.id.best_score_text));
		assertEquals("00:48:20", text(again, R.id.duration_text));
		// The user is a woman, and her 2900 s beats the women's earlier leader, so she heads the
		// women's rank.
		assertEquals("跑者小王", text(again, R.id.woman_rank_nick1));
		assertEquals("领取红包", text(again, R.id.action_reward));

		again.tap("woman_rank_more");
		assertTrue(again.waitFor(MarathonRankActivity.class, 3000));
		again.settle(1000);
		assertEquals("线上10公里马拉松 女子排行", text(again, R.id.title_text));
		assertEquals("第1名", text(again, R.id.user_rank));
		assertEquals("00:48:20", text(again, R.id.user_time));
		// The pace divides the time by the distance actually run: 2900 s / 10.2 km ≈ 284 s per km,
		// or 4'44". Over a flat 10 km it would be 4'50".
		assertEquals("配速 4'44\"", text(again, R.id.user_pace));
		ListView list = again.current().findViewById(R.id.rank_list);
		// Two women are ranked: this user first, then 晨跑小美.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("跑者小王", ((HashMap) list.getAdapter().getItem(0)).get("nick_name"));
		assertEquals("晨跑小美", ((HashMap) list.getAdapter().getItem(1)).get("nick_name"));
	}

	@Test
	public void aRankPageThatFailedOfflineLoadsOnceOnline() throws Exception {
		// Twenty more women have finished, so the women's rank takes a second page.
		for (int i = 0; i < 20; i++) {
			// The 20 women have scores of 2000 to 2019 and 10000 m run, so all rank ahead of 晨跑小美.
			// The first page holds them, and she comes 21st.
			server.store.list("accounts").put(new JSONObject().put("account_id", 20000 + i).put("sex", 1)
					.put("nickname", "跑友" + i).put("head_pic_url", ""));
			server.store.list("marathon_finishes").put(new JSONObject().put("account_id", 20000 + i)
					.put("challenge_id", 4).put("score", 2000 + i).put("cur_run", 10000).put("record_date", "2026-04-01"));
		}
		logIn();
		Device device = openMarathon();
		device.tap("woman_rank_more");
		assertTrue(device.waitFor(MarathonRankActivity.class, 3000));
		device.settle(1000);
		ListView list = device.current().findViewById(R.id.rank_list);
		assertEquals(20, list.getAdapter().getCount());
		// The list is scrolled to its last row and pulled for more while offline. That failed load
		// must not stop the next pull, made online, from adding the 21st row.
		device.network(false);
		list.setSelection(19);
		device.pull("rank_list", false);
		device.network(true);
		device.pull("rank_list", false);
		device.settle(1000);
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("晨跑小美", ((HashMap) list.getAdapter().getItem(20)).get("nick_name"));
	}

	@Test
	public void finishedMarathonIsRunAgainFromZero() throws Exception {
		logIn();
		Device device = openMarathon();
		device.tap("action_button");
		device.settle(1000);
		// 10500 m in 3000 s finishes the marathon in one run.
		run(10001, 10500, 3000);

		Device again = openMarathon();
		assertEquals("再次挑战", text(again, R.id.action_button));
		again.tap("action_button");
		again.settle(1000);
		// Running again adds a second challenge_records row and starts the distance over.
		assertEquals("去跑步", text(again, R.id.action_button));
		assertEquals("还差10公里达标", text(again, R.id.left_distance_text));
		assertEquals(2, records().length());
		// The finish stays the best score.
		assertEquals("00:50:00", text(openMarathon(), R.id.best_score_text));
	}

	@Test
	public void aFinishedMarathonPaysItsRedPacketOnce() throws Exception {
		logIn();
		Device device = openMarathon();
		device.tap("action_button");
		device.settle(1000);
		// 10000 m is exactly the distance, so it counts as a finish.
		run(10001, 10000, 3300);

		Device again = openMarathon();
		again.tap("action_reward");
		// The reward button shows a popup, and its ivOpen button claims the packet. The account's
		// red_packet is then 300, and the next opening shows the reward as taken.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.ivOpen).performClick();
		assertTrue(again.waitFor(RedPacketActivity.class, 5000));
		assertEquals(300, server.store.find("accounts", "account_id", 10001).getInt("red_packet"));
		assertEquals("已领取", text(openMarathon(), R.id.action_reward));
	}

	@Test
	public void myMarathonRecordOpensItsDetail() throws Exception {
		logIn();
		Device device = openMarathon();
		device.tap("action_button");
		device.settle(1000);
		run(10001, 10500, 3000);

		// The hall's records list it, finished by the runs stored; its detail comes over https.
		Device records = new Device().launch(ChallengeHallActivity.class);
		records.settle(500);
		records.tap("back_text_view");
		assertTrue(records.waitFor(ChallengeRecordActivity.class, 3000));
		records.settle(1500);
		assertNotNull(records.find("挑战成功"));
		records.tap("线上10公里马拉松");
		assertTrue(records.waitFor(MarathonDetailActivity.class, 5000));
		assertEquals("已达标", text(records, R.id.left_distance_text));
		assertEquals("再次挑战", text(records, R.id.action_button));
	}

	@Test
	public void enrollingOrTheFullRankWhenLoggedOutOpensLogin() throws Exception {
		// Logged out, the enrol button leads to LoginActivity and no enrolment is stored.
		Device device = openMarathon();
		device.tap("action_button");
		assertTrue(device.waitFor(LoginActivity.class, 3000));
		assertEquals(0, records().length());

		Device rank = openMarathon();
		rank.tap("man_rank_more");
		assertTrue(rank.waitFor(LoginActivity.class, 3000));
	}

	/** The hall's race button opens the race list page, with its filter. */
	private Device openRaceList() {
		Device device = new Device().launch(ChallengeHallActivity.class);
		device.settle(1000);
		device.tap("challenge_menu_button");
		assertTrue(device.waitFor(RaceListActivity.class, 3000));
		device.settle(300);
		return device;
	}

	private String pageUrl(Device device) {
		// Robolectric's shadow keeps the last URL given to loadUrl on the page's WebView; the
		// tests compare that URL, not anything the page renders.
		return shadowOf((WebView) device.current().findViewById(R.id.webview_with_title_webview)).getLastLoadedUrl();
	}

	@Test
	public void raceListIsFilteredByTheChosenTypeAreaAndTime() {
		logIn();
		Device device = openRaceList();
		// The list URL carries the logged-in account id as dida_id.
		assertEquals("http://www.raceportal.example/entry/racelist?dida_id=10001", pageUrl(device));

		device.tap("筛选");
		assertTrue(device.waitFor(RaceFilterActivity.class, 3000));
		device.settle(1000);
		// The choices are two types, an area, a province and a city once each list has loaded, and
		// a year. Confirming builds the filter URL, with the types and the cities as parenthesised
		// lists: typelist=(1, 3) and citylist=(3205).
		device.tap("全程马拉松");
		device.tap("越野跑");
		device.tap("华东");
		device.settle(1000);
		device.tap("江苏");
		device.settle(1000);
		device.tap("苏州");
		device.tap("2027年");
		device.tap("race_filter_confirm");
		assertTrue(device.waitFor(RaceListActivity.class, 3000));
		device.settle(300);
		assertEquals("http://www.racehub.example/entry/raceFilter?typelist=(1, 3)&area_id=1&province_id=32"
				+ "&citylist=(3205)&year=2027", pageUrl(device));
		// A filtered list is no race list page: it offers no filter.
		assertNull(device.find("筛选"));

		// Nothing chosen: the whole list.
		device.openLink("http://www.raceportal.example/entry/racelist?dida_id=10001");
		device.tap("筛选");
		assertTrue(device.waitFor(RaceFilterActivity.class, 3000));
		device.settle(1000);
		device.tap("race_filter_confirm");
		assertTrue(device.waitFor(RaceListActivity.class, 3000));
		device.settle(300);
		// With nothing chosen, every parameter is left out, which leaves the bare raceFilter URL.
		assertEquals("http://www.racehub.example/entry/raceFilter", pageUrl(device));
	}

	@Test
	public void raceDetailIsSharedWithItsShareLink() {
		logIn();
		Device device = openRaceList();
		device.openLink("http://www.raceentry.example/entry/racedetail?race_id=1");
		// On a race detail page the title button becomes 分享.
		assertEquals("分享", text(device, R.id.webview_with_title_action_btn));

		device.tap("分享");
		device.tap("QQ好友");
		// The QQ share is read from the activity's private tencentApi field. Its targetUrl is the
		// page URL with &share=1 appended.
		Bundle shared = ((Tencent) ReflectionHelpers.getField(device.current(), "tencentApi")).getLastShare();
		assertEquals("http://www.raceentry.example/entry/racedetail?race_id=1&share=1", shared.getString("targetUrl"));
		// WeChat (the real SDK) is not installed here: the share goes nowhere, and the page stays.
		device.tap("分享");
		device.tap("微信好友");
		assertEquals("http://www.raceentry.example/entry/racedetail?race_id=1", pageUrl(device));
	}

	/** The enrolment form of a race's page, posted as the page posts it. */
	private int enrolOnRacePage(int raceId, int groupId) throws Exception {
		// dida_id is the account id 10001. The server answers with status 0 and the new enrol id,
		// which the tests use to find the enrolment and to build its pages' URLs.
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("dida_id", "10001");
		form.put("race_id", String.valueOf(raceId));
		form.put("race_group_id", String.valueOf(groupId));
		form.put("entry_name", "王小明");
		JSONObject answer = new JSONObject(HttpUtils.postForm(form, "utf-8", "http://www.raceentry.example/entry/enroll"));
		assertEquals(0, answer.getInt("status"));
		return answer.getInt("enroll_id");
	}

	/** The hall's challenge records, on the tab of my enrolments. */
	private Device openEnrolments() {
		Device device = new Device().launch(ChallengeHallActivity.class);
		device.settle(500);
		device.tap("back_text_view");
		assertTrue(device.waitFor(ChallengeRecordActivity.class, 3000));
		// cr_tab_1 is the tab of enrolments; the pause lets its list load.
		device.tap("cr_tab_1");
		device.settle(1500);
		return device;
	}

	@Test
	public void enrolmentsMadeOnTheRacePagesAreListed() throws Exception {
		logIn();
		enrolOnRacePage(1, 11);
		enrolOnRacePage(3, 31);
		Device device = openEnrolments();
		ListView list = device.current().findViewById(R.id.cr_list);
		// Two enrolments were just made, yet the list holds three, so the store starts with one
		// more. The texts check that race names and row details reach the rows.
		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(device.find("北京西山越野跑"));
		assertNotNull(device.find("上海城市马拉松"));
		assertNotNull(device.find("全程"));
		assertNotNull(device.find("150元"));
		assertNotNull(device.find("2026-12-27 07:00"));
		assertNotNull(device.find("未完成"));
	}

	@Test
	public void anUnpaidEnrolmentIsDeleted() throws Exception {
		logIn();
		enrolOnRacePage(1, 12);
		Device device = openEnrolments();
		// Race 1 is listed as 上海城市马拉松, and while unpaid its row offers 取消报名.
		device.tap("上海城市马拉松");
		device.tap("取消报名");
		device.settle(1000);
		assertEquals("报名已取消", ShadowToast.getTextOfLatestToast());
		// After the delete, the list and the store each keep one enrolment.
		assertEquals(1, ((ListView) device.current().findViewById(R.id.cr_list)).getAdapter().getCount());
		assertEquals(1, server.store.list("race_enrolls").length());
	}

	@Test
	public void aPaidEnrolmentOffersNeitherPaymentNorDeletion() throws Exception {
		logIn();
		int enrollId = enrolOnRacePage(1, 11);
		// pay_status 2 marks the enrolment paid. Its row then reads 已完成 and offers only 报名详情,
		// which opens the detail page in the race WebView.
		server.store.find("race_enrolls", "id", enrollId).put("pay_status", 2);
		Device device = openEnrolments();
		assertNotNull(device.find("已完成"));
		device.tap("上海城市马拉松");
		assertNotNull(device.find("报名详情"));
		assertNull(device.find("去支付"));
		assertNull(device.find("取消报名"));

		device.tap("报名详情");
		assertTrue(device.waitFor(RaceListActivity.class, 3000));
		assertEquals("http://www.raceentry.example/entry/raceenrolldetail?enroll_id=" + enrollId, pageUrl(device));
	}

	@Test
	public void paymentByAlipayOrWeChatEndsUnpaid() throws Exception {
		logIn();
		int enrollId = enrolOnRacePage(1, 11);
		Device device = openEnrolments();
		device.tap("上海城市马拉松");
		// 去支付 opens the pay page in the race WebView, keyed by the enrol id.
		device.tap("去支付");
		assertTrue(device.waitFor(RaceListActivity.class, 3000));
		device.settle(300);
		String payPage = "http://www.raceentry.example/entry/enrollPay?enroll_id=" + enrollId;
		assertEquals(payPage, pageUrl(device));

		// Alipay takes its page over and answers unpaid: the pay page stays.
		device.openLink(String.format(ALIPAY, enrollId, enrollId));
		device.settle(500);
		// Unpaid, the WebView is sent nowhere and still holds the pay page.
		assertEquals(payPage, pageUrl(device));

		// WeChat pay: the app fetches the prepay order and hands it to WeChat, which is not installed here.
		device.openLink("http://www.raceentry.example/pay/wxpayenroll?enroll_id=" + enrollId);
		device.settle(1000);
		JSONObject enroll = server.store.find("race_enrolls", "id", enrollId);
		// Fetching the WeChat order stores a prepay_id and sets pay_status to 1, short of the 2
		// that marks an enrolment paid.
		assertTrue(enroll.has("prepay_id"));
		assertEquals(1, enroll.getInt("pay_status"));
		assertEquals(payPage, pageUrl(device));
	}

	@Test
	public void aPaidAlipayPaymentReturnsToItsReturnPage() throws Exception {
		logIn();
		int enrollId = enrolOnRacePage(1, 11);
		Device device = openEnrolments();
		device.tap("上海城市马拉松");
		device.tap("去支付");
		assertTrue(device.waitFor(RaceListActivity.class, 3000));
		// With PayTask answering paid, the WebView loads the decoded return_url: %3A, %2F and %3D
		// become :, / and =, which gives the enrolment's detail URL.
		PayTask.setPaidForTest(true);
		device.openLink(String.format(ALIPAY, enrollId, enrollId));
		device.settle(500);
		assertEquals("http://www.raceentry.example/entry/raceenrolldetail?enroll_id=" + enrollId, pageUrl(device));
	}

	@Test
	public void weChatPayOfAnUnknownEnrolmentShowsTheError() throws Exception {
		logIn();
		Device device = openRaceList();
		// 999 is an enrol id the store does not hold, and the app's handling of the answer ends in
		// the 数据解析错误 toast.
		device.openLink("http://www.raceentry.example/pay/wxpayenroll?enroll_id=999");
		device.settle(1000);
		assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
	}
}
