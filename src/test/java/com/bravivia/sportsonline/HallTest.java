/*
 * Each test starts the hall logged in or out through startHall, moves to a tab with the device,
 * and checks what the tab shows against the server store or the app's preferences. shownTab
 * reaches the page inside the nested tab hosts so a test can read its adapters, and count gives
 * the length of a store list. The logged-out tests check that actions needing an account open
 * LoginActivity and leave the store unchanged.
 */
package com.bravivia.sportsonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.bravivia.sportsonline.account.MotionDataPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The hall and its tabs, from the start: each tab's content from the server, and the rules behind them. */
public class HallTest extends AppTest {

	/** The activity a tab host shows now, down through nested tab hosts. */
	private Activity shownTab() {
		Activity page = device.current();
		while (page instanceof ActivityGroup && ((ActivityGroup) page).getCurrentActivity() != null) {
			page = ((ActivityGroup) page).getCurrentActivity();
		}
		return page;
	}

	/**
	 * Tests compare this length before and after an action.
	 */
	private int count(String list) throws Exception {
		return server.store.list(list).length();
	}

	@Test
	public void sportTabShowsTheEscortBadgeFromThePoll() {
		startHall(true);
		assertTrue(shownTab() instanceof TabSportActivity);
		// The badge view is absent right after start and appears only after the poll; six seconds
		// of settling give the poll time to run and answer.
		assertTrue(device.find("sporthall_message") == null);
		device.settle(6000);
		assertEquals("1", text("sporthall_messagecount"));
	}

	@Test
	public void sportTabDoesNotPollWhenLoggedOut() {
		startHall(false);
		// Six seconds would cover a poll, so the badge still being absent shows that none was made
		// while logged out.
		device.settle(6000);
		assertTrue(device.find("sporthall_message") == null);
	}

	@Test
	public void hallSyncsCountedStepsAndMineShowsTheTotal() throws Exception {
		// The count goes into the preferences before the hall starts, because the hall syncs it on
		// start. The upload lands in auto_steps, and the synced count is kept in
		// MotionDataPreferences.
		app.getSharedPreferences("motion_data_preferences", 0).edit().putInt("cur_stepcount", 1200).commit();
		startHall(true);
		device.settle(1000);
		JSONObject day = server.store.list("auto_steps").getJSONObject(0);
		assertEquals(1200, day.getInt("step_count"));
		assertEquals(1200, new MotionDataPreferences(app).getSyncDayStepCount());
		device.tap("tab_mine");
		assertEquals("1200", text("walk_steps"));
	}

	@Test
	public void fewerThanFiftyNewStepsAreNotSynced() throws Exception {
		// 49 new steps stay under the sync threshold, so nothing is uploaded.
		app.getSharedPreferences("motion_data_preferences", 0).edit().putInt("cur_stepcount", 49).commit();
		startHall(true);
		device.settle(1000);
		assertEquals(0, count("auto_steps"));
	}

	@Test
	public void sportTabStartsTheChosenSport() {
		startHall(true);
		device.tap("tab_one");
		assertEquals("每日五公里", text("sport_title"));
		assertEquals("开始跑步", text("action"));
		// performClick starts the sport, and shadowOf(app).getNextStartedActivity takes that
		// intent from Robolectric's queue of started activities. The chosen sport is saved as
		// motion type 1.
		device.find("action").performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SportActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, new MotionDataPreferences(app).getMotionType());
	}

	@Test
	public void startingASportAsksForLoginWhenLoggedOut() {
		startHall(false);
		device.tap("tab_two");
		assertEquals("开始走路", text("action"));
		device.tap("action");
		assertTrue(device.current() instanceof LoginActivity);
	}

	@Test
	public void challengeTabListsTheRecommendedChallenges() throws Exception {
		startHall(true);
		device.tap("tab_challenge");
		device.settle(1000);
		int recommended = 0;
		JSONArray challenges = server.store.list("challenges");
		for (int i = 0; i < challenges.length(); i++) {
			// Summing the recommend field counts the recommended challenges when each value is 0
			// or 1. The assertion below requires some challenges that are not recommended, so the
			// adapter's count proves the tab filters them.
			recommended += challenges.getJSONObject(i).getInt("recommend");
		}
		assertTrue(recommended < challenges.length());
		assertEquals(recommended, ((ChallengeHallActivity) shownTab()).challengeAdapter.getCount());
		assertEquals("挑战时间：2026-01-01 - 2035-12-31", text("path_title_text"));
		// The banner opens the detail of challenge 1, passed as the challenge_id extra.
		device.tap("challenge_banner_img");
		device.settle(2000);
		assertTrue(device.current() instanceof ChallengeDetailActivity);
		assertEquals(1, device.current().getIntent().getIntExtra("challenge_id", 0));
	}

	@Test
	public void circleTabJoinsARecommendedCircle() throws Exception {
		startHall(true);
		device.tap("tab_circle");
		device.settle(1000);
		assertEquals("我的圈子(0)", text("my_circle_label"));
		assertEquals("晨跑圈", text("circle_name"));
		device.tap("circle_item_button");
		device.settle(1000);
		assertEquals("我的圈子(1)", text("my_circle_label"));
		// The store starts with three members, so the join is the fourth row. It is keyed by the
		// account string, not by account_id.
		JSONObject member = server.store.list("circle_members").getJSONObject(3);
		assertEquals("13800000000", member.getString("account"));
		assertEquals(1, member.getInt("circle_id"));
		assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void joiningACircleOrOpeningDynamicsAsksForLoginWhenLoggedOut() throws Exception {
		startHall(false);
		device.tap("tab_circle");
		device.settle(1000);
		device.tap("circle_item_button");
		assertTrue(device.current() instanceof LoginActivity);
		device.back();
		device.tap("layout_button_dynamic");
		assertTrue(device.current() instanceof LoginActivity);
		// Neither logged-out tap may reach the server, so circle_members keeps its three rows.
		assertEquals(3, count("circle_members"));
	}

	@Test
	public void circleRecommendPageShowsTheThreeGrids() {
		startHall(true);
		device.tap("tab_circle");
		device.tap("layout_button_recommend");
		device.settle(1000);
		CircleTabRecommendActivity page = (CircleTabRecommendActivity) shownTab();
		assertEquals(2, page.hotAdapter.getCount());
		assertEquals(1, page.starAdapter.getCount());
		assertEquals(1, page.talentAdapter.getCount());
	}

	@Test
	public void circleDynamicPageListsAndLikesDynamics() throws Exception {
		startHall(true);
		device.tap("tab_circle");
		device.tap("layout_button_dynamic");
		device.settle(1000);
		CircleTabDynamicActivity page = (CircleTabDynamicActivity) shownTab();
		assertEquals(3, page.dynamicAdapter.getCount());
		assertEquals("快走阿杰", text("nick_name"));
		device.tap("like_button");
		device.settle(1000);
		JSONArray likes = server.store.list("dynamic_likes");
		// The store starts with one like. The tapped like_button adds a second one, for dynamic 3
		// by account 10001.
		assertEquals(2, likes.length());
		assertEquals(3, likes.getJSONObject(1).getInt("dynamic_id"));
		assertEquals(10001, likes.getJSONObject(1).getInt("account_id"));
	}

	@Test
	public void mallTabShowsGoodsThatAreNotOpenYet() {
		startHall(false);
		device.tap("tab_mall");
		AdapterView<?> featured = (AdapterView<?>) device.find("mall_tab_entry_featured");
		assertEquals(6, featured.getAdapter().getCount());
		device.tap("mall_tab_bt_rl_one");
		assertEquals("暂未开放 敬请期待", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * NATIVE graphics make drawing onto a Canvas produce real pixels, which the colour check
	 * needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mallTabDrawsItsRunway() {
		startHall(false);
		device.tap("tab_mall");
		// The runway is drawn as its page draws it, through its parent.
		View page = (View) device.find("mall_tab_runway").getParent();
		// The bitmap takes the parent's laid-out size. Drawing the parent renders the runway into
		// it, and the test passes if any pixel equals mall_tab_text_dengerous_dark exactly.
		Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(drawn));
		int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
		drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
		int color = app.getResources().getColor(R.color.mall_tab_text_dengerous_dark);
		assertTrue(java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel == color));
	}

	@Test
	public void serviceTabRecommendsCoachesAndSparringOfTheProvince() {
		// The hall reaches no service tab; it is opened over the hall with the intent a tab would give.
		startHall(false);
		device.current().startActivity(new Intent(app, TabServiceActivity.class));
		device.settle(1500);
		assertEquals("北京市", text("city"));
		assertEquals("李教练", text("coach_list_name"));
		// btn_right switches the list from coaches to sparring partners.
		device.tap("btn_right");
		device.settle(1500);
		assertEquals("王陪练", text("coach_list_name"));
	}

	@Test
	public void mineTabAsksForLoginWhenLoggedOut() {
		startHall(false);
		device.tap("tab_mine");
		assertEquals("运动在线", text("name_emit"));
		assertEquals("点击登录", text("photo_none_hint"));
		device.tap("photo_none_hint");
		assertTrue(device.current() instanceof LoginActivity);
	}

	@Test
	public void mineTabShowsTheLoggedInUsersData() {
		startHall(true);
		device.tap("tab_mine");
		assertEquals("跑者小王", text("name_emit"));
		assertEquals("北京市", text("area_emit"));
		assertEquals("坚持就是胜利", text("declaration"));
		assertTrue(device.find("photo_none_hint") == null);
		// Tapping days keeps the hall in front.
		device.tap("days");
		assertTrue(device.current() instanceof HallActivity);
	}

	@Test
	public void discoverTabShowsTheUsersBmi() {
		startHall(true);
		device.tap("sporthall_tabbar_item_discover");
		// 65 kg at 175 cm.
		SportTabDiscoverActivity page = (SportTabDiscoverActivity) shownTab();
		// 65 / (1.75 × 1.75) = 65 / 3.0625 ≈ 21.22, shown with one decimal as 21.2 in the fifth
		// menu entry, at index 4.
		assertEquals("BMI 21.2", ((DiscoverMenuItem) page.adapter.getItem(4)).subtitle);
	}

	@Test
	public void discoverPagesAskForLoginWhenLoggedOut() {
		startHall(false);
		device.tap("sporthall_tabbar_item_discover");
		device.tap("运动记录");
		assertTrue(device.current() instanceof LoginActivity);
	}

	@Test
	public void firstBackInTheHallOnlyWarns() {
		startHall(false);
		Activity hall = device.current();
		// Only the key-up event is dispatched, straight to the hall. The first back press shows
		// the toast and leaves the hall unfinished.
		hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!hall.isFinishing());
	}
}
